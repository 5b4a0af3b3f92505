// Stand-in for the cyvirix library's save location: the DCIM folder, or one of its own in Pictures.
package org.cyvirix.lib.a.b.a;

public enum b_2 {
    DCIM, PICTURESAPPDIR
}
