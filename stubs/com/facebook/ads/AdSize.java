// Stand-in for the Facebook Audience Network ad SDK (not rebuilt): it loads and shows no ad.
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
