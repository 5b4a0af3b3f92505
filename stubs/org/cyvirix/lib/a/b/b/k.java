// Stand-in for the cyvirix library's Weibo share target: sends the image to Weibo.
package org.cyvirix.lib.a.b.b;

import android.app.Activity;
import android.net.Uri;

public class k {
    public static void a(Activity activity, Uri image) {
        ShareSender.sendImage(activity, image, "Weibo", "com.sina.weibo");
    }
}
