// Stand-in for the Google Mobile Ads SDK (not rebuilt): it loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

// A banner, an empty view: load a(c_2), resume a(), pause b(), destroy c()
public class e extends View {

    public e(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(d_2 adSize) {
    }

    public void setAdListener(a_2 listener) {
    }

    public void a(c_2 request) {
    }

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }
}
