/*
 * Declares the data-binding class for the transaction details screen's layout. It holds a final
 * reference to each view in that layout, such as the rows, text fields, icons and the mark-as-paid
 * switch, plus nine bindable values describing the transaction being shown. The setters for those
 * values are abstract, so a concrete subclass supplies how a new value reaches the views, while
 * each getter here just returns its protected field. The static inflate and bind methods all go
 * through ViewDataBinding with R.layout.transaction_details_fragment, so an instance exists only
 * once a view tree for that layout has been built or bound.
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
import androidx.appcompat.widget.AppCompatTextView;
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
import com.draladex.widget.IconView;
import com.draladex.widget.TextView;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.budget.BudgetBean;
import com.dranero.fiz.api.budget.BudgetCategoryBean;
import com.dranero.fiz.api.budget.BudgetTransactionInputBean;
import com.dranero.fiz.api.budget.PaymentMethodBean;

/**
 * Abstract because every setter is left to a subclass; callers get an instance only from the
 * static factories at the bottom, never by calling the protected constructor.
 */
@SuppressWarnings("unchecked")
public abstract class TransactionDetailsFragmentBinding extends ViewDataBinding {
    @NonNull
    public final CardView actionBar;

    @NonNull
    public final RelativeLayout conAmount;

    @NonNull
    public final LinearLayout conAttachmentsContainer;

    @NonNull
    public final RelativeLayout conCategory;

    @NonNull
    public final RelativeLayout conDate;

    @NonNull
    public final RelativeLayout conMarkAsPaid;

    @NonNull
    public final LinearLayout conNote;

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
    public final LinearLayout conReminder;

    @NonNull
    public final RelativeLayout conTitle;

    /**
     * Held as a plain View, so only View methods such as setVisibility are available on it without
     * a cast.
     */
    @NonNull
    public final View dividerAttachmentsAdd;

    @NonNull
    public final TextView edtAmount;

    @NonNull
    public final TextView edtDescription;

    @NonNull
    public final TextView edtTitle;

    @NonNull
    public final IconView icoAddNote;

    @NonNull
    public final IconView icoPhoto;

    @NonNull
    public final IconView iconCategory;

    @NonNull
    public final IconView iconMarkAsPaid;

    @NonNull
    public final IconView iconPayment;

    @NonNull
    public final EmojiTextView imgCategory;

    @NonNull
    public final EmojiTextView imgCheckingAccount;

    @NonNull
    public final IconView imgDate;

    @NonNull
    public final IconView imgEndRecurrency;

    @NonNull
    public final AvatarView imgPaidBy;

    @NonNull
    public final IconView imgRecurrency;

    @NonNull
    public final IconView imgReminder;

    @NonNull
    public final ImageView infoMarkAsPaid;

    @NonNull
    public final AppCompatTextView paidIndicator;

    /**
     * The declared type is ConstraintLayout, whatever the field name suggests, so code using it
     * must expect ConstraintLayout behaviour.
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

    @NonNull
    public final TextView txtMarkAsPaid;

    @NonNull
    public final TextView txtPaidBy;

    @NonNull
    public final TextView txtPaidByMember;

    @NonNull
    public final TextView txtPhoto;

    @NonNull
    public final TextView txtRecurrency;

    @NonNull
    public final TextView txtRecurrencyEndDate;

    @NonNull
    public final TextView txtReminder;

    @NonNull
    public final TextView txttitle;

    /**
     * Bindable values are kept as protected fields so the subclass setters can assign them
     * directly; all start as null by Java's defaults.
     */
    @Bindable
    protected Boolean mPaid;

    /**
     * Boxed Integer, so a missing period shows up as null rather than zero.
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
     * Boxed Long, so a missing user id is null and cannot be mixed up with an id of 0.
     */
    @Bindable
    protected Long mCurrentUserId;

    @Bindable
    protected CustomRecurrenceBean mRecurrency;

    @Bindable
    protected IExtendedFamilyMember mPayMember;

    @Bindable
    protected BudgetBean mBudgetBean;

