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
 * Holds the views of R.layout.new_recipe_bottomsheet that have ids.
 */
public abstract class NewRecipeBottomsheetBinding extends ViewDataBinding {
  @NonNull
  public final View addNormalRecipe;

  @NonNull
  public final View addWebRecipe;

  protected NewRecipeBottomsheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View addNormalRecipe,
      View addWebRecipe) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addNormalRecipe = addNormalRecipe;
    this.addWebRecipe = addWebRecipe;
  }

  @NonNull
  public static NewRecipeBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewRecipeBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewRecipeBottomsheetBinding>inflateInternal(inflater, R.layout.new_recipe_bottomsheet, root, attachToRoot, component);
  }

  @NonNull
  public static NewRecipeBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewRecipeBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewRecipeBottomsheetBinding>inflateInternal(inflater, R.layout.new_recipe_bottomsheet, null, false, component);
  }

  public static NewRecipeBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewRecipeBottomsheetBinding bind(@NonNull View view, @Nullable Object component) {
    return (NewRecipeBottomsheetBinding)bind(component, view, R.layout.new_recipe_bottomsheet);
  }
}
