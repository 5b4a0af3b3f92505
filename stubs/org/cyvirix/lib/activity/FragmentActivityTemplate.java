// Stand-in for the cyvirix library's FragmentActivityTemplate: the base activity of its screens.
package org.cyvirix.lib.activity;

import android.support.v4.app.FragmentActivity;

public class FragmentActivityTemplate extends FragmentActivity {
}
