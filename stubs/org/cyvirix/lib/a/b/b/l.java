// Stand-in for the cyvirix library's WhatsApp share target: sends the image to WhatsApp.
package org.cyvirix.lib.a.b.b;

import android.app.Activity;
import android.net.Uri;

public class l {
    public static void a(Activity activity, Uri image) {
        ShareSender.sendImage(activity, image, "WhatsApp", "com.whatsapp");
    }
}
