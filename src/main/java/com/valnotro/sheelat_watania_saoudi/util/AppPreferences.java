/*
 * Persists one int under the key "launch_count" in the private "app_preferences" store; reading
 * returns 0 until a value is saved, and saving goes through apply(), which returns before the disk
 * write ends.
 */
package com.valnotro.sheelat_watania_saoudi.util;

import android.content.Context;
import android.content.SharedPreferences;

// Keeps how many times the app was started
public class AppPreferences {

    private SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public int getLaunchCount() {
        return preferences.getInt("launch_count", 0);
    }

    public void setLaunchCount(int launchCount) {
        preferences.edit().putInt("launch_count", launchCount).apply();
    }
}
