// Stand-in for the cyvirix library's "more" share target: offers the image to any app in the chooser.
package org.cyvirix.lib.a.b.b;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class f {
    public static void a(Activity activity, Uri image) {
        activity.startActivity(Intent.createChooser(ShareSender.imageIntent(image, "image/*"), "Share"));
    }
}
