/*
 * Declares the views and bindable state for one row of the recipe category selection list: a
 * MealPlannerCategory, a nullable selected flag and an emoji string. Getters read the protected
 * @Bindable fields directly, and the setters are abstract. A concrete subclass therefore decides
 * how each change reaches the views. The inflate and bind factories target
 * R.layout.recipe_category_selection_item and use DataBindingUtil.getDefaultComponent when no
 * component is given.
 */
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
import androidx.emoji2.widget.EmojiTextView;

import com.draladex.R;
import com.draladex.app.mealplanner.categories.MealPlannerCategory;
import com.draladex.widget.IconView;
import com.github.siyamed.shapeimageview.CircularImageView;

public abstract class RecipeCategorySelectionItemBinding extends ViewDataBinding {
  @NonNull
  public final EmojiTextView categ;

  @NonNull
  public final IconView icoSelected;

  @NonNull
  public final CircularImageView icon;

  @NonNull
  public final LinearLayout layContainer;

  @NonNull
  public final View vieSeparator;

  /**
   * This row binds a whole MealPlannerCategory object, while the management row takes the category
   * name as a String.
   */
  @Bindable
  protected MealPlannerCategory mCategory;

  /**
   * Nullable, so the getter returns null until the setter has been called.
   */
  @Bindable
  protected Boolean mIsselected;

  @Bindable
  protected String mEmoji;

  /**
   * Stores only the five views. The bindable fields get no values here and stay null until their
   * setters run.
   */
  protected RecipeCategorySelectionItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EmojiTextView categ, IconView icoSelected, CircularImageView icon,
      LinearLayout layContainer, View vieSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categ = categ;
    this.icoSelected = icoSelected;
    this.icon = icon;
    this.layContainer = layContainer;
    this.vieSeparator = vieSeparator;
  }

  public abstract void setCategory(@Nullable MealPlannerCategory Category);

  @Nullable
  public MealPlannerCategory getCategory() {
    return mCategory;
  }

  /**
   * Abstract, so each concrete binding controls how a change to the selected flag reaches the
   * views.
   */
  public abstract void setIsselected(@Nullable Boolean Isselected);

  @Nullable
  public Boolean getIsselected() {
    return mIsselected;
  }

  public abstract void setEmoji(@Nullable String Emoji);

  @Nullable
  public String getEmoji() {
    return mEmoji;
  }

  @NonNull
  public static RecipeCategorySelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecipeCategorySelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the row is added to root right away.
    return ViewDataBinding.<RecipeCategorySelectionItemBinding>inflateInternal(inflater, R.layout.recipe_category_selection_item, root, attachToRoot, component);
  }

  @NonNull
  public static RecipeCategorySelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecipeCategorySelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false. The returned row is detached, and its root layout params are
    // not taken from any parent.
    return ViewDataBinding.<RecipeCategorySelectionItemBinding>inflateInternal(inflater, R.layout.recipe_category_selection_item, null, false, component);
  }

  public static RecipeCategorySelectionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecipeCategorySelectionItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from recipe_category_selection_item.
    return (RecipeCategorySelectionItemBinding)bind(component, view, R.layout.recipe_category_selection_item);
  }
}
