/*
 * Extends the library photo selector so that b returns the editor activity and the screen carries
 * a gallery banner and an ad trigger. onCreate puts the banner from AdController, if there is one,
 * into the gallery container and gives that container a height from d.a. It also wires the gif box
 * to preload the trigger_gallery ad and shows the gif icon when the ad_gif_show rate check passes.
 * onDestroy destroys the banner it added.
 */
package com.seltezo.funnycamera.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import brayden.best.libpipcamera.activity.TemplateCameraPhotoSelectorActivity;

import com.google.android.gms.ads.AdView;
import com.seltezo.funnycamera.R;
import com.seltezo.funnycamera.ad.AdConfigStore;
import com.seltezo.funnycamera.ad.AdController;

import org.cyvirix.lib.j.d;

public class CameraPhotoSelectorActivity extends TemplateCameraPhotoSelectorActivity {
    /**
     * Kept so onDestroy can destroy the same banner; it stays null when AdController returned
     * none.
     */
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout bannerFL = (FrameLayout) findViewById(R.id.gallery_ad_container);
        adView = AdController.getInstance().getAdView("banner_gallery");
        if (adView != null) {
            ViewGroup.LayoutParams params = bannerFL.getLayoutParams();
            // The container height changes only when a banner exists, so without one the container
            // keeps its layout height.
            params.height = d.a(this, 50);
            bannerFL.setLayoutParams(params);
            bannerFL.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        findViewById(R.id.gallery_gif_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdController.getInstance().preloadAd(CameraPhotoSelectorActivity.this, "trigger_gallery");
            }
        });
        if (AdConfigStore.getInstance().isRateDefault(this, "ad_gif_show")) {
            findViewById(R.id.gallery_gif_icon).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public Class b() {
        return EditorActivity.class;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }
}
