// Stand-in for the cyvirix library's Twitter share target: sends the image to Twitter.
package org.cyvirix.lib.a.b.b;

import android.app.Activity;
import android.net.Uri;

public class i {
    public static void a(Activity activity, Uri image) {
        ShareSender.sendImage(activity, image, "Twitter", "com.twitter.android");
    }
}
