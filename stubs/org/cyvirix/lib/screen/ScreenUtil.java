// Stand-in for the cyvirix library's screen size helper: both give the screen width in px.
package org.cyvirix.lib.screen;

import android.content.Context;

public class ScreenUtil {
    public static int getScreenSize(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
