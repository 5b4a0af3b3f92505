/*
 * Shows one MoPub native ad as a RelativeLayout. It inflates one of five card layouts chosen by
 * its AdLocation, requests an ad for its unit id, and fills the title, text, button and images
 * when a static native ad arrives. The location must be set before initViews, so only the
 * four-argument constructor can pick a layout other than HOMETOP. On success the flag turns true,
 * the listener is told, and SHARE and EXIT cards start a repeating light sweep. AdManager polls
 * getIsSuccess to decide whether to hand the view out.
 */
package com.seltezo.funnycamera.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.StaticNativeAd;
import com.mopub.nativeads.ViewBinder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.seltezo.funnycamera.R;

import java.util.EnumSet;

import org.cyvirix.lib.util.LogUtil;
import org.cyvirix.lib.util.ScreenUtil;
import org.cyvirix.libnativemanager.NativeAdLoadSuccessListener;
import org.cyvirix.libnativemanager.NativeAdManager;

public class view_mopub_native_view extends RelativeLayout implements NativeAdManager {

    /**
     * The last ad delivered to onNativeLoad; releaseAd destroys it.
     */
    private NativeAd nativeAd;

    private ImageLoader imageLoader;

    //ad view
    private RelativeLayout bigAdLayout;
    private TextView titleView;
    private ImageView iconView;
    private TextView descView;
    private ImageView mainImageView;
    private TextView btnView;
    private View labelView;

