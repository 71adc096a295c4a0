/*
 * placeholder, error and centerCrop return GlideRequest, so a chain of them keeps this type. All
 * loading is still done by RequestBuilder.
 */
package com.valdalor.util;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Overrides the RequestBuilder option methods the app chains, so each returns GlideRequest.
 */
@SuppressWarnings({"unused", "unchecked", "deprecation"})
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  // Package-private, so only classes in com.valdalor.util can create one.
  GlideRequest(@NonNull Glide glide, @NonNull RequestManager manager,
      @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, manager, transcodeClass, context);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> placeholder(@DrawableRes int id) {
    // Shown while the load runs; the drawable given to error replaces it if the load fails.
    return (GlideRequest<TranscodeType>) super.placeholder(id);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> error(@DrawableRes int id) {
    return (GlideRequest<TranscodeType>) super.error(id);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> centerCrop() {
    return (GlideRequest<TranscodeType>) super.centerCrop();
  }
}
