/*
 * Exposes typed references to nine views of the item_mealboxl_recipe_list layout and a single
 * bound value, obj, of type MealBoxListViewModel, whose setter a subclass implements. The static
 * inflate overloads create R.layout.item_mealboxl_recipe_list, and the bind overloads attach to an
 * existing view. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones that do the work.
 * getObj returns only what setObj last stored, so it is null before the first call.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.app.mealplanner.mealbox.MealBoxListViewModel;

public abstract class ItemMealboxlRecipeListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnDeleteSuggestion;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cardViewSearch;

  @NonNull
  public final LinearLayout conTitleSubtitle;

  @NonNull
  public final RelativeLayout containerRight;

  @NonNull
  public final ImageView icRecipeDish;

  @NonNull
  public final ImageView imgPhotoIcon;

  @NonNull
  public final LinearLayout subtitle;

  @NonNull
  public final TextView title;

  /**
   * mObj is the only bound value, so every view update for this layout is driven by this one
   * object.
   */
  @Bindable
  protected MealBoxListViewModel mObj;

  /**
   * The views arrive already located; the constructor only stores them in final fields, which keep
   * those view objects for the binding's lifetime.
   */
  protected ItemMealboxlRecipeListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnDeleteSuggestion, CardView cardView,
      CardView cardViewSearch, LinearLayout conTitleSubtitle, RelativeLayout containerRight,
      ImageView icRecipeDish, ImageView imgPhotoIcon, LinearLayout subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDeleteSuggestion = btnDeleteSuggestion;
    this.cardView = cardView;
    this.cardViewSearch = cardViewSearch;
    this.conTitleSubtitle = conTitleSubtitle;
    this.containerRight = containerRight;
    this.icRecipeDish = icRecipeDish;
    this.imgPhotoIcon = imgPhotoIcon;
    this.subtitle = subtitle;
    this.title = title;
  }

  /**
   * Abstract so the implementation decides what storing a new obj triggers.
   */
  public abstract void setObj(@Nullable MealBoxListViewModel obj);

  @Nullable
  public MealBoxListViewModel getObj() {
    return mObj;
  }

  @NonNull
  public static ItemMealboxlRecipeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemMealboxlRecipeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and returns the binding cast to this type.
    return ViewDataBinding.<ItemMealboxlRecipeListBinding>inflateInternal(inflater, R.layout.item_mealboxl_recipe_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMealboxlRecipeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemMealboxlRecipeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated root is returned without a parent and not attached.
    return ViewDataBinding.<ItemMealboxlRecipeListBinding>inflateInternal(inflater, R.layout.item_mealboxl_recipe_list, null, false, component);
  }

  @NonNull
  public static ItemMealboxlRecipeListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemMealboxlRecipeListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of an item_mealboxl_recipe_list layout.
    return (ItemMealboxlRecipeListBinding)bind(component, view, R.layout.item_mealboxl_recipe_list);
  }
}
