// Stand-in for MoPub's StaticNativeAd (ad service, not rebuilt): the assets the app shows.
package com.mopub.nativeads;

public abstract class StaticNativeAd {
    public abstract String getTitle();

    public abstract String getText();

    public abstract String getCallToAction();

    public abstract String getIconImageUrl();

    public abstract String getMainImageUrl();
}
