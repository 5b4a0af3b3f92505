// Stand-in for the PIP camera library's TemplateCameraActivity: the back camera's live preview with a
// list of picture-in-picture frames (the images under assets/pip/ whose names start with "frame") and
// the recommended entries that g() adds. The shutter makes the PIP picture of the latest preview frame,
// writes it as a JPEG in folder c() and opens d(), handed on the share screen f() and the recommended
// names. Gallery opens e(); back b() finishes.
package brayden.best.libpipcamera.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import brayden.best.libcamera.CameraPreview;
import brayden.best.libpipcamera.R;

public abstract class TemplateCameraActivity extends Activity implements View.OnClickListener {
    public static final String EXTRA_SHARE_CLASS = brayden.best.libcamera.activity.TemplatePreviewActivity.EXTRA_SHARE_CLASS;
    public static final String EXTRA_RECOMMENDS = "recommends";
    private static final String FRAME_FOLDER = "pip";

    private final CameraPreview preview = new CameraPreview();
    private final ArrayList<String> recommends = new ArrayList<>();
    private SurfaceView surface;
    private LinearLayout frameList;
    private String frameAsset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.template_camera);
        surface = (SurfaceView) findViewById(R.id.camera_surface);
        frameList = (LinearLayout) findViewById(R.id.camera_frame_list);
        findViewById(R.id.camera_frame_scroll).setVisibility(View.VISIBLE);
        findViewById(R.id.camera_setting).setVisibility(View.GONE);
        findViewById(R.id.camera_back).setOnClickListener(this);
        findViewById(R.id.camera_gallery).setOnClickListener(this);
        findViewById(R.id.camera_shutter).setOnClickListener(this);
        buildFrameList();
    }

    private void buildFrameList() {
        String[] names;
        try {
            names = getAssets().list(FRAME_FOLDER);
        } catch (IOException e) {
            names = new String[0];
        }
        for (String name : names) {
            if (name.startsWith("frame")) {
                final String asset = FRAME_FOLDER + "/" + name;
                if (frameAsset == null) {
                    frameAsset = asset;
                }
                addEntry(frameList.getChildCount(), name.substring(0, name.lastIndexOf('.')), asset, false)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                frameAsset = asset;
                            }
                        });
            }
        }
        g();
    }

    private View addEntry(int index, String name, String iconAsset, boolean showAdMark) {
        View entry = LayoutInflater.from(this).inflate(R.layout.template_pip_entry, frameList, false);
        ((ImageView) entry.findViewById(R.id.pip_entry_icon)).setImageBitmap(loadAsset(iconAsset));
        ((TextView) entry.findViewById(R.id.pip_entry_name)).setText(name);
        entry.findViewById(R.id.pip_entry_ad).setVisibility(showAdMark ? View.VISIBLE : View.GONE);
        frameList.addView(entry, index);
        return entry;
    }

    private Bitmap loadAsset(String asset) {
        try (InputStream in = getAssets().open(asset)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** Called while the list is built, to add the recommended entries. */
    protected void g() {
    }

    /**
     * Inserts a recommended entry at the 1-based position, kept inside the list; tapping it calls
     * a(name).
     */
    protected void a(final String name, int position, String iconAsset, boolean showAdMark) {
        int index = Math.max(0, Math.min(position - 1, frameList.getChildCount()));
        addEntry(index, name, iconAsset, showAdMark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a(name);
            }
        });
        recommends.add(name);
    }

    /** A recommended entry was tapped: opens the store's search for it. */
    protected void a(String name) {
        openStoreSearch(this, name);
    }

    static void openStoreSearch(Activity activity, String name) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(name))));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/search?q=" + Uri.encode(name))));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        preview.open(surface.getHolder());
    }

    @Override
    protected void onPause() {
        preview.close();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.camera_back) {
            b();
        } else if (id == R.id.camera_gallery) {
            startActivity(new Intent(this, e()));
        } else if (id == R.id.camera_shutter) {
            takePhoto();
        }
    }

    @Override
    public void onBackPressed() {
        b();
    }

    private void takePhoto() {
        Bitmap shot = preview.takeShot(this);
        if (shot != null) {
            Bitmap pip = makePip(shot, frameAsset == null ? null : loadAsset(frameAsset));
            CameraPreview.openWithPhoto(this, pip, c(), new Intent(this, d())
                    .putExtra(EXTRA_SHARE_CLASS, f())
                    .putStringArrayListExtra(EXTRA_RECOMMENDS, recommends));
            shot.recycle();
            pip.recycle();
        }
    }

    /**
     * The shot drawn at half size in the centre over a dimmed full-size copy of itself, with the
     * frame image round the small one. The frame images leave their inner 80% clear.
     */
    static Bitmap makePip(Bitmap shot, Bitmap frame) {
        int width = shot.getWidth();
        int height = shot.getHeight();
        Bitmap pip = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(pip);
        Paint dim = new Paint();
        dim.setColorFilter(new PorterDuffColorFilter(0x99000000, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(shot, 0, 0, dim);
        Rect inner = new Rect(width / 4, height / 4, width * 3 / 4, height * 3 / 4);
        canvas.drawBitmap(shot, null, inner, null);
        if (frame != null) {
            int dx = inner.width() / 8;
            int dy = inner.height() / 8;
            canvas.drawBitmap(frame, null, new Rect(inner.left - dx, inner.top - dy, inner.right + dx, inner.bottom + dy), null);
        }
        return pip;
    }

    /** The folder the PIP pictures go to. */
    public String c() {
        return new File(getExternalFilesDir(null), "pip").getPath();
    }

    /** The PIP preview screen. */
    public abstract Class d();

    /** The gallery screen. */
    public abstract Class e();

    /** The share screen, which the preview opens after a save. */
    public abstract Class f();

    /** Back. */
    protected void b() {
        finish();
    }
}
