package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.app.mealplanner.model.DateItem;

/**
 * Holds the views of R.layout.item_mealplanner_header that have ids, plus the variable obj.
 */
public abstract class ItemMealplannerHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnAddMeal;

  @NonNull
  public final LinearLayout events;

  @NonNull
  public final TextView title;

  @Bindable
  protected DateItem mObj;

  protected ItemMealplannerHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnAddMeal,
      LinearLayout events,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddMeal = btnAddMeal;
    this.events = events;
    this.title = title;
  }

  public abstract void setObj(@Nullable DateItem obj);

  @Nullable
  public DateItem getObj() {
    return mObj;
  }

  @NonNull
  public static ItemMealplannerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMealplannerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMealplannerHeaderBinding>inflateInternal(inflater, R.layout.item_mealplanner_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMealplannerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMealplannerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMealplannerHeaderBinding>inflateInternal(inflater, R.layout.item_mealplanner_header, null, false, component);
  }

  public static ItemMealplannerHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMealplannerHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMealplannerHeaderBinding)bind(component, view, R.layout.item_mealplanner_header);
  }
}
