// Stand-in for Facebook Audience Network's InterstitialAd (ad service, not rebuilt): never loaded.
package com.facebook.ads;

public class InterstitialAd {
    /**
     * Audience Network returns true here once a load has finished; this stub never loads.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public void destroy() {
    }
}
