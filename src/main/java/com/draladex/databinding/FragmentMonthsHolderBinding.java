/*
 * Declares the binding surface for the months holder layout. It holds final references to a view
 * pager, a linear container and six week-number text views, plus six bindable Integer values that
 * drive those texts. Instances come only from the static inflate or bind methods, which pass the
 * layout resource to ViewDataBinding so that it builds the concrete subclass and fills the view
 * fields. The value setters are abstract: the subclass stores each value, marks it dirty and
 * schedules a rebind, while the getters here only read the stored field.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.view.SaferViewPager;

public abstract class FragmentMonthsHolderBinding extends ViewDataBinding {
  @NonNull
  public final SaferViewPager fragmentMonthsViewpager;

  @NonNull
  public final LinearLayout layoutWeeks;

  @NonNull
  public final TextView weekNum1;

  @NonNull
  public final TextView weekNum2;

  @NonNull
  public final TextView weekNum3;

  @NonNull
  public final TextView weekNum4;

  @NonNull
  public final TextView weekNum5;

  @NonNull
  public final TextView weekNum6;

  @Bindable
  protected Integer mWeekNumber1;

  @Bindable
  protected Integer mWeekNumber2;

  @Bindable
  protected Integer mWeekNumber3;

  @Bindable
  protected Integer mWeekNumber4;

  @Bindable
  protected Integer mWeekNumber5;

  @Bindable
  protected Integer mWeekNumber6;

  /**
   * Protected so that only the subclass, which pulls the views out of the inflated hierarchy, can
   * supply the view references. _localFieldCount tells the base class how many observable fields
   * to track.
   */
  protected FragmentMonthsHolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SaferViewPager fragmentMonthsViewpager, LinearLayout layoutWeeks, TextView weekNum1,
      TextView weekNum2, TextView weekNum3, TextView weekNum4, TextView weekNum5, TextView weekNum6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentMonthsViewpager = fragmentMonthsViewpager;
    this.layoutWeeks = layoutWeeks;
    this.weekNum1 = weekNum1;
    this.weekNum2 = weekNum2;
    this.weekNum3 = weekNum3;
    this.weekNum4 = weekNum4;
    this.weekNum5 = weekNum5;
    this.weekNum6 = weekNum6;
  }

  /**
   * The subclass implements this and also requests a rebind, so the matching text view changes in
   * a later binding pass.
   */
  public abstract void setWeekNumber1(@Nullable Integer WeekNumber1);

  @Nullable
  public Integer getWeekNumber1() {
    return mWeekNumber1;
  }

  public abstract void setWeekNumber2(@Nullable Integer WeekNumber2);

  @Nullable
  public Integer getWeekNumber2() {
    return mWeekNumber2;
  }

  public abstract void setWeekNumber3(@Nullable Integer WeekNumber3);

  @Nullable
  public Integer getWeekNumber3() {
    return mWeekNumber3;
  }

  public abstract void setWeekNumber4(@Nullable Integer WeekNumber4);

  @Nullable
  public Integer getWeekNumber4() {
    return mWeekNumber4;
  }

  public abstract void setWeekNumber5(@Nullable Integer WeekNumber5);

  @Nullable
  public Integer getWeekNumber5() {
    return mWeekNumber5;
  }

  public abstract void setWeekNumber6(@Nullable Integer WeekNumber6);

  @Nullable
  public Integer getWeekNumber6() {
    return mWeekNumber6;
  }

  /**
   * Inflates the layout under the given parent with the default component. The new hierarchy is
   * added to root only when attachToRoot is true.
   */
  @NonNull
  public static FragmentMonthsHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMonthsHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMonthsHolderBinding>inflateInternal(inflater, R.layout.fragment_months_holder, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root view itself.
   */
  @NonNull
  public static FragmentMonthsHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMonthsHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMonthsHolderBinding>inflateInternal(inflater, R.layout.fragment_months_holder, null, false, component);
  }

  /**
   * Wraps a view that is already inflated. The view must come from fragment_months_holder, because
   * the result is cast to this type.
   */
  public static FragmentMonthsHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMonthsHolderBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMonthsHolderBinding)bind(component, view, R.layout.fragment_months_holder);
  }
}
