// Stand-in for the cyvirix library's LogUtil: debug logging.
package org.cyvirix.lib.util;

import android.util.Log;

public class LogUtil {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
