/*
 * Shows one native ad from the mobpower SDK in a card whose layout depends on layoutType.
 * Construction inflates that layout and creates the SDK object for the current oid. loadAd then
 * initialises the shared ImageLoader, passes a c_2 callback to mobPowerNativeAd.a and calls b().
 * When the callback's list method gets a non-empty list, bindAd fills the card from the first
 * entry, calls onLoadSuccess, passes the views to the SDK object, loads the images and starts the
 * light sweep for the SHARE and EXIT layouts. Clicks that reach the callback are recorded by
 * location and forwarded to the listener. release calls c() on the SDK object and clears both
 * images.
 */
package org.cyvirix.lib_mobpower;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobpower.api.c_2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.util.AdClickRecorder;
import org.cyvirix.lib.util.ScreenInfoUtil;
import org.cyvirix.libnativemanager.NativeAdManager;

public class view_mobpower_native_view extends RelativeLayout implements NativeAdManager {

    private ImageView iconView;
    private ImageView imageView;
    private TextView buttonView;

    private TextView nameView;

    private TextView descView;

    private RelativeLayout bigAdLayout;

    private Context context;

    private View labelView;

    private org.cyvirix.libnativemanager.NativeAdLoadSuccessListener listener;

    /**
     * Created in initViews, or in loadAd when it is null. setOid calls c() on it and sets it to
     * null.
     */
    private com.mobpower.nativeads.b.b_2 mobPowerNativeAd;



    NativeAdManager nextButtonAdManager;

    private String oid = "home_top_native";
    private boolean success = false;

    private ImageLoader imageLoader;

    private Bitmap iconBitmap;

    private Bitmap imageBitmap;

    /**
     * Holds the list last passed to the callback; bindAd reads only index 0.
     */
    List<com.mobpower.api.a_2> ads = null;
    private AdLocation layoutType = AdLocation.HOMETOP;

