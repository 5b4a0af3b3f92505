/*
 * Gives native ad views one common surface, so callers can show, hide and query any network's view
 * the same way and report clicks tagged with an AdLocation.
 */
package org.cyvirix.libnativemanager;

/**
 * What every native ad view offers its host, whichever network fills it.
 */
public interface NativeAdManager {

    /**
     * The place on screen a native ad is made for; it picks the card layout.
     */
    enum AdLocation {
        HOMETOP, SHARE, SAVE, BACK, BANNER, CHARGE, EXIT
    }

    void show();

    void hide();

    boolean getIsSuccess();

    NativeAdManager getNextButtonAdManager();

    boolean getIsShow();

    String getClassName();

    void setBigImageLightShow(boolean show);

    void onClick(String className, AdLocation location);
}
