// Stand-in for the Facebook Audience Network ad SDK (not rebuilt): it loads and shows no ad.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
