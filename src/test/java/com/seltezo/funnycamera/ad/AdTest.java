/*
 * Exercises the ad layer without any network fill. AdManager must return null or false for empty,
 * unknown or unloaded slots, and must swap a handed-out loaded native view for a fresh one
 * carrying a load listener. Further tests cover the mobpower view's load report, a banner
 * wrapper's load state across a new AdView, AdController answering at once, BackAdStrategy's
 * alternation, AdConfigStore defaults and fetches, and click counts per AdLocation.
 */
package com.seltezo.funnycamera.ad;

import static com.seltezo.funnycamera.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdView;
import com.seltezo.funnycamera.Screens;
import com.seltezo.funnycamera.ad.loader.AdManager;
import com.seltezo.funnycamera.ad.loader.wrapper.BannerWrapper;
import com.seltezo.funnycamera.ad.loader.wrapper.NativeWrapper;
import com.seltezo.funnycamera.ad.strategy.back.BackAdStrategy;

import org.cyvirix.lib.util.AdClickRecorder;
import org.cyvirix.lib_batmobi.view_batmobi_native_view;
import org.cyvirix.lib_mobpower.view_mobpower_native_view;
import org.cyvirix.libnativemanager.NativeAdLoadSuccessListener;
import org.cyvirix.libnativemanager.NativeAdManager.AdLocation;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void managerHandsOutNothingThatIsNotLoaded() {
        AdManager manager = AdManager.getInstance(context);
        // Empty, unknown and null keys must all yield null rather than throw.
        assertNull(manager.getNativeView(""));
        assertNull(manager.getNativeView("unknown"));
        assertNull(manager.getBannerView(null));
        assertFalse(manager.isInterstitialLoaded("unknown"));
        assertFalse(manager.isInterstitialLoaded("full_splash"));
        // Even after a second of looper time, known slots must return nothing, because no ad was
        // loaded.
        idle(1);
        assertNull(manager.getBannerView("banner_home"));
        assertNull(manager.getNativeView("native_share"));
    }

    @Test
    public void handedOutAdmobViewIsReplacedByOneThatLoads() {
        AdManager manager = AdManager.getInstance(context);
        manager.initAds();
        NativeWrapper wrapper = ReflectionHelpers.<Map<String, NativeWrapper>>getField(manager, "nativeAds").get("native_home_top");
        view_admob_native_view loaded = wrapper.getAdmobView();
        // Setting the isSuccess field by reflection makes the wrapper's view count as loaded.
        ReflectionHelpers.setField(loaded, "isSuccess", true);
        assertSame(loaded, manager.getNativeView("native_home_top"));
        // Handing out a loaded view must replace it inside the wrapper, and the replacement must
        // already carry a load listener.
        assertNotSame(loaded, wrapper.getAdmobView());
        assertNotNull(ReflectionHelpers.getField(wrapper.getAdmobView(), "loadSuccessListener"));
    }

    @Test
    public void mobpowerViewTellsOfOneLoadOnce() {
        view_mobpower_native_view view = new view_mobpower_native_view(context, "id", AdLocation.HOMETOP);
        final List<String> calls = new ArrayList<>();
        view.setNativeAdLoadSuccessListener(new NativeAdLoadSuccessListener() {
            @Override
            public void onLoadSuccess() {
                calls.add("loaded");
            }

            @Override
            public void onLoadFailed() {
            }

            @Override
            public void onClick(String network) {
            }
        });
        view.loadAd();
        com.mobpower.api.c_2 network = ReflectionHelpers.getField(ReflectionHelpers.getField(view, "mobPowerNativeAd"), "listener");
        // Calls the network listener that loadAd installed with a one-item list built here, so no
        // network is needed.
        network.a(Collections.<com.mobpower.api.a_2>singletonList(new com.mobpower.api.a_2() {
            public String c() { return "title"; }
            public String d() { return "description"; }
            public String f() { return null; }
            public String g() { return null; }
            public String i() { return "Install"; }
        }));
        assertTrue(view.getIsSuccess());
        // One delivered list must produce exactly one onLoadSuccess call.
        assertEquals(1, calls.size());
    }

    @Test
    public void freshBannerViewKeepsTheLoadStateOfTheOneHandedOut() {
        BannerWrapper banner = new BannerWrapper("id", context);
        // A new wrapper must start in a load state other than 0 or 1.
        assertFalse(banner.getLoadState() == 0 || banner.getLoadState() == 1);
        banner.setLoadState(0);
        AdView old = banner.getAdView();
        // createAdView must build a new AdView yet keep the load state of 0 set before it.
        banner.createAdView(context);
        assertNotSame(old, banner.getAdView());
        assertEquals(0, banner.getLoadState());
    }

    @Test
    public void requestAdGoesOnAtOnceWithoutAnAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Both requests use a mode-0 strategy with no ad loaded; each must call onReady before
            // requestAd returns and never call onClosed.
            AdController.getInstance().requestAd("full_op_save", new BackAdStrategy(activity, 0), new AdController.AdCallback() {
                @Override
                public void onReady() {
                    calls.add("ready");
                }

                @Override
                public void onClosed() {
                    calls.add("closed");
                }
            });
        }
        assertEquals(2, calls.size());
        assertFalse(calls.contains("closed"));
    }

    @Test
    public void backStrategyAllowsEverySecondRequestOfItsMode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Counts are kept per mode across instances: mode 1's first request is refused, a mode 0
        // request leaves mode 1 untouched, the second mode 1 request is allowed, the third
        // refused, and the fourth, from a new instance, allowed.
        BackAdStrategy back = new BackAdStrategy(activity, 1);
        assertFalse(back.allowAd());
        assertFalse(new BackAdStrategy(activity, 0).allowAd());
        assertTrue(back.allowAd());
        assertFalse(back.allowAd());
        assertTrue(new BackAdStrategy(activity, 1).allowAd());
    }

    @Test
    public void configStoreGivesTheDefaultThenTheFetchedValue() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdConfigStore store = AdConfigStore.getInstance();
        // Before any fetch the store gives the default "100" and reports it as default.
        assertEquals("100", store.getRateOrDefault(activity, "ad_gif_show"));
        assertTrue(store.isRateDefault(activity, "ad_gif_show"));

        // After a fetch the file's values win, including keys that are not ad flags, such as a
        // recommend position.
        Screens.configure(activity, "ad_gif_show=0\nrecommend_pip_o_position=2\n");
        assertEquals("0", store.getRateOrDefault(activity, "ad_gif_show"));
        assertFalse(store.isRateDefault(activity, "ad_gif_show"));
        assertEquals("2", store.getRateOrDefault(activity, "recommend_pip_o_position"));

        android.preference.PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(RemoteConfigManager.PREF_CONFIG_URL, "file:///no/such/config").commit();
        // A config address that cannot be read must leave the previously fetched value in place.
        RemoteConfigManager.getInstance(activity).fetchConfig(activity).join();
        assertEquals("0", store.getRateOrDefault(activity, "ad_gif_show"));
    }

    @Test
    public void nativeViewClicksAreCountedForTheirPlace() {
        view_mobpower_native_view mobpower = new view_mobpower_native_view(context, "id", AdLocation.SHARE);
        mobpower.onClick(mobpower.getClassName(), AdLocation.SHARE);
        // The constructor takes a null id without throwing.
        view_batmobi_native_view batmobi = new view_batmobi_native_view(context, null);
        batmobi.onClick(batmobi.getClassName(), AdLocation.HOMETOP);
        batmobi.onClick(batmobi.getClassName(), AdLocation.BACK);
        // Counts must be stored under share for SHARE, home_top for HOMETOP and other for BACK;
        // exit stays 0 because nothing was clicked there.
        android.content.SharedPreferences clicks = context.getSharedPreferences(AdClickRecorder.PREFS_NAME, Context.MODE_PRIVATE);
        assertEquals(1, clicks.getInt("share", 0));
        assertEquals(1, clicks.getInt("home_top", 0));
        assertEquals(1, clicks.getInt("other", 0));
        assertEquals(0, clicks.getInt("exit", 0));
    }
}
