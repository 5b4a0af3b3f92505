// Stand-in for the camera library's TemplatePreviewActivity: shows the photo of the "uri" extra; save
// e() copies it into the public Pictures folder and opens the share screen handed on in
// EXTRA_SHARE_CLASS, edit opens j(), back f() finishes.
package brayden.best.libcamera.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import brayden.best.libcamera.R;

public abstract class TemplatePreviewActivity extends Activity implements View.OnClickListener {
    public static final String EXTRA_SHARE_CLASS = "shareClass";

    private Uri photoUri;
    private Bitmap photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.template_preview);
        String uri = getIntent().getStringExtra("uri");
        if (uri == null) {
            finish();
            return;
        }
        photoUri = Uri.parse(uri);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        photo = org.cyvirix.lib.a.c_2.a(this, photoUri, Math.max(metrics.widthPixels, metrics.heightPixels));
        ((ImageView) findViewById(R.id.preview_image)).setImageBitmap(photo);
        findViewById(R.id.preview_back).setOnClickListener(this);
        findViewById(R.id.preview_save).setOnClickListener(this);
        findViewById(R.id.preview_edit).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((ImageView) findViewById(R.id.preview_image)).setImageBitmap(null);
        if (photo != null) {
            photo.recycle();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.preview_back) {
            f();
        } else if (id == R.id.preview_save) {
            e();
        } else if (id == R.id.preview_edit) {
            startActivity(new Intent(this, j()).putExtra("uri", photoUri.toString()));
        }
    }

    @Override
    public void onBackPressed() {
        f();
    }

    /** Save. */
    protected void e() {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File saved = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            copy(new File(photoUri.getPath()), saved);
        } catch (IOException e) {
            Toast.makeText(this, "The photo could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        Class share = (Class) getIntent().getSerializableExtra(EXTRA_SHARE_CLASS);
        if (share != null) {
            startActivity(new Intent(this, share).putExtra("uri", Uri.fromFile(saved).toString()));
        }
    }

    /** Back. */
    protected void f() {
        finish();
    }

    /** The editor screen. */
    public abstract Class j();

    private static void copy(File from, File to) throws IOException {
        to.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }
}
