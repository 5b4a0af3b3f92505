/*
 * Checks the home flow. The start page must open home exactly once after five seconds, and only
 * from a screen that still exists after a rotation or an early exit. Home entries open their
 * screens, permission requests list only what is still missing, and recommended apps launch when
 * installed and otherwise open their store page. Remote config can hide a single ad marker.
 */
package com.seltezo.funnycamera.activity;

import static com.seltezo.funnycamera.Screens.click;
import static com.seltezo.funnycamera.Screens.follow;
import static com.seltezo.funnycamera.Screens.idle;
import static com.seltezo.funnycamera.Screens.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.seltezo.funnycamera.R;
import com.seltezo.funnycamera.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void startPageOpensHomeOnceAfterFiveSeconds() {
        StartPageActivity startPage = start(StartPageActivity.class, new Intent());
        // Four seconds in nothing may have started; the next second crosses the five-second delay.
        idle(4);
        assertNull(shadowOf(startPage).getNextStartedActivity());
        idle(1);
        follow(startPage, MainActivity.class);
        assertTrue(startPage.isFinishing());
        // Ten more seconds must start nothing further, so the delay fires only once.
        idle(10);
        assertNull(shadowOf(startPage).getNextStartedActivity());
    }

    @Test
    public void startPageLeftOrRotatedEarlyOpensHomeOnlyFromTheNewScreen() {
        ActivityController<StartPageActivity> rotated = Robolectric.buildActivity(StartPageActivity.class).setup();
        ActivityController<StartPageActivity> left = Robolectric.buildActivity(StartPageActivity.class).setup();
        // Both pages are one second into their delay when one is recreated and the other
        // destroyed.
        idle(1);
        // rotated.get() then returns the new instance, whose own delay ends at 1 + 5 = 6 s,
        // exactly when idle(5) finishes.
        rotated.recreate();
        left.pause().stop().destroy();
        idle(5);
        follow(rotated.get(), MainActivity.class);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void entriesOpenTheirScreens() {
        MainActivity home = start(MainActivity.class, new Intent());
        click(home, R.id.rl_main_camera);
        follow(home, CameraActivity.class);
        click(home, R.id.iv_main_pipcamera);
        follow(home, PIPCameraActivity.class);
        click(home, R.id.iv_main_single);
        // The single-photo entry must carry whichActivity=editor; its target class is not checked
        // here.
        assertEquals("editor", shadowOf(home).getNextStartedActivity().getStringExtra("whichActivity"));
    }

    @Test
    public void beforeLaunchAsksOnlyForWhatIsNotGranted() {
        MainActivity home = start(MainActivity.class, new Intent());
        // Camera is granted beforehand, so the request must list only the two storage permissions,
        // in that order.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(home, R.id.rl_main_camera);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);

        MainActivity granted = start(MainActivity.class, new Intent());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(granted, R.id.iv_main_single);
        // With storage granted the single entry requests nothing, so getLastRequestedPermission
        // stays null.
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }

    @Test
    public void recommendedAppOpensWhenInstalledElseItsStorePage() {
        MainActivity home = start(MainActivity.class, new Intent());
        click(home, R.id.recommend_1_iv);
        assertEquals("http://play.google.com/store/apps/details?id=com.photoartist.music.videoeditor",
                shadowOf(home).getNextStartedActivity().getDataString());

        PackageInfo makeUp = new PackageInfo();
        makeUp.packageName = "photo.photoeditor.snappycamera.prettymakeup";
        // Once the package is installed, the second recommendation launches its activity instead
        // of a store page.
        shadowOf(home.getPackageManager()).installPackage(makeUp);
        click(home, R.id.recommend_2_iv);
        assertEquals("photo.photoeditor.snappycamera.prettymakeup.HomeActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void configHidesTheAdMarkerItSetsToZero() throws Exception {
        MainActivity home = start(MainActivity.class, new Intent());
        assertEquals(View.VISIBLE, home.findViewById(R.id.recommend_1_ad_iv).getVisibility());
        Screens.configure(home, "ad_home_o_show=0\n");
        // Config is read when home is built, so only a new instance shows the first marker gone
        // while the second stays.
        MainActivity next = start(MainActivity.class, new Intent());
        assertEquals(View.GONE, next.findViewById(R.id.recommend_1_ad_iv).getVisibility());
        assertEquals(View.VISIBLE, next.findViewById(R.id.recommend_2_ad_iv).getVisibility());
    }
}
