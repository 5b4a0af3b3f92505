// Stand-in for the cyvirix library's screen helper: a dp to px, c screen width px, d screen height px.
package org.cyvirix.lib.j;

import android.content.Context;

public class d {
    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int c(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int d(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
