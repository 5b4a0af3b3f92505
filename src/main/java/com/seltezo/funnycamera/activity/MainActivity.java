/*
 * Drives the fullscreen home screen, sizing the top image, the two buttons and the button
 * container from d.a, d.c and d.d. Taps open the camera, the picture-in-picture camera, the
 * editor's photo selector, or one of two recommended apps. Each of the first three taps logs a
 * MobclickAgent event and calls ActivityLauncher.beforeLaunch before it starts its activity. Ads
 * come from AdController and are gated by rates read from AdConfigStore; the native view and the
 * banner are added five seconds after onCreate through a Handler that onDestroy clears. onCreate
 * also starts a RemoteConfigManager fetch and makes sure a hidden folder exists on external
 * storage.
 */
package com.seltezo.funnycamera.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.seltezo.funnycamera.R;
import com.seltezo.funnycamera.ad.AdConfigStore;
import com.seltezo.funnycamera.ad.AdController;
import com.seltezo.funnycamera.ad.RemoteConfigManager;
import com.seltezo.funnycamera.util.launch.ActivityLauncher;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.cyvirix.lib.j.d;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    Bitmap bitmap = null;
    /**
     * Banner from AdController, kept so onDestroy can destroy it; it stays null until loadHomeAds
     * adds one.
     */
    AdView adView;
    private ImageView bgImage;
    private RelativeLayout cameraLayout;
    private ImageView singleButton;
    private ImageView pipCameraButton;
    private String savePath = "";
    /**
     * A single Handler for the delayed ad load, so that onDestroy can drop every pending callback
     * with one call.
     */
    private final Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        // initLayout must run before setClickListeners, which uses the three views found here; in
        // the other order those fields are null and setOnClickListener throws
        // NullPointerException.
        initLayout();

        // mkdirs also creates any missing parent folders; its boolean result is not checked.
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/.funnycamera/rec_button");
        if (!file.exists()) {
            file.mkdirs();
        }

        savePath = file.getPath();

        setClickListeners();
        RemoteConfigManager.getInstance(this).fetchConfig(this);
        initAds();
    }

    /**
     * Schedules the home ads, wires the gif box and shows the ad marker icons whose rates allow
     * it.
     */
    private void initAds() {
        // The 5000 ms delay is measured from onCreate; the posted task would still run after the
        // screen closes if onDestroy did not clear the handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadHomeAds();
            }
        }, 5000);

        findViewById(R.id.home_gif_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap only asks AdController to preload the trigger_home ad; nothing in this
                // method shows it.
                AdController.getInstance().preloadAd(MainActivity.this, "trigger_home");
            }
        });
        // The same ad_gif_show check gates the gif icon on the gallery photo selector.
        if (AdConfigStore.getInstance().isRateDefault(this, "ad_gif_show")) {
            findViewById(R.id.home_ad_icon).setVisibility(View.VISIBLE);
        }

        // Any exception from a lookup or a parse lands in the empty catch and skips every check
        // after it, so a failure on ad_home_o_show also leaves recommend_2_ad_iv hidden.
        try {
            // Only a rate of exactly 100 shows the marker; 99 or any other value leaves it hidden.
            if (Integer.valueOf(AdConfigStore.getInstance().getRateOrDefault(this, "ad_home_o_show")) == 100) {
                findViewById(R.id.recommend_1_ad_iv).setVisibility(View.VISIBLE);
            }
            if (Integer.valueOf(AdConfigStore.getInstance().getRateOrDefault(this, "ad_home_t_show")) == 100) {
                findViewById(R.id.recommend_2_ad_iv).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Runs on the handler five seconds after onCreate and adds the native view and the banner,
     * each only when its rate is exactly 100.
     */
    private void loadHomeAds() {

        // Both ads share this one try, so an exception in the native part also skips the banner.
        try {

            int rate = Integer.valueOf(AdConfigStore.getInstance().getRateOrDefault(this, "firebase_home_top_native"));
            if (rate == 100) {
                FrameLayout nativeContainer = (FrameLayout) findViewById(R.id.home_top_native_ad);
                // getNativeView may return null; the container then stays empty.
                View nativeView = AdController.getInstance().getNativeView("native_home_top");
                if (nativeView != null) {
                    // Height is 0.7 times d.c(this), truncated to int; for example, if d.c returns
                    // 1000 the native view is 700 tall.
                    int height = (int) (d.c(this) * 0.7F);
                    nativeContainer.addView(nativeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                }
            }

            rate = Integer.valueOf(AdConfigStore.getInstance().getRateOrDefault(this, "firebase_hone_banner"));
            if (rate == 100) {
                FrameLayout bannerFL = (FrameLayout) findViewById(R.id.home_ad_banner);
                adView = AdController.getInstance().getAdView("banner_home");
                if (adView != null) {
                    bannerFL.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Home ads are not loaded for a screen that is gone.
        handler.removeCallbacksAndMessages(null);
        if (bitmap != null && !bitmap.isRecycled()) {
            bgImage.setImageBitmap(null);
            bitmap.recycle();
        }

        bitmap = null;
        // adView is null when the delayed load never ran or the banner rate was not 100, and then
        // this step is skipped.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void setClickListeners() {
        singleButton.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        pipCameraButton.setOnClickListener(this);
    }

    private void initLayout() {
        cameraLayout = (RelativeLayout) this.findViewById(R.id.rl_main_camera);
        initTopImage();
        initButtons();
    }

    private void initButtons() {
        pipCameraButton = (ImageView) this.findViewById(R.id.iv_main_pipcamera);
        singleButton = (ImageView) this.findViewById(R.id.iv_main_single);

        // If d.c returns 1000 and d.a(this, 75) returns 225, space is 775 / 2 = 387 with integer
        // division and height is (int)(387 * 0.73) = 282; both buttons get this same size.
        int space = (d.c(this) - d.a(this, 75)) / 2;
        int height = (int) (space * 0.73F);

        ViewGroup.LayoutParams pipParams = pipCameraButton.getLayoutParams();
        ViewGroup.LayoutParams singleParams = singleButton.getLayoutParams();

        pipParams.height = height;
        pipParams.width = space;
        singleParams.width = space;
        singleParams.height = height;

        pipCameraButton.setLayoutParams(pipParams);
        singleButton.setLayoutParams(singleParams);

        pipCameraButton.setImageResource(R.drawable.home_button_pip);
        singleButton.setImageResource(R.drawable.home_button_edit);

        LinearLayout buttonContainer = (LinearLayout) findViewById(R.id.home_button_container);

        // Space left below the top image; with d.d 1800, d.a(this, 45) 135 and d.c 1000 it is 1800
        // - 135 - 900 = 765. If d.a(this, 95) is 285, minRemain is 282 + 285 = 567, so the
        // container takes the height 765. Otherwise it keeps its own height and, with margin
        // params, gets a top margin of d.a(this, 15).
        int remainHeight = d.d(this) - d.a(this, 45) - (int) (d.c(this) * 0.9F);
        int minRemain = height + d.a(this, 95);
        ViewGroup.LayoutParams params = buttonContainer.getLayoutParams();

        if (remainHeight > minRemain) {
            params.height = remainHeight;
        } else if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = d.a(this, 15);
        }
        buttonContainer.setLayoutParams(params);

        findViewById(R.id.recommend_1_iv).setOnClickListener(this);
        findViewById(R.id.recommend_2_iv).setOnClickListener(this);
    }

    private void initTopImage() {
        ImageView topImage = (ImageView) findViewById(R.id.home_top_img);
        ViewGroup.LayoutParams params = topImage.getLayoutParams();

        // The 0.9 factor must match the one used for remainHeight in initButtons; changing only
        // one of them breaks the container height calculation.
        int height = (int) (d.c(this) * 0.9F);
        params.height = height;
        topImage.setLayoutParams(params);
        topImage.setImageResource(R.drawable.home_top_img);
    }


    @Override
    public void onClick(View v) {
        // Ids without a case are ignored; the two recommend rows open apps without beforeLaunch
        // and without the Home event.
        switch (v.getId()) {
            case R.id.iv_main_pipcamera:
                MobclickAgent.onEvent(MainActivity.this, "Home", "PIPCameraEnter");
                ActivityLauncher.beforeLaunch(this);
                openPipCamera();
                break;

            case R.id.iv_main_single:
                MobclickAgent.onEvent(MainActivity.this, "Home", "EditorEnter");
                ActivityLauncher.beforeLaunch(this);
                openEditor();
                break;

            case R.id.rl_main_camera:
                MobclickAgent.onEvent(MainActivity.this, "Home", "CameraEnter");
                ActivityLauncher.beforeLaunch(this);
                openCamera();
                break;
            case R.id.recommend_1_iv:
                openRecommendApp("com.photoartist.music.videoeditor", "com.magicvideo.music.videoeditor.activity.HomeActivity", "MagicVideo");
                break;
            case R.id.recommend_2_iv:
                openRecommendApp("photo.photoeditor.snappycamera.prettymakeup",
                        "photo.photoeditor.snappycamera.prettymakeup.HomeActivity", "MakeUp");
                break;
        }
    }

    // Opens the app if installed, otherwise its store page
    private void openRecommendApp(String packageName, String className, String eventName) {
        try {
            // When a_2.a returns true, the given component is started in a new task; if that start
            // throws, the outer catch opens the store page and logs no event.
            if (org.cyvirix.lib.h.a_2.a(this, packageName)) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(new ComponentName(packageName, className));
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
                MobclickAgent.onEvent(this, "Recommend", "home_" + eventName + "_open");
            } else {
                try {
                    // The web store URI is tried first and the market scheme second; an exception
                    // from the second attempt reaches the outer catch, which tries the same pair
                    // once more. The download event is logged only after one of them starts.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                } catch (Exception e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + packageName));
                    startActivity(intent);
                }
                MobclickAgent.onEvent(this, "Recommend", "home_" + eventName + "_download");
            }
        } catch (Exception e) {
            try {
                // If the outer market attempt also throws, the exception leaves onClick uncaught.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            } catch (Exception e1) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + packageName));
                startActivity(intent);
            }
        }

    }

    private void openPipCamera() {
        Intent intent = new Intent(this, PIPCameraActivity.class);
        startActivity(intent);
    }

    private void openCamera() {
        Intent intent = new Intent(this, CameraActivity.class);
        startActivity(intent);
    }

    private void openEditor() {
        Intent intent = new Intent(this, CameraPhotoSelectorActivity.class);
        // Only the editor launch carries an extra; the camera and picture-in-picture launches pass
        // none.
        intent.putExtra("whichActivity", "editor");
        startActivity(intent);
    }

}
