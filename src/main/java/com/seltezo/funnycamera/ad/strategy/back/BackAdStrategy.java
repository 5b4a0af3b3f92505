/*
 * Keeps one request counter per mode in private preferences and allows an ad on even counts.
 */
package com.seltezo.funnycamera.ad.strategy.back;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Allows the ad on every second request of its mode; the requests are counted per mode across
 * screens and starts.
 */
public class BackAdStrategy {
    private static final String PREFS_NAME = "back_ad_strategy";

    private final Activity activity;
    private final int mode;

    public BackAdStrategy(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /**
     * Counts this request and tells whether it may show the ad.
     */
    public boolean allowAd() {
        SharedPreferences preferences = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String key = "requests_" + mode;
        int requests = preferences.getInt(key, 0) + 1;
        preferences.edit().putInt(key, requests).apply();
        // The first request is 1 and refused, the second is 2 and allowed. After Integer.MAX_VALUE
        // the count wraps to MIN_VALUE, which is even, so the alternation holds. apply stores the
        // count in the background.
        return requests % 2 == 0;
    }
}
