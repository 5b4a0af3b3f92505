// Stand-in for the cyvirix library's util.ScreenUtil: the screen width in dp, and dp to px.
package org.cyvirix.lib.util;

import android.content.Context;

public class ScreenUtil {
    public static int getScreenWidth(Context context) {
        return ScreenInfoUtil.screenWidthDp(context);
    }

    public static int dip2px(Context context, float dp) {
        return ScreenInfoUtil.dip2px(context, dp);
    }
}
