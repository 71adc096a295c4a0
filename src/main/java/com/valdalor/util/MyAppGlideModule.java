package com.valdalor.util;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module. Glide finds it through com.bumptech.glide.GeneratedAppGlideModuleImpl,
 * which also makes GlideApp.with return GlideRequests.
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
