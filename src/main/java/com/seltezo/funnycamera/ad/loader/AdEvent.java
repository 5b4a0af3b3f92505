/*
 * Carries one integer event type from the ad manager to an AdLoadListener.
 */
package com.seltezo.funnycamera.ad.loader;

public class AdEvent {
    private int type;

    public AdEvent(int type) {
        this.type = type;
    }
}
