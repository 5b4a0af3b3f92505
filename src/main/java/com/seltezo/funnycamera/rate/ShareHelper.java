/*
 * Builds a mailto intent to the feedback_email string, with a subject made of the app name, the
 * version name and the word feedback.
 */
package com.seltezo.funnycamera.rate;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.seltezo.funnycamera.R;

/**
 * Sends the user's feedback by e-mail.
 */
public class ShareHelper {
    private final Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens an e-mail to the feedback address, with the app's name and version in the subject.
     */
    public void sendFeedback() throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException, which passes to the caller, if the package info lookup
        // fails.
        String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        // ACTION_SENDTO with a mailto uri reaches only e-mail apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " " + version + " feedback");
        activity.startActivity(intent);
    }
}
