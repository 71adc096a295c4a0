/*
 * Both overloads pass their argument to Glide.with and only narrow the result's type. A
 * FragmentActivity ties its requests to that activity's lifecycle.
 */
package com.valdalor.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * The entry point for loading images with Glide in this app. The casts hold because
 * MyAppGlideModule makes Glide build its request managers as GlideRequests.
 */
public final class GlideApp {
  /**
   * Only static methods are used; no instance is made.
   */
  private GlideApp() {
  }

  /**
   * @see Glide#with(Context)
   */
  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    return (GlideRequests) Glide.with(context);
  }

  /**
   * @see Glide#with(FragmentActivity)
   */
  @NonNull
  public static GlideRequests with(@NonNull FragmentActivity activity) {
    return (GlideRequests) Glide.with(activity);
  }
}
