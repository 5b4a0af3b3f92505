/*
 * Callback base with empty defaults, so a listener overrides only the ad results it needs.
 */
package com.seltezo.funnycamera.ad.loader;

public abstract class AdLoadListener {
    public void onEvent(AdEvent event) {};

    public void onSuccess(String tag) {};

    public void onFailed(String tag, int code) {};
}
