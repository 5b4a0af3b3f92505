/*
 * Keeps one app-wide set of interstitial, banner and native ad slots, each under a string key in
 * its own map, and reports load results to one optional AdLoadListener. initAds must run after
 * getInstance has set the application context and before any load call. With empty maps every
 * loader does nothing and every getter returns null or false. The load methods attach callbacks
 * and start the first requests. Getters hand out a view or show an ad only once its load has
 * succeeded, then start a fresh load so later requests can be served.
 */
package com.seltezo.funnycamera.ad.loader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.seltezo.funnycamera.ad.AdController;
import com.seltezo.funnycamera.ad.AdUnitIds;
import com.seltezo.funnycamera.ad.view_admob_native_view;
import com.seltezo.funnycamera.ad.view_mopub_native_view;
import com.seltezo.funnycamera.ad.loader.wrapper.BannerWrapper;
import com.seltezo.funnycamera.ad.loader.wrapper.InterstitialWrapper;
import com.seltezo.funnycamera.ad.loader.wrapper.NativeWrapper;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.cyvirix.lib_mobpower.view_mobpower_native_view;
import org.cyvirix.libnativemanager.NativeAdLoadSuccessListener;

public class AdManager {
    /**
     * Created lazily by getInstance and shared by every caller in the process.
     */
    private static AdManager instance;

    /**
     * Application context taken from the first getInstance call; later calls ignore their context
     * argument.
     */
    private Context appContext;

    /**
     * Keyed by slot name; showInterstitial and isInterstitialLoaded must use the same strings
     * initAds stores here.
     */
    private Map<String, InterstitialWrapper> interstitialAds = new HashMap<>();
    private Map<String, BannerWrapper> bannerAds = new HashMap<>();
    private Map<String, NativeWrapper> nativeAds = new HashMap<>();

    private AdManager() {
    }

    /**
     * Single receiver for every load callback. setListener replaces it rather than adding another,
     * and it may be null, which every callback checks.
     */
    private AdLoadListener listener;

