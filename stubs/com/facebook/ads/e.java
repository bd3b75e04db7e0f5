// Stand-in for the Facebook Audience Network ad SDK (not rebuilt): it loads and shows no ad.
package com.facebook.ads;

import android.content.Context;

// An interstitial: load a(), listener a(g), destroy b(), loaded c(), show d()
public class e implements a_2 {

    public e(Context context, String placementId) {
    }

    public void a() {
    }

    public void a(g listener) {
    }

    public void b() {
    }

    public boolean c() {
        return false;
    }

    public void d() {
    }
}
