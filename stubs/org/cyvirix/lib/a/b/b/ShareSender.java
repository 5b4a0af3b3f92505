// Part of the stand-in for the cyvirix library's share targets: sends an image to one app.
package org.cyvirix.lib.a.b.b;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import org.cyvirix.lib.h.a_2;

class ShareSender {
    static Intent imageIntent(Uri image, String type) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, image);
        return intent;
    }

    /**
     * Sends the image to packageName, to its activity className when one is given; when the app is
     * not installed, says so in a toast.
     */
    static void send(Activity activity, Intent intent, String appName, String packageName, String className) {
        if (!a_2.a(activity, packageName)) {
            Toast.makeText(activity, appName + " is not installed", Toast.LENGTH_SHORT).show();
            return;
        }
        if (className != null) {
            intent.setComponent(new ComponentName(packageName, className));
        } else {
            intent.setPackage(packageName);
        }
        activity.startActivity(intent);
    }

    static void sendImage(Activity activity, Uri image, String appName, String packageName) {
        send(activity, imageIntent(image, "image/*"), appName, packageName, null);
    }
}
