package com.valnotro.sheelat_watania_saoudi.util;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

// Generates GlideApp, the image loader of the ringtone list and dialog
@GlideModule
public class RingtoneGlideModule extends AppGlideModule {
}