    /**
     * Arguments are matched by position, so a subclass must pass the views in exactly this order.
     * Two views of the same type that are swapped, for example edtTitle and edtDescription, would
     * still compile but bind to the wrong widgets.
     */
    protected TransactionDetailsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView actionBar, RelativeLayout conAmount, LinearLayout conAttachmentsContainer,
            RelativeLayout conCategory, RelativeLayout conDate, RelativeLayout conMarkAsPaid, LinearLayout conNote,
            RelativeLayout conPaidBy, RelativeLayout conPaymentMethod, LinearLayout conPhotoSelector,
            RelativeLayout conRecurrency, RelativeLayout conRecurrencyEnd, LinearLayout conReminder,
            RelativeLayout conTitle, View dividerAttachmentsAdd, TextView edtAmount, TextView edtDescription,
            TextView edtTitle, IconView icoAddNote, IconView icoPhoto, IconView iconCategory, IconView iconMarkAsPaid,
            IconView iconPayment, EmojiTextView imgCategory, EmojiTextView imgCheckingAccount, IconView imgDate,
            IconView imgEndRecurrency, AvatarView imgPaidBy, IconView imgRecurrency, IconView imgReminder,
            ImageView infoMarkAsPaid, AppCompatTextView paidIndicator, ConstraintLayout relativeLayout2,
            ScrollView scrollView2, SwitchCompat switchMarkAsPaid, TextView txtCategory,
            TextView txtCheckingAccount, TextView txtDate, TextView txtMarkAsPaid, TextView txtPaidBy,
            TextView txtPaidByMember, TextView txtPhoto, TextView txtRecurrency, TextView txtRecurrencyEndDate,
            TextView txtReminder, TextView txttitle) {
        // The base class is set up first with the component, root view and count of locally
        // observed fields, before any view field is filled in.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBar = actionBar;
        this.conAmount = conAmount;
        this.conAttachmentsContainer = conAttachmentsContainer;
        this.conCategory = conCategory;
        this.conDate = conDate;
        this.conMarkAsPaid = conMarkAsPaid;
        this.conNote = conNote;
        this.conPaidBy = conPaidBy;
        this.conPaymentMethod = conPaymentMethod;
        this.conPhotoSelector = conPhotoSelector;
        this.conRecurrency = conRecurrency;
        this.conRecurrencyEnd = conRecurrencyEnd;
        this.conReminder = conReminder;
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
        this.imgPaidBy = imgPaidBy;
        this.imgRecurrency = imgRecurrency;
        this.imgReminder = imgReminder;
        this.infoMarkAsPaid = infoMarkAsPaid;
        this.paidIndicator = paidIndicator;
        this.relativeLayout2 = relativeLayout2;
        this.scrollView2 = scrollView2;
        this.switchMarkAsPaid = switchMarkAsPaid;
        this.txtCategory = txtCategory;
        this.txtCheckingAccount = txtCheckingAccount;
        this.txtDate = txtDate;
        this.txtMarkAsPaid = txtMarkAsPaid;
        this.txtPaidBy = txtPaidBy;
        this.txtPaidByMember = txtPaidByMember;
        this.txtPhoto = txtPhoto;
        this.txtRecurrency = txtRecurrency;
        this.txtRecurrencyEndDate = txtRecurrencyEndDate;
        this.txtReminder = txtReminder;
        this.txttitle = txttitle;
    }

    /**
     * Getters and setters come in pairs for each bindable value; the setter is declared here but
     * its body lives in the subclass.
     */
    public abstract void setPaid(@Nullable Boolean paid);

    /**
     * Returns the field as it stands, which is null until something assigns it.
     */
    @Nullable
    public Boolean getPaid() {
        return mPaid;
    }

    public abstract void setPeriod(@Nullable Integer period);

    @Nullable
    public Integer getPeriod() {
        return mPeriod;
    }

    /**
     * Setting the transaction is separate from setting its category, payment method and paying
     * member, so each of those values has its own setter call.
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

    /**
     * Takes the user id as a boxed Long, so null can be passed to clear it.
     */
    public abstract void setCurrentUserId(@Nullable Long currentUserId);

    @Nullable
    public Long getCurrentUserId() {
        return mCurrentUserId;
    }

    /**
     * The recurrence type comes from the event-editing package, not the budget API that the other
     * transaction values use.
     */
    public abstract void setRecurrency(@Nullable CustomRecurrenceBean recurrency);

    @Nullable
    public CustomRecurrenceBean getRecurrency() {
        return mRecurrency;
    }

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
     * Uses the default binding component. For example, inflate(inflater, parent, false) becomes
     * inflate(inflater, parent, false, DataBindingUtil.getDefaultComponent()), which then inflates
     * transaction_details_fragment.
     */
    @NonNull
    public static TransactionDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Marked deprecated because it takes an explicit component. When attachToRoot is true the new
     * view tree is added to root; when it is false, root is only used to size the top view.
     */
    @Deprecated
    @NonNull
    public static TransactionDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TransactionDetailsFragmentBinding>inflateInternal(inflater, R.layout.transaction_details_fragment, root, attachToRoot, component);
    }

    /**
     * For callers with no parent view, this forwards to the two-argument variant using the default
     * component.
     */
    @NonNull
    public static TransactionDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TransactionDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null root and false for attachToRoot, so the top view gets no layout params
        // from a parent and must be added to a container by the caller.
        return ViewDataBinding.<TransactionDetailsFragmentBinding>inflateInternal(inflater, R.layout.transaction_details_fragment, null, false, component);
    }

    /**
     * Wraps a view that was already inflated from this layout instead of inflating a new one,
     * again using the default component.
     */
    public static TransactionDetailsFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TransactionDetailsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The inherited bind returns a ViewDataBinding, so the cast is needed to give callers the
        // typed fields and setters declared above.
        return (TransactionDetailsFragmentBinding)bind(component, view, R.layout.transaction_details_fragment);
    }
}
