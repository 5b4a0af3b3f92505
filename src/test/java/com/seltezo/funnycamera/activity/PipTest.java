/*
 * Checks the picture-in-picture camera. Its frame list mixes frame entries with two recommended
 * entries whose place and AD marks come from remote config, and tapping a recommendation searches
 * the store. A shot becomes a composite with the red frame in the centre and other colour at the
 * corner, which the preview can share.
 */
package com.seltezo.funnycamera.activity;

import static com.seltezo.funnycamera.Screens.click;
import static com.seltezo.funnycamera.Screens.follow;
import static com.seltezo.funnycamera.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltezo.funnycamera.R;
import com.seltezo.funnycamera.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PipTest {

    /** The names in the frame list, with "+AD" where the entry shows its AD mark. */
    private static List<String> entries(PIPCameraActivity camera) {
        ViewGroup list = (ViewGroup) camera.findViewById(R.id.camera_frame_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View entry = list.getChildAt(i);
            boolean ad = entry.findViewById(R.id.pip_entry_ad).getVisibility() == View.VISIBLE;
            // Builds entries like "MakeUp+AD", so a whole list can be compared as one string.
            names.add(((TextView) entry.findViewById(R.id.pip_entry_name)).getText() + (ad ? "+AD" : ""));
        }
        return names;
    }

    @Test
    public void recommendedEntriesFollowTheConfig() throws Exception {
        PIPCameraActivity camera = start(PIPCameraActivity.class, new Intent());
        // By default both recommendations follow the two frames, each showing its AD mark.
        assertEquals("[frame_1, frame_2, MagicVideo+AD, MakeUp+AD]", entries(camera).toString());

        Screens.configure(camera, "recommend_pip_o_show=0\nrecommend_pip_t_position=1\nad_pip_t_show=0\n");
        // o show 0 drops MagicVideo, t position 1 puts MakeUp first, and t show 0 hides its mark.
        assertEquals("[MakeUp, frame_1, frame_2]", entries(start(PIPCameraActivity.class, new Intent())).toString());
        // MakeUp's mark coming back shows the new file replaces the old values; with o position x
        // MagicVideo is absent and MakeUp sits second.
        Screens.configure(camera, "recommend_pip_o_position=x\nrecommend_pip_t_position=2\n");
        assertEquals("[frame_1, MakeUp+AD, frame_2]", entries(start(PIPCameraActivity.class, new Intent())).toString());
    }

    @Test
    public void tappingARecommendedEntrySearchesTheStore() {
        PIPCameraActivity camera = start(PIPCameraActivity.class, new Intent());
        ((ViewGroup) camera.findViewById(R.id.camera_frame_list)).getChildAt(2).performClick();
        // Child 2 is MagicVideo in the default list, so its tap searches the store for that name.
        assertEquals("market://search?q=MagicVideo", shadowOf(camera).getNextStartedActivity().getDataString());
    }

    @Test
    public void shotBecomesAPipPictureThatIsPreviewedAndShared() {
        PIPCameraActivity camera = start(PIPCameraActivity.class, new Intent());
        PreviewPIPActivity preview = Screens.shoot(camera, PreviewPIPActivity.class);
        Bitmap pip = Screens.decode(preview.getIntent());
        int centre = pip.getPixel(pip.getWidth() / 2, pip.getHeight() / 2);
        int corner = pip.getPixel(2, 2);
        assertTrue(Integer.toHexString(centre), Color.red(centre) > 200 && Color.green(centre) < 40);
        // The corner must have red between 40 and 140, unlike the centre's red above 200, so the
        // shot must not cover the whole picture.
        assertTrue(Integer.toHexString(corner), Color.red(corner) < 140 && Color.red(corner) > 40);

        ViewGroup recommends = (ViewGroup) preview.findViewById(R.id.preview_recommends);
        // The preview lists two recommendations, and child 1 must search the store for MakeUp.
        assertEquals(2, recommends.getChildCount());
        recommends.getChildAt(1).performClick();
        assertEquals("market://search?q=MakeUp", shadowOf(preview).getNextStartedActivity().getDataString());

        click(preview, R.id.preview_save);
        follow(preview, ShareActivity.class);
        click(preview, R.id.preview_back);
        assertTrue(preview.isFinishing());
        click(camera, R.id.camera_back);
        assertTrue(camera.isFinishing());
    }
}
