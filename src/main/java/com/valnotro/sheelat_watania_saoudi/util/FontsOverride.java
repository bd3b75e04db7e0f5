/*
 * Loads a font from the app's assets and uses reflection to put it in place of one of Typeface's
 * static default fonts, so views that use that default draw with the asset font.
 */
package com.valnotro.sheelat_watania_saoudi.util;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

public class FontsOverride {

    // Puts the font of the asset in the named static field of Typeface
    public static void setDefaultFont(Context context, String typefaceFieldName, String assetPath) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
        try {
            Field field = Typeface.class.getDeclaredField(typefaceFieldName);
            field.setAccessible(true);
            // The target is null because the field is static.
            field.set(null, typeface);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // A field name Typeface lacks only prints a stack trace and leaves the default font as
            // it was.
            e.printStackTrace();
        }
    }
}
