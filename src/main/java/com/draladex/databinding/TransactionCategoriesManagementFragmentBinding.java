/*
 * Declares typed handles for the views of the transaction categories management layout and a
 * bindable emoji variable, along with static factories that inflate that layout or bind a view
 * already inflated from it. Each factory without a component argument forwards to a deprecated
 * overload with DataBindingUtil's default component. That overload then calls into ViewDataBinding
 * for R.layout.transaction_categories_management_fragment and casts the result to this type. The
 * view fields are final and set once by the constructor, while
 * TransactionCategoriesManagementFragmentBindingImpl supplies setEmoji, which stores mEmoji and
 * schedules the views' update.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.emojipicker.EmojiPickerView;
import androidx.viewpager2.widget.ViewPager2;

import com.draladex.R;
import com.draladex.widget.EditText;
import com.draladex.widget.IconView;
import com.draladex.widget.TextView;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public abstract class TransactionCategoriesManagementFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CardView actionBar;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final ExtendedFloatingActionButton btnAddCategory;

  @NonNull
  public final EmojiPickerView conEmojiKeyboard;

  @NonNull
  public final EditText edtInput1;

  @NonNull
  public final View hideBottomSheet;

  @NonNull
  public final IconView icCheck;

  @NonNull
  public final CircularImageView icon;

  @NonNull
  public final RelativeLayout iconContainer;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ConstraintLayout popupNewRecipe;

  @NonNull
  public final ConstraintLayout relativeLayout2;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * txtTitle and txttitle differ only in letter case but hold two distinct views.
   */
  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txttitle;

  @Bindable
  protected String mEmoji;

  protected TransactionCategoriesManagementFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView actionBar, LinearLayout bottomSheet,
      ExtendedFloatingActionButton btnAddCategory, EmojiPickerView conEmojiKeyboard,
      EditText edtInput1, View hideBottomSheet, IconView icCheck, CircularImageView icon,
      RelativeLayout iconContainer, ViewPager2 pager, ConstraintLayout popupNewRecipe,
      ConstraintLayout relativeLayout2, TabLayout tabLayout, TextView txtTitle, TextView txttitle) {
    // _localFieldCount is the number of observable fields the base class tracks; the
    // implementation passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.bottomSheet = bottomSheet;
    this.btnAddCategory = btnAddCategory;
    this.conEmojiKeyboard = conEmojiKeyboard;
    this.edtInput1 = edtInput1;
    this.hideBottomSheet = hideBottomSheet;
    this.icCheck = icCheck;
    this.icon = icon;
    this.iconContainer = iconContainer;
    this.pager = pager;
    this.popupNewRecipe = popupNewRecipe;
    this.relativeLayout2 = relativeLayout2;
    this.tabLayout = tabLayout;
    this.txtTitle = txtTitle;
    this.txttitle = txttitle;
  }

  /**
   * TransactionCategoriesManagementFragmentBindingImpl stores the value, marks it dirty and
   * requests a rebind, so views change on the next pass rather than at once.
   */
  public abstract void setEmoji(@Nullable String Emoji);

  @Nullable
  public String getEmoji() {
    // Returns the last value passed to setEmoji, and null before the first call.
    return mEmoji;
  }

  @NonNull
  public static TransactionCategoriesManagementFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransactionCategoriesManagementFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false the hierarchy is inflated detached, and the caller
    // must add the root view itself.
    return (TransactionCategoriesManagementFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.transaction_categories_management_fragment, null, false, component);
  }

  @NonNull
  public static TransactionCategoriesManagementFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root the new views get layout parameters from it, and attachToRoot decides
    // whether they are also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransactionCategoriesManagementFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (TransactionCategoriesManagementFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.transaction_categories_management_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static TransactionCategoriesManagementFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransactionCategoriesManagementFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout, since the binding found for the layout id is cast
    // to this type.
    return (TransactionCategoriesManagementFragmentBinding)bind(component, view, R.layout.transaction_categories_management_fragment);
  }
}
