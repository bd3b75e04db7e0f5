// Stand-in for the Google Mobile Ads SDK (not rebuilt): it loads and shows no ad.
package com.google.android.gms.ads;

// A banner size
public class d_2 {

    public static final d_2 g = new d_2();
}
