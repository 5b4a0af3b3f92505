/*
 * Hosts a native ad card. The constructors inflate a layout into this RelativeLayout and look up
 * its child views, and the NativeAdManager methods expose visibility, load state, a linked next
 * manager and click recording. The ad is registered with mntNative only once the big_ad container
 * and its ancestors below the root are all visible; until then it is checked again every 500 ms
 * through a Handler. The registered flag, the pending registerTask and the attach and detach
 * callbacks share this state: detaching cancels the pending check, and attaching starts checking
 * again when mntNative is set.
 */
package org.cyvirix.lib_batmobi;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mnt.Ad;
import com.mnt.MntNative;

import org.cyvirix.lib.util.AdClickRecorder;
import org.cyvirix.libnativemanager.NativeAdManager;

public class view_batmobi_native_view extends RelativeLayout implements NativeAdManager {

    private ImageView iconView;
    private ImageView imageView;

    private Ad ad;
    private TextView buttonView;

    private TextView nameView;

    private TextView descView;

    private RelativeLayout bigAdLayout;

    private Context context;

    private View labelView;

    private org.cyvirix.libnativemanager.NativeAdLoadSuccessListener listener;

    NativeAdManager nextButtonAdManager;

    private MntNative mntNative;

    private String oid = "home_top_native";
    private boolean success = false;

    /**
     * Created during field initialisation, so it is bound to the Looper of the thread that
     * constructs the view, and registerTask runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Once set to true, every later tryRegisterView call does nothing; nothing in this class
     * resets it.
     */
    boolean registered = false;
    private Runnable registerTask = new Runnable() {
        @Override
        public void run() {
            tryRegisterView();
        }
    };
    private AdLocation layoutType = AdLocation.HOMETOP;

    /**
     * Both constructors store context and then call initViews. Field initialisers have already run
     * by then, so layoutType holds its default HOMETOP when the layout is picked.
     */
    public view_batmobi_native_view(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public view_batmobi_native_view(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Any layoutType not listed below falls back to the home layout, the same as HOMETOP.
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
        // These ids must exist in every layout above, or the casts and the setVisibility call
        // below fail on null.
        bigAdLayout = (RelativeLayout) findViewById(R.id.big_ad);
        nameView = (TextView) findViewById(R.id.card_name);
        iconView = (ImageView) findViewById(R.id.card_icon);
        descView = (TextView) findViewById(R.id.card__des);
        imageView = (ImageView) findViewById(R.id.card_image);
        buttonView = (TextView) findViewById(R.id.card_btn);
        labelView = findViewById(R.id.card_label);
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the card does not
        // shift when the button is shown.
        buttonView.setVisibility(View.INVISIBLE);
    }

    public void setOid(String oid) {
        this.oid = oid;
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

    @Override
    public boolean getIsShow() {
        // Checks only this view's own flag, not its parents, unlike isViewVisible.
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public String getClassName() {
        return "view_batmobi_native_view";
    }

    @Override
    public void setBigImageLightShow(boolean show) {

    }

    // True only if the view and all of its ancestors below the root are visible.
    private static boolean isViewVisible(View view) {
        boolean ret = true;
        View child = view;
        while (child != null) {
            // The non-short-circuit & still walks every level. For example, a visible big_ad
            // inside an INVISIBLE parent gives true & false, which is false.
            ret = ret & (child.getVisibility() == View.VISIBLE);
            ViewParent parent = child.getParent();
            // The walk stops before the root view, so the root's own parent is never cast to View.
            child = parent != view.getRootView() ? (View) parent : null;
        }
        return ret;
    }


    // Registers the ad view once it is visible; otherwise retries after 500 ms.
    public void tryRegisterView() {
        if (!registered) {
            if (isViewVisible(bigAdLayout)) {
                // If the view is visible but mntNative is null, nothing is registered and no retry
                // is scheduled. Checking resumes only on the next attach or an outside call.
                if (mntNative != null) {
                    mntNative.registerView(bigAdLayout, ad);
                    registered = true;
                }
            } else {
                // Polling continues every 500 ms for as long as big_ad or any ancestor stays
                // hidden, and while the view is attached.
                handler.postDelayed(registerTask, 500);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Takes up the registration of a loaded ad again after a detach dropped its retry.
        if (mntNative != null) {
            tryRegisterView();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops pending checks so the Handler does not run registerTask for a detached view.
        handler.removeCallbacks(registerTask);
    }

    @Override
    public void onClick(String className, AdLocation type) {
        if (context != null) {
            // SAVE, BACK and BANNER fall through to recordOtherClick. A null context records
            // nothing.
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
