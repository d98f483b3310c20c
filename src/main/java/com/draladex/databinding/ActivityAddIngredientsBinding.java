/*
 * Declares the views of the activity_add_ingredients layout that other code reaches by name,
 * together with four bindable values: a recipe, a URL, a cook time and a prep time. The concrete
 * subclass supplies the views through the constructor and implements the four setters, while the
 * getters here return whatever was last stored in the protected fields. The static inflate and
 * bind methods produce an instance for that layout, and the overloads without a component fall
 * back to DataBindingUtil's default component.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.widget.EmptyScreenViews;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.dranero.fiz.api.mealplanner.RecipeBean;

public abstract class ActivityAddIngredientsBinding extends ViewDataBinding {
  @NonNull
  public final ExtendedFloatingActionButton btnAddItems;

  @NonNull
  public final ImageView buttonAdd;

  @NonNull
  public final AppBarLayout conAppBar;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText editIngredient;

  @NonNull
  public final EmptyScreenViews emptyScreen;

  @NonNull
  public final LinearLayout layoutEditAdd;

  @NonNull
  public final View maskAdd;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Written by the subclass's setRecipe, which setVariable can also reach; getRecipe returns it
   * unchanged, so it stays null until one of them supplies a value.
   */
  @Bindable
  protected RecipeBean mRecipe;

  @Bindable
  protected String mUrl;

  @Bindable
  protected String mCookTime;

  @Bindable
  protected String mPrepTime;

  /**
   * _localFieldCount tells the base class how many observable fields to track; the views are
   * stored once in final fields, so they cannot be swapped after construction.
   */
  protected ActivityAddIngredientsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ExtendedFloatingActionButton btnAddItems, ImageView buttonAdd,
      AppBarLayout conAppBar, ConstraintLayout constraintLayout, EditText editIngredient,
      EmptyScreenViews emptyScreen, LinearLayout layoutEditAdd, View maskAdd, RecyclerView recycler,
      RelativeLayout relativeLayout, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddItems = btnAddItems;
    this.buttonAdd = buttonAdd;
    this.conAppBar = conAppBar;
    this.constraintLayout = constraintLayout;
    this.editIngredient = editIngredient;
    this.emptyScreen = emptyScreen;
    this.layoutEditAdd = layoutEditAdd;
    this.maskAdd = maskAdd;
    this.recycler = recycler;
    this.relativeLayout = relativeLayout;
    this.toolbar = toolbar;
  }

  /**
   * Left abstract so each subclass decides what storing a recipe triggers; the subclass in this
   * document only stores it.
   */
  public abstract void setRecipe(@Nullable RecipeBean recipe);

  @Nullable
  public RecipeBean getRecipe() {
    return mRecipe;
  }

  public abstract void setUrl(@Nullable String url);

  @Nullable
  public String getUrl() {
    return mUrl;
  }

  public abstract void setCookTime(@Nullable String cookTime);

  @Nullable
  public String getCookTime() {
    return mCookTime;
  }

  public abstract void setPrepTime(@Nullable String prepTime);

  @Nullable
  public String getPrepTime() {
    return mPrepTime;
  }

  @NonNull
  public static ActivityAddIngredientsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload with the default component, inflating without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddIngredientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and attachToRoot false, so the returned root view has no parent and the
    // caller must attach it, for example with setContentView.
    return ViewDataBinding.<ActivityAddIngredientsBinding>inflateInternal(inflater, R.layout.activity_add_ingredients, null, false, component);
  }

  @NonNull
  public static ActivityAddIngredientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload but with the default component; when attachToRoot is true
    // the inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddIngredientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddIngredientsBinding>inflateInternal(inflater, R.layout.activity_add_ingredients, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddIngredientsBinding bind(@NonNull View view) {
    // Binds to a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddIngredientsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library pick the binding class for this layout, and the result is
    // cast to this type.
    return (ActivityAddIngredientsBinding)bind(component, view, R.layout.activity_add_ingredients);
  }
}