    public view_mobpower_native_view(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public view_mobpower_native_view(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * setOid runs before initViews here. mobPowerNativeAd is still null at that point, so nothing
     * is dropped, and initViews then creates the SDK object for the given oid.
     */
    public view_mobpower_native_view(Context context, String oid) {
        super(context);
        this.context = context;
        setOid(oid);
        initViews();
    }

    /**
     * layoutType is assigned before initViews so that the matching layout is inflated. For
     * example, EXIT inflates view_exit_common_native.
     */
    public view_mobpower_native_view(Context context, String oid, AdLocation layoutType) {
        super(context);
        this.layoutType = layoutType;
        this.context = context;
        setOid(oid);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (layoutType == AdLocation.HOMETOP) {
            inflater.inflate(org.cyvirix.libnativemanager.R.layout.view_home_common_native, this, true);
        } else if (layoutType == AdLocation.SHARE) {
            inflater.inflate(org.cyvirix.libnativemanager.R.layout.view_share_common_native, this, true);
        } else if (layoutType == AdLocation.SAVE) {
            inflater.inflate(org.cyvirix.libnativemanager.R.layout.view_save_common_native, this, true);
        } else if (layoutType == AdLocation.BACK) {
            inflater.inflate(org.cyvirix.libnativemanager.R.layout.view_back_common_native, this, true);
        } else if (layoutType == AdLocation.BANNER) {
            inflater.inflate(org.cyvirix.libnativemanager.R.layout.view_banner_common_native, this, true);
        } else if (layoutType == AdLocation.CHARGE) {
            inflater.inflate(org.cyvirix.libnativemanager.R.layout.view_charge_common_native, this, true);
        } else if (layoutType == AdLocation.EXIT) {
            inflater.inflate(org.cyvirix.libnativemanager.R.layout.view_exit_common_native, this, true);
        } else {
            inflater.inflate(org.cyvirix.libnativemanager.R.layout.view_home_common_native, this, true);
        }
        bigAdLayout = (RelativeLayout) findViewById(R.id.big_ad);
        nameView = (TextView) findViewById(R.id.card_name);
        iconView = (ImageView) findViewById(R.id.card_icon);
        descView = (TextView) findViewById(R.id.card__des);
        imageView = (ImageView) findViewById(R.id.card_image);
        buttonView = (TextView) findViewById(R.id.card_btn);
        labelView = findViewById(R.id.card_label);
        // GONE removes the button from the layout until bindAd makes it visible.
        buttonView.setVisibility(View.GONE);
        try {
            // setOid drops this object, so that loadAd makes one for the new oid.
            mobPowerNativeAd = new com.mobpower.nativeads.b.b_2(context, oid, 1);
            mobPowerNativeAd.a();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setOid(String oid) {
        this.oid = oid;
        if (mobPowerNativeAd != null) {
            mobPowerNativeAd.c();
            mobPowerNativeAd = null;
        }
    }

    public void loadAd() {
        // imageLoader is assigned only here, and bindAd is reached only through this method's
        // callback, so the loader is always set before bindAd uses it.
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
        ImageLoader.getInstance().init(config);
        imageLoader = ImageLoader.getInstance();
        if(mobPowerNativeAd == null){
            mobPowerNativeAd = new com.mobpower.nativeads.b.b_2(context, oid, 1);
        }
        // The callback is passed before b() is called, so results from b() can reach bindAd and
        // the click handler.
        mobPowerNativeAd.a(new c_2() {
            @Override
            public void a() {

            }

            @Override
            public void a(com.mobpower.api.b_2 error) {
                Log.i("view_mobpower_native",error.a());
            }

            @Override
            public void a(List<com.mobpower.api.a_2> list) {
                if(list == null||list.size()<0) {
                    return;
                }
                // A null list returns early. An empty list is stored but not bound, so the card
                // keeps its earlier content.
                ads = list;
                if (ads != null && ads.size() > 0) {
                    bindAd();
                }
            }

            @Override
            public void a(com.mobpower.api.a_2 ad) {
                // Records the click under this view's layoutType, then reports the fixed source
                // name "mobpower" to the listener, if one is set.
                onClick(getClassName(), layoutType);
                if (listener != null) {
                    listener.onClick("mobpower");
                }
            }

            @Override
            public void b(com.mobpower.api.a_2 ad) {

            }

            @Override
            public void c(com.mobpower.api.a_2 ad) {

            }
        });
        mobPowerNativeAd.b();
    }

    private void bindAd(){
        // The title, description and call-to-action text are set before the listener is told, so
        // onLoadSuccess sees filled text views; the images load after that.
        com.mobpower.api.a_2 info = ads.get(0);
        String adIconUrl = info.g();
        String imageUrl = info.f();
        String adTitle = info.c();
        String adDescription = info.d();
        String adCTA = info.i();

                    bigAdLayout.setVisibility(View.VISIBLE);
                    buttonView.setVisibility(View.VISIBLE);
                    nameView.setText(adTitle);
                    descView.setText(adDescription);
                    buttonView.setText(adCTA);
        if (listener != null) {
            listener.onLoadSuccess();
        }
        List<View> clickableViews = new ArrayList<View>();
        clickableViews.add(nameView);
        clickableViews.add(descView);
        clickableViews.add(buttonView);
        clickableViews.add(imageView);
        clickableViews.add(iconView);
        // Passes the chosen entry, the card container and the five views collected in
        // clickableViews to the SDK object.
        mobPowerNativeAd.a(info, bigAdLayout,clickableViews);
            imageLoader.displayImage(adIconUrl, iconView);
                    // BANNER layouts never load the large image, but imageView is still made
                    // visible below.
                    if (layoutType != AdLocation.BANNER) {
                imageLoader.displayImage(imageUrl, imageView);
                    }
        imageView.setVisibility(View.VISIBLE);
        // getIsSuccess becomes true here and nothing in this class sets it back.
        success = true;
        startLightAnimation();

    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean getIsSuccess() {
        return success;
    }

    public void setNextButtonAdManager(NativeAdManager buttonAdManager) {
        this.nextButtonAdManager = buttonAdManager;
    }

    @Override
    public NativeAdManager getNextButtonAdManager() {
        return nextButtonAdManager;
    }

    public void setNativeAdLoadSuccessListener(org.cyvirix.libnativemanager.NativeAdLoadSuccessListener listener) {
        this.listener = listener;
    }

    public void release() {
        // mobPowerNativeAd keeps its reference after c(), unlike in setOid, so a later loadAd
        // reuses that same object.
        if(mobPowerNativeAd != null){
            mobPowerNativeAd.c();
        }
        // Both views are cleared first, so neither keeps drawing a bitmap that is recycled just
        // below.
        iconView.setImageBitmap(null);
        imageView.setImageBitmap(null);
        if (iconBitmap != null && !iconBitmap.isRecycled()) {
            iconBitmap.recycle();
            iconBitmap = null;
        }
        if (imageBitmap != null && !imageBitmap.isRecycled()) {
            imageBitmap.recycle();
            imageBitmap = null;
        }
    }

    @Override
    public boolean getIsShow() {
        return getVisibility() == View.VISIBLE;
    }

    TranslateAnimation lightAnimation;
    View lightView;

    // Sweeps a light across the ad, restarting the animation whenever it ends.
    public void startLightAnimation() {
        // Only the SHARE and EXIT layouts run the sweep, and only if their layout contains
        // img_light.
        if (layoutType == AdLocation.SHARE || layoutType == AdLocation.EXIT) {
            lightView = findViewById(org.cyvirix.libnativemanager.R.id.img_light);
            if (lightView != null) {
                lightView.setVisibility(VISIBLE);
                // The end point is the screen width in dp minus 12, converted to px. For example,
                // a 360 dp screen gives 348 dp. The light then moves along x from -100 px to that
                // value over 1400 ms.
                int screenWidth = ScreenInfoUtil.screenWidthDp(context);
                int left = ScreenInfoUtil.dip2px(context, screenWidth - 12);
                lightAnimation = new TranslateAnimation(-100, left,
                        0, 0);
                lightAnimation.setDuration(1400);
                lightAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Starting the same animation again when it ends makes it loop for as long
                        // as the view lives. Each call to startLightAnimation replaces
                        // lightAnimation with a new one.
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
        return "view_mobpower_native_view";
    }

    @Override
    public void onClick(String className, AdLocation type) {
        // SAVE, BACK and BANNER are recorded by recordOtherClick. A null context records nothing.
        if (context != null) {
            if (type == AdLocation.HOMETOP) {
                AdClickRecorder.recordHomeTopClick(context);
            } else if (type == AdLocation.SHARE) {
                AdClickRecorder.recordShareClick(context);
            } else if (type == AdLocation.EXIT) {
                AdClickRecorder.recordExitClick(context);
            } else if (type == AdLocation.CHARGE) {
                AdClickRecorder.recordChargeClick(context);
            } else {
                AdClickRecorder.recordOtherClick(context);
            }
        }
    }
}
