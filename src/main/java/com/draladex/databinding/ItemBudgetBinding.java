package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.widget.EmojiTextView;

import com.draladex.R;
import com.draladex.app.budget.viewmodels.TransactionListModelView;
import com.draladex.widget.AvatarView;
import com.draladex.widget.TextView;

/**
 * Binding for the item_budget layout. It exposes six views and five bindable inputs: the
 * transaction, a currency code and three Boolean flags.
 */
public abstract class ItemBudgetBinding extends ViewDataBinding {
  /**
   * This field and title use the app's TextView class, not android.widget.TextView.
   */
  @NonNull
  public final TextView amount;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final EmojiTextView emojiTextView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout middle;

  @NonNull
  public final TextView title;

  /**
   * The m-fields are protected and have no setter bodies here. Their values come from the
   * subclass's implementations of the abstract setters.
   */
  @Bindable
  protected String mCurrencyCode;

  /**
   * These flags are boxed Boolean, so null stays distinct from false. Callers of the getters must
   * handle null.
   */
  @Bindable
  protected Boolean mIsPaid;

  @Bindable
  protected Boolean mIsPending;

  @Bindable
  protected Boolean mShowMinus;

  @Bindable
  protected TransactionListModelView mTransaction;

  protected ItemBudgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amount, AvatarView avatarView, EmojiTextView emojiTextView, ImageView icon,
      LinearLayout middle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amount = amount;
    this.avatarView = avatarView;
    this.emojiTextView = emojiTextView;
    this.icon = icon;
    this.middle = middle;
    this.title = title;
  }

  /**
   * Getters only return the stored field, and it stays null until the matching setter has been
   * called.
   */
  public abstract void setTransaction(@Nullable TransactionListModelView transaction);

  @Nullable
  public TransactionListModelView getTransaction() {
    return mTransaction;
  }

  public abstract void setCurrencyCode(@Nullable String currencyCode);

  @Nullable
  public String getCurrencyCode() {
    return mCurrencyCode;
  }

  public abstract void setIsPending(@Nullable Boolean isPending);

  @Nullable
  public Boolean getIsPending() {
    return mIsPending;
  }

  public abstract void setShowMinus(@Nullable Boolean showMinus);

  @Nullable
  public Boolean getShowMinus() {
    return mShowMinus;
  }

  public abstract void setIsPaid(@Nullable Boolean isPaid);

  @Nullable
  public Boolean getIsPaid() {
    return mIsPaid;
  }

  @NonNull
  public static ItemBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing linking error to apps that don't use data
   * binding. This method is deprecated and apps should use the method
   * without DataBindingComponent as a parameter.
   * @param inflater The LayoutInflater used to inflate the binding layout.
   * @param root The root. Appended to if attachToRoot is true. May be null.
   * @param attachToRoot Whether to attach to the root.
   * @param component Unused.
   * @return The ViewDataBinding corresponding to the inflated layout.
   * @deprecated component is unused.
   */
  @NonNull
  @Deprecated
  public static ItemBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_budget. When root is given but attachToRoot is false, root only supplies
    // layout params.
    return ViewDataBinding.<ItemBudgetBinding>inflateInternal(inflater, R.layout.item_budget, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing linking error to apps that don't use data
   * binding. This method is deprecated and apps should use the method
   * without DataBindingComponent as a parameter.
   * @param inflater The LayoutInflater used to inflate the binding layout.
   * @param component Unused.
   * @return The ViewDataBinding corresponding to the inflated layout.
   * @deprecated component is unused.
   */
  @NonNull
  @Deprecated
  public static ItemBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach. The caller must add the root to a hierarchy.
    return ViewDataBinding.<ItemBudgetBinding>inflateInternal(inflater, R.layout.item_budget, null, false, component);
  }

  public static ItemBudgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing linking error to apps that don't use data
   * binding. This method is deprecated and apps should use the method
   * without DataBindingComponent as a parameter.
   * @param view The view corresponding to this binding
   * @param component is deprecated so useless.
   * @return The ViewDataBinding corresponding to the binded view.
   * @deprecated component is unused.
   */
  @Deprecated
  public static ItemBudgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for the root of item_budget. A view from another layout does not yield
    // this type.
    return (ItemBudgetBinding)bind(component, view, R.layout.item_budget);
  }
}
