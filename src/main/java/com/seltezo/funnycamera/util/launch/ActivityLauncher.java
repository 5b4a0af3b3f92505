/*
 * Checks the camera, read storage and write storage permissions and requests only the ones not yet
 * granted, in one system request with code 1.
 */
package com.seltezo.funnycamera.util.launch;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs before the camera, PIP camera or editor opens.
 */
public class ActivityLauncher {
    private static final int REQUEST_PERMISSIONS = 1;
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Asks for those of the camera and storage permissions that are not granted yet.
     */
    public static void beforeLaunch(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When all are granted nothing is asked. Otherwise the method returns at once, and the
        // answer comes later to the activity's onRequestPermissionsResult with
        // REQUEST_PERMISSIONS.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }
}
