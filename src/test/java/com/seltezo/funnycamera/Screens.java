/*
 * Static helpers that drive app screens under Robolectric. start builds and fully sets up an
 * activity, follow takes the intent an activity fired and starts its target, and click and idle
 * advance the paused main looper so that posted work runs. photo and decode write and read the
 * image files that screens pass in the "uri" extra. shoot feeds a camera screen a synthetic frame
 * before pressing the shutter, and configure points the remote config at a local file and waits
 * for the fetch.
 */
package com.seltezo.funnycamera;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.seltezo.funnycamera.ad.RemoteConfigManager;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** What the screen tests share: starting screens as Android would, photos, frames and config. */
public final class Screens {
    private Screens() {
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible in that order, so the returned
        // activity has laid out its views and can take clicks at once.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> type, File photo) {
        return start(type, new Intent().putExtra("uri", Uri.fromFile(photo).toString()));
    }

    /** The activity that activity started last, started as Android would. */
    public static <T extends Activity> T follow(Activity activity, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so each started screen is checked
        // once and a later call sees only what was started after it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", next);
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        return start(expected, next);
    }

    public static void idle(int seconds) {
        // Runs every message due within the span, so a 5 s delay fires on idle(5) but not on
        // idle(4).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs whatever the click posted, such as a delayed startActivity, before the caller
        // inspects the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A JPEG file of one colour in folder. */
    public static File photo(File folder, String name, int color) throws Exception {
        folder.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(folder, name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    public static Bitmap decode(Intent intent) {
        // Reverses start(Class, File): parses the "uri" extra back to a file path; decodeFile
        // returns null if the file cannot be decoded.
        return BitmapFactory.decodeFile(Uri.parse(intent.getStringExtra("uri")).getPath());
    }

    /** Gives the camera of a camera screen a red NV21 preview frame, presses the shutter and follows. */
    public static <T extends Activity> T shoot(Activity camera, Class<T> preview) {
        // Reaches the Camera through the screen's field named preview and that object's field
        // named camera, so renaming either field breaks this helper.
        Camera device = ReflectionHelpers.getField(ReflectionHelpers.getField(camera, "preview"), "camera");
        Camera.Size size = device.getParameters().getPreviewSize();
        // NV21 is a full-size luma plane followed by interleaved chroma covering half as many
        // bytes, so a 640 x 480 preview needs 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int i = 0; i < frame.length; i++) {
            // The first width*height bytes fill the luma plane; the bytes after it alternate
            // between two chroma values by index parity.
            frame[i] = (byte) (i < size.width * size.height ? 81 : (i % 2 == 0 ? 240 : 90));
        }
        shadowOf(device).invokePreviewCallback(frame);
        click(camera, R.id.camera_shutter);
        return follow(camera, preview);
    }

    /** Fetches the remote config from a file holding lines, as the app does. */
    public static void configure(Activity activity, String lines) throws Exception {
        File file = File.createTempFile("config", ".properties");
        Files.write(file.toPath(), lines.getBytes(StandardCharsets.UTF_8));
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(RemoteConfigManager.PREF_CONFIG_URL, file.toURI().toString()).commit();
        // join waits for the fetch to finish, so the stored values are in place for the caller's
        // next assertion.
        RemoteConfigManager.getInstance(activity).fetchConfig(activity).join();
    }
}
