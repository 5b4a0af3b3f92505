/*
 * Checks the share screen. It shows the photo from its "uri" extra, sends it to an installed
 * target or toasts when the target is missing, and offers a chooser, save and home; it finishes
 * when started without a photo. A zh-CN locale changes the first target. A rating prompt appears
 * on every second visit until the user rates or sends feedback.
 */
package com.seltezo.funnycamera.activity;

import static com.seltezo.funnycamera.Screens.click;
import static com.seltezo.funnycamera.Screens.idle;
import static com.seltezo.funnycamera.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltezo.funnycamera.R;
import com.seltezo.funnycamera.Screens;
import com.seltezo.funnycamera.rate.RateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private static File photo() throws Exception {
        return Screens.photo(RuntimeEnvironment.getApplication().getExternalCacheDir(), "shared.jpg", Color.BLUE);
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registers the package with the shadow package manager, so the screen finds that app
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Opens the share screen and tells whether it prompted for a rating. */
    private static Dialog visit() throws Exception {
        // Clearing the recorded dialogs first means any dialog found belongs to this visit.
        ShadowDialog.reset();
        start(ShareActivity.class, photo());
        idle(2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that exists but is not showing counts as no prompt.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void sharesTheImageItShows() throws Exception {
        File photo = photo();
        ShareActivity share = start(ShareActivity.class, photo);
        ImageView image = (ImageView) share.findViewById(R.id.share_imageview);
        int pixel = ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(10, 10);
        assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 40);

        install("com.instagram.android");
        click(share, R.id.share_app_1);
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.instagram.android", sent.getPackage());
        // The stream extra must be the same file URI the screen was started with.
        assertEquals(Uri.fromFile(photo), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        click(share, R.id.share_app_2);
        // A missing target starts nothing; the screen only shows a toast.
        assertNull(shadowOf(share).getNextStartedActivity());
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());
        click(share, R.id.share_more);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(share).getNextStartedActivity().getAction());
        click(share, R.id.share_save);
        // The save toast must report the given photo's own path.
        assertEquals("SaveTo:" + photo.getPath(), ShadowToast.getTextOfLatestToast());
        idle(1);
        click(share, R.id.share_home);
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("backhome", false));
        click(share, R.id.share_back_layout);
        assertTrue(share.isFinishing());
        // Without a "uri" extra the share screen finishes at once.
        assertTrue(start(ShareActivity.class, new Intent()).isFinishing());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chineseTargetsStartWithWeChatMoments() throws Exception {
        ShareActivity share = start(ShareActivity.class, photo());
        assertEquals("朋友圈", ((TextView) share.findViewById(R.id.share_app_1_text)).getText().toString());
        install("com.tencent.mm");
        // In this locale tapping the first target must start one named activity class of that
        // package, not just the package.
        click(share, R.id.share_app_1);
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI",
                shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everySecondVisitPromptsUntilRated() throws Exception {
        // The visit count outlives each screen: visits 1 and 3 show nothing, while 2 and 4 prompt.
        assertNull(visit());
        Dialog prompt = visit();
        assertTrue(prompt instanceof RateDialog);
        assertNull(visit());

        Dialog again = visit();
        again.findViewById(R.id.iv_star_5).performClick();
        idle(1);
        // Five stars then rate must close the dialog and open the app's store page from the
        // application context.
        again.findViewById(R.id.iv_rate).performClick();
        assertFalse(again.isShowing());
        assertEquals("market://details?id=com.seltezo.funnycamera",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // Once rated no visit prompts; visits 5 to 7 include the even visit 6.
        for (int i = 0; i < 3; i++) {
            assertNull(visit());
        }
    }

    @Test
    public void lowRatingSendsFeedbackMail() throws Exception {
        visit();
        Dialog prompt = visit();
        prompt.findViewById(R.id.iv_star_1).performClick();
        idle(1);
        // One star leads to feedback: a SENDTO mailto intent whose subject holds the app name and
        // version.
        prompt.findViewById(R.id.iv_feedback).performClick();
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:"));
        assertEquals("Funny Camera 1.0 feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // After feedback, visits 3 and 4 stay silent, so feedback stops the prompts as well.
        assertNull(visit());
        assertNull(visit());
    }
}
