package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

/**
 * Holds the views of R.layout.item_recipe_carousel that have ids.
 */
public abstract class ItemRecipeCarouselBinding extends ViewDataBinding {
  protected ItemRecipeCarouselBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemRecipeCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecipeCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRecipeCarouselBinding>inflateInternal(inflater, R.layout.item_recipe_carousel, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecipeCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecipeCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRecipeCarouselBinding>inflateInternal(inflater, R.layout.item_recipe_carousel, null, false, component);
  }

  public static ItemRecipeCarouselBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecipeCarouselBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemRecipeCarouselBinding)bind(component, view, R.layout.item_recipe_carousel);
  }
}
