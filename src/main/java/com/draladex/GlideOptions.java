package com.draladex;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Automatically generated from {@link com.bumptech.glide.annotation.GlideExtension} annotated classes.
 *
 * @see RequestOptions
 */
@SuppressWarnings("deprecation")
public final class GlideOptions extends RequestOptions implements Cloneable {

  /**
   * @see RequestOptions#sizeMultiplierOf(float)
   */
  @CheckResult
  @NonNull
  public static GlideOptions sizeMultiplierOf(float arg0) {
    return new GlideOptions().sizeMultiplier(arg0);
  }

  /**
   * @see RequestOptions#diskCacheStrategyOf(DiskCacheStrategy)
   */
  @CheckResult
  @NonNull
  public static GlideOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy arg0) {
    return new GlideOptions().diskCacheStrategy(arg0);
  }

  /**
   * @see RequestOptions#priorityOf(Priority)
   */
  @CheckResult
  @NonNull
  public static GlideOptions priorityOf(@NonNull Priority arg0) {
    return new GlideOptions().priority(arg0);
  }

  /**
   * @see RequestOptions#placeholderOf(Drawable)
   */
  @CheckResult
  @NonNull
  public static GlideOptions placeholderOf(@NonNull Drawable arg0) {
    return new GlideOptions().placeholder(arg0);
  }

  /**
   * @see RequestOptions#placeholderOf(int)
   */
  @CheckResult
  @NonNull
  public static GlideOptions placeholderOf(int arg0) {
    return new GlideOptions().placeholder(arg0);
  }

  /**
   * @see RequestOptions#errorOf(Drawable)
   */
  @CheckResult
  @NonNull
  public static GlideOptions errorOf(@NonNull Drawable arg0) {
    return new GlideOptions().error(arg0);
  }

  /**
   * @see RequestOptions#errorOf(int)
   */
  @CheckResult
  @NonNull
  public static GlideOptions errorOf(int arg0) {
    return new GlideOptions().error(arg0);
  }

  /**
   * @see RequestOptions#skipMemoryCacheOf(boolean)
   */
  @CheckResult
  @NonNull
  public static GlideOptions skipMemoryCacheOf(boolean arg0) {
    return new GlideOptions().skipMemoryCache(arg0);
  }

  /**
   * @see RequestOptions#overrideOf(int, int)
   */
  @CheckResult
  @NonNull
  public static GlideOptions overrideOf(int arg0, int arg1) {
    return new GlideOptions().override(arg0, arg1);
  }

  /**
   * @see RequestOptions#overrideOf(int)
   */
  @CheckResult
  @NonNull
  public static GlideOptions overrideOf(int arg0) {
    return new GlideOptions().override(arg0);
  }

  /**
   * @see RequestOptions#signatureOf(Key)
   */
  @CheckResult
  @NonNull
  public static GlideOptions signatureOf(@NonNull Key arg0) {
    return new GlideOptions().signature(arg0);
  }

  /**
   * @see RequestOptions#fitCenterTransform()
   */
  @CheckResult
  @NonNull
  public static GlideOptions fitCenterTransform() {
    return new GlideOptions().fitCenter();
  }

  /**
   * @see RequestOptions#centerInsideTransform()
   */
  @CheckResult
  @NonNull
  public static GlideOptions centerInsideTransform() {
    return new GlideOptions().centerInside();
  }

  /**
   * @see RequestOptions#centerCropTransform()
   */
  @CheckResult
  @NonNull
  public static GlideOptions centerCropTransform() {
    return new GlideOptions().centerCrop();
  }

  /**
   * @see RequestOptions#circleCropTransform()
   */
  @CheckResult
  @NonNull
  public static GlideOptions circleCropTransform() {
    return new GlideOptions().circleCrop();
  }

  /**
   * @see RequestOptions#bitmapTransform(Transformation<Bitmap>)
   */
  @CheckResult
  @NonNull
  public static GlideOptions bitmapTransform(Transformation<Bitmap> arg0) {
    return new GlideOptions().transform(arg0);
  }

  /**
   * @see RequestOptions#noTransformation()
   */
  @CheckResult
  @NonNull
  public static GlideOptions noTransformation() {
    return new GlideOptions().dontTransform();
  }

  /**
   * @see RequestOptions#option(Option<T>, T)
   */
  @CheckResult
  @NonNull
  public static <T> GlideOptions option(@NonNull Option<T> arg0, T arg1) {
    return new GlideOptions().set(arg0, arg1);
  }

  /**
   * @see RequestOptions#decodeTypeOf(Class<?>)
   */
  @CheckResult
  @NonNull
  public static GlideOptions decodeTypeOf(@NonNull Class<?> arg0) {
    return new GlideOptions().decode(arg0);
  }

  /**
   * @see RequestOptions#formatOf(DecodeFormat)
   */
  @CheckResult
  @NonNull
  public static GlideOptions formatOf(@NonNull DecodeFormat arg0) {
    return new GlideOptions().format(arg0);
  }

  /**
   * @see RequestOptions#frameOf(long)
   */
  @CheckResult
  @NonNull
  public static GlideOptions frameOf(long arg0) {
    return new GlideOptions().frame(arg0);
  }

  /**
   * @see RequestOptions#downsampleOf(DownsampleStrategy)
   */
  @CheckResult
  @NonNull
  public static GlideOptions downsampleOf(@NonNull DownsampleStrategy arg0) {
    return new GlideOptions().downsample(arg0);
  }

  /**
   * @see RequestOptions#timeoutOf(int)
   */
  @CheckResult
  @NonNull
  public static GlideOptions timeoutOf(int arg0) {
    return new GlideOptions().timeout(arg0);
  }

  /**
   * @see RequestOptions#encodeQualityOf(int)
   */
  @CheckResult
  @NonNull
  public static GlideOptions encodeQualityOf(int arg0) {
    return new GlideOptions().encodeQuality(arg0);
  }

  /**
   * @see RequestOptions#encodeFormatOf(Bitmap.CompressFormat)
   */
  @CheckResult
  @NonNull
  public static GlideOptions encodeFormatOf(@NonNull Bitmap.CompressFormat arg0) {
    return new GlideOptions().encodeFormat(arg0);
  }

  /**
   * @see RequestOptions#noAnimation()
   */
  @CheckResult
  @NonNull
  public static GlideOptions noAnimation() {
    return new GlideOptions().dontAnimate();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions sizeMultiplier(float arg0) {
    return (GlideOptions) super.sizeMultiplier(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions useUnlimitedSourceGeneratorsPool(boolean arg0) {
    return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions useAnimationPool(boolean arg0) {
    return (GlideOptions) super.useAnimationPool(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions onlyRetrieveFromCache(boolean arg0) {
    return (GlideOptions) super.onlyRetrieveFromCache(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy arg0) {
    return (GlideOptions) super.diskCacheStrategy(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions priority(@NonNull Priority arg0) {
    return (GlideOptions) super.priority(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions placeholder(@NonNull Drawable arg0) {
    return (GlideOptions) super.placeholder(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions placeholder(int arg0) {
    return (GlideOptions) super.placeholder(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions fallback(@NonNull Drawable arg0) {
    return (GlideOptions) super.fallback(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions fallback(int arg0) {
    return (GlideOptions) super.fallback(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions error(@NonNull Drawable arg0) {
    return (GlideOptions) super.error(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions error(int arg0) {
    return (GlideOptions) super.error(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions theme(@NonNull Resources.Theme arg0) {
    return (GlideOptions) super.theme(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions skipMemoryCache(boolean arg0) {
    return (GlideOptions) super.skipMemoryCache(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions override(int arg0, int arg1) {
    return (GlideOptions) super.override(arg0, arg1);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions override(int arg0) {
    return (GlideOptions) super.override(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions signature(@NonNull Key arg0) {
    return (GlideOptions) super.signature(arg0);
  }

  @Override
  @CheckResult
  public GlideOptions clone() {
    return (GlideOptions) super.clone();
  }

  @Override
  @NonNull
  @CheckResult
  public <Y> GlideOptions set(@NonNull Option<Y> arg0, Y arg1) {
    return (GlideOptions) super.set(arg0, arg1);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions decode(@NonNull Class<?> arg0) {
    return (GlideOptions) super.decode(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions encodeFormat(@NonNull Bitmap.CompressFormat arg0) {
    return (GlideOptions) super.encodeFormat(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions encodeQuality(int arg0) {
    return (GlideOptions) super.encodeQuality(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions frame(long arg0) {
    return (GlideOptions) super.frame(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions format(@NonNull DecodeFormat arg0) {
    return (GlideOptions) super.format(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions disallowHardwareConfig() {
    return (GlideOptions) super.disallowHardwareConfig();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions downsample(@NonNull DownsampleStrategy arg0) {
    return (GlideOptions) super.downsample(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions timeout(int arg0) {
    return (GlideOptions) super.timeout(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions optionalCenterCrop() {
    return (GlideOptions) super.optionalCenterCrop();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions centerCrop() {
    return (GlideOptions) super.centerCrop();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions fitCenter() {
    return (GlideOptions) super.fitCenter();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions centerInside() {
    return (GlideOptions) super.centerInside();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions optionalCircleCrop() {
    return (GlideOptions) super.optionalCircleCrop();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions circleCrop() {
    return (GlideOptions) super.circleCrop();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions transform(Transformation<Bitmap> arg0) {
    return (GlideOptions) super.transform(arg0);
  }

  @Override
  @SafeVarargs
  @SuppressWarnings("varargs")
  @NonNull
  @CheckResult
  public final GlideOptions transform(Transformation<Bitmap>... arg0) {
    return (GlideOptions) super.transform(arg0);
  }

  @Override
  @SafeVarargs
  @SuppressWarnings("varargs")
  @NonNull
  @CheckResult
  public final GlideOptions transforms(Transformation<Bitmap>... arg0) {
    return (GlideOptions) super.transforms(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions optionalTransform(Transformation<Bitmap> arg0) {
    return (GlideOptions) super.optionalTransform(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public <Y> GlideOptions optionalTransform(@NonNull Class<Y> arg0, Transformation<Y> arg1) {
    return (GlideOptions) super.optionalTransform(arg0, arg1);
  }

  @Override
  @NonNull
  @CheckResult
  public <Y> GlideOptions transform(@NonNull Class<Y> arg0, Transformation<Y> arg1) {
    return (GlideOptions) super.transform(arg0, arg1);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions dontTransform() {
    return (GlideOptions) super.dontTransform();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions dontAnimate() {
    return (GlideOptions) super.dontAnimate();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideOptions apply(@NonNull BaseRequestOptions<?> arg0) {
    return (GlideOptions) super.apply(arg0);
  }

  @Override
  @NonNull
  public GlideOptions lock() {
    return (GlideOptions) super.lock();
  }

  @Override
  @NonNull
  public GlideOptions autoClone() {
    return (GlideOptions) super.autoClone();
  }

}
