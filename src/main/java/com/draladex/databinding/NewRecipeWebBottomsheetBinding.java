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
import com.draladex.widget.EditText;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Holds the views of R.layout.new_recipe_web_bottomsheet that have ids.
 */
public abstract class NewRecipeWebBottomsheetBinding extends ViewDataBinding {
  @NonNull
  public final Button btnReset;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ExtendedFloatingActionButton fabAdd;

  protected NewRecipeWebBottomsheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnReset,
      EditText editText,
      ExtendedFloatingActionButton fabAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnReset = btnReset;
    this.editText = editText;
    this.fabAdd = fabAdd;
  }

  @NonNull
  public static NewRecipeWebBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewRecipeWebBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewRecipeWebBottomsheetBinding>inflateInternal(inflater, R.layout.new_recipe_web_bottomsheet, root, attachToRoot, component);
  }

  @NonNull
  public static NewRecipeWebBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewRecipeWebBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewRecipeWebBottomsheetBinding>inflateInternal(inflater, R.layout.new_recipe_web_bottomsheet, null, false, component);
  }

  public static NewRecipeWebBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewRecipeWebBottomsheetBinding bind(@NonNull View view, @Nullable Object component) {
    return (NewRecipeWebBottomsheetBinding)bind(component, view, R.layout.new_recipe_web_bottomsheet);
  }
}
