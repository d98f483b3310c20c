/*
 * Holds typed references to the views of the activity_recipe layout and to ten bindable variables
 * for the recipe screen, plus static factories that produce an instance. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_recipe, and uses DataBindingUtil.getDefaultComponent() when the caller gives
 * no component. The view fields are fixed in the constructor. The variable setters are abstract,
 * so a subclass decides how values reach the views, while the getters here only return the
 * protected fields.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.draladex.R;
import com.draladex.widget.FlowLayout;
import com.draladex.widget.TextView;
import com.draladex.widget.TutorialViewer;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.dranero.fiz.api.mealplanner.RecipeInputBean;

import me.relex.circleindicator.CircleIndicator3;

/**
 * Abstract, so every instance comes from a subclass reached through the static factories below;
 * this class only declares what the recipe screen exposes.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityRecipeBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor, so a binding keeps pointing at
   * the same view for its whole life.
   */
  @NonNull
  public final ImageView blockedPremium;

  @NonNull
  public final RelativeLayout btnAddCategories;

  @NonNull
  public final RelativeLayout btnAddIngredient;

  @NonNull
  public final RelativeLayout btnAddInstructions;

  @NonNull
  public final ExtendedFloatingActionButton btnAddToMealBox;

  @NonNull
  public final ExtendedFloatingActionButton btnAddToMealPlanner;

  @NonNull
  public final RelativeLayout btnMore;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final CollapsingToolbarLayout collapsible;

  @NonNull
  public final AppBarLayout conAppBar;

  @NonNull
  public final FlowLayout conCategList;

  @NonNull
  public final CoordinatorLayout conSnack;

  @NonNull
  public final ImageView coverMask;

  @NonNull
  public final ViewPager2 coverPager;

  @NonNull
  public final View endPadder;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconAddCategories;

  @NonNull
  public final ImageView iconAddInstruction;

  @NonNull
  public final ImageView iconListShopping;

  @NonNull
  public final ImageView iconMore;

  @NonNull
  public final ImageView imgUrl;

  @NonNull
  public final NestedScrollView nestedScrollview;

  @NonNull
  public final CircleIndicator3 photoIndicator;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerIngredients;

  @NonNull
  public final RecyclerView recyclerInstructions;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView titleMask;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TutorialViewer tutorialViewer;

  /**
   * Every bindable variable holds a reference type, the flags included, so null is a possible
   * state separate from false and any getter can return it.
   */
  @Bindable
  protected RecipeInputBean mRecipe;

  @Bindable
  protected String mUrl;

  @Bindable
  protected String mCookTime;

  @Bindable
  protected String mPrepTime;

  /**
   * A Boolean from getEditable or the other flag getters must be checked for null, or compared
   * with Boolean.TRUE.equals, before use, because unboxing null throws NullPointerException.
   */
  @Bindable
  protected Boolean mEditable;

  @Bindable
  protected Boolean mSaved;

  @Bindable
  protected Boolean mIsSharedUnsaved;

  @Bindable
  protected Boolean mForceAddToMealPlanner;

  @Bindable
  protected Boolean mForceHideAddToMealPlanner;

  @Bindable
  protected Boolean mAddToMealPlanIsPremiumFeature;

  /**
   * Passes the component, root and count of observed local fields to ViewDataBinding, then stores
   * one view per field. Callers must keep this exact parameter order. Several neighbours share a
   * type, such as the four RelativeLayout and eight ImageView parameters, so a swap still compiles
   * and only shows up as the wrong view on screen.
   */
  protected ActivityRecipeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView blockedPremium, RelativeLayout btnAddCategories, RelativeLayout btnAddIngredient,
      RelativeLayout btnAddInstructions, ExtendedFloatingActionButton btnAddToMealBox,
      ExtendedFloatingActionButton btnAddToMealPlanner, RelativeLayout btnMore, TextView btnShare,
      CollapsingToolbarLayout collapsible, AppBarLayout conAppBar, FlowLayout conCategList,
      CoordinatorLayout conSnack, ImageView coverMask, ViewPager2 coverPager, View endPadder,
      ImageView icon, ImageView iconAddCategories, ImageView iconAddInstruction, ImageView iconListShopping,
      ImageView iconMore, ImageView imgUrl, NestedScrollView nestedScrollview,
      CircleIndicator3 photoIndicator, ProgressBar progressBar, RecyclerView recyclerIngredients,
      RecyclerView recyclerInstructions, TextView subtitle, TextView text, TextView titleMask,
      Toolbar toolbar, TutorialViewer tutorialViewer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blockedPremium = blockedPremium;
    this.btnAddCategories = btnAddCategories;
    this.btnAddIngredient = btnAddIngredient;
    this.btnAddInstructions = btnAddInstructions;
    this.btnAddToMealBox = btnAddToMealBox;
    this.btnAddToMealPlanner = btnAddToMealPlanner;
    this.btnMore = btnMore;
    this.btnShare = btnShare;
    this.collapsible = collapsible;
    this.conAppBar = conAppBar;
    this.conCategList = conCategList;
    this.conSnack = conSnack;
    this.coverMask = coverMask;
    this.coverPager = coverPager;
    this.endPadder = endPadder;
    this.icon = icon;
    this.iconAddCategories = iconAddCategories;
    this.iconAddInstruction = iconAddInstruction;
    this.iconListShopping = iconListShopping;
    this.iconMore = iconMore;
    this.imgUrl = imgUrl;
    this.nestedScrollview = nestedScrollview;
    this.photoIndicator = photoIndicator;
    this.progressBar = progressBar;
    this.recyclerIngredients = recyclerIngredients;
    this.recyclerInstructions = recyclerInstructions;
    this.subtitle = subtitle;
    this.text = text;
    this.titleMask = titleMask;
    this.toolbar = toolbar;
    this.tutorialViewer = tutorialViewer;
  }

  /**
   * Abstract, so only a subclass turns a new recipe into view updates; getRecipe returns mRecipe
   * as it stands, with no copy or default.
   */
  public abstract void setRecipe(@Nullable RecipeInputBean recipe);

  @Nullable
  public RecipeInputBean getRecipe() {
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

  public abstract void setEditable(@Nullable Boolean editable);

  @Nullable
  public Boolean getEditable() {
    return mEditable;
  }

  public abstract void setSaved(@Nullable Boolean saved);

  @Nullable
  public Boolean getSaved() {
    return mSaved;
  }

  public abstract void setIsSharedUnsaved(@Nullable Boolean isSharedUnsaved);

  @Nullable
  public Boolean getIsSharedUnsaved() {
    return mIsSharedUnsaved;
  }

  public abstract void setForceAddToMealPlanner(@Nullable Boolean forceAddToMealPlanner);

  @Nullable
  public Boolean getForceAddToMealPlanner() {
    return mForceAddToMealPlanner;
  }

  public abstract void setForceHideAddToMealPlanner(@Nullable Boolean forceHideAddToMealPlanner);

  @Nullable
  public Boolean getForceHideAddToMealPlanner() {
    return mForceHideAddToMealPlanner;
  }

  public abstract void setAddToMealPlanIsPremiumFeature(
      @Nullable Boolean addToMealPlanIsPremiumFeature);

  @Nullable
  public Boolean getAddToMealPlanIsPremiumFeature() {
    return mAddToMealPlanIsPremiumFeature;
  }

  /**
   * Delegates to the four-argument overload with the default component, so both public inflate
   * paths share one inflation call.
   */
  @NonNull
  public static ActivityRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast is sound only while R.layout.activity_recipe inflates to a binding of this type;
   * pointing it at another layout would fail at run time with ClassCastException.
   */
  @Deprecated
  @NonNull
  public static ActivityRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityRecipeBinding)inflateInternal(inflater, R.layout.activity_recipe, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates without a parent: the delegate passes a null root and attachToRoot false, so the
   * caller must add the returned root view to a hierarchy itself.
   */
  @NonNull
  public static ActivityRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ActivityRecipeBinding)inflateInternal(inflater, R.layout.activity_recipe, null, false, bindingComponent);
  }

  /**
   * Wraps a view that is already inflated instead of creating one; the view must be the root of an
   * activity_recipe layout for the cast in the overload below to hold.
   */
  @NonNull
  public static ActivityRecipeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRecipeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ActivityRecipeBinding)bind(bindingComponent, view, R.layout.activity_recipe);
  }
}
