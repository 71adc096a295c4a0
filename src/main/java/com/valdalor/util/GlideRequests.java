package com.valdalor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * Overrides every builder method of RequestManager so callers get GlideRequest and GlideRequests
 * back without casting.
 */
@SuppressWarnings({"WeakerAccess", "deprecation"})
public class GlideRequests extends RequestManager {

    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                  @NonNull RequestManagerTreeNode treeNode,
                  @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    // This method must override every method in RequestManager to properly match the return type.
    @NonNull
    @Override
    @CheckResult
    public <ResourceType> GlideRequest<ResourceType> as(
            @NonNull Class<ResourceType> resourceClass) {
        // The only place here that creates a GlideRequest. The downcasts below hold only because
        // the superclass builders route through as(); a builder made any other way would throw
        // ClassCastException.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    // This method must override every method in RequestManager to properly match the return type.
    @NonNull
    @Override
    public GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        // Cast holds because the superclass returns this same manager, which is a GlideRequests.
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    // This method must override every method in RequestManager to properly match the return type.
    @NonNull
    @Override
    public GlideRequests setDefaultRequestOptions(
            @NonNull RequestOptions requestOptions) {
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }

    // This method must override every method in RequestManager to properly match the return type.
    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Bitmap> asBitmap() {
        // Routed through as(Bitmap.class), so the result is a GlideRequest.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    // This method must override every method in RequestManager to properly match the return type.
    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    // This method must override every method in RequestManager to properly match the return type.
    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    // This method must override every method in RequestManager to properly match the return type.
    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    // This method must override every method in RequestManager to properly match the return type.
    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    // This method must override every method in RequestManager to properly match the return type.
    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    // This method must override every method in RequestManager to properly match the return type.
    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    // This method must override every method in RequestManager to properly match the return type.
    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    // This method must override every method in RequestManager to properly match the return type.
    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // Boxed id may be a drawable or a raw resource; null is accepted like the other load
        // overloads.
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    // This method must override every method in RequestManager to properly match the return type.
    @Override
    @SuppressWarnings("unchecked")
    @Deprecated
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable URL url) {
        return (GlideRequest<Drawable>) super.load(url);
    }

    // This method must override every method in RequestManager to properly match the return type.
    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable byte[] bytes) {
        return (GlideRequest<Drawable>) super.load(bytes);
    }

    // This method must override every method in RequestManager to properly match the return type.
    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable Object object) {
        // Catch-all for model types without a dedicated overload.
        return (GlideRequest<Drawable>) super.load(object);
    }

    // This method must override every method in RequestManager to properly match the return type.
    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<File> downloadOnly() {
        // Result type is File: the resource is fetched to disk, not decoded.
        return (GlideRequest<File>) super.downloadOnly();
    }

    // This method must override every method in RequestManager to properly match the return type.
    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<File> download(@Nullable Object object) {
        return (GlideRequest<File>) super.download(object);
    }

    // This method must override every method in RequestManager to properly match the return type.
    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        // A GlideOptions is stored as is, without copying, so later changes by the caller show up
        // here.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            // Plain RequestOptions are copied onto a fresh GlideOptions. Every stored default is
            // then a GlideOptions, and the caller's object is left unmodified.
            super.setRequestOptions(
                    new GlideOptions().apply(toSet));
        }
    }
}
