// Stand-in for MobPower's native ad loader (ad service, not rebuilt): a() prepares, a(c_2) sets the
// listener, b() loads and answers "no fill" through the listener on the main looper, a(ad, view,
// views) registers the clickable views, c() releases.
package com.mobpower.nativeads.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.mobpower.api.a_2;
import com.mobpower.api.c_2;

import java.util.List;

public class b_2 {
    private c_2 listener;

    public b_2(Context context, String placementId, int adCount) {
    }

    public void a() {
    }

    public void a(c_2 listener) {
        this.listener = listener;
    }

    public void b() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(new com.mobpower.api.b_2("no fill"));
                }
            }
        });
    }

    public void a(final a_2 ad, View adView, List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.a(ad);
                    }
                }
            });
        }
    }

    public void c() {
        listener = null;
    }
}
