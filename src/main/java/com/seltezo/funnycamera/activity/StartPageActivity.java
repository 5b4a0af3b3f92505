/*
 * Splash screen that opens MainActivity after 5 seconds, unless interstitialAd is loaded by then.
 * goToMain sets navigated so MainActivity is started at most once, and it finishes this screen in
 * both branches. onDestroy drops the pending timer and destroys any ad.
 */
package com.seltezo.funnycamera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.facebook.ads.InterstitialAd;

public class StartPageActivity extends AppCompatActivity {

    private boolean navigated = false;
    private InterstitialAd interstitialAd;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_LAYOUT_NO_LIMITS lets the window extend beyond the screen bounds.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null ad counts as not loaded, so when no ad has been set the timer moves on to
                // MainActivity.
                if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                    goToMain();
                }
            }
        }, 5000);
        prepareAds();
    }

    private void goToMain() {
        if (!navigated) {
            navigated = true;
            // CLEAR_TOP returns to an existing MainActivity in the task by clearing the activities
            // above it, instead of stacking a new copy on top.
            startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        } else {
            finish();
        }
    }

    private void prepareAds() {
    }

    @Override
    protected void onDestroy() {
        // A screen that is left, or rotated, drops its pending move to MainActivity.
        handler.removeCallbacksAndMessages(null);
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
