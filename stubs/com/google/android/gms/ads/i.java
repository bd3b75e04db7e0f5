// Stand-in for the Google Mobile Ads SDK (not rebuilt): it loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;

// Starts the SDK
public class i {

    public static void a(Context context, String applicationId) {
    }
}
