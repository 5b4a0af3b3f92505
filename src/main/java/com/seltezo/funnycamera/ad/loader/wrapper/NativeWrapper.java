/*
 * Holds three native ad views of one placement, one per network, built from the stored ids and an
 * ad location. Each create method rebuilds one view from the same id and location, so a used view
 * can be swapped for a fresh one.
 */
package com.seltezo.funnycamera.ad.loader.wrapper;

import android.content.Context;

import com.seltezo.funnycamera.ad.view_admob_native_view;
import com.seltezo.funnycamera.ad.view_mopub_native_view;

import org.cyvirix.lib_mobpower.view_mobpower_native_view;
import org.cyvirix.libnativemanager.NativeAdManager.AdLocation;

/**
 * The MoPub, MobPower and AdMob native views of one placement; each create call replaces one.
 */
public class NativeWrapper {
    private final String mopubId;
    private final String mobpowerId;
    private final String admobId;
    private final AdLocation location;

    private view_mopub_native_view mopubView;
    private view_mobpower_native_view mobpowerView;
    private view_admob_native_view admobView;

    public NativeWrapper(String mopubId, String mobpowerId, String admobId, Context context, String tag) {
        this.mopubId = mopubId;
        this.mobpowerId = mobpowerId;
        this.admobId = admobId;
        // Only the tag native_share gives SHARE, which picks the share card layout in the AdMob
        // view; any other tag, null among them, gives HOMETOP.
        this.location = "native_share".equals(tag) ? AdLocation.SHARE : AdLocation.HOMETOP;
        // Runs after the ids and location are set, since each create method reads them.
        createMopubView(context);
        createMobpowerView(context);
        createAdmobView(context);
    }

    public view_mopub_native_view getMopubView() {
        return mopubView;
    }

    public view_mobpower_native_view getMobpowerView() {
        return mobpowerView;
    }

    public view_admob_native_view getAdmobView() {
        return admobView;
    }

    public void createMopubView(Context context) {
        mopubView = new view_mopub_native_view(context, mopubId, location);
    }

    public void createMobpowerView(Context context) {
        mobpowerView = new view_mobpower_native_view(context, mobpowerId, location);
    }

    public void createAdmobView(Context context) {
        admobView = new view_admob_native_view(context, admobId, location);
    }
}
