/*
 * Plugs this app's screens into the library camera activity: l, m, n and o return the preview,
 * photo selector, share and setting activities, and k only defers to the superclass. The override
 * of a wraps the superclass a in an ad request for the full_op_save_back slot.
 */
package com.seltezo.funnycamera.activity;

import android.os.Bundle;

import brayden.best.libcamera.activity.TemplateCameraActivity;

import com.seltezo.funnycamera.ad.AdController;
import com.seltezo.funnycamera.ad.strategy.back.BackAdStrategy;

public class CameraActivity extends TemplateCameraActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String k() {
        return super.k();
    }

    @Override
    public Class l() {
        return PreviewActivity.class;
    }

    @Override
    public Class m() {
        return CameraPhotoSelectorActivity.class;
    }

    @Override
    public Class n() {
        return ShareActivity.class;
    }

    @Override
    public Class o() {
        return SettingActivity.class;
    }

    @Override
    protected void a() {

        // The superclass a runs only from these two callbacks, when the ad is ready or when it
        // closes, so if AdController never calls back the step is never taken.
        AdController.getInstance().requestAd("full_op_save_back", new BackAdStrategy(this, 1), new AdController.AdCallback() {
            @Override
            public void onReady() {
                CameraActivity.super.a();
            }

            @Override
            public void onClosed() {
                CameraActivity.super.a();
            }
        });
    }
}
