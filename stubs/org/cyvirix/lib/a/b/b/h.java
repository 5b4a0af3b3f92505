// Stand-in for the cyvirix library's QZone share target: sends the image to QZone.
package org.cyvirix.lib.a.b.b;

import android.app.Activity;
import android.net.Uri;

public class h {
    public static void a(Activity activity, Uri image) {
        ShareSender.sendImage(activity, image, "QZone", "com.qzone");
    }
}
