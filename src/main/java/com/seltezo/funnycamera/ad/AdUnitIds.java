/*
 * Holds one interstitial ad unit id shared between callers.
 */
package com.seltezo.funnycamera.ad;

/**
 * Ad unit ids that more than one place names.
 */
public class AdUnitIds {
    public static final String interstitialUnitShare = "YOUR_ADMOB_FULL_SAVE_ID";
}
