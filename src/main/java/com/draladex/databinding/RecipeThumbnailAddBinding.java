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
 * Holds the views of R.layout.recipe_thumbnail_add that have ids.
 */
public abstract class RecipeThumbnailAddBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnRemove;

  @NonNull
  public final ImageView imgThumbnail;

  protected RecipeThumbnailAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnRemove,
      ImageView imgThumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRemove = btnRemove;
    this.imgThumbnail = imgThumbnail;
  }

  @NonNull
  public static RecipeThumbnailAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecipeThumbnailAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecipeThumbnailAddBinding>inflateInternal(inflater, R.layout.recipe_thumbnail_add, root, attachToRoot, component);
  }

  @NonNull
  public static RecipeThumbnailAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecipeThumbnailAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecipeThumbnailAddBinding>inflateInternal(inflater, R.layout.recipe_thumbnail_add, null, false, component);
  }

  public static RecipeThumbnailAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecipeThumbnailAddBinding bind(@NonNull View view, @Nullable Object component) {
    return (RecipeThumbnailAddBinding)bind(component, view, R.layout.recipe_thumbnail_add);
  }
}
