package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.IconView;
import com.draladex.widget.TextView;

/**
 * Holds the views of R.layout.tasklist_detail that have ids.
 */
public abstract class TasklistDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout conDetails;

  @NonNull
  public final IconView imgIcon;

  @NonNull
  public final ScrollView scrMain;

  @NonNull
  public final TextView txtContentText;

  @NonNull
  public final TextView txtRemaining;

  protected TasklistDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout conDetails,
      IconView imgIcon,
      ScrollView scrMain,
      TextView txtContentText,
      TextView txtRemaining) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conDetails = conDetails;
    this.imgIcon = imgIcon;
    this.scrMain = scrMain;
    this.txtContentText = txtContentText;
    this.txtRemaining = txtRemaining;
  }

  @NonNull
  public static TasklistDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TasklistDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TasklistDetailBinding>inflateInternal(inflater, R.layout.tasklist_detail, root, attachToRoot, component);
  }

  @NonNull
  public static TasklistDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TasklistDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TasklistDetailBinding>inflateInternal(inflater, R.layout.tasklist_detail, null, false, component);
  }

  public static TasklistDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TasklistDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (TasklistDetailBinding)bind(component, view, R.layout.tasklist_detail);
  }
}
