/*
 * Declares the view handles and two bindable variables, emoji and hasHiddenOnes, for the
 * transaction categories management subfragment layout. Static factories inflate
 * R.layout.transaction_categories_management_subfragment or bind an existing view of it. Overloads
 * without a component argument pass DataBindingUtil's default component to the deprecated ones,
 * which cast the binding ViewDataBinding returns to this type. The getters return whatever the
 * abstract setters last stored, and null until a setter runs.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;

public abstract class TransactionCategoriesManagementSubfragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnHiddenCategories;

  @NonNull
  public final EmojiTextView categ;

  @NonNull
  public final ImageView icoSelected;

  @NonNull
  public final LinearLayout layContainer;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final NestedScrollView scrollView;

  @Bindable
  protected String mEmoji;

  /**
   * The type is boxed, so getHasHiddenOnes can return null as well as true or false.
   */
  @Bindable
  protected Boolean mHasHiddenOnes;

  /**
   * Each view handle is assigned once here and stays the same for the life of the binding.
   */
  protected TransactionCategoriesManagementSubfragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout btnHiddenCategories, EmojiTextView categ,
      ImageView icoSelected, LinearLayout layContainer, RecyclerView recycler,
      NestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHiddenCategories = btnHiddenCategories;
    this.categ = categ;
    this.icoSelected = icoSelected;
    this.layContainer = layContainer;
    this.recycler = recycler;
    this.scrollView = scrollView;
  }

  /**
   * In TransactionCategoriesManagementSubfragmentBindingImpl this setter only stores the value and
   * does not request a rebind.
   */
  public abstract void setEmoji(@Nullable String Emoji);

  @Nullable
  public String getEmoji() {
    return mEmoji;
  }

  public abstract void setHasHiddenOnes(@Nullable Boolean HasHiddenOnes);

  @Nullable
  public Boolean getHasHiddenOnes() {
    return mHasHiddenOnes;
  }

  @NonNull
  public static TransactionCategoriesManagementSubfragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransactionCategoriesManagementSubfragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // The layout is inflated detached from any parent, so the caller attaches the root view.
    return (TransactionCategoriesManagementSubfragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.transaction_categories_management_subfragment, null, false, component);
  }

  @NonNull
  public static TransactionCategoriesManagementSubfragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransactionCategoriesManagementSubfragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When root is non-null it supplies layout parameters, and attachToRoot decides whether the
    // views are added to it.
    return (TransactionCategoriesManagementSubfragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.transaction_categories_management_subfragment, root, attachToRoot, component);
  }

  @NonNull
  public static TransactionCategoriesManagementSubfragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransactionCategoriesManagementSubfragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout, or the cast of the returned binding fails.
    return (TransactionCategoriesManagementSubfragmentBinding)bind(component, view, R.layout.transaction_categories_management_subfragment);
  }
}
