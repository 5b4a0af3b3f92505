// Stand-in for the cyvirix library's preference helper: string values in a named SharedPreferences file.
package org.cyvirix.lib.j;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class c_2 {
    /** The value of key in file, null when unset. */
    public static String a(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    /** Writes each entry of values into file. */
    public static void a(Context context, String file, HashMap<String, String> values) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }
}
