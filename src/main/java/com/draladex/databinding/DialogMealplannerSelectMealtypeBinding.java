package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;

/**
 * Holds the views of R.layout.dialog_mealplanner_select_mealtype that have ids.
 */
public abstract class DialogMealplannerSelectMealtypeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycler;

  protected DialogMealplannerSelectMealtypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
  }

  @NonNull
  public static DialogMealplannerSelectMealtypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMealplannerSelectMealtypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogMealplannerSelectMealtypeBinding>inflateInternal(inflater, R.layout.dialog_mealplanner_select_mealtype, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMealplannerSelectMealtypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMealplannerSelectMealtypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogMealplannerSelectMealtypeBinding>inflateInternal(inflater, R.layout.dialog_mealplanner_select_mealtype, null, false, component);
  }

  public static DialogMealplannerSelectMealtypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMealplannerSelectMealtypeBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogMealplannerSelectMealtypeBinding)bind(component, view, R.layout.dialog_mealplanner_select_mealtype);
  }
}
