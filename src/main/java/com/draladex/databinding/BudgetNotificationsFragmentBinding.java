/*
 * Binding for the budget notifications screen: it exposes the layout's views as final fields and
 * holds two bindable values, an activated flag and a selected-hour string, whose getters return
 * whatever was last stored. The setters are abstract; BudgetNotificationsFragmentBindingImpl
 * supplies them and turns changes into view updates. Every static inflate and bind overload ends
 * in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.budget_notifications_fragment, using DataBindingUtil's default component when none is
 * passed.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.IconView;
import com.draladex.widget.TextView;

public abstract class BudgetNotificationsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CardView actionBar;

  @NonNull
  public final RelativeLayout btnSelectHour;

  @NonNull
  public final RelativeLayout btnSwitchReminder;

  @NonNull
  public final IconView iconSelectHour;

  @NonNull
  public final ConstraintLayout relativeLayout2;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final Switch switchActivateRemider;

  @NonNull
  public final TextView txttitle;

  /**
   * Nullable; the Impl reads null as false when it unboxes the value for alpha and clickability.
   */
  @Bindable
  protected Boolean mActivated;

  /**
   * Null until set; the Impl writes it as-is into an unnamed text view of the layout.
   */
  @Bindable
  protected String mSelectedHour;

  /**
   * The subclass passes the views in exactly this order, taken from its mapped bindings array;
   * swapping the two RelativeLayout arguments would still compile but wire the wrong views.
   */
  protected BudgetNotificationsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView actionBar, RelativeLayout btnSelectHour,
      RelativeLayout btnSwitchReminder, IconView iconSelectHour, ConstraintLayout relativeLayout2,
      ScrollView scrollView2, Switch switchActivateRemider, TextView txttitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.btnSelectHour = btnSelectHour;
    this.btnSwitchReminder = btnSwitchReminder;
    this.iconSelectHour = iconSelectHour;
    this.relativeLayout2 = relativeLayout2;
    this.scrollView2 = scrollView2;
    this.switchActivateRemider = switchActivateRemider;
    this.txttitle = txttitle;
  }

  /**
   * The Impl stores the value, marks it dirty and requests a rebind, so the views change on the
   * next binding pass, not inside this call.
   */
  public abstract void setActivated(@Nullable Boolean Activated);

  @Nullable
  public Boolean getActivated() {
    return mActivated;
  }

  public abstract void setSelectedHour(@Nullable String SelectedHour);

  @Nullable
  public String getSelectedHour() {
    return mSelectedHour;
  }

  @NonNull
  public static BudgetNotificationsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BudgetNotificationsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BudgetNotificationsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater.inflate: root supplies layout params and,
    // when attachToRoot is true, becomes the parent.
    return ViewDataBinding.<BudgetNotificationsFragmentBinding>inflateInternal(inflater, R.layout.budget_notifications_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BudgetNotificationsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so layout params are not resolved against any
    // container.
    return ViewDataBinding.<BudgetNotificationsFragmentBinding>inflateInternal(inflater, R.layout.budget_notifications_fragment, null, false, component);
  }

  public static BudgetNotificationsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BudgetNotificationsFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from budget_notifications_fragment, since the binding
    // is looked up for that layout id.
    return (BudgetNotificationsFragmentBinding)bind(component, view, R.layout.budget_notifications_fragment);
  }
}
