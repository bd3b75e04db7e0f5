// Stand-in for the Google Mobile Ads SDK (not rebuilt): it loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

// A banner: an empty view
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
