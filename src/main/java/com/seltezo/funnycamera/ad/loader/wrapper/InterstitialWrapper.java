/*
 * Pairs an interstitial with the tag it was registered under. It sets the unit id once in the
 * constructor, so holders get an ad ready to load.
 */
package com.seltezo.funnycamera.ad.loader.wrapper;

import com.google.android.gms.ads.InterstitialAd;

/**
 * An interstitial with its unit id set, under the placement name it was registered with.
 */
public class InterstitialWrapper {
    private final InterstitialAd interstitialAd;
    private final String tag;

    public InterstitialWrapper(String id, InterstitialAd interstitialAd, String tag) {
        this.interstitialAd = interstitialAd;
        this.tag = tag;
        interstitialAd.setAdUnitId(id);
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public String getTag() {
        return tag;
    }
}
