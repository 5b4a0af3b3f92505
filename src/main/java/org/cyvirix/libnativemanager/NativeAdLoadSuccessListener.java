/*
 * Three callbacks a host implements to hear of one native ad view's load outcome and its clicks.
 */
package org.cyvirix.libnativemanager;

/**
 * Told by a native ad view when its ad has loaded, failed to load or been clicked.
 */
public interface NativeAdLoadSuccessListener {
    void onLoadSuccess();

    void onLoadFailed();

    void onClick(String network);
}
