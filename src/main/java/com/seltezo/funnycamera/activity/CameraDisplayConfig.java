/*
 * Maps the stored image quality setting and the device tier to a pixel size, and checks the screen
 * size against fixed thresholds. A process-wide flag turns shouldDownscale off: disable() sets it,
 * and nothing here clears it.
 */
package com.seltezo.funnycamera.activity;

import android.content.Context;

import com.seltezo.funnycamera.application.SweetPIPCameraApplication;

import org.cyvirix.lib.screen.ScreenUtil;

public class CameraDisplayConfig {
    public static boolean enabledFlag = false;
    private static boolean disabled = false;

    /**
     * A missing setting counts as high, and an unknown value gives 960. In each level a low-end
     * device is tested before a high-end one, so a device reported as both gets the low-end size.
     * For example, middle on an ordinary device gives 800.
     */
    public static int getImageQuality()
    {
        String value = org.cyvirix.lib.prefs.PreferenceUtil.get(SweetPIPCameraApplication.getContext(), "Setting", "ImgQuality");
        if(value==null)
        {
            value = "high";
        }
        if("high".equals(value))
        {
            if(SweetPIPCameraApplication.isLowEndDevice())
            {
                return 720;
            }
            if(SweetPIPCameraApplication.isHighEndDevice())
            {
                return 1280;
            }
            return 960;
        }
        if("middle".equals(value))
        {
            if(SweetPIPCameraApplication.isLowEndDevice())
            {
                return 600;
            }
            if(SweetPIPCameraApplication.isHighEndDevice())
            {
                return 960;
            }
            return 800;
        }
        if("lower".equals(value))
        {
            if(SweetPIPCameraApplication.isLowEndDevice())
            {
                return 480;
            }
            if(SweetPIPCameraApplication.isHighEndDevice())
            {
                return 800;
            }
            return 612;
        }
        return 960;
    }

    /**
     * Returns false after disable(). Otherwise it returns true only for a screen size above 480,
     * so exactly 480 gives false.
     */
    public static boolean shouldDownscale(Context context) {
        if (disabled) {
            return false;
        }
        return ScreenUtil.getScreenSize(context) > 480;
    }

    public static void disable() {
        disabled = true;
    }

    /**
     * Inclusive: exactly 800 counts as large.
     */
    public static boolean isLargeScreen(Context context)
    {
        int screenWidth = ScreenUtil.getScreenSize(context);
        if(screenWidth>=800)
        {
            return true;
        }
        return false;
    }
}
