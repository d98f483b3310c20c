/*
 * Declares the binding for the item_budget_categories_limit layout. It holds three views (checked,
 * editLimit, title) and five bindable values: category, budget, limit, isNew and isSelected.
 * Values go in through abstract setters and come back out through getters that read the protected
 * fields. The static inflate and bind methods pass R.layout.item_budget_categories_limit to the
 * data-binding library, using the default component when none is given.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.widget.EmojiTextView;

import com.draladex.R;
import com.draladex.widget.EditText;
import com.draladex.widget.TextView;
import com.dranero.fiz.api.budget.BudgetCategoryBean;
import com.dranero.fiz.api.budget.BudgetInputBean;

public abstract class ItemBudgetCategoriesLimitBinding extends ViewDataBinding {
    @NonNull
    public final TextView checked;
    @NonNull
    public final EditText editLimit;
    @NonNull
    public final EmojiTextView title;
    @Bindable
    protected BudgetCategoryBean mCategory;
    @Bindable
    protected BudgetInputBean mBudget;
    @Bindable
    protected Double mLimit;
    @Bindable
    protected Boolean mIsNew;
    @Bindable
    protected Boolean mIsSelected;

    /**
     * _localFieldCount goes straight to ViewDataBinding, and the three views are kept as given for
     * direct access by callers.
     */
    protected ItemBudgetCategoriesLimitBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView checked
        , EditText editLimit
        , EmojiTextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checked = checked;
        this.editLimit = editLimit;
        this.title = title;
    }

    /**
     * Abstract, so each concrete binding decides how a new category reaches the views.
     */
    public abstract void setCategory(@Nullable BudgetCategoryBean Category);

    @Nullable
    public BudgetCategoryBean getCategory() {
        return mCategory;
    }

    public abstract void setBudget(@Nullable BudgetInputBean Budget);

    @Nullable
    public BudgetInputBean getBudget() {
        return mBudget;
    }

    public abstract void setLimit(@Nullable Double Limit);

    @Nullable
    public Double getLimit() {
        return mLimit;
    }

    public abstract void setIsNew(@Nullable Boolean IsNew);

    @Nullable
    public Boolean getIsNew() {
        return mIsNew;
    }

    public abstract void setIsSelected(@Nullable Boolean IsSelected);

    @Nullable
    public Boolean getIsSelected() {
        return mIsSelected;
    }

    /**
     * With attachToRoot false, root supplies only layout parameters and the row is not added to
     * it.
     */
    @NonNull
    public static ItemBudgetCategoriesLimitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemBudgetCategoriesLimitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemBudgetCategoriesLimitBinding>inflateInternal(inflater, R.layout.item_budget_categories_limit, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching, so the row gets no layout parameters from a
     * parent.
     */
    @NonNull
    public static ItemBudgetCategoriesLimitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemBudgetCategoriesLimitBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemBudgetCategoriesLimitBinding>inflateInternal(inflater, R.layout.item_budget_categories_limit, null, false, component);
    }
    /**
     * Binds an already inflated view of this layout, using the default component.
     */
    @NonNull
    public static ItemBudgetCategoriesLimitBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemBudgetCategoriesLimitBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemBudgetCategoriesLimitBinding)bind(component, view, R.layout.item_budget_categories_limit);
    }
}
