package com.lanvino.common.modules.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module: Glide's annotation processor generates the app's Glide API (GlideApp)
 * in this package from it. Glide's defaults apply.
 */
@GlideModule
public final class CpcGlideModule extends AppGlideModule {
}
