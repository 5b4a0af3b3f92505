/*
 * Drives the camera screens. A shot of a synthetic red frame must reach the preview, saving must
 * put an equal-sized copy in the public Pictures folder and open sharing, and the back buttons
 * must finish each screen. A second test maps the quality setting and memory class to a photo
 * size, and a third checks that downscaling can be switched off.
 */
package com.seltezo.funnycamera.activity;

import static com.seltezo.funnycamera.Screens.click;
import static com.seltezo.funnycamera.Screens.follow;
import static com.seltezo.funnycamera.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.seltezo.funnycamera.R;
import com.seltezo.funnycamera.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    @Test
    public void shotOfThePreviewFrameIsPreviewedSavedAndShared() {
        CameraActivity camera = start(CameraActivity.class, new Intent());
        PreviewActivity preview = Screens.shoot(camera, PreviewActivity.class);
        Bitmap shot = Screens.decode(preview.getIntent());
        // Samples the centre pixel, where the frame is uniform, with wide bounds for colour
        // conversion and JPEG loss.
        int pixel = shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2);
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.green(pixel) < 40 && Color.blue(pixel) < 40);

        click(preview, R.id.preview_save);
        Intent share = shadowOf(preview).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(android.net.Uri.parse(share.getStringExtra("uri")).getPath());
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), saved.getParentFile());
        // Compares file lengths, so a saved file whose size differs from the previewed shot fails
        // here.
        assertEquals(new File(android.net.Uri.parse(preview.getIntent().getStringExtra("uri")).getPath()).length(), saved.length());

        click(preview, R.id.preview_edit);
        follow(preview, EditorActivity.class);
        click(preview, R.id.preview_back);
        assertTrue(preview.isFinishing());
        click(camera, R.id.camera_back);
        assertTrue(camera.isFinishing());
    }

    @Test
    public void qualitySettingSizesThePhotoForTheDevice() {
        SettingActivity settings = start(SettingActivity.class, new Intent());
        ActivityManager activityManager = (ActivityManager) settings.getSystemService(Context.ACTIVITY_SERVICE);
        int[] quality = {R.id.setting_quality_high, R.id.setting_quality_middle, R.id.setting_quality_lower};
        // Rows follow the high, middle and lower buttons; columns follow memory classes 64, 192
        // and 512, e.g. middle at 192 expects 800.
        int[][] sizes = {{720, 960, 1280}, {600, 800, 960}, {480, 612, 800}};
        int[] memoryClass = {64, 192, 512};
        for (int q = 0; q < 3; q++) {
            click(settings, quality[q]);
            for (int tier = 0; tier < 3; tier++) {
                // The memory class changes after the click, so for these assertions to pass the
                // size must be derived again on every call.
                shadowOf(activityManager).setMemoryClass(memoryClass[tier]);
                assertEquals(sizes[q][tier], CameraDisplayConfig.getImageQuality());
            }
        }
        // The last loop pass left lower quality at class 512, which gave 800; the low-RAM flag
        // must still yield 480.
        shadowOf(activityManager).setIsLowRamDevice(true);
        assertEquals(480, CameraDisplayConfig.getImageQuality());
        // Writing "best" straight into the Setting preferences yields 960, even with the low-RAM
        // flag still set.
        org.cyvirix.lib.prefs.PreferenceUtil.put(settings, "Setting", "ImgQuality", "best");
        assertEquals(960, CameraDisplayConfig.getImageQuality());
        SettingActivity reopened = start(SettingActivity.class, new Intent());
        click(reopened, R.id.setting_quality_middle);
        // A third, fresh screen must show middle checked, so the choice has to persist beyond the
        // instance that was clicked.
        assertTrue(((android.widget.RadioButton) start(SettingActivity.class, new Intent())
                .findViewById(R.id.setting_quality_middle)).isChecked());
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp-xhdpi")
    public void downscaleStopsOnceDisabled() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(CameraDisplayConfig.shouldDownscale(context));
        assertTrue(CameraDisplayConfig.isLargeScreen(context));
        CameraDisplayConfig.disable();
        assertFalse(CameraDisplayConfig.shouldDownscale(context));
    }
}
