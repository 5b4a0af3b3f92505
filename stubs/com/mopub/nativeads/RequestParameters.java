// Stand-in for MoPub's RequestParameters (ad service, not rebuilt): what a request asks for.
package com.mopub.nativeads;

import android.location.Location;

import java.util.EnumSet;

/**
 * This stub stores the location and desired assets but offers no way to read them back, unlike
 * MoPub's RequestParameters, which has getters such as getLocation.
 */
public class RequestParameters {
    public enum NativeAdAsset {
        TITLE, TEXT, CALL_TO_ACTION_TEXT, MAIN_IMAGE, ICON_IMAGE, STAR_RATING
    }

    private final Location location;
    private final EnumSet<NativeAdAsset> desiredAssets;

    private RequestParameters(Builder builder) {
        location = builder.location;
        desiredAssets = builder.desiredAssets;
    }

    public static class Builder {
        private Location location;
        private EnumSet<NativeAdAsset> desiredAssets;

        public Builder location(Location location) {
            this.location = location;
            return this;
        }

        public Builder desiredAssets(EnumSet<NativeAdAsset> desiredAssets) {
            this.desiredAssets = desiredAssets;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
