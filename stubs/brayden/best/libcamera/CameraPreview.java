// Part of the stand-in for the camera library: the back camera's live preview, the shot taken from its
// latest preview frame, and JPEG files.
package brayden.best.libcamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CameraPreview implements Camera.PreviewCallback {
    private static final String TAG = "CameraPreview";

    private Camera camera;
    private byte[] latestFrame;
    private int frameWidth;
    private int frameHeight;

    /** Opens the back camera and shows its preview on holder. */
    public void open(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            Camera.Size size = camera.getParameters().getPreviewSize();
            frameWidth = size.width;
            frameHeight = size.height;
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "no camera preview: " + e);
        }
    }

    public void close() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        latestFrame = data;
    }

    /** The latest preview frame as a bitmap; null, with a toast, before the first frame. */
    public Bitmap takeShot(Activity activity) {
        if (latestFrame == null) {
            Toast.makeText(activity, "The camera is not ready", Toast.LENGTH_SHORT).show();
            return null;
        }
        return nv21ToBitmap(latestFrame, frameWidth, frameHeight);
    }

    /** Turns an NV21 frame (the preview's default format) into an ARGB bitmap. */
    static Bitmap nv21ToBitmap(byte[] nv21, int width, int height) {
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int uvRow = width * height + (y >> 1) * width;
            for (int x = 0; x < width; x++) {
                int luma = (nv21[y * width + x] & 0xff) - 16;
                int v = (nv21[uvRow + (x & ~1)] & 0xff) - 128;
                int u = (nv21[uvRow + (x & ~1) + 1] & 0xff) - 128;
                int c = 1192 * Math.max(luma, 0);
                int r = clamp((c + 1634 * v) >> 10);
                int g = clamp((c - 833 * v - 400 * u) >> 10);
                int b = clamp((c + 2066 * u) >> 10);
                pixels[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return Math.min(255, Math.max(0, value));
    }

    /** Writes picture as a JPEG in folder and opens next with it as "uri"; a toast says when it cannot. */
    public static void openWithPhoto(Activity activity, Bitmap picture, String folder, Intent next) {
        try {
            activity.startActivity(next.putExtra("uri", saveJpeg(picture, new File(folder)).toString()));
        } catch (IOException e) {
            Toast.makeText(activity, "The photo could not be saved", Toast.LENGTH_SHORT).show();
        }
    }

    /** Writes bitmap as a new JPEG file in folder and gives its file Uri. */
    public static Uri saveJpeg(Bitmap bitmap, File folder) throws IOException {
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot make " + folder);
        }
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return Uri.fromFile(file);
    }
}
