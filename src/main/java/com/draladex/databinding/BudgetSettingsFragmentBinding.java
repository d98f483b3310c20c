/*
 * Binding for the budget settings screen: it exposes the layout's views as public final fields and
 * holds two bindable values, a BudgetInputBean and a BudgetViewModel. The setters for both are
 * abstract, so a concrete subclass decides how they reach the views; the getters only return the
 * last stored reference, null before any set. Static inflate and bind overloads all end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.budget_settings_fragment,
 * passing DataBindingUtil's default component when the caller gives none.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.emojipicker.EmojiPickerView;
import androidx.emoji2.widget.EmojiTextView;

import com.draladex.R;
import com.draladex.app.budget.viewmodels.BudgetViewModel;
import com.draladex.widget.EditText;
import com.draladex.widget.IconView;
import com.draladex.widget.TextView;
import com.dranero.fiz.api.budget.BudgetInputBean;

/**
 * Instances come only from the static factories or a subclass constructor, since the class is
 * abstract.
 */
public abstract class BudgetSettingsFragmentBinding extends ViewDataBinding {
  /**
   * TextView in this class is com.draladex.widget.TextView, not the platform widget; each view
   * field is final and assigned once by the constructor.
   */
  @NonNull
  public final TextView LimitTitle;

  /**
   * LimitValue is a RelativeLayout, unlike OneTimeValue, so it has no setText of its own.
   */
  @NonNull
  public final RelativeLayout LimitValue;

  @NonNull
  public final TextView OneTimeTitle;

  @NonNull
  public final TextView OneTimeValue;

  @NonNull
  public final CardView actionBar;

  /**
   * Every con* field is a RelativeLayout except conEmojiKeyboard.
   */
  @NonNull
  public final RelativeLayout conCurrency;

  /**
   * An androidx emoji2 EmojiPickerView, not a RelativeLayout like the other con* fields.
   */
  @NonNull
  public final EmojiPickerView conEmojiKeyboard;

  @NonNull
  public final RelativeLayout conLimit;

  @NonNull
  public final RelativeLayout conMainAnalytics;

  @NonNull
  public final RelativeLayout conName;

  @NonNull
  public final RelativeLayout conOneTime;

  @NonNull
  public final RelativeLayout conPeriod;

  @NonNull
  public final RelativeLayout conSorting;

  @NonNull
  public final RelativeLayout conUpcoming;

  /**
   * edtTitle is the project EditText from com.draladex.widget.
   */
  @NonNull
  public final EditText edtTitle;

  /**
   * IconView is the project icon widget; icLimit, icOneTime, icPeriod and every img* field except
   * imgName use it.
   */
  @NonNull
  public final IconView icLimit;

  @NonNull
  public final IconView icOneTime;

  @NonNull
  public final IconView icPeriod;

  @NonNull
  public final IconView imgCurrency;

  @NonNull
  public final IconView imgMainAnalytics;

  /**
   * imgName is an EmojiTextView, the only img* field that is not an IconView.
   */
  @NonNull
  public final EmojiTextView imgName;

  @NonNull
  public final IconView imgSorting;

  @NonNull
  public final IconView imgUpcoming;

  @NonNull
  public final TextView limitbaseline;

  /**
   * The member selector uses a LinearLayout container, a platform ImageView and a project
   * TextView.
   */
  @NonNull
  public final LinearLayout memberSelectorContainer;

  @NonNull
  public final ImageView memberSelectorIcon;

  @NonNull
  public final TextView memberSelectorText;

  @NonNull
  public final TextView periodTitle;

  @NonNull
  public final TextView periodValue;

  /**
   * relativeLayout2 is typed ConstraintLayout, so casting it to RelativeLayout would fail.
   */
  @NonNull
  public final ConstraintLayout relativeLayout2;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final TextView sharebaseline;

  @NonNull
  public final TextView txtCurrency;

  @NonNull
  public final TextView txtCurrencyValue;

  @NonNull
  public final TextView txtMainAnalytics;

  @NonNull
  public final TextView txtMainAnalyticsValue;

  @NonNull
  public final TextView txtSorting;

  @NonNull
  public final TextView txtSortingValue;

  @NonNull
  public final TextView txtUpcoming;

  @NonNull
  public final TextView txtUpcomingValue;

  @NonNull
  public final TextView txttitle;

  @NonNull
  public final TextView visibleForLabel;

  /**
   * Nullable; whatever the subclass setter stores here is what getBudget returns.
   */
  @Bindable
  protected BudgetInputBean mBudget;

  /**
   * Held alongside mBudget; either may be null independently of the other.
   */
  @Bindable
  protected BudgetViewModel mBudgetViewModel;

