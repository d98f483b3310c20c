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
 * Holds the views of R.layout.media_post_thumbnail_add that have ids.
 */
public abstract class MediaPostThumbnailAddBinding extends ViewDataBinding {
  protected MediaPostThumbnailAddBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static MediaPostThumbnailAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MediaPostThumbnailAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MediaPostThumbnailAddBinding>inflateInternal(inflater, R.layout.media_post_thumbnail_add, root, attachToRoot, component);
  }

  @NonNull
  public static MediaPostThumbnailAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MediaPostThumbnailAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MediaPostThumbnailAddBinding>inflateInternal(inflater, R.layout.media_post_thumbnail_add, null, false, component);
  }

  public static MediaPostThumbnailAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MediaPostThumbnailAddBinding bind(@NonNull View view, @Nullable Object component) {
    return (MediaPostThumbnailAddBinding)bind(component, view, R.layout.media_post_thumbnail_add);
  }
}
