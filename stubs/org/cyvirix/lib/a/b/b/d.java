// Stand-in for the cyvirix library's Facebook share target: sends the image to Facebook.
package org.cyvirix.lib.a.b.b;

import android.app.Activity;
import android.net.Uri;

public class d {
    public static void a(Activity activity, Uri image) {
        ShareSender.sendImage(activity, image, "Facebook", "com.facebook.katana");
    }
}
