/*
 * Stores each fetch's keys and values as strings in the private ad_config preferences file and
 * answers reads from it. The singleton holds no state of its own, so every read goes to the
 * preferences.
 */
package com.seltezo.funnycamera.ad;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The ad and recommend settings that the last remote config fetch brought, kept in
 * SharedPreferences. A key that no fetch brought reads as the default rate "100".
 */
public class AdConfigStore {
    static final String DEFAULT_RATE = "100";
    private static final String PREFS_NAME = "ad_config";

    private static AdConfigStore instance;

    public static synchronized AdConfigStore getInstance() {
        if (instance == null) {
            instance = new AdConfigStore();
        }
        return instance;
    }

    public String getRateOrDefault(Context context, String key) {
        return getPreferences(context).getString(key, DEFAULT_RATE);
    }

    public boolean isRateDefault(Context context, String key) {
        // Also true when a fetch stored "100" itself, not only when the key is missing.
        return DEFAULT_RATE.equals(getRateOrDefault(context, key));
    }

    /**
     * Replaces what the previous fetch stored with the values of this one.
     */
    void storeFetched(Context context, Map<Object, Object> values) {
        // clear() runs in the same edit as the puts, so keys dropped from the config fall back to
        // the default; apply writes in the background.
        SharedPreferences.Editor editor = getPreferences(context).edit().clear();
        for (Map.Entry<Object, Object> entry : values.entrySet()) {
            editor.putString(entry.getKey().toString(), entry.getValue().toString());
        }
        editor.apply();
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
