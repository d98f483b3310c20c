/*
 * Declares the binding type for the transaction members details layout. It keeps the layout's
 * views that have ids as public final fields and holds four bindable values with getters, leaving
 * their setters abstract for the implementing class. Static inflate and bind factories create or
 * attach instances for R.layout.fragment_transaction_members_details. The overloads without a
 * component pass DataBindingUtil's default component on to the deprecated ones.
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
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.widget.AvatarView;
import com.draladex.widget.TextView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.budget.BudgetBean;

public abstract class FragmentTransactionMembersDetailsBinding extends ViewDataBinding {

    /**
     * Each view field is assigned once in the constructor from the view found in the inflated
     * layout.
     */
    @NonNull
    public final AvatarView avatarView;

    @NonNull
    public final FloatingActionButton btnAdd;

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

    @Bindable
    protected Double mAbsoluteBalance;

    @Bindable
    protected Double mBalance;

    @Bindable
    protected BudgetBean mBudgetBean;

    @Bindable
    protected IExtendedFamilyMember mMember;

    /**
     * _localFieldCount goes to the parent, which sizes its observable-field listener slots from
     * it. The view arguments are stored in the same order as the fields.
     */
    protected FragmentTransactionMembersDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AvatarView avatarView, FloatingActionButton btnAdd, LinearLayout header,
        RecyclerView recyclerview, TextView title, ImageView toolbarImage, TextView txtBalance,
        RelativeLayout txtBudgetEmoji, TextView txtBudgetName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.btnAdd = btnAdd;
        this.header = header;
        this.recyclerview = recyclerview;
        this.title = title;
        this.toolbarImage = toolbarImage;
        this.txtBalance = txtBalance;
        this.txtBudgetEmoji = txtBudgetEmoji;
        this.txtBudgetName = txtBudgetName;
    }

    public abstract void setAbsoluteBalance(@Nullable Double absoluteBalance);

    @Nullable
    public IExtendedFamilyMember getMember() {
        return mMember;
    }

    @Nullable
    public BudgetBean getBudgetBean() {
        return mBudgetBean;
    }

    @Nullable
    public Double getBalance() {
        return mBalance;
    }

    public abstract void setBalance(@Nullable Double balance);

    public abstract void setBudgetBean(@Nullable BudgetBean budgetBean);

    public abstract void setMember(@Nullable IExtendedFamilyMember member);

    @Nullable
    public Double getAbsoluteBalance() {
        return mAbsoluteBalance;
    }

    /**
     * Inflates the layout under root with the default component; with attachToRoot false the view
     * gets root's layout params but is not added to it.
     */
    @NonNull
    public static FragmentTransactionMembersDetailsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTransactionMembersDetailsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout id and returns the binding created for its root
        // view.
        return ViewDataBinding.<FragmentTransactionMembersDetailsBinding>inflateInternal(inflater, R.layout.fragment_transaction_members_details, root, attachToRoot, component);
    }
    /**
     * No parent is given, so the root view is neither attached nor given parent layout params.
     */
    @NonNull
    public static FragmentTransactionMembersDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTransactionMembersDetailsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentTransactionMembersDetailsBinding>inflateInternal(inflater, R.layout.fragment_transaction_members_details, null, false, component);
    }
    /**
     * Wraps an already inflated view, which must be the root of this layout.
     */
    @NonNull
    public static FragmentTransactionMembersDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTransactionMembersDetailsBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast depends on the lookup returning the binding type registered for this layout id.
        return (FragmentTransactionMembersDetailsBinding)bind(component, view, R.layout.fragment_transaction_members_details);
    }
}
