/*
 * Covers the editor path. Picking the only photo in Pictures opens the editor, the adjust tool
 * brightens the shown bitmap, switching to filters hides the adjust bar and greys the image, and
 * saving writes under DCIM/SquarePic and opens sharing. Further tests cover an editor started
 * without a "uri", recommended items placed among the tool entries from config, one adjust panel
 * per tab, and how the save folder is chosen from the folders that exist.
 */
package com.seltezo.funnycamera.activity;

import static com.seltezo.funnycamera.Screens.click;
import static com.seltezo.funnycamera.Screens.follow;
import static com.seltezo.funnycamera.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.seltezo.funnycamera.R;
import com.seltezo.funnycamera.Screens;
import com.seltezo.funnycamera.activity.part.Bar_AMenu_Editor;
import com.seltezo.funnycamera.activity.part.Bar_BMenu_Editor_Adjust;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private static File pictures() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    private static int shownPixel(EditorActivity editor) {
        // Reads the bitmap the ImageView actually displays, which must be a BitmapDrawable, so the
        // assertions see edits applied to the view.
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.editor_image)).getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    @Test
    public void pickedPhotoIsEditedSavedAndShared() throws Exception {
        File photo = Screens.photo(pictures(), "grey.jpg", Color.rgb(100, 120, 140));
        CameraPhotoSelectorActivity selector = start(CameraPhotoSelectorActivity.class, new Intent());
        GridView grid = (GridView) selector.findViewById(R.id.gallery_grid);
        // Only one photo was written above, so the grid must list exactly that one.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        EditorActivity editor = follow(selector, EditorActivity.class);
        assertEquals(Uri.fromFile(photo).toString(), editor.getIntent().getStringExtra("uri"));

        int original = shownPixel(editor);
        // Blue must stay within 8 of the written 140 to allow for JPEG and decoding drift.
        assertTrue(Integer.toHexString(original), Math.abs(Color.blue(original) - 140) < 8);
        click(editor, R.id.editoramenu_layout_adjust);
        ((SeekBar) editor.findViewById(R.id.adjust_seekbar_brightness)).setProgress(80);
        // The slider set just above to progress 80 must lift red by more than 40, e.g. an original
        // red near 100 must exceed 140.
        int brighter = shownPixel(editor);
        assertTrue(Color.red(brighter) > Color.red(original) + 40);
        click(editor, R.id.editoramenu_layout_filter);
        int grey = shownPixel(editor);
        assertEquals(View.GONE, editor.findViewById(R.id.editor_adjust_bar).getVisibility());
        // Equal channels show the filter produced grey, and the grey pixel must differ from the
        // brightened one.
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
        assertNotEquals(brighter, grey);

        click(editor, R.id.editor_save);
        ShareActivity share = follow(editor, ShareActivity.class);
        Bitmap saved = Screens.decode(share.getIntent());
        File savedFile = new File(Uri.parse(share.getIntent().getStringExtra("uri")).getPath());
        // With neither named folder under Pictures, the save lands in DCIM/SquarePic, as the
        // resolver test below expects.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "SquarePic"),
                savedFile.getParentFile());
        int savedPixel = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // Only red is compared, with a slack of 8 for re-encoding.
        assertTrue(Math.abs(Color.red(savedPixel) - Color.red(grey)) < 8);
    }

    @Test
    public void editorWithoutPhotoFinishes() {
        assertTrue(start(EditorActivity.class, new Intent()).isFinishing());
    }

    @Test
    public void recommendedItemsTakeTheirPlacesAndOneToolIsSelected() throws Exception {
        EditorActivity editor = start(EditorActivity.class, Screens.photo(pictures(), "a.jpg", Color.RED));
        // Position 1 puts MagicVideo first; position 99, past the end, still places MakeUp at
        // index 11 of 13, not at 12; the two show flags of 0 hide the AD mark.
        Screens.configure(editor, "recommend_single_o_position=1\nrecommend_single_t_position=99\nad_single_o_show=0\nad_single_t_show=0\n");
        // The bar is built after configure, so it reads the fetched values.
        Bar_AMenu_Editor bar = new Bar_AMenu_Editor(editor);
        ViewGroup items = (ViewGroup) bar.findViewById(R.id.func_container);
        assertEquals(13, items.getChildCount());
        assertEquals("MagicVideo", ((TextView) items.getChildAt(0).findViewById(R.id.editoramenu_textview_recommend)).getText());
        assertEquals("MakeUp", ((TextView) items.getChildAt(11).findViewById(R.id.editoramenu_textview_recommend)).getText());
        assertEquals(View.GONE, bar.findViewById(R.id.recommend_ad_iv).getVisibility());

        bar.setOnAMenuClickListener(editor);
        // Clicking leak and then square must leave only square selected, image and label alike,
        // with getSelected returning true.
        bar.findViewById(R.id.editoramenu_layout_leak).performClick();
        bar.findViewById(R.id.editoramenu_layout_square).performClick();
        assertTrue(bar.findViewById(R.id.editoramenu_imageview_square).isSelected());
        assertTrue(bar.findViewById(R.id.editoramenu_textview_square).isSelected());
        assertTrue(!bar.findViewById(R.id.editoramenu_imageview_leak).isSelected() && bar.getSelected());
    }

    @Test
    public void adjustBarShowsOnePanelATab() {
        Bar_BMenu_Editor_Adjust bar = new Bar_BMenu_Editor_Adjust(RuntimeEnvironment.getApplication());
        int[] tabs = {R.id.editorbmenu_adjust_light_ly_id, R.id.editorbmenu_adjust_color_ly_id, R.id.editorbmenu_adjust_sharpen_ly_id};
        int[] panels = {R.id.editor_adjust_light_ly_id, R.id.editor_adjust_color_ly_id, R.id.editor_adjust_sharpen_ly_id};
        int[] labels = {R.id.editorbmenu_adjust_light_id, R.id.editorbmenu_adjust_color_id, R.id.editorbmenu_adjust_sharpen_id};
        // Tabs are clicked from last to first, so every click must also clear the panel and label
        // that the previous tab turned on.
        for (int tab = 2; tab >= 0; tab--) {
            bar.findViewById(tabs[tab]).performClick();
            for (int panel = 0; panel < 3; panel++) {
                // For each tab exactly the matching panel is visible and only its label selected,
                // e.g. after the color tab only panel 1 shows.
                assertEquals(tab == panel, bar.findViewById(panels[panel]).getVisibility() == View.VISIBLE);
                assertEquals(tab == panel, bar.findViewById(labels[panel]).isSelected());
            }
        }
    }

    @Test
    public void saveFolderFollowsTheFoldersThatExist() {
        SaveFolderResolver none = new SaveFolderResolver();
        // With no known folder under Pictures, the name is SquarePic and the location is DCIM.
        assertEquals("SquarePic", none.getFolderName());
        assertEquals(org.cyvirix.lib.a.b.a.b_2.DCIM, none.getSaveLocation());
        new File(pictures(), "InstaBox").mkdirs();
        SaveFolderResolver instaBox = new SaveFolderResolver();
        assertEquals("InstaBox", instaBox.getFolderName());
        // An existing InstaBox folder under Pictures switches both the name and the location to
        // PICTURESAPPDIR.
        assertEquals(org.cyvirix.lib.a.b.a.b_2.PICTURESAPPDIR, instaBox.getSaveLocation());
        new File(pictures(), "SquarePic").mkdirs();
        SaveFolderResolver both = new SaveFolderResolver();
        // With both folders present, SquarePic takes the name while the location stays
        // PICTURESAPPDIR.
        assertEquals("SquarePic", both.getFolderName());
        assertEquals(org.cyvirix.lib.a.b.a.b_2.PICTURESAPPDIR, both.getSaveLocation());
    }
}
