/*
 * Keeps a static reference to the running Application and, at process start and before any
 * activity appears, replaces the app's default serif typeface with a bundled asset font.
 */
package com.valnotro.sheelat_watania_saoudi.application;

import android.app.Application;

import com.valnotro.sheelat_watania_saoudi.util.FontsOverride;

public class StarterApplication extends Application {

    private static StarterApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        StarterApplication.instance = this;

        // replace the default serif typeface app-wide
        FontsOverride.setDefaultFont(getApplicationContext(), "SERIF", "fonts/ZahraBold.otf");
    }
}
