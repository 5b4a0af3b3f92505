/*
 * Keeps one banner unit id with its current AdView and a load state that the loader sets.
 * createAdView can swap the view without losing the id or the state.
 */
package com.seltezo.funnycamera.ad.loader.wrapper;

import android.content.Context;

import com.google.android.gms.ads.AdView;

/**
 * A banner view and the result of its last load: 0 loaded, 1 failed, NOT_LOADED before any.
 */
public class BannerWrapper {
    public static final int NOT_LOADED = -1;

    private final String id;
    private AdView adView;
    private int loadState = NOT_LOADED;

    public BannerWrapper(String id, Context context) {
        this.id = id;
        // id is assigned first because createAdView reads it.
        createAdView(context);
    }

    public AdView getAdView() {
        return adView;
    }

    /**
     * Replaces the view with a new one of the same unit. The load state stays, since it tells of
     * the view that AdManager hands out before it calls this.
     */
    public void createAdView(Context context) {
        adView = new AdView(context);
        adView.setAdUnitId(id);
    }

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }
}
