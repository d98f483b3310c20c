package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.app.mealplanner.model.IngredientToList;
import com.draladex.widget.TextView;
import it.sephiroth.android.library.checkbox3state.CheckBox3;

/**
 * Holds the views of R.layout.item_mp_add_to_shopping_list that have ids, plus the variables forceHideDishName, ingredient.
 */
public abstract class ItemMpAddToShoppingListBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox3 chkComplete;

  @NonNull
  public final RelativeLayout conComplete;

  @NonNull
  public final LinearLayout conNormalItem;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtDescriptionDish;

  @NonNull
  public final TextView txtText;

  @Bindable
  protected Boolean mForceHideDishName;

  @Bindable
  protected IngredientToList mIngredient;

  protected ItemMpAddToShoppingListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox3 chkComplete,
      RelativeLayout conComplete,
      LinearLayout conNormalItem,
      TextView txtDescription,
      TextView txtDescriptionDish,
      TextView txtText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chkComplete = chkComplete;
    this.conComplete = conComplete;
    this.conNormalItem = conNormalItem;
    this.txtDescription = txtDescription;
    this.txtDescriptionDish = txtDescriptionDish;
    this.txtText = txtText;
  }

  public abstract void setForceHideDishName(@Nullable Boolean forceHideDishName);

  @Nullable
  public Boolean getForceHideDishName() {
    return mForceHideDishName;
  }

  public abstract void setIngredient(@Nullable IngredientToList ingredient);

  @Nullable
  public IngredientToList getIngredient() {
    return mIngredient;
  }

  @NonNull
  public static ItemMpAddToShoppingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMpAddToShoppingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMpAddToShoppingListBinding>inflateInternal(inflater, R.layout.item_mp_add_to_shopping_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMpAddToShoppingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMpAddToShoppingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMpAddToShoppingListBinding>inflateInternal(inflater, R.layout.item_mp_add_to_shopping_list, null, false, component);
  }

  public static ItemMpAddToShoppingListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMpAddToShoppingListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMpAddToShoppingListBinding)bind(component, view, R.layout.item_mp_add_to_shopping_list);
  }
}
