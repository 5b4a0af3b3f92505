// Stand-in for the cyvirix library's PreferenceUtil: string settings in a named SharedPreferences file.
package org.cyvirix.lib.prefs;

import android.content.Context;

import org.cyvirix.lib.j.c_2;

import java.util.HashMap;

public class PreferenceUtil {
    /** The value of key in file, null when unset. */
    public static String get(Context context, String file, String key) {
        return c_2.a(context, file, key);
    }

    public static void put(Context context, String file, String key, String value) {
        HashMap<String, String> values = new HashMap<>();
        values.put(key, value);
        c_2.a(context, file, values);
    }
}
