// Stand-in for the cyvirix library's Instagram share target: sends the image, or a video, to Instagram.
package org.cyvirix.lib.a.b.b;

import android.app.Activity;
import android.net.Uri;

public class e {
    public static void a(Activity activity, Uri media, boolean isVideo) {
        ShareSender.send(activity, ShareSender.imageIntent(media, isVideo ? "video/*" : "image/*"),
                "Instagram", "com.instagram.android", null);
    }
}
