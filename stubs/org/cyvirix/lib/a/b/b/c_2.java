// Stand-in for the cyvirix library's e-mail share target: offers the image to the e-mail apps.
package org.cyvirix.lib.a.b.b;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class c_2 {
    public static void a(Activity activity, Uri image) {
        Intent intent = ShareSender.imageIntent(image, "image/*");
        intent.setSelector(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
        activity.startActivity(Intent.createChooser(intent, "Email"));
    }
}
