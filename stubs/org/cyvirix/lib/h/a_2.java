// Stand-in for the cyvirix library's app check: a tells whether a package is installed.
package org.cyvirix.lib.h;

import android.content.Context;
import android.content.pm.PackageManager;

public class a_2 {
    public static boolean a(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
