/*
 * Binding for the meal planner item layout. It holds each view of the layout as a final field, and
 * it holds the bound Meal in mObj, which getObj returns and the subclass's setObj replaces. The
 * static inflate methods build the views from R.layout.item_mealplanner through
 * ViewDataBinding.inflateInternal. The bind methods attach a binding to a view that has already
 * been inflated. Overloads without a component argument pass DataBindingUtil.getDefaultComponent()
 * on to the deprecated overload that takes one.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.app.mealplanner.model.Meal;
import com.draladex.widget.TextView;

public abstract class ItemMealplannerBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout cardView3;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View dropHelper;

  @NonNull
  public final Group group2;

  @NonNull
  public final View simpleSeparator;

  @NonNull
  public final View simpleSeparatorelevated;

  @NonNull
  public final TextView textView10;

  /**
   * Written fully qualified because the imported TextView name refers to the app's own widget
   * class, which textView10 uses.
   */
  @NonNull
  public final android.widget.TextView textView14;

  @NonNull
  public final AppCompatTextView textView9;

  @NonNull
  public final View view3;

  /**
   * Holds the meal shown by this item; it stays null until setObj is called, and getObj returns it
   * as is.
   */
  @Bindable
  protected Meal mObj;

  /**
   * The subclass resolves the views before this call and passes them in;
   * ItemMealplannerBindingImpl passes 0 as _localFieldCount because it watches no observable
   * fields.
   */
  protected ItemMealplannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout cardView3, ConstraintLayout constraintLayout, View dropHelper, Group group2,
      View simpleSeparator, View simpleSeparatorelevated, TextView textView10,
      android.widget.TextView textView14, AppCompatTextView textView9, View view3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView3 = cardView3;
    this.constraintLayout = constraintLayout;
    this.dropHelper = dropHelper;
    this.group2 = group2;
    this.simpleSeparator = simpleSeparator;
    this.simpleSeparatorelevated = simpleSeparatorelevated;
    this.textView10 = textView10;
    this.textView14 = textView14;
    this.textView9 = textView9;
    this.view3 = view3;
  }

  public abstract void setObj(@Nullable Meal obj);

  @Nullable
  public Meal getObj() {
    return mObj;
  }

  @NonNull
  public static ItemMealplannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMealplannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root only supplies layout parameters unless attachToRoot is true, in which case the inflated
    // view is also added to root.
    return ViewDataBinding.<ItemMealplannerBinding>inflateInternal(inflater, R.layout.item_mealplanner, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMealplannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMealplannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root view gets no layout parameters from a container and is not
    // attached to anything.
    return ViewDataBinding.<ItemMealplannerBinding>inflateInternal(inflater, R.layout.item_mealplanner, null, false, component);
  }

  public static ItemMealplannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMealplannerBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds against the item_mealplanner layout id, so the view passed in should come from that
    // layout; the result is cast to this type.
    return (ItemMealplannerBinding)bind(component, view, R.layout.item_mealplanner);
  }
}
