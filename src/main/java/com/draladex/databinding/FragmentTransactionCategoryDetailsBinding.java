/*
 * Binds the fragment_transaction_category_details layout to its views and to the budget-category
 * values it shows. The static inflate and bind methods go through ViewDataBinding, which builds
 * the concrete subclass for this layout id. That subclass's constructor hands each view found in
 * the inflated hierarchy to this class's constructor, which keeps it in a public final field.
 * Screen code pushes values in through the abstract setters. The getters return the protected
 * @Bindable fields, which stay null until something assigns them.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.app.budget.viewmodels.BudgetCategoryListModelView;
import com.draladex.widget.TextView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.dranero.fiz.api.budget.BudgetBean;
import com.dranero.fiz.api.budget.BudgetCategoryBean;

/**
 * A data binding generated class for the layout fragment_transaction_category_details.xml with identifier "com.draladex:layout/fragment_transaction_category_details".
 */
public abstract class FragmentTransactionCategoryDetailsBinding extends ViewDataBinding {
  public final RelativeLayout backgroundDelete;

  public final FloatingActionButton btnAdd;

  public final ImageView emptyImage;

  public final TextView emptyLimitDescription;

  public final TextView emptyLimitTitle;

  public final TextView expenseIndicator;

  public final LinearLayout header;

  public final LinearLayout headerLimits;

  public final MotionLayout motionLayoutEmpty;

  public final LinearProgressIndicator progressBudget;

  public final RecyclerView recyclerview;

  public final TextView title;

  public final ImageView toolbarImage;

  public final TextView txtBalance;

  public final RelativeLayout txtBudgetEmoji;

  public final TextView txtBudgetName;

  public final TextView txtCategBudget;

  public final TextView txtDaysToGo;

  public final TextView txtLimitCategExceeded;

  public final TextView txtPerday;

  public final RelativeLayout viewToMove;

  /**
   * Every value below is a boxed type or an object reference, so each can be null. A getter called
   * before any value is set returns null, not zero or false.
   */
  @Bindable
  protected BudgetCategoryBean mCategory;

  @Bindable
  protected BudgetCategoryListModelView mCategoryLimits;

  @Bindable
  protected Double mBalance;

  @Bindable
  protected Double mAbsoluteBalance;

  @Bindable
  protected BudgetBean mBudgetBean;

  @Bindable
  protected Integer mPercent;

  @Bindable
  protected Double mPerDay;

  @Bindable
  protected String mDaysToGo;

  @Bindable
  protected Boolean mShowEmptyLimit;

  /**
   * The concrete subclass calls this once, passing views it has already located in the inflated
   * layout. _localFieldCount goes straight to ViewDataBinding, which uses it to size its slots for
   * observed local fields.
   */
  protected FragmentTransactionCategoryDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout backgroundDelete, FloatingActionButton btnAdd,
      ImageView emptyImage, TextView emptyLimitDescription, TextView emptyLimitTitle,
      TextView expenseIndicator, LinearLayout header, LinearLayout headerLimits,
      MotionLayout motionLayoutEmpty, LinearProgressIndicator progressBudget,
      RecyclerView recyclerview, TextView title, ImageView toolbarImage, TextView txtBalance,
      RelativeLayout txtBudgetEmoji, TextView txtBudgetName, TextView txtCategBudget,
      TextView txtDaysToGo, TextView txtLimitCategExceeded, TextView txtPerday,
      RelativeLayout viewToMove) {
    // Java requires the super call first. It registers _root as this binding's root view before
    // any view field is assigned here.
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundDelete = backgroundDelete;
    this.btnAdd = btnAdd;
    this.emptyImage = emptyImage;
    this.emptyLimitDescription = emptyLimitDescription;
    this.emptyLimitTitle = emptyLimitTitle;
    this.expenseIndicator = expenseIndicator;
    this.header = header;
    this.headerLimits = headerLimits;
    this.motionLayoutEmpty = motionLayoutEmpty;
    this.progressBudget = progressBudget;
    this.recyclerview = recyclerview;
    this.title = title;
    this.toolbarImage = toolbarImage;
    this.txtBalance = txtBalance;
    this.txtBudgetEmoji = txtBudgetEmoji;
    this.txtBudgetName = txtBudgetName;
    this.txtCategBudget = txtCategBudget;
    this.txtDaysToGo = txtDaysToGo;
    this.txtLimitCategExceeded = txtLimitCategExceeded;
    this.txtPerday = txtPerday;
    this.viewToMove = viewToMove;
  }

  /**
   * Has no body here. The concrete subclass chosen at inflate or bind time supplies the
   * implementation, so the behaviour of every setter in this class depends on that subclass.
   */
  public abstract void setCategory(BudgetCategoryBean category);

  /**
   * Returns mCategory exactly as held, with no fallback when nothing has been assigned.
   */
  public BudgetCategoryBean getCategory() {
    return mCategory;
  }

  public abstract void setCategoryLimits(BudgetCategoryListModelView categoryLimits);

  public BudgetCategoryListModelView getCategoryLimits() {
    return mCategoryLimits;
  }

  /**
   * mBalance and mAbsoluteBalance are kept as two separate values. Nothing in this class derives
   * one from the other, so a caller must set both.
   */
  public abstract void setBalance(Double balance);

  public Double getBalance() {
    return mBalance;
  }

  public abstract void setAbsoluteBalance(Double absoluteBalance);

  public Double getAbsoluteBalance() {
    return mAbsoluteBalance;
  }

  public abstract void setBudgetBean(BudgetBean budgetBean);

  public BudgetBean getBudgetBean() {
    return mBudgetBean;
  }

  public abstract void setPercent(Integer percent);

  public Integer getPercent() {
    return mPercent;
  }

  public abstract void setPerDay(Double perDay);

  public Double getPerDay() {
    return mPerDay;
  }

  /**
   * The days remaining is taken as a String rather than a number. The caller formats it before
   * passing it in.
   */
  public abstract void setDaysToGo(String daysToGo);

  public String getDaysToGo() {
    return mDaysToGo;
  }

  public abstract void setShowEmptyLimit(Boolean showEmptyLimit);

  public Boolean getShowEmptyLimit() {
    return mShowEmptyLimit;
  }

  /**
   * Uses DataBindingUtil's default binding component. If root is non-null and attachToRoot is
   * true, the inflated view is added to root.
   */
  @NonNull
  public static FragmentTransactionCategoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing a component here replaces the default one for this binding only. The layout id fixes
   * which generated subclass inflateInternal creates.
   */
  @NonNull
  @Deprecated
  public static FragmentTransactionCategoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTransactionCategoryDetailsBinding>inflateInternal(inflater, R.layout.fragment_transaction_category_details, root, attachToRoot, component);
  }

  /**
   * For callers without a parent view. This overload ends in the variant below, which uses a null
   * root and no attachment.
   */
  @NonNull
  public static FragmentTransactionCategoryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTransactionCategoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root, LayoutInflater has no parent for resolving the root element's layout
    // parameters. The caller is responsible for adding the returned root view to a hierarchy.
    return ViewDataBinding.<FragmentTransactionCategoryDetailsBinding>inflateInternal(inflater, R.layout.fragment_transaction_category_details, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated, for example by a fragment, instead of inflating a
   * new one.
   */
  public static FragmentTransactionCategoryDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTransactionCategoryDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the generated subclass that the data binding mapper builds. The cast
    // holds because that subclass extends this class.
    return (FragmentTransactionCategoryDetailsBinding)bind(component, view, R.layout.fragment_transaction_category_details);
  }
}
