/*
 * Opens a store page by package name, trying the market scheme first and falling back to the web
 * page. openRating applies this to the app's own package, and show opens RateDialog.
 */
package com.seltezo.funnycamera.rate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Shows the rating prompt and opens store pages, this app's among them.
 */
public class RateHelper {

    public void show(Activity activity) {
        new RateDialog(activity).show();
    }

    public static void openRating(Activity activity) {
        openStorePage(activity, activity.getPackageName());
    }

    /**
     * The store app's page of packageName when a store app is there, else the web page.
     */
    public static void openStorePage(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
