/*
 * Reads the config address on the calling thread, then loads it with Properties on a new thread
 * and passes the result to AdConfigStore, which replaces the earlier values. The returned thread
 * lets a caller wait for the fetch with join.
 */
package com.seltezo.funnycamera.ad;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.seltezo.funnycamera.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/**
 * Fetches the ad config, key=value lines, from the config address into AdConfigStore. The address
 * is the string resource remote_config_url unless the default SharedPreferences hold
 * PREF_CONFIG_URL.
 */
public class RemoteConfigManager {
    public static final String PREF_CONFIG_URL = "remote_config_url";
    private static final String TAG = "RemoteConfigManager";

    private static RemoteConfigManager instance;

    public static synchronized RemoteConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    /**
     * Starts the fetch off the main thread and returns that thread. A failed fetch stores nothing.
     */
    public Thread fetchConfig(Activity activity) {
        // Only the application context goes to the thread, so the fetch does not hold the
        // activity.
        final Context context = activity.getApplicationContext();
        final String address = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREF_CONFIG_URL, context.getString(R.string.remote_config_url));
        Thread fetch = new Thread(new Runnable() {
            @Override
            public void run() {
                Properties values = new Properties();
                // Properties.load takes key=value or key:value lines and skips blank lines and
                // lines starting with # or !.
                try (InputStream in = new URL(address).openStream()) {
                    values.load(in);
                } catch (IOException e) {
                    Log.w(TAG, "config fetch failed: " + e);
                    // Returning before storeFetched leaves the previously stored values in place.
                    return;
                }
                AdConfigStore.getInstance().storeFetched(context, values);
            }
        });
        fetch.start();
        return fetch;
    }
}
