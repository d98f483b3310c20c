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
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;

/**
 * Holds the views of R.layout.activity_add_dish_search that have ids, plus the variables isLoadingPutByUrl, dishName, recipeUrl.
 */
public abstract class ActivityAddDishSearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final RelativeLayout btnCreateDish;

  @NonNull
  public final RelativeLayout btnCreateRecipe;

  @NonNull
  public final EditText btnEnter;

  @NonNull
  public final RelativeLayout btnImportRecipe;

  @NonNull
  public final RelativeLayout imgContainer1;

  @NonNull
  public final RelativeLayout imgContainer2;

  @NonNull
  public final RelativeLayout imgContainer3;

  @NonNull
  public final LinearLayout layoutBtns;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected Boolean mIsLoadingPutByUrl;

  @Bindable
  protected String mDishName;

  @Bindable
  protected String mRecipeUrl;

  protected ActivityAddDishSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back,
      ImageView btnClear,
      RelativeLayout btnCreateDish,
      RelativeLayout btnCreateRecipe,
      EditText btnEnter,
      RelativeLayout btnImportRecipe,
      RelativeLayout imgContainer1,
      RelativeLayout imgContainer2,
      RelativeLayout imgContainer3,
      LinearLayout layoutBtns,
      RecyclerView recycler,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.btnClear = btnClear;
    this.btnCreateDish = btnCreateDish;
    this.btnCreateRecipe = btnCreateRecipe;
    this.btnEnter = btnEnter;
    this.btnImportRecipe = btnImportRecipe;
    this.imgContainer1 = imgContainer1;
    this.imgContainer2 = imgContainer2;
    this.imgContainer3 = imgContainer3;
    this.layoutBtns = layoutBtns;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  public abstract void setIsLoadingPutByUrl(@Nullable Boolean isLoadingPutByUrl);

  @Nullable
  public Boolean getIsLoadingPutByUrl() {
    return mIsLoadingPutByUrl;
  }

  public abstract void setDishName(@Nullable String dishName);

  @Nullable
  public String getDishName() {
    return mDishName;
  }

  public abstract void setRecipeUrl(@Nullable String recipeUrl);

  @Nullable
  public String getRecipeUrl() {
    return mRecipeUrl;
  }

  @NonNull
  public static ActivityAddDishSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddDishSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddDishSearchBinding>inflateInternal(inflater, R.layout.activity_add_dish_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddDishSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddDishSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddDishSearchBinding>inflateInternal(inflater, R.layout.activity_add_dish_search, null, false, component);
  }

  public static ActivityAddDishSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddDishSearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAddDishSearchBinding)bind(component, view, R.layout.activity_add_dish_search);
  }
}
