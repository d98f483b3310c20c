/*
 * Declares the binding base for the upcoming-transactions layout: eight views as public fields and
 * four bindable values in protected fields that a concrete subclass sets. The static inflate
 * methods create the layout through inflateInternal, and bind attaches to a view that was already
 * inflated; all of them resolve to the fragment_transaction_upcoming layout resource. The getters
 * return the stored fields directly, so they report the last value a setter stored.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.widget.TextView;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.budget.BudgetBean;

public abstract class FragmentTransactionUpcomingBinding extends ViewDataBinding {
  @NonNull
  public final EmojiTextView avatarView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView toolbarImage;

  @NonNull
  public final TextView txtBalance;

  @NonNull
  public final RelativeLayout txtBudgetEmoji;

  @NonNull
  public final TextView txtBudgetName;

  /**
   * These bindable values are null until set and are read back unchanged by the getters.
   */
  @Bindable
  protected Double mAbsoluteBalance;

  @Bindable
  protected Double mBalance;

  @Bindable
  protected BudgetBean mBudgetBean;

  @Bindable
  protected IExtendedFamilyMember mMember;

  /**
   * Called by the concrete subclass with views already found in the inflated tree; it only stores
   * the references.
   */
  protected FragmentTransactionUpcomingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EmojiTextView avatarView, LinearLayout header,
      RecyclerView recyclerview, TextView title, ImageView toolbarImage, TextView txtBalance,
      RelativeLayout txtBudgetEmoji, TextView txtBudgetName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.header = header;
    this.recyclerview = recyclerview;
    this.title = title;
    this.toolbarImage = toolbarImage;
    this.txtBalance = txtBalance;
    this.txtBudgetEmoji = txtBudgetEmoji;
    this.txtBudgetName = txtBudgetName;
  }

  /**
   * Implemented by the concrete subclass; the matching getter only returns the stored field.
   */
  public abstract void setAbsoluteBalance(@Nullable Double absoluteBalance);

  @Nullable
  public Double getAbsoluteBalance() {
    return mAbsoluteBalance;
  }

  public abstract void setBalance(@Nullable Double balance);

  @Nullable
  public Double getBalance() {
    return mBalance;
  }

  public abstract void setBudgetBean(@Nullable BudgetBean budgetBean);

  @Nullable
  public BudgetBean getBudgetBean() {
    return mBudgetBean;
  }

  public abstract void setMember(@Nullable IExtendedFamilyMember member);

  @Nullable
  public IExtendedFamilyMember getMember() {
    return mMember;
  }

  @NonNull
  public static FragmentTransactionUpcomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; with attachToRoot false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTransactionUpcomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTransactionUpcomingBinding>inflateInternal(inflater, R.layout.fragment_transaction_upcoming, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTransactionUpcomingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTransactionUpcomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTransactionUpcomingBinding>inflateInternal(inflater, R.layout.fragment_transaction_upcoming, null, false, component);
  }

  public static FragmentTransactionUpcomingBinding bind(@NonNull View view) {
    // Binds a view already inflated from fragment_transaction_upcoming, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTransactionUpcomingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this layout.
    return (FragmentTransactionUpcomingBinding)bind(component, view, R.layout.fragment_transaction_upcoming);
  }
}
