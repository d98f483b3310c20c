package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.Button;

/**
 * Holds the views of R.layout.new_list_bottomsheet that have ids.
 */
public abstract class NewListBottomsheetBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonOtherList;

  @NonNull
  public final Button buttonShoppingList;

  @NonNull
  public final Button buttonTodoList;

  protected NewListBottomsheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonOtherList,
      Button buttonShoppingList,
      Button buttonTodoList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonOtherList = buttonOtherList;
    this.buttonShoppingList = buttonShoppingList;
    this.buttonTodoList = buttonTodoList;
  }

  @NonNull
  public static NewListBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewListBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewListBottomsheetBinding>inflateInternal(inflater, R.layout.new_list_bottomsheet, root, attachToRoot, component);
  }

  @NonNull
  public static NewListBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewListBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewListBottomsheetBinding>inflateInternal(inflater, R.layout.new_list_bottomsheet, null, false, component);
  }

  public static NewListBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewListBottomsheetBinding bind(@NonNull View view, @Nullable Object component) {
    return (NewListBottomsheetBinding)bind(component, view, R.layout.new_list_bottomsheet);
  }
}
