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

/**
 * Holds the views of R.layout.item_carousel_recipe that have ids, plus the variables isFullScreen, duration, showSeeRecipeButton, isSaved, recipe, description.
 */
public abstract class ItemCarouselRecipeBinding extends ViewDataBinding {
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
  public final TextView txtDescription;

  @NonNull
  public final TextView txtDuration;

  @Bindable
  protected Boolean mIsFullScreen;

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

  protected ItemCarouselRecipeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bookmark,
      CardView btnSeeRecipe,
      View clickable,
      LinearLayout content,
      ImageView imgThumbnail,
      TextView name,
      TextView txtDescription,
      TextView txtDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookmark = bookmark;
    this.btnSeeRecipe = btnSeeRecipe;
    this.clickable = clickable;
    this.content = content;
    this.imgThumbnail = imgThumbnail;
    this.name = name;
    this.txtDescription = txtDescription;
    this.txtDuration = txtDuration;
  }

  public abstract void setIsFullScreen(@Nullable Boolean isFullScreen);

  @Nullable
  public Boolean getIsFullScreen() {
    return mIsFullScreen;
  }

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
  public static ItemCarouselRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCarouselRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCarouselRecipeBinding>inflateInternal(inflater, R.layout.item_carousel_recipe, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCarouselRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCarouselRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCarouselRecipeBinding>inflateInternal(inflater, R.layout.item_carousel_recipe, null, false, component);
  }

  public static ItemCarouselRecipeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCarouselRecipeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCarouselRecipeBinding)bind(component, view, R.layout.item_carousel_recipe);
  }
}
