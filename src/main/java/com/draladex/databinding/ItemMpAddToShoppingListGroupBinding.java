package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.app.mealplanner.model.IngredientToList;
import com.draladex.widget.TextView;
import it.sephiroth.android.library.checkbox3state.CheckBox3;

/**
 * Holds the views of R.layout.item_mp_add_to_shopping_list_group that have ids, plus the variables isOpened, ingredient.
 */
public abstract class ItemMpAddToShoppingListGroupBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCheckGroup;

  @NonNull
  public final CheckBox3 chkComplete;

  @NonNull
  public final RelativeLayout conComplete;

  @NonNull
  public final LinearLayout conNormalItem;

  @NonNull
  public final ImageView dropdown;

  @NonNull
  public final RelativeLayout groupContainer;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtDescriptionDish;

  @NonNull
  public final TextView txtText;

  @Bindable
  protected Boolean mIsOpened;

  @Bindable
  protected IngredientToList mIngredient;

  protected ItemMpAddToShoppingListGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCheckGroup,
      CheckBox3 chkComplete,
      RelativeLayout conComplete,
      LinearLayout conNormalItem,
      ImageView dropdown,
      RelativeLayout groupContainer,
      RecyclerView recycler,
      TextView txtDescription,
      TextView txtDescriptionDish,
      TextView txtText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCheckGroup = btnCheckGroup;
    this.chkComplete = chkComplete;
    this.conComplete = conComplete;
    this.conNormalItem = conNormalItem;
    this.dropdown = dropdown;
    this.groupContainer = groupContainer;
    this.recycler = recycler;
    this.txtDescription = txtDescription;
    this.txtDescriptionDish = txtDescriptionDish;
    this.txtText = txtText;
  }

  public abstract void setIsOpened(@Nullable Boolean isOpened);

  @Nullable
  public Boolean getIsOpened() {
    return mIsOpened;
  }

  public abstract void setIngredient(@Nullable IngredientToList ingredient);

  @Nullable
  public IngredientToList getIngredient() {
    return mIngredient;
  }

  @NonNull
  public static ItemMpAddToShoppingListGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMpAddToShoppingListGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMpAddToShoppingListGroupBinding>inflateInternal(inflater, R.layout.item_mp_add_to_shopping_list_group, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMpAddToShoppingListGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMpAddToShoppingListGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMpAddToShoppingListGroupBinding>inflateInternal(inflater, R.layout.item_mp_add_to_shopping_list_group, null, false, component);
  }

  public static ItemMpAddToShoppingListGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMpAddToShoppingListGroupBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMpAddToShoppingListGroupBinding)bind(component, view, R.layout.item_mp_add_to_shopping_list_group);
  }
}
