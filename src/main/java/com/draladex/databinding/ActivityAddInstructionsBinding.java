/*
 * Declares the three named views of the activity_add_instructions layout: an app bar, a toolbar
 * and the instructions text field. It carries the same four bindable values as the ingredients
 * binding, with setters implemented by the subclass and plain getters over protected fields. The
 * static inflate and bind methods build an instance for this layout, and each short overload fills
 * in DataBindingUtil's default component.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.dranero.fiz.api.mealplanner.RecipeBean;

public abstract class ActivityAddInstructionsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout conAppBar;

  @NonNull
  public final EditText editInstructions;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Set through the subclass's setRecipe, which setVariable can also reach; null until then.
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
   * The three views arrive already looked up by the subclass and stay in final fields for the life
   * of the binding.
   */
  protected ActivityAddInstructionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout conAppBar, EditText editInstructions,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conAppBar = conAppBar;
    this.editInstructions = editInstructions;
    this.toolbar = toolbar;
  }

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
  public static ActivityAddInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated view has no parent until the caller
    // attaches it.
    return ViewDataBinding.<ActivityAddInstructionsBinding>inflateInternal(inflater, R.layout.activity_add_instructions, null, false, component);
  }

  @NonNull
  public static ActivityAddInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given and attachToRoot is false, root still supplies layout parameters but the
    // view is not added to it.
    return ViewDataBinding.<ActivityAddInstructionsBinding>inflateInternal(inflater, R.layout.activity_add_instructions, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddInstructionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddInstructionsBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on a view already inflated from activity_add_instructions and casts the result to this
    // type.
    return (ActivityAddInstructionsBinding)bind(component, view, R.layout.activity_add_instructions);
  }
}
