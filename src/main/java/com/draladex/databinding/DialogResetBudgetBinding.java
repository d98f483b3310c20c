/*
 * Abstract binding for the reset-budget dialog layout. It exposes three action text views plus a
 * title and a description, and carries one bindable variable, a BudgetBean. setBudget is left to
 * the generated subclass, which is expected to store the bean and schedule a rebind. getBudget
 * returns whatever was last stored, which is null until then. The static inflate and bind methods
 * resolve R.layout.dialog_reset_budget and fill in DataBindingUtil's default component when none
 * is given.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.TextView;
import com.dranero.fiz.api.budget.BudgetBean;

public abstract class DialogResetBudgetBinding extends ViewDataBinding {

    /**
     * The three buttons are AppCompatTextView instances, so click handling is attached to text
     * views rather than Button widgets.
     */
    @NonNull
    public final AppCompatTextView btnCancel;

    @NonNull
    public final AppCompatTextView btnDeleteTimerable;

    @NonNull
    public final AppCompatTextView btnResetPeriod;

    /**
     * description and title use the app's own com.draladex.widget.TextView, not
     * android.widget.TextView.
     */
    @NonNull
    public final TextView description;

    @NonNull
    public final TextView title;

    /**
     * Protected so the implementation can assign it, and null until setBudget runs.
     */
    @Bindable
    protected BudgetBean mBudget;

    /**
     * Views are assigned in constructor order, so the subclass must pass them in the same sequence
     * as the parameters.
     */
    protected DialogResetBudgetBinding(@Nullable final Object _bindingComponent, @NonNull final View _root,
                                       final int _localFieldCount, @NonNull final AppCompatTextView btnCancel,
                                       @NonNull final AppCompatTextView btnDeleteTimerable,
                                       @NonNull final AppCompatTextView btnResetPeriod,
                                       @NonNull final TextView description, @NonNull final TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnDeleteTimerable = btnDeleteTimerable;
        this.btnResetPeriod = btnResetPeriod;
        this.description = description;
        this.title = title;
    }

    /**
     * Abstract because storing the bean must go with dirty tracking and a rebind in the generated
     * implementation.
     */
    public abstract void setBudget(@Nullable BudgetBean Budget);

    @Nullable
    public BudgetBean getBudget() {
        // Returns the stored bean itself, not a copy or a value read back from the views.
        return mBudget;
    }

    @NonNull
    public static DialogResetBudgetBinding inflate(@NonNull final LayoutInflater inflater,
                                                   @Nullable final ViewGroup root, final boolean attachToRoot) {
        // attachToRoot true adds the view to root immediately; false uses root only for layout
        // params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogResetBudgetBinding inflate(@NonNull final LayoutInflater inflater,
                                                   @Nullable final ViewGroup root, final boolean attachToRoot,
                                                   @Nullable final Object component) {
        return ViewDataBinding.<DialogResetBudgetBinding>inflateInternal(inflater, R.layout.dialog_reset_budget,
                root, attachToRoot, component);
    }

    @NonNull
    public static DialogResetBudgetBinding inflate(@NonNull final LayoutInflater inflater) {
        // Parentless inflation returns a detached root for the caller to place.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogResetBudgetBinding inflate(@NonNull final LayoutInflater inflater,
                                                   @Nullable final Object component) {
        return ViewDataBinding.<DialogResetBudgetBinding>inflateInternal(inflater, R.layout.dialog_reset_budget,
                null, false, component);
    }

    public static DialogResetBudgetBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogResetBudgetBinding bind(@NonNull final View view,
                                                @Nullable final Object component) {
        // view must be the root of a dialog_reset_budget tree, and the result is cast to this
        // type.
        return (DialogResetBudgetBinding)bind(component, view, R.layout.dialog_reset_budget);
    }
}