    /**
     * MoPub ad unit id used by every loadAd request; setOid changes it before the next load.
     */
    private String oid = "YOUR_MOPUB_NATIVE_UNIT_ID";//广告id
    private NativeAdLoadSuccessListener loadSuccessListener;//监听接口
    /**
     * Set by onNativeLoad once a static ad has been bound; read through getIsSuccess.
     */
    private boolean isSuccess = false;//是否成功
    private Bitmap iconBitmap;
    private Bitmap mainBitmap;
    private Context context;
    /**
     * Chooses the layout in initViews; every constructor except the four-argument one keeps
     * HOMETOP.
     */
    private NativeAdManager.AdLocation adType = NativeAdManager.AdLocation.HOMETOP;
    /**
     * Tells the MoPub renderer which view id holds each ad asset. It uses the same ids that
     * initViews looks up directly.
     */
    ViewBinder viewBinder;
    /**
     * Used when inflated from XML. The card is always HOMETOP, because initViews runs before
     * adType could be changed.
     */
    public view_mopub_native_view(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public view_mopub_native_view(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * setOid runs before initViews, but the layout still uses the default HOMETOP.
     */
    public view_mopub_native_view(Context context, String oid) {
        super(context);
        this.context = context;
        this.setOid(oid);
        initViews();
    }

    /**
     * adType is assigned before initViews, so the matching layout is inflated.
     */
    public view_mopub_native_view(Context context, String oid, NativeAdManager.AdLocation adType) {
        super(context);
        this.adType = adType;
        this.context = context;
        this.setOid(oid);
        initViews();
    }

    /**
     * Inflates with attachToRoot true, so the card's children become this view's children and the
     * findViewById calls below can find them.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The branches differ only in layout id. Every binder maps the same asset ids, so all five
        // layouts must define them. EXIT, and any location not named, falls to the last branch.
        if(adType == NativeAdManager.AdLocation.HOMETOP){
            inflater.inflate(R.layout.view_home_common_native, this, true);
            viewBinder = new ViewBinder.Builder(R.layout.view_home_common_native)
                    .mainImageId(R.id.card_image)
                    .iconImageId(R.id.card_icon)
                    .titleId(R.id.card_name)
                    .textId(R.id.card__des)
                    .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                    .callToActionId(R.id.card_btn)
                    .build();
        }else if(adType == NativeAdManager.AdLocation.SHARE){
            inflater.inflate(R.layout.view_share_common_native, this, true);
            viewBinder = new ViewBinder.Builder(R.layout.view_share_common_native)
                    .mainImageId(R.id.card_image)
                    .iconImageId(R.id.card_icon)
                    .titleId(R.id.card_name)
                    .textId(R.id.card__des)
                    .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                    .callToActionId(R.id.card_btn)
                    .build();
        }else if(adType == NativeAdManager.AdLocation.BANNER){
            inflater.inflate(R.layout.view_banner_common_native, this, true);
            viewBinder = new ViewBinder.Builder(R.layout.view_banner_common_native)
                    .mainImageId(R.id.card_image)
                    .iconImageId(R.id.card_icon)
                    .titleId(R.id.card_name)
                    .textId(R.id.card__des)
                    .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                    .callToActionId(R.id.card_btn)
                    .build();
        }else if(adType == NativeAdManager.AdLocation.SAVE){
            inflater.inflate(R.layout.view_save_common_native, this, true);
            viewBinder = new ViewBinder.Builder(R.layout.view_save_common_native)
                    .mainImageId(R.id.card_image)
                    .iconImageId(R.id.card_icon)
                    .titleId(R.id.card_name)
                    .textId(R.id.card__des)
                    .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                    .callToActionId(R.id.card_btn)
                    .build();
        }else{
            inflater.inflate(R.layout.view_exit_common_native, this, true);
            viewBinder = new ViewBinder.Builder(R.layout.view_exit_common_native)
                    .mainImageId(R.id.card_image)
                    .iconImageId(R.id.card_icon)
                    .titleId(R.id.card_name)
                    .textId(R.id.card__des)
                    .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                    .callToActionId(R.id.card_btn)
                    .build();
        }
        // Root of the ad card; loadAd passes it to NativeAd.prepare.
        bigAdLayout = (RelativeLayout) findViewById(R.id.big_ad);
        //ad view
        titleView = (TextView) findViewById(R.id.card_name);
        iconView = (ImageView) findViewById(R.id.card_icon);
        descView = (TextView) findViewById(R.id.card__des);
        mainImageView = (ImageView) findViewById(R.id.card_image);
        btnView = (TextView) findViewById(R.id.card_btn);
        labelView = findViewById(R.id.card_label);

        // Sets a disk cache of 1024 * 1024 * 10 = 10,485,760 bytes (10 MB). init is called on the
        // process-wide ImageLoader singleton each time one of these views is built.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getContext()).diskCacheSize(1024 * 1024 * 10).build();
        ImageLoader.getInstance().init(config);
        imageLoader = ImageLoader.getInstance();

        // Shown on every card, whatever the load state.
        findViewById(R.id.native_ad_privacy_information_icon_image).setVisibility(View.VISIBLE);
    }

    /**
     * 设置oid
     * @param oid
     */
    public void setOid(String oid){
        this.oid = oid;
    }

    /**
     * 开始加载广告
     */
    public void loadAd() {
        // A new listener is made on each loadAd call. It writes into this view's fields, so
        // results land in this card.
        MoPubNative.MoPubNativeNetworkListener moPubNativeNetworkListener = new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd ad) {
                nativeAd = ad;
                LogUtil.log("mopubAdActivity", "onNativeLoad");
                // Only static native ads are bound. Any other ad type leaves the card empty and
                // isSuccess false, and the listener gets neither success nor failure.
                if(ad.getBaseNativeAd() instanceof StaticNativeAd) {
                    final StaticNativeAd staticNativeAd = (StaticNativeAd) ad.getBaseNativeAd();
                    titleView.setText(staticNativeAd.getTitle());
                    descView.setText(staticNativeAd.getText());

                    btnView.setText(staticNativeAd.getCallToAction());
                    btnView.setVisibility(View.VISIBLE);


                    // Both images load asynchronously from the ad's URLs through the shared
                    // ImageLoader.
                    ImageLoader.getInstance().displayImage(staticNativeAd.getIconImageUrl(), iconView);
                    ImageLoader.getInstance().displayImage(staticNativeAd.getMainImageUrl(), mainImageView);
                    // Registers bigAdLayout with the ad, so MoPub tracks impressions and clicks on
                    // the whole card.
                    ad.prepare(bigAdLayout);
                    // The listener runs before isSuccess is set, so inside onLoadSuccess
                    // getIsSuccess still returns false.
                    if (loadSuccessListener != null) {
                        loadSuccessListener.onLoadSuccess();
                    }
                    mainImageView.setVisibility(VISIBLE);
                    isSuccess = true;
                    // Runs on each successful load, so each load builds a new sweep animation.
                    startLightAnimation();
                }
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                // A failure only notifies the listener; isSuccess and any earlier binding stay as
                // they were.
                LogUtil.log("mopubAdActivity", "onNativeFail");
                if (loadSuccessListener != null) {
                    loadSuccessListener.onLoadFailed();
                }
            }
        };

        // Back this view with a MoPubNative to start loading ads on demand.
        MoPubNative moPubNative = new MoPubNative(context, oid, moPubNativeNetworkListener);

        // A custom renderer must be registered in order to descibe the view for this native ad type.
        moPubNative.registerAdRenderer(new MoPubStaticNativeAdRenderer(viewBinder));


        // Last known fix or null, passed with the request.
        Location location = getLocation(context);

        // Asset types requested from MoPub. The layouts have views for the title, text, call to
        // action, icon and main image.
        EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(RequestParameters.NativeAdAsset.TITLE,
                                                                            RequestParameters.NativeAdAsset.TEXT,
                                                                            RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
                                                                            RequestParameters.NativeAdAsset.MAIN_IMAGE,
                                                                            RequestParameters.NativeAdAsset.ICON_IMAGE,
                                                                            RequestParameters.NativeAdAsset.STAR_RATING);
        moPubNative.makeRequest(new RequestParameters.Builder().location(location).desiredAssets(desiredAssets).build());

    }

