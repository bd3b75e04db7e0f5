/*
 * Persists one int under the key "position" in the private "playback_state" store; it reads 0
 * until a position is saved, and saving uses apply(), which returns before the write ends.
 */
package com.valnotro.sheelat_watania_saoudi.util;

import android.content.Context;
import android.content.SharedPreferences;

// Keeps the position of the last ringtone played
public class PlaybackState {

    private SharedPreferences preferences;

    public PlaybackState(Context context) {
        preferences = context.getSharedPreferences("playback_state", Context.MODE_PRIVATE);
    }

    public int getPosition() {
        return preferences.getInt("position", 0);
    }

    public void setPosition(int position) {
        preferences.edit().putInt("position", position).apply();
    }
}
