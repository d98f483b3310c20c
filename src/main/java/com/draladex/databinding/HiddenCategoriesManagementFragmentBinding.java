package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.widget.TextView;

/**
 * Holds the views of R.layout.hidden_categories_management_fragment that have ids.
 */
public abstract class HiddenCategoriesManagementFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView pager;

  @NonNull
  public final TextView txttitle;

  protected HiddenCategoriesManagementFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView pager,
      TextView txttitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
    this.txttitle = txttitle;
  }

  @NonNull
  public static HiddenCategoriesManagementFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HiddenCategoriesManagementFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HiddenCategoriesManagementFragmentBinding>inflateInternal(inflater, R.layout.hidden_categories_management_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static HiddenCategoriesManagementFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HiddenCategoriesManagementFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HiddenCategoriesManagementFragmentBinding>inflateInternal(inflater, R.layout.hidden_categories_management_fragment, null, false, component);
  }

  public static HiddenCategoriesManagementFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HiddenCategoriesManagementFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (HiddenCategoriesManagementFragmentBinding)bind(component, view, R.layout.hidden_categories_management_fragment);
  }
}
