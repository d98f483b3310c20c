package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.BR;
import com.draladex.R;

/**
 * Binding for layout/budget_wizard_period. It binds period to the selected button (1 monthly, 2 weekly, 3 biweekly, 4 yearly, 5 semi-monthly).
 */
public class BudgetWizardPeriodBindingImpl extends BudgetWizardPeriodBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnBiWeekly, 1);
        sViewsWithIds.put(R.id.btnMonthly, 2);
        sViewsWithIds.put(R.id.btn_next, 3);
        sViewsWithIds.put(R.id.btnSemiMonthly, 4);
        sViewsWithIds.put(R.id.btnWeekly, 5);
        sViewsWithIds.put(R.id.btnYearly, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public BudgetWizardPeriodBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BudgetWizardPeriodBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.draladex.widget.RoundedButtonWithIcon) bindings[1]
            , (com.draladex.widget.RoundedButtonWithIcon) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (com.draladex.widget.RoundedButtonWithIcon) bindings[4]
            , (com.draladex.widget.RoundedButtonWithIcon) bindings[5]
            , (com.draladex.widget.RoundedButtonWithIcon) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.period == variableId) {
            setPeriod((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPeriod(@Nullable java.lang.Integer Period) {
        this.mPeriod = Period;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.period);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        int period = androidx.databinding.ViewDataBinding.safeUnbox(mPeriod);
        btnMonthly.setIsButtonSelected(period == 1);
        btnWeekly.setIsButtonSelected(period == 2);
        btnBiWeekly.setIsButtonSelected(period == 3);
        btnYearly.setIsButtonSelected(period == 4);
        btnSemiMonthly.setIsButtonSelected(period == 5);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): period
        flag 1 (0x2L): null
    flag mapping end*/
}