    /**
     * 显示广告
     */
    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏广告
     */
    @Override
    public void hide() {
        // INVISIBLE keeps the view's layout space, so nearby views do not shift when it hides.
        setVisibility(View.INVISIBLE);
    }

    /**
     * 是否成功
     * @return
     */
    @Override
    public boolean getIsSuccess(){
        return isSuccess;
    }

    /**
     * Another NativeAdManager linked to this one; this class only stores it and returns it.
     */
    NativeAdManager nextAdManager;

    /**
     * 设置下一个广告
     * @param nextBtnAdManager
     */
    public void setNextButtonAdManager(NativeAdManager nextBtnAdManager) {
        this.nextAdManager = nextBtnAdManager;
    }

    /**
     * 获取下一个广告
     * @return
     */
    @Override
    public NativeAdManager getNextButtonAdManager() {
        return nextAdManager;
    }
    /**
     * 设置加载监听
     * @param listener
     */
    public void setNativeAdLoadSuccessListener(NativeAdLoadSuccessListener listener) {
        loadSuccessListener = listener;
    }

    /**
     * 释放广告资源
     */
    public void releaseAd() {
        // nativeAd stays null until a load delivers an ad, so releasing an unloaded view skips
        // destroy.
        if(nativeAd != null) {
            nativeAd.destroy();
        }
        iconView.setImageBitmap(iconBitmap);
        mainImageView.setImageBitmap(mainBitmap);

        if(iconBitmap != null && !iconBitmap.isRecycled()){
            iconBitmap.recycle();
            iconBitmap = null;
        }
        if(mainBitmap != null && !mainBitmap.isRecycled()){
            mainBitmap.recycle();
            mainBitmap = null;
        }
    }

    /**
     * 是否显示
     * @return
     */
    @Override
    public boolean getIsShow() {
        // True only for VISIBLE; both hide's INVISIBLE and GONE give false.
        return getVisibility() == View.VISIBLE;
    }

    View lightView;
    TranslateAnimation lightAnimation;
    /**
     * Runs only for SHARE and EXIT cards, and only when their layout contains img_light.
     */
    public void startLightAnimation(){
        if(adType == NativeAdManager.AdLocation.SHARE || adType == NativeAdManager.AdLocation.EXIT){
            lightView = findViewById(R.id.img_light);
            if(lightView != null){
                lightView.setVisibility(View.VISIBLE);
                int screenWidth = ScreenUtil.getScreenWidth(context);
                // The end offset is dip2px applied to the screen width minus 12. The sweep moves
                // horizontally from -100 to that offset over 1,400 ms, with no vertical movement.
                int translateX = ScreenUtil.dip2px(context, screenWidth - 12);
                lightAnimation = new TranslateAnimation(-100, translateX, 0, 0);
                lightAnimation.setDuration(1400);
                // restart the sweep each time it ends so the light keeps moving
                lightAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        lightView.startAnimation(lightAnimation);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                lightView.startAnimation(lightAnimation);
            }
        }
    }
    @Override
    public void setBigImageLightShow(boolean show) {
    }

    @Override
    public String getClassName() {
        return "view_mopub_native_view";
    }

    @Override
    public void onClick(String adid, NativeAdManager.AdLocation position) {

    }

    public TextView getBtnView(){
        return btnView;
    }

    /**
     * Tries the GPS last known fix, then the network one. Returns null when neither has a fix or
     * the lookup throws, for example when location permission is missing.
     */
    public Location getLocation(Context context) {
        Location location = null;
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (Exception e) {

        }
        return location;
    }
}
