package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.app.task.list.TaskListSortDialog;

/**
 * Holds the views of R.layout.item_select_tasklist_sorting_type that have ids, plus the variables type, selected.
 */
public abstract class ItemSelectTasklistSortingTypeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @Bindable
  protected TaskListSortDialog.SortingSelector mType;

  @Bindable
  protected Boolean mSelected;

  protected ItemSelectTasklistSortingTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  public abstract void setType(@Nullable TaskListSortDialog.SortingSelector type);

  @Nullable
  public TaskListSortDialog.SortingSelector getType() {
    return mType;
  }

  public abstract void setSelected(@Nullable Boolean selected);

  @Nullable
  public Boolean getSelected() {
    return mSelected;
  }

  @NonNull
  public static ItemSelectTasklistSortingTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectTasklistSortingTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSelectTasklistSortingTypeBinding>inflateInternal(inflater, R.layout.item_select_tasklist_sorting_type, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSelectTasklistSortingTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectTasklistSortingTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSelectTasklistSortingTypeBinding>inflateInternal(inflater, R.layout.item_select_tasklist_sorting_type, null, false, component);
  }

  public static ItemSelectTasklistSortingTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSelectTasklistSortingTypeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSelectTasklistSortingTypeBinding)bind(component, view, R.layout.item_select_tasklist_sorting_type);
  }
}
