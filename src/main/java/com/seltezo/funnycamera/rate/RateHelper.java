package com.seltezo.funnycamera.rate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Shows the rating prompt and opens this app's store page.
 */
public class RateHelper {

    public void show(Activity activity) {
        new RateDialog(activity).show();
    }

    /**
     * The store app's page when a store app is there, else the web page.
     */
    public static void openRating(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
