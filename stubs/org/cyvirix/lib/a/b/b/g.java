// Stand-in for the cyvirix library's QQ share target: sends the image to QQ.
package org.cyvirix.lib.a.b.b;

import android.app.Activity;
import android.net.Uri;

public class g {
    public static void a(Activity activity, Uri image) {
        ShareSender.sendImage(activity, image, "QQ", "com.tencent.mobileqq");
    }
}
