/*
 * Holds typed references to the views of the transaction_create_fragment layout, together with the
 * bindable model values that the layout's binding expressions read. A caller first gets an
 * instance from one of the static inflate or bind methods. Those methods pass the layout resource
 * and a binding component to ViewDataBinding. The caller then pushes values in through the
 * setters. The setters are abstract and belong to a concrete subclass, while the getters here only
 * read back the protected m-fields. View references are final and fixed at construction, so they
 * stay valid for the life of the binding, but the model fields change with every setter call.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.widget.EmojiTextView;

import com.draladex.R;
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean;
import com.draladex.widget.AvatarView;
import com.draladex.widget.EditText;
import com.draladex.widget.IconView;
import com.draladex.widget.TextView;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.budget.BudgetBean;
import com.dranero.fiz.api.budget.BudgetCategoryBean;
import com.dranero.fiz.api.budget.BudgetTransactionInputBean;
import com.dranero.fiz.api.budget.PaymentMethodBean;

/**
 * Abstract because the setters, which react to new values, are supplied by a subclass. This class
 * only declares the view fields, the value fields and the factory methods.
 */
public abstract class TransactionCreateFragmentBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned exactly once by the constructor, so callers may hold
   * these references without re-querying the view tree.
   */
  @NonNull
  public final CardView actionBar;

  @NonNull
  public final com.draladex.widget.IconView btnReminderClear;

  @NonNull
  public final RelativeLayout conAmount;

  @NonNull
  public final LinearLayout conAttachmentsContainer;

  @NonNull
  public final RelativeLayout conCategory;

  @NonNull
  public final RelativeLayout conDate;

  @NonNull
  public final RelativeLayout conExpRev;

  @NonNull
  public final RelativeLayout conMarkAsPaid;

  @NonNull
  public final RelativeLayout conPaidBy;

  @NonNull
  public final RelativeLayout conPaymentMethod;

  @NonNull
  public final LinearLayout conPhotoSelector;

  @NonNull
  public final RelativeLayout conRecurrency;

  @NonNull
  public final RelativeLayout conRecurrencyEnd;

  @NonNull
  public final RelativeLayout conReminder;

  @NonNull
  public final LinearLayout conRoot;

  @NonNull
  public final RelativeLayout conTitle;

  @NonNull
  public final View dividerAttachmentsAdd;

  /**
   * Declared as the app's TextView rather than its EditText, unlike edtDescription and edtTitle
   * below. Code that needs EditText-specific methods cannot use this field without changing the
   * type.
   */
  @NonNull
  public final TextView edtAmount;

  @NonNull
  public final EditText edtDescription;

  @NonNull
  public final EditText edtTitle;

  @NonNull
  public final com.draladex.widget.IconView icoAddNote;

  @NonNull
  public final com.draladex.widget.IconView icoPhoto;

  @NonNull
  public final com.draladex.widget.IconView iconCategory;

  @NonNull
  public final com.draladex.widget.IconView iconMarkAsPaid;

  @NonNull
  public final com.draladex.widget.IconView iconPayment;

  @NonNull
  public final EmojiTextView imgCategory;

  @NonNull
  public final EmojiTextView imgCheckingAccount;

  @NonNull
  public final com.draladex.widget.IconView imgDate;

  @NonNull
  public final com.draladex.widget.IconView imgEndRecurrency;

  @NonNull
  public final com.draladex.widget.IconView imgEventReminder;

  @NonNull
  public final ImageView imgExpRev;

  @NonNull
  public final AvatarView imgPaidBy;

  @NonNull
  public final com.draladex.widget.IconView imgRecurrency;

  @NonNull
  public final ImageView infoMarkAsPaid;

  /**
   * The declared type is ConstraintLayout, which is what callers must use for layout-parameter
   * work on this view.
   */
  @NonNull
  public final ConstraintLayout relativeLayout2;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final SwitchCompat switchMarkAsPaid;

  @NonNull
  public final TextView txtCategory;

  @NonNull
  public final TextView txtCheckingAccount;

  @NonNull
  public final TextView txtDate;

  /**
   * Typed as the platform android.widget.TextView, unlike most other txt fields, which use
   * com.draladex.widget.TextView. Code that handles both kinds must not assume the app subclass
   * here.
   */
  @NonNull
  public final android.widget.TextView txtEventReminder;

  @NonNull
  public final TextView txtExpRev;

  @NonNull
  public final TextView txtMarkAsPaid;

  @NonNull
  public final TextView txtPaidBy;

  @NonNull
  public final TextView txtPaidByMember;

  /**
   * Also the platform TextView type, like txtEventReminder.
   */
  @NonNull
  public final android.widget.TextView txtPhoto;

  @NonNull
  public final TextView txtRecurrency;

  @NonNull
  public final TextView txtRecurrencyEndDate;

  @NonNull
  public final TextView txttitle;

  /**
   * Backing storage for the bindable values. Each field starts as null and is read directly by the
   * matching getter, so a getter returns null until a value has been stored.
   */
  @Bindable
  protected Integer mPeriod;

  @Bindable
  protected BudgetTransactionInputBean mTransaction;

  @Bindable
  protected BudgetCategoryBean mCategory;

  @Bindable
  protected PaymentMethodBean mPaymentMethod;

  /**
   * Boxed Long, so null is a distinct state from any id. Unboxing the getter's result into a long
   * when nothing was set throws a NullPointerException.
   */
  @Bindable
  protected Long mCurrentUserId;

  @Bindable
  protected CustomRecurrenceBean mRecurrency;

  @Bindable
  protected IExtendedFamilyMember mPayMember;

  @Bindable
  protected BudgetBean mBudgetBean;

  @Bindable
  protected String mEmoji;

  /**
   * Boxed Boolean, so three states exist: null, true and false. Callers of getCanMarkAsPaid that
   * unbox the result must handle null first.
   */
  @Bindable
  protected Boolean mCanMarkAsPaid;

  /**
   * Receives views already resolved from the inflated hierarchy, in the same order as the fields.
   * _localFieldCount is forwarded to ViewDataBinding, which sizes its per-field tracking from it.
   */
  protected TransactionCreateFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView actionBar, com.draladex.widget.IconView btnReminderClear,
      RelativeLayout conAmount, LinearLayout conAttachmentsContainer, RelativeLayout conCategory,
      RelativeLayout conDate, RelativeLayout conExpRev, RelativeLayout conMarkAsPaid,
      RelativeLayout conPaidBy, RelativeLayout conPaymentMethod, LinearLayout conPhotoSelector,
      RelativeLayout conRecurrency, RelativeLayout conRecurrencyEnd, RelativeLayout conReminder,
      LinearLayout conRoot, RelativeLayout conTitle, View dividerAttachmentsAdd, TextView edtAmount,
      EditText edtDescription, EditText edtTitle, com.draladex.widget.IconView icoAddNote,
      com.draladex.widget.IconView icoPhoto, com.draladex.widget.IconView iconCategory,
      com.draladex.widget.IconView iconMarkAsPaid, com.draladex.widget.IconView iconPayment,
      EmojiTextView imgCategory, EmojiTextView imgCheckingAccount,
      com.draladex.widget.IconView imgDate,
      com.draladex.widget.IconView imgEndRecurrency, com.draladex.widget.IconView imgEventReminder,
      ImageView imgExpRev, AvatarView imgPaidBy, com.draladex.widget.IconView imgRecurrency,
      ImageView infoMarkAsPaid, ConstraintLayout relativeLayout2, ScrollView scrollView2,
      SwitchCompat switchMarkAsPaid, TextView txtCategory, TextView txtCheckingAccount,
      TextView txtDate, android.widget.TextView txtEventReminder, TextView txtExpRev,
      TextView txtMarkAsPaid, TextView txtPaidBy, TextView txtPaidByMember, android.widget.TextView txtPhoto,
      TextView txtRecurrency, TextView txtRecurrencyEndDate, TextView txttitle) {
    // Java requires the superclass constructor first. The base class ties this binding to _root
    // before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.btnReminderClear = btnReminderClear;
    this.conAmount = conAmount;
    this.conAttachmentsContainer = conAttachmentsContainer;
    this.conCategory = conCategory;
    this.conDate = conDate;
    this.conExpRev = conExpRev;
    this.conMarkAsPaid = conMarkAsPaid;
    this.conPaidBy = conPaidBy;
    this.conPaymentMethod = conPaymentMethod;
    this.conPhotoSelector = conPhotoSelector;
    this.conRecurrency = conRecurrency;
    this.conRecurrencyEnd = conRecurrencyEnd;
    this.conReminder = conReminder;
    this.conRoot = conRoot;
    this.conTitle = conTitle;
    this.dividerAttachmentsAdd = dividerAttachmentsAdd;
    this.edtAmount = edtAmount;
    this.edtDescription = edtDescription;
    this.edtTitle = edtTitle;
    this.icoAddNote = icoAddNote;
    this.icoPhoto = icoPhoto;
    this.iconCategory = iconCategory;
    this.iconMarkAsPaid = iconMarkAsPaid;
    this.iconPayment = iconPayment;
    this.imgCategory = imgCategory;
    this.imgCheckingAccount = imgCheckingAccount;
    this.imgDate = imgDate;
    this.imgEndRecurrency = imgEndRecurrency;
    this.imgEventReminder = imgEventReminder;
    this.imgExpRev = imgExpRev;
    this.imgPaidBy = imgPaidBy;
    this.imgRecurrency = imgRecurrency;
    this.infoMarkAsPaid = infoMarkAsPaid;
    this.relativeLayout2 = relativeLayout2;
    this.scrollView2 = scrollView2;
    this.switchMarkAsPaid = switchMarkAsPaid;
    this.txtCategory = txtCategory;
    this.txtCheckingAccount = txtCheckingAccount;
    this.txtDate = txtDate;
    this.txtEventReminder = txtEventReminder;
    this.txtExpRev = txtExpRev;
    this.txtMarkAsPaid = txtMarkAsPaid;
    this.txtPaidBy = txtPaidBy;
    this.txtPaidByMember = txtPaidByMember;
    this.txtPhoto = txtPhoto;
    this.txtRecurrency = txtRecurrency;
    this.txtRecurrencyEndDate = txtRecurrencyEndDate;
    this.txttitle = txttitle;
  }

  public abstract void setPeriod(@Nullable Integer period);

  @Nullable
  public Integer getPeriod() {
    // Returns the stored field as is, with no copy or default.
    return mPeriod;
  }

  /**
   * Accepts null, after which getTransaction also returns null.
   */
  public abstract void setTransaction(@Nullable BudgetTransactionInputBean transaction);

  @Nullable
  public BudgetTransactionInputBean getTransaction() {
    return mTransaction;
  }

  public abstract void setCategory(@Nullable BudgetCategoryBean category);

  @Nullable
  public BudgetCategoryBean getCategory() {
    return mCategory;
  }

  public abstract void setPaymentMethod(@Nullable PaymentMethodBean paymentMethod);

  @Nullable
  public PaymentMethodBean getPaymentMethod() {
    return mPaymentMethod;
  }

  public abstract void setCurrentUserId(@Nullable Long currentUserId);

  @Nullable
  public Long getCurrentUserId() {
    return mCurrentUserId;
  }

  public abstract void setRecurrency(@Nullable CustomRecurrenceBean recurrency);

  @Nullable
  public CustomRecurrenceBean getRecurrency() {
    return mRecurrency;
  }

  /**
   * The member may be null. getPayMember then returns null, so callers must check before reading
   * member details.
   */
  public abstract void setPayMember(@Nullable IExtendedFamilyMember payMember);

  @Nullable
  public IExtendedFamilyMember getPayMember() {
    return mPayMember;
  }

  public abstract void setBudgetBean(@Nullable BudgetBean budgetBean);

  @Nullable
  public BudgetBean getBudgetBean() {
    return mBudgetBean;
  }

  /**
   * The emoji is held as a plain String and may be null.
   */
  public abstract void setEmoji(@Nullable String emoji);

  @Nullable
  public String getEmoji() {
    return mEmoji;
  }

  public abstract void setCanMarkAsPaid(@Nullable Boolean canMarkAsPaid);

  @Nullable
  public Boolean getCanMarkAsPaid() {
    return mCanMarkAsPaid;
  }

  /**
   * Convenience overload that uses the default component from DataBindingUtil. This is the
   * non-deprecated path for inflating with a parent.
   */
  @NonNull
  public static TransactionCreateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload so that the layout id is named in one place for the
    // parent-aware path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransactionCreateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.transaction_create_fragment and builds the binding. With attachToRoot true
    // the new hierarchy is added to root. With false, root only supplies layout parameters.
    return ViewDataBinding.<TransactionCreateFragmentBinding>inflateInternal(inflater, R.layout.transaction_create_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent. LayoutInflater then ignores the layout_ attributes on the layout's
   * root element, and the caller must attach the view itself.
   */
  @NonNull
  public static TransactionCreateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransactionCreateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and attachToRoot false, matching the parentless overload above.
    return ViewDataBinding.<TransactionCreateFragmentBinding>inflateInternal(inflater, R.layout.transaction_create_fragment, null, false, component);
  }

  /**
   * Binds to a view that was already inflated from this layout, using the default component.
   * Nothing is inflated here.
   */
  public static TransactionCreateFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransactionCreateFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base ViewDataBinding result. The cast holds only when the binding created for this
    // layout id is of this type.
    return (TransactionCreateFragmentBinding)bind(component, view, R.layout.transaction_create_fragment);
  }
}
