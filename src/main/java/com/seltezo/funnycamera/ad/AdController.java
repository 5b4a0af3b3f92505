/*
 * Gives screens banner and native views from AdManager, a network check, and two ways to show an
 * interstitial. requestAd keeps the caller in showingCallback while its ad is up. AdManager, which
 * has this object as its listener, calls onEvent on dismissal, and onEvent passes the close to
 * that caller once.
 */
package com.seltezo.funnycamera.ad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.seltezo.funnycamera.ad.loader.AdEvent;
import com.seltezo.funnycamera.ad.loader.AdLoadListener;
import com.seltezo.funnycamera.ad.loader.AdManager;
import com.seltezo.funnycamera.ad.strategy.back.BackAdStrategy;
import com.seltezo.funnycamera.application.SweetPIPCameraApplication;

/**
 * What the screens ask of the ads: views to show, the gift box, and the interstitial gate that a
 * back or save goes through. It listens to AdManager for dismissed interstitials.
 */
public class AdController extends AdLoadListener {
    private static AdController instance;

    private final AdManager adManager;
    /** The caller of requestAd whose interstitial is on screen, told when it closes. */
    private AdCallback showingCallback;

    private AdController(AdManager adManager) {
        this.adManager = adManager;
    }

    public static synchronized AdController getInstance() {
        if (instance == null) {
            instance = new AdController(AdManager.getInstance(SweetPIPCameraApplication.getContext()));
        }
        return instance;
    }

    public View getNativeView(String key) {
        return adManager.getNativeView(key);
    }

    public AdView getAdView(String key) {
        return adManager.getBannerView(key);
    }

    public boolean shouldShowAd() {
        ConnectivityManager manager = (ConnectivityManager) SweetPIPCameraApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network, which counts as no ad.
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * The gift box: shows the key's interstitial when one is loaded, else does nothing.
     */
    public void preloadAd(Context context, String key) {
        if (adManager.isInterstitialLoaded(key)) {
            adManager.showInterstitial(key);
        }
    }

    /**
     * Shows the key's interstitial when the strategy allows it and one is loaded, and calls
     * onClosed once it is dismissed; otherwise calls onReady at once.
     */
    public void requestAd(String key, BackAdStrategy strategy, AdCallback callback) {
        // allowAd runs first and counts the request even when no interstitial is loaded, so the
        // strategy's count moves on every call.
        if (strategy.allowAd() && adManager.isInterstitialLoaded(key)) {
            // Only one caller is held; a second show before the first closes replaces it.
            showingCallback = callback;
            adManager.showInterstitial(key);
        } else {
            callback.onReady();
        }
    }

    @Override
    public void onEvent(AdEvent event) {
        // AdManager sends an event only when an interstitial is dismissed.
        AdCallback callback = showingCallback;
        // Cleared before the call, so a repeated event cannot call onClosed twice. A dismissal of
        // an ad shown by preloadAd reaches no caller, since preloadAd sets none.
        showingCallback = null;
        if (callback != null) {
            callback.onClosed();
        }
    }

    /**
     * onReady means no ad was shown and the caller may go on; onClosed comes after a shown ad is
     * dismissed.
     */
    public interface AdCallback {
        void onReady();

        void onClosed();
    }
}
