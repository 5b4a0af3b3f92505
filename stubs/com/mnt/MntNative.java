// Stand-in for Batmobi's MntNative (ad service, not rebuilt): ties an ad to the view that shows it.
package com.mnt;

import android.view.View;

public class MntNative {
    private View adView;
    private Ad ad;

    public void registerView(View adView, Ad ad) {
        this.adView = adView;
        this.ad = ad;
    }
}
