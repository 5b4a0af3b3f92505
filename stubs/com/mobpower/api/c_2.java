// Stand-in for MobPower's native ad listener (ad service, not rebuilt): a() started, a(b_2) failed,
// a(List) loaded, a(a_2) clicked, b(a_2) and c(a_2) shown and closed.
package com.mobpower.api;

import java.util.List;

public interface c_2 {
    void a();

    void a(b_2 error);

    void a(List<a_2> ads);

    void a(a_2 ad);

    void b(a_2 ad);

    void c(a_2 ad);
}
