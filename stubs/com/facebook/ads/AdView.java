// Stand-in for the Facebook Audience Network ad SDK (not rebuilt): it loads and shows no ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

// A banner: an empty view
public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
