/*
 * Holds the single PhotoView of the item_image_fullscreen layout and offers static factories that
 * either inflate that layout or wrap a view that is already inflated. No bindable values are
 * declared, so the class adds nothing beyond the view reference and the factories. Each overload
 * without a component argument passes DataBindingUtil.getDefaultComponent() to its deprecated
 * counterpart.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import io.getstream.photoview.PhotoView;

public abstract class ItemImageFullscreenBinding extends ViewDataBinding {
  @NonNull
  public final PhotoView imgThumbnail;

  protected ItemImageFullscreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PhotoView imgThumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    // Final and set once, so imgThumbnail always refers to the PhotoView found when the binding
    // was created.
    this.imgThumbnail = imgThumbnail;
  }

  @NonNull
  public static ItemImageFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemImageFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_image_fullscreen and returns its binding typed as
    // this class.
    return ViewDataBinding.<ItemImageFullscreenBinding>inflateInternal(inflater, R.layout.item_image_fullscreen, root, attachToRoot, component);
  }

  @NonNull
  public static ItemImageFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemImageFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the inflated root unattached.
    return ViewDataBinding.<ItemImageFullscreenBinding>inflateInternal(inflater, R.layout.item_image_fullscreen, null, false, component);
  }

  @NonNull
  public static ItemImageFullscreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemImageFullscreenBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of an item_image_fullscreen layout.
    return (ItemImageFullscreenBinding)bind(component, view, R.layout.item_image_fullscreen);
  }
}
