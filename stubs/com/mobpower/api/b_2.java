// Stand-in for MobPower's load error (ad service, not rebuilt): a() is its message.
package com.mobpower.api;

public class b_2 {
    private final String message;

    public b_2(String message) {
        this.message = message;
    }

    public String a() {
        return message;
    }
}
