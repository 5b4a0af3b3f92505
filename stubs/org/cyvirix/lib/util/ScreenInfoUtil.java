// Stand-in for the cyvirix library's ScreenInfoUtil: the screen width in dp, and dp to px.
package org.cyvirix.lib.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenInfoUtil {
    public static int screenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.widthPixels / metrics.density);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
