/*
 * Loads the photo named by the "uri" extra into base and keeps shown as the bitmap that is both
 * displayed and saved. The colour tools replace effect and the sliders change six values, and both
 * then call render, which draws base through one combined colour filter and then sharpens it. The
 * reshaping tools replace base itself, so their results add up, while effect and the slider values
 * stay and are applied again on top. Save writes shown as a JPEG and passes its file uri to
 * ShareActivity.
 */
package com.seltezo.funnycamera.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.seltezo.funnycamera.R;
import com.seltezo.funnycamera.activity.part.Bar_AMenu_Editor;
import com.seltezo.funnycamera.activity.part.Bar_BMenu_Editor_Adjust;
import com.seltezo.funnycamera.rate.RateHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Edits the photo of the "uri" extra: the adjust sliders and one plain effect a tool, then saves it
 * where SaveFolderResolver says and opens the share screen.
 */
public class EditorActivity extends AppCompatActivity implements Bar_AMenu_Editor.OnAMenuClickListener,
        Bar_BMenu_Editor_Adjust.OnAdjustChangeListener {

    private ImageView imageView;
    /**
     * Visible only while the Adjuts tool is chosen; every other tool hides it.
     */
    private Bar_BMenu_Editor_Adjust adjustBar;
    /** The photo with the tools that reshape it or draw on it applied. */
    private Bitmap base;
    /** What is shown and saved: base through the colour effect, the adjustments and the sharpening. */
    private Bitmap shown;
    /** The colour effect of the last colour tool. */
    private ColorMatrix effect = new ColorMatrix();

    // Slider values from 0 to 100; 50 leaves the photo as it is, 0 for sharpen.
    private int exposure = 50;
    private int brightness = 50;
    private int contrast = 50;
    private int saturation = 50;
    private int temperature = 50;
    private int sharpen = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        String uri = getIntent().getStringExtra("uri");
        if (uri != null) {
            base = org.cyvirix.lib.a.c_2.a(this, Uri.parse(uri), CameraDisplayConfig.getImageQuality());
        }
        // base is null here both when the extra is missing and when the load call returned null.
        // Finishing here keeps render and every tool, which all read base, from running without a
        // photo.
        if (base == null) {
            finish();
            return;
        }

        imageView = (ImageView) findViewById(R.id.editor_image);
        adjustBar = (Bar_BMenu_Editor_Adjust) findViewById(R.id.editor_adjust_bar);
        adjustBar.setOnMenuClickListener(this);
        ((Bar_AMenu_Editor) findViewById(R.id.editor_menu_bar)).setOnAMenuClickListener(this);

        findViewById(R.id.editor_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.editor_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Draws the first frame, which also fills shown, so save has a bitmap before any edit.
        render();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is cleared before the recycling so it never draws a recycled bitmap. imageView
        // and base are both null here only when onCreate finished early.
        if (imageView != null) {
            imageView.setImageBitmap(null);
        }
        if (shown != null) {
            shown.recycle();
        }
        if (base != null) {
            base.recycle();
        }
    }

    @Override
    public void onMenuSelected(Bar_AMenu_Editor.MenuType type) {
        // Adjuts only opens the slider bar and changes nothing, so it returns before the render at
        // the end.
        if (type == Bar_AMenu_Editor.MenuType.Adjuts) {
            adjustBar.setVisibility(View.VISIBLE);
            return;
        }
        adjustBar.setVisibility(View.GONE);
        // Colour tools replace effect outright, so only the last one counts. The other tools pass
        // a new bitmap to replaceBase and stack, so two Editor taps turn the photo 180 degrees.
        switch (type) {
            case Filter:
                effect = saturationMatrix(0f);
                break;
            case Retro:
                effect = new ColorMatrix(new float[]{
                        0.393f, 0.769f, 0.189f, 0, 0,
                        0.349f, 0.686f, 0.168f, 0, 0,
                        0.272f, 0.534f, 0.131f, 0, 0,
                        0, 0, 0, 1, 0});
                break;
            case Light:
                effect = new ColorMatrix();
                effect.setScale(1.25f, 1.25f, 1.25f, 1f);
                break;
            case Color:
                effect = saturationMatrix(1.6f);
                break;
            case Leak:
                effect = new ColorMatrix(new float[]{
                        1, 0, 0, 0, 40,
                        0, 1, 0, 0, 20,
                        0, 0, 1, 0, 0,
                        0, 0, 0, 1, 0});
                break;
            case Vignette:
                replaceBase(vignette(base));
                break;
            case Square:
                // For example, a 1000 x 800 photo gives a 1000 x 1000 white canvas with the photo
                // drawn 100 pixels down.
                int side = Math.max(base.getWidth(), base.getHeight());
                replaceBase(framed(base, side, side, Color.WHITE));
                break;
            case Editor:
                Matrix rotation = new Matrix();
                rotation.postRotate(90);
                replaceBase(Bitmap.createBitmap(base, 0, 0, base.getWidth(), base.getHeight(), rotation, true));
                break;
            case Scene:
                // For example, for 1000 x 800 the border is 800 / 20 = 40, so the framed bitmap is
                // 1080 x 880 with the photo at 40, 40.
                int border = Math.min(base.getWidth(), base.getHeight()) / 20;
                replaceBase(framed(base, base.getWidth() + 2 * border, base.getHeight() + 2 * border, 0xFF5D4037));
                break;
            case Sticker:
                replaceBase(withSticker(base));
                break;
            // Any other menu type changes nothing and skips the render.
            default:
                return;
        }
        render();
    }

    @Override
    public void onRecommendClick(String packageName, String activityName, String toastName) {
        // When the call on packageName returns true, the named activity is started in a new task;
        // otherwise the package's store page opens. Each branch logs a Recommend event labelled
        // editor_, then toastName, then _open or _download.
        if (org.cyvirix.lib.h.a_2.a(this, packageName)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName(packageName, activityName));
            startActivity(intent);
            MobclickAgent.onEvent(this, "Recommend", "editor_" + toastName + "_open");
        } else {
            RateHelper.openStorePage(this, packageName);
            MobclickAgent.onEvent(this, "Recommend", "editor_" + toastName + "_download");
        }
    }

    @Override
    public void onExposureChanged(int value) {
        // Each slider callback only stores its value and redraws from base, so moving a slider
        // never compounds on an earlier result.
        exposure = value;
        render();
    }

    @Override
    public void onBrightnessChanged(int value) {
        brightness = value;
        render();
    }

    @Override
    public void onContrastChanged(int value) {
        contrast = value;
        render();
    }

    @Override
    public void onSaturationChanged(int value) {
        saturation = value;
        render();
    }

    @Override
    public void onTemperatureChanged(int value) {
        temperature = value;
        render();
    }

    @Override
    public void onSharpenChanged(int value) {
        sharpen = value;
        render();
    }

    /**
     * setSaturation(0) gives greys, 1 leaves colours as they are, and values above 1 strengthen
     * them; Filter uses 0 and Color uses 1.6.
     */
    private static ColorMatrix saturationMatrix(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }

    /** The colour effect followed by exposure, brightness with contrast, saturation and temperature. */
    private ColorMatrix colorMatrix() {
        ColorMatrix matrix = new ColorMatrix(effect);
        ColorMatrix exposureMatrix = new ColorMatrix();
        // Exposure works in stops: 50 gives 2^0 = 1, 0 gives 0.5, 100 gives 2, and 75 gives about
        // 1.41.
        float gain = (float) Math.pow(2, (exposure - 50) / 50f);
        exposureMatrix.setScale(gain, gain, gain, 1f);
        matrix.postConcat(exposureMatrix);
        // Contrast scales around mid-grey 128, and brightness shifts by up to 100. Contrast 100
        // gives scale 2 and offset -128, so 128 stays 128 and 192 becomes 256 before clamping;
        // brightness 75 adds 50.
        float scale = contrast / 50f;
        float offset = 128 * (1 - scale) + (brightness - 50) * 2;
        matrix.postConcat(new ColorMatrix(new float[]{
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0}));
        // Saturation 50 gives factor 1 and leaves colours alone; 0 turns the photo grey and 100
        // doubles the saturation.
        matrix.postConcat(saturationMatrix(saturation / 50f));
        // Temperature 100 gives warmth 0.2, so red is multiplied by 1.2 and blue by 0.8;
        // temperature 0 does the reverse.
        float warmth = (temperature - 50) / 250f;
        ColorMatrix temperatureMatrix = new ColorMatrix();
        temperatureMatrix.setScale(1 + warmth, 1f, 1 - warmth, 1f);
        matrix.postConcat(temperatureMatrix);
        return matrix;
    }

    private void render() {
        // A fresh bitmap each time, so the filter always starts from base and never from the
        // previous result.
        Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix()));
        new Canvas(result).drawBitmap(base, 0, 0, paint);
        // Sharpen 0 skips the pass, and 100 gives amount 1.
        if (sharpen > 0) {
            sharpen(result, sharpen / 100f);
        }
        // The view gets the new bitmap before the old one is recycled, so it never holds a
        // recycled bitmap.
        imageView.setImageBitmap(result);
        if (shown != null) {
            shown.recycle();
        }
        shown = result;
    }

    /** Sharpens with the kernel centre 1 + 4 * amount, each of the four neighbours -amount. */
    private static void sharpen(Bitmap bitmap, float amount) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] source = new int[width * height];
        bitmap.getPixels(source, 0, width, 0, 0, width, height);
        // Reading from source and writing to target means every neighbour is the unsharpened
        // value. The one-pixel border is never visited and keeps its copied value.
        int[] target = source.clone();
        for (int y = 1; y < height - 1; y++) {
            for (int x = 1; x < width - 1; x++) {
                int i = y * width + x;
                // Alpha is copied unchanged, and the shifts 0, 8 and 16 take the blue, green and
                // red bytes of the ARGB int.
                int pixel = source[i] & 0xff000000;
                for (int shift = 0; shift <= 16; shift += 8) {
                    int centre = (source[i] >> shift) & 0xff;
                    int neighbours = ((source[i - 1] >> shift) & 0xff) + ((source[i + 1] >> shift) & 0xff)
                            + ((source[i - width] >> shift) & 0xff) + ((source[i + width] >> shift) & 0xff);
                    // For example, centre 100 with four neighbours of 80 and amount 0.5 gives 100
                    // + 0.5 * (400 - 320) = 140. Results are clamped to 0..255.
                    int value = Math.round(centre + amount * (4 * centre - neighbours));
                    pixel |= Math.min(255, Math.max(0, value)) << shift;
                }
                target[i] = pixel;
            }
        }
        bitmap.setPixels(target, 0, width, 0, 0, width, height);
    }

    private void replaceBase(Bitmap next) {
        // When next is the very bitmap already in base, recycling it would destroy the photo being
        // kept, so nothing changes.
        if (next != base) {
            base.recycle();
            base = next;
        }
    }

    private static Bitmap vignette(Bitmap photo) {
        // Draws on a mutable copy, leaving the source intact for replaceBase to recycle.
        Bitmap result = photo.copy(Bitmap.Config.ARGB_8888, true);
        int width = result.getWidth();
        int height = result.getHeight();
        Paint paint = new Paint();
        // The radius is 0.75 of the longer side. The gradient stays clear up to half the radius
        // and then darkens to its last colour at the radius, and CLAMP keeps that shade beyond it.
        paint.setShader(new RadialGradient(width / 2f, height / 2f, Math.max(width, height) * 0.75f,
                new int[]{0x00000000, 0x00000000, 0xB0000000}, new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP));
        new Canvas(result).drawRect(0, 0, width, height, paint);
        return result;
    }

    /** The photo in the centre of a width x height bitmap of the given colour. */
    private static Bitmap framed(Bitmap photo, int width, int height, int color) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(color);
        // When the frame is smaller than the photo, the offsets go negative and the photo is
        // cropped evenly on both sides.
        canvas.drawBitmap(photo, (width - photo.getWidth()) / 2f, (height - photo.getHeight()) / 2f, null);
        return result;
    }

    /** The sticker a quarter of the shorter side wide in the lower right corner. */
    private Bitmap withSticker(Bitmap photo) {
        Bitmap result = photo.copy(Bitmap.Config.ARGB_8888, true);
        // For example, for 1000 x 800 the size is 200 and the bounds run from 750, 550 to 950,
        // 750, leaving a margin of size / 4 = 50 to the edges.
        int size = Math.min(result.getWidth(), result.getHeight()) / 4;
        Drawable sticker = ContextCompat.getDrawable(this, R.drawable.editor_sticker);
        sticker.setBounds(result.getWidth() - size * 5 / 4, result.getHeight() - size * 5 / 4,
                result.getWidth() - size / 4, result.getHeight() - size / 4);
        sticker.draw(new Canvas(result));
        return result;
    }

    private void save() {
        SaveFolderResolver resolver = new SaveFolderResolver();
        // DCIM is chosen only when the resolver's location equals b_2.DCIM; every other value
        // saves under Pictures.
        String type = resolver.getSaveLocation() == org.cyvirix.lib.a.b.a.b_2.DCIM
                ? Environment.DIRECTORY_DCIM : Environment.DIRECTORY_PICTURES;
        File folder = new File(Environment.getExternalStoragePublicDirectory(type), resolver.getFolderName());
        folder.mkdirs();
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 95 of 100, and try-with-resources closes the stream on both paths.
            shown.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            // On failure the share screen is not opened.
            Toast.makeText(this, "The photo could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, ShareActivity.class);
        // ShareActivity receives a file uri string in the same "uri" extra that this activity
        // reads.
        intent.putExtra("uri", Uri.fromFile(file).toString());
        startActivity(intent);
    }
}
