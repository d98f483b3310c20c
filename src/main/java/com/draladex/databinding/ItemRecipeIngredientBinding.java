package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.dranero.fiz.api.mealplanner.RecipeIngredientBean;

/**
 * Holds the views of R.layout.item_recipe_ingredient that have ids, plus the variable recipeIngredient.
 */
public abstract class ItemRecipeIngredientBinding extends ViewDataBinding {
  @Bindable
  protected RecipeIngredientBean mRecipeIngredient;

  protected ItemRecipeIngredientBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setRecipeIngredient(@Nullable RecipeIngredientBean recipeIngredient);

  @Nullable
  public RecipeIngredientBean getRecipeIngredient() {
    return mRecipeIngredient;
  }

  @NonNull
  public static ItemRecipeIngredientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecipeIngredientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRecipeIngredientBinding>inflateInternal(inflater, R.layout.item_recipe_ingredient, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecipeIngredientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecipeIngredientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRecipeIngredientBinding>inflateInternal(inflater, R.layout.item_recipe_ingredient, null, false, component);
  }

  public static ItemRecipeIngredientBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecipeIngredientBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemRecipeIngredientBinding)bind(component, view, R.layout.item_recipe_ingredient);
  }
}
