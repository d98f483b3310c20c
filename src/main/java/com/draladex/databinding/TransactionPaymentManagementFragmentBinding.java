/*
 * Holds typed references to the views of the transaction payment management layout and to one
 * bindable emoji string, with static factories that inflate that layout or wrap an existing view
 * of it. Callers obtain an instance through inflate or bind, read the view fields directly, and
 * pass the emoji through setEmoji. setEmoji is abstract, so storing and showing the value is left
 * to a concrete subclass. getEmoji returns only the last value held in mEmoji, so it is null until
 * set.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.emojipicker.EmojiPickerView;
import androidx.emoji2.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.widget.EditText;
import com.draladex.widget.IconView;
import com.draladex.widget.TextView;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Abstract, so callers depend on its fields and factories while the subclass binds the data.
 */
public abstract class TransactionPaymentManagementFragmentBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor, which ties the binding to the
   * views of a single inflated tree.
   */
  @NonNull
  public final CardView actionBar;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final ExtendedFloatingActionButton btnAddCategory;

  @NonNull
  public final LinearLayout btnHiddenCategories;

  @NonNull
  public final EmojiTextView categ;

  @NonNull
  public final EmojiPickerView conEmojiKeyboard;

  @NonNull
  public final EditText edtInput1;

  @NonNull
  public final View hideBottomSheet;

  @NonNull
  public final IconView icCheck;

  @NonNull
  public final ImageView icoSelected;

  @NonNull
  public final CircularImageView icon;

  @NonNull
  public final RelativeLayout iconContainer;

  @NonNull
  public final LinearLayout layContainer;

  @NonNull
  public final RecyclerView pager;

  @NonNull
  public final ConstraintLayout popupNewRecipe;

  @NonNull
  public final ConstraintLayout relativeLayout2;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * txttitle differs from txtTitle only in letter case and in type; they are separate fields, so
   * pick the one you need by its exact name when changing either.
   */
  @NonNull
  public final TextView txttitle;

  /**
   * The only bindable value in this binding; getEmoji reads it back.
   */
  @Bindable
  protected String mEmoji;

  /**
   * Takes each view already located in the layout plus the shared binding state. The subclass must
   * pass the views in this parameter order: several share a type, so a swap would still compile.
   */
  protected TransactionPaymentManagementFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView actionBar, LinearLayout bottomSheet,
      ExtendedFloatingActionButton btnAddCategory, LinearLayout btnHiddenCategories,
      EmojiTextView categ, EmojiPickerView conEmojiKeyboard, EditText edtInput1,
      View hideBottomSheet, IconView icCheck, ImageView icoSelected, CircularImageView icon,
      RelativeLayout iconContainer, LinearLayout layContainer, RecyclerView pager,
      ConstraintLayout popupNewRecipe, ConstraintLayout relativeLayout2,
      AppCompatTextView txtTitle, TextView txttitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.bottomSheet = bottomSheet;
    this.btnAddCategory = btnAddCategory;
    this.btnHiddenCategories = btnHiddenCategories;
    this.categ = categ;
    this.conEmojiKeyboard = conEmojiKeyboard;
    this.edtInput1 = edtInput1;
    this.hideBottomSheet = hideBottomSheet;
    this.icCheck = icCheck;
    this.icoSelected = icoSelected;
    this.icon = icon;
    this.iconContainer = iconContainer;
    this.layContainer = layContainer;
    this.pager = pager;
    this.popupNewRecipe = popupNewRecipe;
    this.relativeLayout2 = relativeLayout2;
    this.txtTitle = txtTitle;
    this.txttitle = txttitle;
  }

  /**
   * Abstract, so the subclass decides how the stored string reaches the views and when they
   * refresh.
   */
  public abstract void setEmoji(@Nullable String Emoji);

  @Nullable
  public String getEmoji() {
    return mEmoji;
  }

  /**
   * Uses the default component; with attachToRoot true the inflated tree is added to root, while
   * false uses root only for layout parameters.
   */
  @NonNull
  public static TransactionPaymentManagementFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit component; every inflate overload ends in
   * inflateInternal with the same layout resource.
   */
  @NonNull
  @Deprecated
  public static TransactionPaymentManagementFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TransactionPaymentManagementFragmentBinding>inflateInternal(inflater, R.layout.transaction_payment_management_fragment, root, attachToRoot, component);
  }

  /**
   * No parent and no attach, so the inflated root gets no layout parameters from a container.
   */
  @NonNull
  public static TransactionPaymentManagementFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransactionPaymentManagementFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TransactionPaymentManagementFragmentBinding>inflateInternal(inflater, R.layout.transaction_payment_management_fragment, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout rather than inflating a new tree; the view
   * passed is expected to be the layout's root.
   */
  public static TransactionPaymentManagementFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransactionPaymentManagementFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (TransactionPaymentManagementFragmentBinding)bind(component, view, R.layout.transaction_payment_management_fragment);
  }
}
