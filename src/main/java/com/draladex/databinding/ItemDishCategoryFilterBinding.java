/*
 * Declares the bound views and variables of the dish category filter layout, plus the static ways
 * to get an instance. inflate builds the item_dish_category_filter layout together with a new
 * binding, and bind attaches one to a view already inflated from that layout. The category, text
 * and selection state live in protected fields that the getters return. The abstract setters leave
 * storing the value and scheduling a rebind to a subclass. Overloads that take no component pass
 * DataBindingUtil's default one.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.widget.EmojiTextView;

import com.draladex.R;
import com.draladex.app.mealplanner.categories.MealPlannerCategory;

public abstract class ItemDishCategoryFilterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final EmojiTextView title;

  @Bindable
  protected MealPlannerCategory mCategory;

  @Bindable
  protected String mText;

  @Bindable
  protected Boolean mIsSelected;

  /**
   * The subclass supplies the views after finding them in the inflated layout. _localFieldCount is
   * the number of observable fields the base class tracks for this binding.
   */
  protected ItemDishCategoryFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, EmojiTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
  }

  public abstract void setCategory(@Nullable MealPlannerCategory Category);

  @Nullable
  public MealPlannerCategory getCategory() {
    return mCategory;
  }

  public abstract void setText(@Nullable String Text);

  @Nullable
  public String getText() {
    return mText;
  }

  /**
   * This is a boxed Boolean, so null is a possible value distinct from false.
   */
  public abstract void setIsSelected(@Nullable Boolean IsSelected);

  @Nullable
  public Boolean getIsSelected() {
    return mIsSelected;
  }

  @NonNull
  public static ItemDishCategoryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ItemDishCategoryFilterBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<ItemDishCategoryFilterBinding>inflateInternal(inflater, R.layout.item_dish_category_filter, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDishCategoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ItemDishCategoryFilterBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout parameters from a parent.
    return ViewDataBinding.<ItemDishCategoryFilterBinding>inflateInternal(inflater, R.layout.item_dish_category_filter, null, false, component);
  }

  public static ItemDishCategoryFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link #bind(View)}.
   */
  @Deprecated
  public static ItemDishCategoryFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the data binding library pick the binding class that matches this view's
    // layout.
    return (ItemDishCategoryFilterBinding)bind(component, view, R.layout.item_dish_category_filter);
  }
}
