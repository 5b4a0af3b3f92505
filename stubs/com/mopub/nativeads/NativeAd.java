// Stand-in for MoPub's NativeAd (ad service, not rebuilt): a loaded ad and its assets.
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {
    private final StaticNativeAd baseNativeAd;

    public NativeAd(StaticNativeAd baseNativeAd) {
        this.baseNativeAd = baseNativeAd;
    }

    public StaticNativeAd getBaseNativeAd() {
        return baseNativeAd;
    }

    /**
     * Empty here; MoPub's prepare sets up impression and click tracking on the view.
     */
    public void prepare(View view) {
    }

    public void destroy() {
    }
}
