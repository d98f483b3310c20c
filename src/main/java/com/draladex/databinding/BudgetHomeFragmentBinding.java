/*
 * Defines the abstract binding for the budget_home_fragment layout. It keeps one final reference
 * per view passed to its constructor, plus five bindable variables: a percentage, two flags, a
 * total of expenses and the budget view model. The getters return the stored fields as they are.
 * The setters are abstract so that the concrete subclass can record what changed and schedule a
 * rebind. Every static inflate and bind factory ends in the data binding library's inflateInternal
 * or bind for the same layout and casts the result to this type, so callers never touch the
 * subclass directly.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.draladex.R;
import com.draladex.app.budget.viewmodels.BudgetViewModel;
import com.draladex.widget.TextView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

@SuppressWarnings("unchecked")
public abstract class BudgetHomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton btnAdd;

  @NonNull
  public final FloatingActionButton btnGoToday;

  @NonNull
  public final RelativeLayout budgetLimitCard;

  @NonNull
  public final RelativeLayout cardView7;

  @NonNull
  public final TextView expenseIndicator;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LinearLayout headerBudgetName;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final RelativeLayout loader;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final AppCompatTextView periodName;

  @NonNull
  public final RecyclerView recyclerFilter;

  @NonNull
  public final ViewPager2 recyclerview;

  @NonNull
  public final TextView title;

  /**
   * The toolbar is typed as a plain View, so anything beyond View methods needs a cast by the
   * caller.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final ImageView toolbarImage;

  @NonNull
  public final TextView txtBalance;

  @NonNull
  public final EmojiTextView txtBudgetEmoji;

  @NonNull
  public final EmojiTextView txtBudgetName;

  /**
   * These variables stay null until their setter runs, so getPercent and the other getters return
   * null, not zero or false, before the first assignment.
   */
  @Bindable
  protected Integer mPercent;

  @Bindable
  protected Boolean mShowPrevious;

  @Bindable
  protected Boolean mIsEmpty;

  @Bindable
  protected Double mTotalExpenses;

  /**
   * The view model whose budgetLiveData the subclass observes and whose interval methods the click
   * handlers call.
   */
  @Bindable
  protected BudgetViewModel mBudgetViewModel;

  /**
   * Receives views that the subclass has already located and cast. The local field count tells the
   * base class how many observable slots to reserve, and the subclass passes 2.
   */
  protected BudgetHomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton btnAdd, FloatingActionButton btnGoToday, RelativeLayout budgetLimitCard,
      RelativeLayout cardView7, TextView expenseIndicator, LinearLayout header,
      LinearLayout headerBudgetName, LinearLayout headerContainer, RelativeLayout loader,
      MotionLayout motionLayout, AppCompatTextView periodName, RecyclerView recyclerFilter,
      ViewPager2 recyclerview, TextView title, View toolbar, ImageView toolbarImage,
      TextView txtBalance, EmojiTextView txtBudgetEmoji, EmojiTextView txtBudgetName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.btnGoToday = btnGoToday;
    this.budgetLimitCard = budgetLimitCard;
    this.cardView7 = cardView7;
    this.expenseIndicator = expenseIndicator;
    this.header = header;
    this.headerBudgetName = headerBudgetName;
    this.headerContainer = headerContainer;
    this.loader = loader;
    this.motionLayout = motionLayout;
    this.periodName = periodName;
    this.recyclerFilter = recyclerFilter;
    this.recyclerview = recyclerview;
    this.title = title;
    this.toolbar = toolbar;
    this.toolbarImage = toolbarImage;
    this.txtBalance = txtBalance;
    this.txtBudgetEmoji = txtBudgetEmoji;
    this.txtBudgetName = txtBudgetName;
  }

  /**
   * Abstract so the concrete binding can mark percent dirty, notify listeners and request a
   * rebind. Assigning mPercent directly would leave the views showing the old value.
   */
  public abstract void setPercent(@Nullable Integer percent);

  @Nullable
  public Integer getPercent() {
    return mPercent;
  }

  public abstract void setShowPrevious(@Nullable Boolean showPrevious);

  @Nullable
  public Boolean getShowPrevious() {
    return mShowPrevious;
  }

  public abstract void setIsEmpty(@Nullable Boolean isEmpty);

  @Nullable
  public Boolean getIsEmpty() {
    return mIsEmpty;
  }

  public abstract void setTotalExpenses(@Nullable Double totalExpenses);

  @Nullable
  public Double getTotalExpenses() {
    return mTotalExpenses;
  }

  public abstract void setBudgetViewModel(@Nullable BudgetViewModel budgetViewModel);

  @Nullable
  public BudgetViewModel getBudgetViewModel() {
    return mBudgetViewModel;
  }

  /**
   * Uses the default binding component registered on DataBindingUtil. With attachToRoot true the
   * inflated view is added to root; with false, root only supplies layout parameters.
   */
  @NonNull
  public static BudgetHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is intended for internal use by the data-binding implementation.
   * It is deprecated so as not to appear in auto-complete lists or general API documentation.
   */
  @NonNull
  @Deprecated
  public static BudgetHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (BudgetHomeFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.budget_home_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the new view is not attached and receives no layout parameters
   * from a parent.
   */
  @NonNull
  public static BudgetHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is intended for internal use by the data-binding implementation.
   * It is deprecated so as not to appear in auto-complete lists or general API documentation.
   */
  @NonNull
  @Deprecated
  public static BudgetHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (BudgetHomeFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.budget_home_fragment, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated instead of creating a new hierarchy. The view is
   * expected to be the root of budget_home_fragment.
   */
  public static BudgetHomeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is intended for internal use by the data-binding implementation.
   * It is deprecated so as not to appear in auto-complete lists or general API documentation.
   */
  @Deprecated
  public static BudgetHomeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (BudgetHomeFragmentBinding)bind(component, view, R.layout.budget_home_fragment);
  }
}
