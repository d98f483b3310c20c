package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

/**
 * Holds the views of R.layout.choose_circle_share_item that have ids.
 */
public abstract class ChooseCircleShareItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final TextView txtDetails;

  @NonNull
  public final com.draladex.widget.TextView txtName;

  protected ChooseCircleShareItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgCover,
      TextView txtDetails,
      com.draladex.widget.TextView txtName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCover = imgCover;
    this.txtDetails = txtDetails;
    this.txtName = txtName;
  }

  @NonNull
  public static ChooseCircleShareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChooseCircleShareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChooseCircleShareItemBinding>inflateInternal(inflater, R.layout.choose_circle_share_item, root, attachToRoot, component);
  }

  @NonNull
  public static ChooseCircleShareItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChooseCircleShareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChooseCircleShareItemBinding>inflateInternal(inflater, R.layout.choose_circle_share_item, null, false, component);
  }

  public static ChooseCircleShareItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChooseCircleShareItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ChooseCircleShareItemBinding)bind(component, view, R.layout.choose_circle_share_item);
  }
}
