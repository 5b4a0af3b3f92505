// Stand-in for the camera library's TemplateCameraActivity: the back camera's live preview with a
// shutter, gallery, settings and back button. The shot is written as a JPEG in folder k() and shown by
// l(), which is handed on the share screen n().
package brayden.best.libcamera.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;

import java.io.File;

import brayden.best.libcamera.CameraPreview;
import brayden.best.libcamera.R;

public abstract class TemplateCameraActivity extends Activity implements View.OnClickListener {
    private final CameraPreview preview = new CameraPreview();
    private SurfaceView surface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.template_camera);
        surface = (SurfaceView) findViewById(R.id.camera_surface);
        findViewById(R.id.camera_back).setOnClickListener(this);
        findViewById(R.id.camera_gallery).setOnClickListener(this);
        findViewById(R.id.camera_setting).setOnClickListener(this);
        findViewById(R.id.camera_shutter).setOnClickListener(this);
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
            a();
        } else if (id == R.id.camera_gallery) {
            startActivity(new Intent(this, m()));
        } else if (id == R.id.camera_setting) {
            startActivity(new Intent(this, o()));
        } else if (id == R.id.camera_shutter) {
            takePhoto();
        }
    }

    @Override
    public void onBackPressed() {
        a();
    }

    private void takePhoto() {
        Bitmap shot = preview.takeShot(this);
        if (shot != null) {
            CameraPreview.openWithPhoto(this, shot, k(), new Intent(this, l())
                    .putExtra(TemplatePreviewActivity.EXTRA_SHARE_CLASS, n()));
            shot.recycle();
        }
    }

    /** The folder the shots go to. */
    public String k() {
        return new File(getExternalFilesDir(null), "camera").getPath();
    }

    /** The preview screen. */
    public abstract Class l();

    /** The gallery screen. */
    public abstract Class m();

    /** The share screen, which the preview opens after a save. */
    public abstract Class n();

    /** The settings screen. */
    public abstract Class o();

    /** Back. */
    protected void a() {
        finish();
    }
}
