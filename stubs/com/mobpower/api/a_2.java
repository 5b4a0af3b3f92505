// Stand-in for MobPower's native ad data (ad service, not rebuilt): c title, d description,
// f image address, g icon address, i call to action.
package com.mobpower.api;

public abstract class a_2 {
    public abstract String c();

    public abstract String d();

    public abstract String f();

    public abstract String g();

    public abstract String i();
}
