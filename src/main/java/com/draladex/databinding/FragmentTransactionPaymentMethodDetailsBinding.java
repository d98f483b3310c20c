/*
 * Declares the binding for the payment method details layout, holding final references to its
 * twenty views and nine bindable values. A subclass must call the protected constructor with the
 * views in declared order and implement each abstract setter. The getters only return the stored
 * fields. The static inflate and bind methods build or attach a binding through the data binding
 * library, casting the result to this type.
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
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.app.budget.viewmodels.BudgetCategoryListModelView;
import com.draladex.widget.TextView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.dranero.fiz.api.budget.BudgetBean;
import com.dranero.fiz.api.budget.PaymentMethodBean;

public abstract class FragmentTransactionPaymentMethodDetailsBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Each view reference is set once by the constructor and never reassigned.
     */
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
    public final TextView txtLimitCategExceeded;
    public final TextView txtPerday;
    public final RelativeLayout viewToMove;
    /**
     * Fields are protected so the subclass setters can store new values, and each getter returns
     * the field unchanged, possibly null.
     */
    @Bindable
    protected PaymentMethodBean mCategory;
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
     * The argument order is fixed: a subclass passing views in a different order would bind the
     * wrong view to each field, and _localFieldCount tells the superclass how many observable
     * fields to track.
     */
    protected FragmentTransactionPaymentMethodDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout backgroundDelete
        , FloatingActionButton btnAdd
        , ImageView emptyImage
        , TextView emptyLimitDescription
        , TextView emptyLimitTitle
        , TextView expenseIndicator
        , LinearLayout header
        , LinearLayout headerLimits
        , MotionLayout motionLayoutEmpty
        , LinearProgressIndicator progressBudget
        , RecyclerView recyclerview
        , TextView title
        , ImageView toolbarImage
        , TextView txtBalance
        , RelativeLayout txtBudgetEmoji
        , TextView txtBudgetName
        , TextView txtCategBudget
        , TextView txtLimitCategExceeded
        , TextView txtPerday
        , RelativeLayout viewToMove
    ) {
        // The superclass must be set up before the view fields are assigned.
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
        this.txtLimitCategExceeded = txtLimitCategExceeded;
        this.txtPerday = txtPerday;
        this.viewToMove = viewToMove;
    }

    /**
     * Each setter is abstract, so the subclass decides how a new value reaches the views, and the
     * matching getter returns whatever it stored.
     */
    public abstract void setCategory(@Nullable PaymentMethodBean Category);
    @Nullable
    public PaymentMethodBean getCategory() {
        return mCategory;
    }

    public abstract void setCategoryLimits(@Nullable BudgetCategoryListModelView CategoryLimits);
    @Nullable
    public BudgetCategoryListModelView getCategoryLimits() {
        return mCategoryLimits;
    }

    public abstract void setBalance(@Nullable Double Balance);
    @Nullable
    public Double getBalance() {
        return mBalance;
    }

    public abstract void setAbsoluteBalance(@Nullable Double AbsoluteBalance);
    @Nullable
    public Double getAbsoluteBalance() {
        return mAbsoluteBalance;
    }

    public abstract void setBudgetBean(@Nullable BudgetBean BudgetBean);
    @Nullable
    public BudgetBean getBudgetBean() {
        return mBudgetBean;
    }

    /**
     * Percent is a boxed Integer, so null stays distinct from 0.
     */
    public abstract void setPercent(@Nullable Integer Percent);
    @Nullable
    public Integer getPercent() {
        return mPercent;
    }

    public abstract void setPerDay(@Nullable Double PerDay);
    @Nullable
    public Double getPerDay() {
        return mPerDay;
    }

    public abstract void setDaysToGo(@Nullable String DaysToGo);
    @Nullable
    public String getDaysToGo() {
        return mDaysToGo;
    }

    /**
     * A nullable Boolean allows three states: true, false and unset.
     */
    public abstract void setShowEmptyLimit(@Nullable Boolean ShowEmptyLimit);
    @Nullable
    public Boolean getShowEmptyLimit() {
        return mShowEmptyLimit;
    }

    @NonNull
    public static FragmentTransactionPaymentMethodDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, so callers need none of their own.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTransactionPaymentMethodDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout with the given parent, which supplies layout parameters, and adds
        // the view to it only when attachToRoot is true.
        return androidx.databinding.ViewDataBinding.<FragmentTransactionPaymentMethodDetailsBinding>inflateInternal(inflater, R.layout.fragment_transaction_payment_method_details, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentTransactionPaymentMethodDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflated view is not attached, and the caller must add
        // binding.getRoot() itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTransactionPaymentMethodDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing null and false means no parent and no attachment.
        return androidx.databinding.ViewDataBinding.<FragmentTransactionPaymentMethodDetailsBinding>inflateInternal(inflater, R.layout.fragment_transaction_payment_method_details, null, false, component);
    }

    public static FragmentTransactionPaymentMethodDetailsBinding bind(@NonNull View view) {
        // Attaches a binding to a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentTransactionPaymentMethodDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from the payment method details layout.
        return (FragmentTransactionPaymentMethodDetailsBinding)bind(component, view, R.layout.fragment_transaction_payment_method_details);
    }
}
