/*
 * Holds typed references to the views of the transaction number-pad bottom sheet layout and to the
 * five values that layout shows, and offers static factories that inflate that layout or wrap an
 * existing view of it. Callers get an instance from inflate or bind, then call the set methods;
 * the concrete subclass records each change and later pushes the values into the views. The
 * getters only return the last value stored by the matching setter, so they return null until that
 * value has been set.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.Button;
import com.draladex.widget.TextView;
import com.dranero.fiz.api.budget.BudgetBean;
import com.dranero.fiz.api.budget.BudgetCategoryBean;
import com.dranero.fiz.api.budget.BudgetTransactionInputBean;

/**
 * Abstract so that the concrete subclass supplies the setters and the binding logic, while callers
 * depend only on this type's view fields and factories.
 */
public abstract class TransactionNumpadBottomsheetBinding extends ViewDataBinding {
  /**
   * Every view field is final and assigned once in the constructor, so the binding stays tied to
   * the views of a single inflated tree.
   */
  @NonNull
  public final Button bottomButton;

  @NonNull
  public final TextView btn0;

  @NonNull
  public final TextView btn1;

  @NonNull
  public final TextView btn2;

  @NonNull
  public final TextView btn3;

  @NonNull
  public final TextView btn4;

  @NonNull
  public final TextView btn5;

  @NonNull
  public final TextView btn6;

  @NonNull
  public final TextView btn7;

  @NonNull
  public final TextView btn8;

  @NonNull
  public final TextView btn9;

  @NonNull
  public final RelativeLayout btnDelete;

  @NonNull
  public final TextView btnDot;

  @NonNull
  public final RelativeLayout btnSwitchType;

  @NonNull
  public final LinearLayout conCategory;

  @NonNull
  public final LinearLayout conDate;

  @NonNull
  public final LinearLayout conRoot;

  @NonNull
  public final ImageView imgHandle;

  @NonNull
  public final Button txtLater;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * The bindable values below are written only through the abstract setters and read back by the
   * getters; null means the value was never set or was cleared.
   */
  @Bindable
  protected BudgetCategoryBean mCategory;

  @Bindable
  protected BudgetTransactionInputBean mTransaction;

  /**
   * The subclass passes this flag, along with the amount and currency, to the price formatter, so
   * its effect depends entirely on that formatter.
   */
  @Bindable
  protected Boolean mDotIfZero;

  @Bindable
  protected BudgetBean mBudgetBean;

  /**
   * Boxed, so it can be null; the subclass treats null as false when it decides whether the date
   * text is visible.
   */
  @Bindable
  protected Boolean mIsNotToday;

  /**
   * Receives the shared binding state and each view already located in the layout;
   * _localFieldCount is the number of observable fields the subclass tracks, and it goes straight
   * to ViewDataBinding.
   */
  protected TransactionNumpadBottomsheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button bottomButton, TextView btn0, TextView btn1, TextView btn2,
      TextView btn3, TextView btn4, TextView btn5, TextView btn6, TextView btn7, TextView btn8,
      TextView btn9, RelativeLayout btnDelete, TextView btnDot, RelativeLayout btnSwitchType,
      LinearLayout conCategory, LinearLayout conDate, LinearLayout conRoot, ImageView imgHandle,
      Button txtLater, AppCompatTextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomButton = bottomButton;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.btnDelete = btnDelete;
    this.btnDot = btnDot;
    this.btnSwitchType = btnSwitchType;
    this.conCategory = conCategory;
    this.conDate = conDate;
    this.conRoot = conRoot;
    this.imgHandle = imgHandle;
    this.txtLater = txtLater;
    this.txtTitle = txtTitle;
  }

  /**
   * Each setter is abstract so the subclass can mark its value dirty and schedule a rebind, not
   * just store it.
   */
  public abstract void setCategory(@Nullable BudgetCategoryBean Category);

  @Nullable
  public BudgetCategoryBean getCategory() {
    return mCategory;
  }

  public abstract void setTransaction(@Nullable BudgetTransactionInputBean Transaction);

  @Nullable
  public BudgetTransactionInputBean getTransaction() {
    return mTransaction;
  }

  public abstract void setDotIfZero(@Nullable Boolean DotIfZero);

  @Nullable
  public Boolean getDotIfZero() {
    return mDotIfZero;
  }

  public abstract void setBudgetBean(@Nullable BudgetBean BudgetBean);

  @Nullable
  public BudgetBean getBudgetBean() {
    return mBudgetBean;
  }

  public abstract void setIsNotToday(@Nullable Boolean IsNotToday);

  @Nullable
  public Boolean getIsNotToday() {
    return mIsNotToday;
  }

  /**
   * Uses the default binding component; with attachToRoot true the inflated tree is added to root,
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static TransactionNumpadBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant that takes an explicit component; every inflate overload ends in
   * inflateInternal with the same layout resource.
   */
  @NonNull
  @Deprecated
  public static TransactionNumpadBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TransactionNumpadBottomsheetBinding>inflateInternal(inflater, R.layout.transaction_numpad_bottomsheet, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attach, so the root view gets no layout parameters from a
   * container.
   */
  @NonNull
  public static TransactionNumpadBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransactionNumpadBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TransactionNumpadBottomsheetBinding>inflateInternal(inflater, R.layout.transaction_numpad_bottomsheet, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new tree; the view
   * passed is expected to be that layout's root.
   */
  public static TransactionNumpadBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransactionNumpadBottomsheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (TransactionNumpadBottomsheetBinding)bind(component, view, R.layout.transaction_numpad_bottomsheet);
  }
}