    public void setListener(AdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Builds each slot's wrapper with the stored application context. Calling it again replaces
     * the earlier wrappers, since HashMap.put overwrites an existing key. The three trigger keys
     * share one unit id string, but each gets its own InterstitialAd, so each loads and shows on
     * its own.
     */
    public void initAds() {
        interstitialAds.put("full_splash", new InterstitialWrapper("YOUR_ADMOB_FULL_SPLASH_ID", new InterstitialAd(appContext), "full_splash"));
        interstitialAds.put("full_op_save_back", new InterstitialWrapper("YOUR_ADMOB_FULL_SAVE_BACK_ID", new InterstitialAd(appContext), "full_op_save_back"));
        interstitialAds.put("full_op_save", new InterstitialWrapper(AdUnitIds.interstitialUnitShare, new InterstitialAd(appContext), "full_op_save"));
        interstitialAds.put("full_op_share", new InterstitialWrapper("YOUR_ADMOB_FULL_SHARE_ID", new InterstitialAd(appContext), "full_op_share"));
        interstitialAds.put("full_exit", new InterstitialWrapper("YOUR_ADMOB_FULL_EXIT_ID", new InterstitialAd(appContext), "full_exit"));
        interstitialAds.put("trigger_home", new InterstitialWrapper("YOUR_ADMOB_TRIGGER_ID", new InterstitialAd(appContext), "trigger_home"));
        interstitialAds.put("trigger_gallery", new InterstitialWrapper("YOUR_ADMOB_TRIGGER_ID", new InterstitialAd(appContext), "trigger_gallery"));
        interstitialAds.put("trigger_main", new InterstitialWrapper("YOUR_ADMOB_TRIGGER_ID", new InterstitialAd(appContext), "trigger_main"));

        bannerAds.put("banner_home", new BannerWrapper("YOUR_ADMOB_BANNER_ID", appContext));
        bannerAds.put("banner_gallery", new BannerWrapper("YOUR_ADMOB_BANNER_ID", appContext));

        nativeAds.put("native_home_top", new NativeWrapper("YOUR_MOPUB_NATIVE_HOME_TOP_ID", "YOUR_MOBPOWER_NATIVE_HOME_TOP_ID", "YOUR_ADMOB_NATIVE_HOME_TOP_ID", appContext, "native_home_top"));
        nativeAds.put("native_share", new NativeWrapper("YOUR_MOPUB_NATIVE_SHARE_ID", "YOUR_MOBPOWER_NATIVE_SHARE_ID", "YOUR_ADMOB_NATIVE_SHARE_ID", appContext, "native_share"));
    }

    /**
     * Creates the manager on the first call and keeps the application context rather than the
     * context passed in, so an Activity given here is not held by the singleton.
     */
    public static AdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                    instance.appContext = context.getApplicationContext();
                }
            }
        }
        return instance;
    }

    public void loadInterstitials() {
        Collection<InterstitialWrapper> interstitialWrappers = interstitialAds.values();
        if (interstitialWrappers != null) {
            for (final InterstitialWrapper wrapper : interstitialWrappers) {
                if (wrapper != null && wrapper.getInterstitialAd() != null) {
                    // Each ad gets its own listener that captures its wrapper, so results are
                    // reported under that slot's tag.
                    wrapper.getInterstitialAd().setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();

                            // Requests a new ad as soon as the shown one closes, so the slot is
                            // ready for its next showInterstitial without another
                            // loadInterstitials call.
                            wrapper.getInterstitialAd().loadAd(new AdRequest.Builder().build());
                            if (listener != null) {
                                // 1: interstitial dismissed
                                listener.onEvent(new AdEvent(1));
                            }
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();

                            if (listener != null) {
                                listener.onSuccess(wrapper.getTag());
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);

                            if (listener != null) {
                                listener.onFailed(wrapper.getTag(), errorCode);
                            }
                        }
                    });
                    // The listener is attached before this request, so no callback from the first
                    // load is missed.
                    wrapper.getInterstitialAd().loadAd(new AdRequest.Builder().build());
                }
            }
        }
    }

    public void loadBanners() {
        Collection<BannerWrapper> bannerWrappers = bannerAds.values();
        if (bannerWrappers != null) {
            for (final BannerWrapper wrapper : bannerWrappers) {
                if (wrapper != null && wrapper.getAdView() != null) {
                    // A separate BannerAdListener per wrapper records that banner's load state,
                    // which getBannerView reads.
                    wrapper.getAdView().setAdListener(new BannerAdListener(wrapper));
                    wrapper.getAdView().loadAd(new AdRequest.Builder().build());
                }
            }
        }
    }

    public void loadNatives() {
        Collection<NativeWrapper> nativeWrappers = nativeAds.values();
        if (nativeWrappers != null) {
            for (final NativeWrapper wrapper : nativeWrappers) {
                // All three networks for a slot request at once; getNativeView later picks
                // whichever one finished.
                if (wrapper != null && wrapper.getMopubView() != null) {
                    wrapper.getMopubView().setNativeAdLoadSuccessListener(mopubListener);
                    wrapper.getMopubView().loadAd();

                    wrapper.getMobpowerView().setNativeAdLoadSuccessListener(mobListener);
                    wrapper.getMobpowerView().loadAd();

                    wrapper.getAdmobView().setNativeAdLoadSuccessListener(mopubListener);
                    wrapper.getAdmobView().loadAd();
                }
            }
        }
    }

    /**
     * Returns a filled native view for the slot, or null. A null, empty or unknown key returns
     * null at once. Otherwise networks are tried in a fixed order by their success flags: AdMob
     * first, then MoPub, then MobPower.
     */
    public View getNativeView(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        NativeWrapper wrapper = nativeAds.get(key);
        if (wrapper == null) {
            return null;
        }

        view_mopub_native_view mopubView = wrapper.getMopubView();
        view_mobpower_native_view mobView = wrapper.getMobpowerView();
        view_admob_native_view admobView = wrapper.getAdmobView();

        if (admobView.getIsSuccess()) {
            // A view can have only one parent, so its old container is emptied before the view is
            // handed out again. This also removes any other children of that container.
            if (admobView.getParent() != null) {
                ((ViewGroup)admobView.getParent()).removeAllViews();
            }
            // The local admobView, taken before this call, is what gets returned. The wrapper's
            // current AdMob view is then sent a new load, so the slot can refill for the next
            // request.
            wrapper.createAdmobView(appContext);
            wrapper.getAdmobView().loadAd();
            wrapper.getAdmobView().setNativeAdLoadSuccessListener(mopubListener);
            return admobView;
        } else if (mopubView.getIsSuccess()) {
            if (mopubView.getParent() != null) {
                ((ViewGroup)mopubView.getParent()).removeAllViews();
            }
            wrapper.createMopubView(appContext);
            wrapper.getMopubView().loadAd();
            wrapper.getMopubView().setNativeAdLoadSuccessListener(mopubListener);
            return mopubView;
        } else if (mobView.getIsSuccess()) {
            if (mobView.getParent() != null) {
                ((ViewGroup)mobView.getParent()).removeAllViews();
            }

            wrapper.createMobpowerView(appContext);
            wrapper.getMobpowerView().loadAd();
            wrapper.getMobpowerView().setNativeAdLoadSuccessListener(mobListener);
            return mobView;
        }

        // Reached only when no network has a loaded view. If AdController allows ads, new MoPub
        // and MobPower views start loading so a later call may succeed, but this call still
        // returns null.
        if (AdController.getInstance().shouldShowAd()) {
            wrapper.createMopubView(appContext);
            wrapper.getMopubView().loadAd();
            wrapper.getMopubView().setNativeAdLoadSuccessListener(mopubListener);

            wrapper.createMobpowerView(appContext);
            wrapper.getMobpowerView().loadAd();
            wrapper.getMobpowerView().setNativeAdLoadSuccessListener(mobListener);
        }

        return null;
    }

    /**
     * Returns the slot's banner only when its last recorded load succeeded, else null. An empty or
     * unknown key also gives null.
     */
    public AdView getBannerView(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        BannerWrapper wrapper = bannerAds.get(key);
        if (wrapper == null) {
            return null;
        }

        // Taken before createAdView, so the view returned below is this earlier one. Any view
        // created afterwards loads for later calls.
        AdView adView = wrapper.getAdView();
        if (AdController.getInstance().shouldShowAd()) {
            wrapper.createAdView(appContext);
            wrapper.getAdView().loadAd(new AdRequest.Builder().build());
            wrapper.getAdView().setAdListener(new BannerAdListener(wrapper));
        }

        // load state 0 means the banner was loaded
        if (wrapper.getLoadState() == 0) {
            // Detached from its old parent so the caller can attach it again without the
            // one-parent error.
            if (adView.getParent() != null) {
                ((ViewGroup)adView.getParent()).removeAllViews();
            }
            return adView;
        } else {
            return null;
        }
    }

    /**
     * Does nothing for an empty or unknown key, or when the ad is still loading. After the ad
     * closes, the listener set in loadInterstitials starts the next load.
     */
    public void showInterstitial(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        InterstitialWrapper wrapper = interstitialAds.get(key);
        if (wrapper == null) {
            return;
        }
        InterstitialAd interstitialAd = wrapper.getInterstitialAd();
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * False for an empty key, an unknown key or a wrapper with no ad; otherwise the ad's own
     * isLoaded result.
     */
    public boolean isInterstitialLoaded(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        InterstitialWrapper wrapper = interstitialAds.get(key);
        if (wrapper == null) {
            return false;
        }

        InterstitialAd ad = wrapper.getInterstitialAd();
        if (ad == null) {
            return false;
        }

        return ad.isLoaded();
    }

    /**
     * Shared by every MoPub native view, so results are reported with a fixed tag instead of the
     * slot key. Failures pass -1 because this callback carries no error code.
     */
    private NativeAdLoadSuccessListener mopubListener = new NativeAdLoadSuccessListener() {
        @Override
        public void onLoadSuccess() {
            if (listener != null) {
                listener.onSuccess("mop native load success");
            }
        }

        @Override
        public void onLoadFailed() {
            if (listener != null) {
                listener.onFailed("mop native load failed", -1);
            }
        }

        @Override
        public void onClick(String s) {

        }
    };

    /**
     * Works like mopubListener, but for MobPower views and with its own fixed tags.
     */
    private NativeAdLoadSuccessListener mobListener = new NativeAdLoadSuccessListener() {
        @Override
        public void onLoadSuccess() {
            if (listener != null) {
                listener.onSuccess("mob native load success");
            }
        }

        @Override
        public void onLoadFailed() {
            if (listener != null) {
                listener.onFailed("mob native load failed", -1);
            }
        }

        @Override
        public void onClick(String s) {

        }
    };

    /**
     * Inner rather than static, so it reads the manager's current listener field at callback time.
     */
    class BannerAdListener extends AdListener {

        BannerWrapper banner;

        public BannerAdListener(@NonNull BannerWrapper wrapper) {
            banner = wrapper;
        }

        @Override
        public void onAdLoaded() {
            // 0 on success and 1 on failure. getBannerView hands the banner out only while the
            // state is 0.
            banner.setLoadState(0);
            if (listener != null) {
                listener.onSuccess("banner load success");
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            banner.setLoadState(1);
            if (listener != null) {
                listener.onFailed("banner load failed", errorCode);
            }
        }
    }
}
