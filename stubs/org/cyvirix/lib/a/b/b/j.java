// Stand-in for the cyvirix library's WeChat share target: a to a chat, b to the moments, with text.
package org.cyvirix.lib.a.b.b;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class j {
    private static final String PACKAGE = "com.tencent.mm";

    public static void a(Activity activity, Uri image, String text) {
        send(activity, image, text, "com.tencent.mm.ui.tools.ShareImgUI");
    }

    public static void b(Activity activity, Uri image, String text) {
        send(activity, image, text, "com.tencent.mm.ui.tools.ShareToTimeLineUI");
    }

    private static void send(Activity activity, Uri image, String text, String className) {
        Intent intent = ShareSender.imageIntent(image, "image/*");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        ShareSender.send(activity, intent, "WeChat", PACKAGE, className);
    }
}
