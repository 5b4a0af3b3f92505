// Stand-in for the cyvirix library's AdClickRecorder: counts native ad clicks per place in
// SharedPreferences file PREFS_NAME, one key a place.
package org.cyvirix.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AdClickRecorder {
    public static final String PREFS_NAME = "ad_clicks";

    public static void recordHomeTopClick(Context context) {
        record(context, "home_top");
    }

    public static void recordShareClick(Context context) {
        record(context, "share");
    }

    public static void recordExitClick(Context context) {
        record(context, "exit");
    }

    public static void recordChargeClick(Context context) {
        record(context, "charge");
    }

    public static void recordOtherClick(Context context) {
        record(context, "other");
    }

    private static void record(Context context, String place) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        preferences.edit().putInt(place, preferences.getInt(place, 0) + 1).apply();
    }
}
