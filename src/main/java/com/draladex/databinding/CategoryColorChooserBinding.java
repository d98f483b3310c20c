package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean;

/**
 * Holds the views of R.layout.category_color_chooser that have ids, plus the variable bean.
 */
public abstract class CategoryColorChooserBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycler;

  @Bindable
  protected CustomRecurrenceBean mBean;

  protected CategoryColorChooserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
  }

  public abstract void setBean(@Nullable CustomRecurrenceBean bean);

  @Nullable
  public CustomRecurrenceBean getBean() {
    return mBean;
  }

  @NonNull
  public static CategoryColorChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CategoryColorChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CategoryColorChooserBinding>inflateInternal(inflater, R.layout.category_color_chooser, root, attachToRoot, component);
  }

  @NonNull
  public static CategoryColorChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CategoryColorChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CategoryColorChooserBinding>inflateInternal(inflater, R.layout.category_color_chooser, null, false, component);
  }

  public static CategoryColorChooserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CategoryColorChooserBinding bind(@NonNull View view, @Nullable Object component) {
    return (CategoryColorChooserBinding)bind(component, view, R.layout.category_color_chooser);
  }
}
