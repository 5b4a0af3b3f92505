/*
 * Sets the static context first, then starts AdManager with AdController as its listener and
 * begins loading all three kinds of ad. The static device-tier helpers read the memory class
 * through that context.
 */
package com.seltezo.funnycamera.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.seltezo.funnycamera.ad.AdController;
import com.seltezo.funnycamera.ad.loader.AdManager;

/**
 * Keeps the application context for code that has none, tells the device tier, and starts the ads.
 */
public class SweetPIPCameraApplication extends Application {
    /** Memory classes (MB of heap per app) below this count as a low-end device. */
    private static final int LOW_END_MEMORY_CLASS = 128;
    /** Memory classes from this one up count as a high-end device. */
    private static final int HIGH_END_MEMORY_CLASS = 256;

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before AdController.getInstance below, which reads getContext.
        context = getApplicationContext();

        AdManager adManager = AdManager.getInstance(this);
        adManager.initAds();
        // Set before the loads so that dismissals reach AdController's onEvent.
        adManager.setListener(AdController.getInstance());
        adManager.loadInterstitials();
        adManager.loadBanners();
        adManager.loadNatives();
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isLowEndDevice() {
        ActivityManager activityManager = getActivityManager();
        // For example, memory class 192 is neither low end nor high end.
        return activityManager.isLowRamDevice() || activityManager.getMemoryClass() < LOW_END_MEMORY_CLASS;
    }

    public static boolean isHighEndDevice() {
        return getActivityManager().getMemoryClass() >= HIGH_END_MEMORY_CLASS;
    }

    private static ActivityManager getActivityManager() {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }
}
