/*
 * Launches through the package's launch intent instead of naming a class, so it follows whatever
 * the manifest declares as launcher. It then starts the screen the launcher opened after five
 * simulated seconds and draws that screen to a PNG.
 */
package com.seltezo.funnycamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Starts the app as Android would, under Robolectric: the Application, then the launcher activity;
 * after 5 s prints the activity now showing and saves its window, on a 360 x 640 dp phone, as
 * target/start.png.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Returns null when the manifest declares no launcher activity, and startActivity then
        // fails on it.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity launcher = startActivity(launch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // Only the first activity the launcher started is followed; if it started none, the intent
        // is null and this line fails.
        Activity showing = startActivity(shadowOf(launcher).getNextStartedActivity());
        // Drains messages the new screen posted during setup, so its views are settled before they
        // are drawn.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Showing: " + showing.getClass().getSimpleName());
        saveScreen(showing, "target/start.png");
    }

    /** Creates, starts and resumes the activity that intent names. */
    static Activity startActivity(Intent intent) throws ClassNotFoundException {
        // Loading the class by name lets any launcher be built; asSubclass fails at once if the
        // name is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Draws the activity's window into a PNG file. */
    static void saveScreen(Activity activity, String path) throws Exception {
        View window = activity.getWindow().getDecorView();
        // Uses the laid-out decor size, e.g. 720 x 1280 px for 360 x 640 dp at xhdpi's 2x density;
        // a zero size would make createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(screen));
        try (OutputStream out = new FileOutputStream(path)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
