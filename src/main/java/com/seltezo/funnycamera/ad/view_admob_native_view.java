/*
 * Inflates the share or home card into itself according to the ad location and keeps its three
 * text views. loadAd builds a fresh AdMob loader for the oid. A loaded ad fills the title, body
 * and call-to-action, shows the button and sets isSuccess, while a failure only tells the
 * listener. The listener may be set late, so getIsSuccess lets callers check a load that finished
 * before they listened.
 */
package com.seltezo.funnycamera.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.seltezo.funnycamera.R;

import org.cyvirix.libnativemanager.NativeAdLoadSuccessListener;
import org.cyvirix.libnativemanager.NativeAdManager;

/**
 * Native ad view backed by AdMob. It inflates the card layout of its ad position, fills the card's
 * texts once an ad has loaded, and reports the outcome through NativeAdLoadSuccessListener.
 */
public class view_admob_native_view extends RelativeLayout {
    private final String oid;
    private NativeAdLoadSuccessListener loadSuccessListener;
    private boolean isSuccess = false;

    private TextView titleView;
    private TextView descView;
    private TextView btnView;

    public view_admob_native_view(Context context, String oid, NativeAdManager.AdLocation adType) {
        super(context);
        this.oid = oid;
        // SHARE picks view_share_common_native and any other location view_home_common_native.
        // Passing true attaches the card to this view, so the findViewById calls below find its
        // ids.
        LayoutInflater.from(context).inflate(adType == NativeAdManager.AdLocation.SHARE
                ? R.layout.view_share_common_native : R.layout.view_home_common_native, this, true);
        titleView = (TextView) findViewById(R.id.card_name);
        descView = (TextView) findViewById(R.id.card__des);
        btnView = (TextView) findViewById(R.id.card_btn);
    }

    public void loadAd() {
        AdLoader adLoader = new AdLoader.Builder(getContext(), oid)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        titleView.setText(ad.getHeadline());
                        descView.setText(ad.getBody());
                        btnView.setText(ad.getCallToAction());
                        btnView.setVisibility(View.VISIBLE);
                        // isSuccess is never set back, so after one success it stays true even if
                        // a later load fails.
                        isSuccess = true;
                        if (loadSuccessListener != null) {
                            loadSuccessListener.onLoadSuccess();
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        if (loadSuccessListener != null) {
                            loadSuccessListener.onLoadFailed();
                        }
                    }
                })
                .build();
        // Each call sends a new request, and the callbacks go to whichever listener is set when
        // they arrive.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public boolean getIsSuccess() {
        return isSuccess;
    }

    public void setNativeAdLoadSuccessListener(NativeAdLoadSuccessListener listener) {
        loadSuccessListener = listener;
    }
}
