/*
 * Holds typed references to the views of the item_grid_recipe layout and the five values that
 * layout binds, leaving each setter abstract so a subclass decides how a value reaches the views.
 * The static inflate overloads create R.layout.item_grid_recipe, while the bind overloads wrap a
 * view that is already inflated. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its deprecated counterpart, which does the work.
 * Getters return only what the last setter stored, so they are null until the first set.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.dranero.fiz.api.mealplanner.RecipeInputBean;

public abstract class ItemGridRecipeBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor, so a binding keeps pointing at
   * the same view objects for its whole lifetime.
   */
  @NonNull
  public final ImageView bookmark;

  @NonNull
  public final CardView btnSeeRecipe;

  @NonNull
  public final View clickable;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView imgThumbnail;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView txtDuration;

  @Bindable
  protected String mDuration;

  @Bindable
  protected Boolean mShowSeeRecipeButton;

  @Bindable
  protected Boolean mIsSaved;

  @Bindable
  protected RecipeInputBean mRecipe;

  @Bindable
  protected String mDescription;

  /**
   * The views arrive already located, so the constructor only stores them; _localFieldCount is
   * forwarded to ViewDataBinding unchanged.
   */
  protected ItemGridRecipeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bookmark, CardView btnSeeRecipe, View clickable, LinearLayout content,
      ImageView imgThumbnail, TextView name, TextView txtDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookmark = bookmark;
    this.btnSeeRecipe = btnSeeRecipe;
    this.clickable = clickable;
    this.content = content;
    this.imgThumbnail = imgThumbnail;
    this.name = name;
    this.txtDuration = txtDuration;
  }

  /**
   * Abstract so the subclass decides what storing a value triggers, such as marking it dirty and
   * scheduling a rebind.
   */
  public abstract void setDuration(@Nullable String duration);

  @Nullable
  public String getDuration() {
    return mDuration;
  }

  public abstract void setShowSeeRecipeButton(@Nullable Boolean showSeeRecipeButton);

  @Nullable
  public Boolean getShowSeeRecipeButton() {
    return mShowSeeRecipeButton;
  }

  public abstract void setIsSaved(@Nullable Boolean isSaved);

  @Nullable
  public Boolean getIsSaved() {
    return mIsSaved;
  }

  public abstract void setRecipe(@Nullable RecipeInputBean recipe);

  @Nullable
  public RecipeInputBean getRecipe() {
    return mRecipe;
  }

  public abstract void setDescription(@Nullable String description);

  @Nullable
  public String getDescription() {
    return mDescription;
  }

  @NonNull
  public static ItemGridRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemGridRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id given here and returns its binding typed as this
    // class.
    return ViewDataBinding.<ItemGridRecipeBinding>inflateInternal(inflater, R.layout.item_grid_recipe, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGridRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemGridRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent with attachToRoot false, so the inflated root comes back unattached and
    // gets no layout parameters from a container.
    return ViewDataBinding.<ItemGridRecipeBinding>inflateInternal(inflater, R.layout.item_grid_recipe, null, false, component);
  }

  @NonNull
  public static ItemGridRecipeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemGridRecipeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of an item_grid_recipe layout.
    return (ItemGridRecipeBinding)bind(component, view, R.layout.item_grid_recipe);
  }
}
