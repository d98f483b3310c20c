package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

/**
 * Holds the views of R.layout.item_image_recipe that have ids.
 */
public abstract class ItemImageRecipeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgThumbnail;

  protected ItemImageRecipeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgThumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgThumbnail = imgThumbnail;
  }

  @NonNull
  public static ItemImageRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemImageRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemImageRecipeBinding>inflateInternal(inflater, R.layout.item_image_recipe, root, attachToRoot, component);
  }

  @NonNull
  public static ItemImageRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemImageRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemImageRecipeBinding>inflateInternal(inflater, R.layout.item_image_recipe, null, false, component);
  }

  public static ItemImageRecipeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemImageRecipeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemImageRecipeBinding)bind(component, view, R.layout.item_image_recipe);
  }
}
