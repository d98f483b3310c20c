package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.dranero.fiz.api.mealplanner.DishBean;
import com.dranero.fiz.api.mealplanner.RecipeBean;

/**
 * Holds the views of R.layout.item_mealplanner_details that have ids, plus the variables dish, recipe.
 */
public abstract class ItemMealplannerDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView actionDelete;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @Bindable
  protected DishBean mDish;

  @Bindable
  protected RecipeBean mRecipe;

  protected ItemMealplannerDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView actionDelete,
      ImageView icon,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionDelete = actionDelete;
    this.icon = icon;
    this.title = title;
  }

  public abstract void setDish(@Nullable DishBean dish);

  @Nullable
  public DishBean getDish() {
    return mDish;
  }

  public abstract void setRecipe(@Nullable RecipeBean recipe);

  @Nullable
  public RecipeBean getRecipe() {
    return mRecipe;
  }

  @NonNull
  public static ItemMealplannerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMealplannerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMealplannerDetailsBinding>inflateInternal(inflater, R.layout.item_mealplanner_details, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMealplannerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMealplannerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMealplannerDetailsBinding>inflateInternal(inflater, R.layout.item_mealplanner_details, null, false, component);
  }

  public static ItemMealplannerDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMealplannerDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMealplannerDetailsBinding)bind(component, view, R.layout.item_mealplanner_details);
  }
}
