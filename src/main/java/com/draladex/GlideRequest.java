package com.draladex;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * The main Glide API, a subclass of {@link RequestBuilder} for generated
 * transcoded types (like {@link android.graphics.drawable.Drawable}
 * and {@link java.io.File}) and default application {@link com.bumptech.glide.request.RequestOptions}.
 *
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType>
          implements Cloneable {
  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   *
   * @param transcodeClass The type to transcode the resource type provided
   *                       by the RequestBuilder superclass to.
   * @param other          The RequestBuilder whose options to copy.
   */
  GlideRequest(@NonNull java.lang.Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
    // Copies every option from other but retypes the result to transcodeClass.
    // getDownloadOnlyRequest relies on this to turn an image request into a File request.
    super(transcodeClass, other);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
      @NonNull java.lang.Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @CheckResult
  @Override
  protected GlideRequest<File> getDownloadOnlyRequest() {
    // The copy is made first and the download-only options are applied afterwards, so they
    // override any conflicting options copied from this builder.
    return new GlideRequest<>(File.class, this).apply(RequestBuilder.DOWNLOAD_ONLY_OPTIONS);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> sizeMultiplier(
      @FloatRange(from = 0.0f, to = 1.0f) float value) {
    // The multiplier scales the target size. For example, 0.5 on a 200x100 target loads at 100x50.
    // Values outside 0 to 1 are outside the declared range.
    return (GlideRequest<TranscodeType>) super.sizeMultiplier(value);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(
      boolean flag) {
    return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
    // Every override in this class casts the superclass result back to GlideRequest. The cast
    // holds because the superclass returns either this builder or a clone of it, and a clone keeps
    // the runtime class.
    return (GlideRequest<TranscodeType>) super.useAnimationPool(flag);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> onlyRetrieveFromCache(
      boolean flag) {
    // When true, a resource that is not already cached makes the load fail instead of being
    // fetched.
    return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(flag);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> diskCacheStrategy(
      @NonNull DiskCacheStrategy strategy) {
    return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
    return (GlideRequest<TranscodeType>) super.priority(priority);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.placeholder(drawable);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> placeholder(@DrawableRes int id) {
    return (GlideRequest<TranscodeType>) super.placeholder(id);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> fallback(@Nullable Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.fallback(drawable);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> fallback(@DrawableRes int id) {
    return (GlideRequest<TranscodeType>) super.fallback(id);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.error(drawable);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> error(@DrawableRes int id) {
    return (GlideRequest<TranscodeType>) super.error(id);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> theme(
      @Nullable Resources.Theme theme) {
    return (GlideRequest<TranscodeType>) super.theme(theme);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
    return (GlideRequest<TranscodeType>) super.skipMemoryCache(skip);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> override(int width, int height) {
    return (GlideRequest<TranscodeType>) super.override(width, height);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> override(int size) {
    // Shorthand for a square size: override(300) is the same as override(300, 300).
    return (GlideRequest<TranscodeType>) super.override(size);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> signature(@NonNull Key key) {
    return (GlideRequest<TranscodeType>) super.signature(key);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @Override
  public <Y> GlideRequest<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y y) {
    return (GlideRequest<TranscodeType>) super.set(option, y);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> decode(
      @NonNull java.lang.Class<?> clazz) {
    return (GlideRequest<TranscodeType>) super.decode(clazz);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> encodeFormat(
      @NonNull Bitmap.CompressFormat format) {
    return (GlideRequest<TranscodeType>) super.encodeFormat(format);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> encodeQuality(int value) {
    // Quality is on the 0 to 100 scale used by Bitmap.compress.
    return (GlideRequest<TranscodeType>) super.encodeQuality(value);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> frame(long value) {
    // Frame time for video sources, given in microseconds. For example, 2000000 picks the frame at
    // two seconds.
    return (GlideRequest<TranscodeType>) super.frame(value);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> format(
      @NonNull DecodeFormat format) {
    return (GlideRequest<TranscodeType>) super.format(format);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> disallowHardwareConfig() {
    // Keeps decoded bitmaps out of hardware memory so their pixels can still be read or drawn in
    // software.
    return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> downsample(
      @NonNull DownsampleStrategy strategy) {
    return (GlideRequest<TranscodeType>) super.downsample(strategy);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> timeout(int value) {
    // Timeout in milliseconds.
    return (GlideRequest<TranscodeType>) super.timeout(value);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> optionalCenterCrop() {
    // The optional variants skip resource types that have no matching transformation. The plain
    // variants such as centerCrop fail for those types.
    return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> centerCrop() {
    return (GlideRequest<TranscodeType>) super.centerCrop();
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> optionalFitCenter() {
    return (GlideRequest<TranscodeType>) super.optionalFitCenter();
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> fitCenter() {
    return (GlideRequest<TranscodeType>) super.fitCenter();
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> optionalCenterInside() {
    return (GlideRequest<TranscodeType>) super.optionalCenterInside();
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> centerInside() {
    return (GlideRequest<TranscodeType>) super.centerInside();
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> optionalCircleCrop() {
    return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> circleCrop() {
    return (GlideRequest<TranscodeType>) super.circleCrop();
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> transform(
      @NonNull Transformation<Bitmap> transformation) {
    return (GlideRequest<TranscodeType>) super.transform(transformation);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> transform(
      @NonNull Transformation<Bitmap>... transformations) {
    return (GlideRequest<TranscodeType>) super.transform(transformations);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @Override
  @Deprecated
  public GlideRequest<TranscodeType> transforms(
      @NonNull Transformation<Bitmap>... transformations) {
    return (GlideRequest<TranscodeType>) super.transforms(transformations);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> optionalTransform(
      @NonNull Transformation<Bitmap> transformation) {
    return (GlideRequest<TranscodeType>) super.optionalTransform(transformation);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @Override
  public <Y> GlideRequest<TranscodeType> optionalTransform(
      @NonNull java.lang.Class<Y> clazz, @NonNull Transformation<Y> transformation) {
    return (GlideRequest<TranscodeType>) super.optionalTransform(clazz, transformation);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @Override
  public <Y> GlideRequest<TranscodeType> transform(
      @NonNull java.lang.Class<Y> clazz, @NonNull Transformation<Y> transformation) {
    return (GlideRequest<TranscodeType>) super.transform(clazz, transformation);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> dontTransform() {
    // Clears every transformation set so far, including ones applied earlier through apply.
    return (GlideRequest<TranscodeType>) super.dontTransform();
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> dontAnimate() {
    return (GlideRequest<TranscodeType>) super.dontAnimate();
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @Override
  public GlideRequest<TranscodeType> lock() {
    // After locking, any further change to these options throws IllegalStateException, so set
    // everything before calling it.
    return (GlideRequest<TranscodeType>) super.lock();
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @Override
  public GlideRequest<TranscodeType> autoClone() {
    // After this call, later modifications go to a copy instead of changing this shared instance.
    return (GlideRequest<TranscodeType>) super.autoClone();
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
    // Options are merged into this builder. For overlapping settings, the options passed here
    // replace values set earlier.
    return (GlideRequest<TranscodeType>) super.apply(options);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> transition(
      @NonNull TransitionOptions<?, ? super TranscodeType> options) {
    return (GlideRequest<TranscodeType>) super.transition(options);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> listener) {
    // Replaces every listener registered so far. addListener keeps the existing ones and adds
    // another.
    return (GlideRequest<TranscodeType>) super.listener(listener);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> addListener(
      @Nullable RequestListener<TranscodeType> listener) {
    return (GlideRequest<TranscodeType>) super.addListener(listener);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> builder) {
    return (GlideRequest<TranscodeType>) super.error(builder);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> error(@Nullable Object o) {
    // Loads the given model as the error fallback, using a copy of this builder's options.
    return (GlideRequest<TranscodeType>) super.error(o);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> thumbnail(
      @Nullable RequestBuilder<TranscodeType> builder) {
    return (GlideRequest<TranscodeType>) super.thumbnail(builder);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @CheckResult
  @Override
  @SafeVarargs
  @SuppressWarnings("varargs")
  public final GlideRequest<TranscodeType> thumbnail(
      @Nullable RequestBuilder<TranscodeType>... builders) {
    // @SafeVarargs is only allowed on final, static or private methods, which is why this overload
    // is final. The order of the builders matters: it sets their priority as thumbnails.
    return (GlideRequest<TranscodeType>) super.thumbnail(builders);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> thumbnail(
      @Nullable List<RequestBuilder<TranscodeType>> list) {
    // A null list means no thumbnail request is added.
    return (GlideRequest<TranscodeType>) super.thumbnail(list);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @CheckResult
  @Override
  @Deprecated
  public GlideRequest<TranscodeType> thumbnail(
      @FloatRange(from = 0.0f, to = 1.0f) float sizeMultiplier) {
    // The multiplier works as in sizeMultiplier: 0.25 loads the thumbnail at a quarter of the
    // target size.
    return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> load(
      @Nullable Object o) {
    return (GlideRequest<TranscodeType>) super.load(o);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> load(
      @Nullable Bitmap bitmap) {
    return (GlideRequest<TranscodeType>) super.load(bitmap);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> load(
      @Nullable Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.load(drawable);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> load(
      @Nullable String string) {
    return (GlideRequest<TranscodeType>) super.load(string);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
    return (GlideRequest<TranscodeType>) super.load(uri);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable File file) {
    return (GlideRequest<TranscodeType>) super.load(file);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> load(
      @Nullable @RawRes @DrawableRes Integer id) {
    // The id must name a raw or drawable resource, as the annotations require.
    return (GlideRequest<TranscodeType>) super.load(id);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @Deprecated
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> load(
      @Nullable URL url) {
    return (GlideRequest<TranscodeType>) super.load(url);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> load(
      @Nullable byte[] bytes) {
    return (GlideRequest<TranscodeType>) super.load(bytes);
  }

  /**
   * THIS METHOD IS GENERATED, DO NOT MODIFY.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> clone() {
    // Returns an independent builder, so changing the clone leaves this one untouched.
    return (GlideRequest<TranscodeType>) super.clone();
  }
}