  /**
   * Arguments must arrive in this order; many share the TextView or RelativeLayout type, so a
   * swapped pair compiles and silently binds the wrong views. _localFieldCount is forwarded to
   * ViewDataBinding as the number of observed fields.
   */
  protected BudgetSettingsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView LimitTitle, RelativeLayout LimitValue, TextView OneTimeTitle,
      TextView OneTimeValue, CardView actionBar, RelativeLayout conCurrency,
      EmojiPickerView conEmojiKeyboard, RelativeLayout conLimit, RelativeLayout conMainAnalytics,
      RelativeLayout conName, RelativeLayout conOneTime, RelativeLayout conPeriod,
      RelativeLayout conSorting, RelativeLayout conUpcoming, EditText edtTitle, IconView icLimit,
      IconView icOneTime, IconView icPeriod, IconView imgCurrency, IconView imgMainAnalytics,
      EmojiTextView imgName, IconView imgSorting, IconView imgUpcoming, TextView limitbaseline,
      LinearLayout memberSelectorContainer, ImageView memberSelectorIcon,
      TextView memberSelectorText, TextView periodTitle, TextView periodValue,
      ConstraintLayout relativeLayout2, ScrollView scrollView2, TextView sharebaseline,
      TextView txtCurrency, TextView txtCurrencyValue, TextView txtMainAnalytics,
      TextView txtMainAnalyticsValue, TextView txtSorting, TextView txtSortingValue,
      TextView txtUpcoming, TextView txtUpcomingValue, TextView txttitle, TextView visibleForLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.LimitTitle = LimitTitle;
    this.LimitValue = LimitValue;
    this.OneTimeTitle = OneTimeTitle;
    this.OneTimeValue = OneTimeValue;
    this.actionBar = actionBar;
    this.conCurrency = conCurrency;
    this.conEmojiKeyboard = conEmojiKeyboard;
    this.conLimit = conLimit;
    this.conMainAnalytics = conMainAnalytics;
    this.conName = conName;
    this.conOneTime = conOneTime;
    this.conPeriod = conPeriod;
    this.conSorting = conSorting;
    this.conUpcoming = conUpcoming;
    this.edtTitle = edtTitle;
    this.icLimit = icLimit;
    this.icOneTime = icOneTime;
    this.icPeriod = icPeriod;
    this.imgCurrency = imgCurrency;
    this.imgMainAnalytics = imgMainAnalytics;
    this.imgName = imgName;
    this.imgSorting = imgSorting;
    this.imgUpcoming = imgUpcoming;
    this.limitbaseline = limitbaseline;
    this.memberSelectorContainer = memberSelectorContainer;
    this.memberSelectorIcon = memberSelectorIcon;
    this.memberSelectorText = memberSelectorText;
    this.periodTitle = periodTitle;
    this.periodValue = periodValue;
    this.relativeLayout2 = relativeLayout2;
    this.scrollView2 = scrollView2;
    this.sharebaseline = sharebaseline;
    this.txtCurrency = txtCurrency;
    this.txtCurrencyValue = txtCurrencyValue;
    this.txtMainAnalytics = txtMainAnalytics;
    this.txtMainAnalyticsValue = txtMainAnalyticsValue;
    this.txtSorting = txtSorting;
    this.txtSortingValue = txtSortingValue;
    this.txtUpcoming = txtUpcoming;
    this.txtUpcomingValue = txtUpcomingValue;
    this.txttitle = txttitle;
    this.visibleForLabel = visibleForLabel;
  }

  /**
   * Abstract; the subclass setter decides when the views pick up the new value.
   */
  public abstract void setBudget(@Nullable BudgetInputBean Budget);

  @Nullable
  public BudgetInputBean getBudget() {
    return mBudget;
  }

  /**
   * Abstract like setBudget; the stored view model is returned unchanged by getBudgetViewModel.
   */
  public abstract void setBudgetViewModel(@Nullable BudgetViewModel BudgetViewModel);

  @Nullable
  public BudgetViewModel getBudgetViewModel() {
    return mBudgetViewModel;
  }

  @NonNull
  public static BudgetSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BudgetSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BudgetSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater.inflate: root supplies layout params, and
    // attachToRoot adds the new view to it.
    return ViewDataBinding.<BudgetSettingsFragmentBinding>inflateInternal(inflater, R.layout.budget_settings_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BudgetSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<BudgetSettingsFragmentBinding>inflateInternal(inflater, R.layout.budget_settings_fragment, null, false, component);
  }

  /**
   * Binds an already inflated view of budget_settings_fragment instead of inflating a new one.
   */
  public static BudgetSettingsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BudgetSettingsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view comes from budget_settings_fragment.
    return (BudgetSettingsFragmentBinding)bind(component, view, R.layout.budget_settings_fragment);
  }
}
