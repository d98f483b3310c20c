/*
 * Binds a BudgetBean to a dialog whose root is a LinearLayout, and uses the budget's recurrency to
 * decide whether the reset-period button is visible. setBudget and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object's lock, then reads the budget outside it. Bit 0x1 marks a new budget and 0x2 a full
 * invalidation; 0x4 and 0x8 are set only inside executeBindings, to record which side of the
 * recurrency test was taken.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.task.RecurrencyEnum;

public class DialogResetBudgetBindingImpl extends DialogResetBudgetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 of the bindings array holds the root and slot 1 has no id entry; the other four
        // views are found by these ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.description, 3);
        sViewsWithIds.put(R.id.btnDeleteTimerable, 4);
        sViewsWithIds.put(R.id.btnCancel, 5);
    }
    @NonNull
    private final android.widget.LinearLayout rootView;

    public DialogResetBudgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the number of slots mapBindings fills, one more than the highest index in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogResetBudgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange returns false. Each cast must match the slot table above: for example,
        // slot 5 is btnCancel and slot 4 is btnDeleteTimerable.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (com.draladex.widget.TextView) bindings[3]
            , (com.draladex.widget.TextView) bindings[2]
            );
        this.btnResetPeriod.setTag(null);
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // Marks everything pending, so the first executeBindings sets the button's visibility even
        // if setBudget is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is dropped; that is harmless
                // because executeBindings tests both bits through the 0x3 mask.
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
        // Only the budget variable belongs to this layout; any other id returns false.
        if (com.draladex.BR.budget == variableId) {
            setBudget((com.dranero.fiz.api.budget.BudgetBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBudget(@Nullable com.dranero.fiz.api.budget.BudgetBean Budget) {
        // The field is written before the lock is taken; the lock guards only the flag word.
        this.mBudget = Budget;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.budget);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and reset under the lock, so a setter that runs during the
            // work below sets its bit again and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean budgetHasRecurrency = false;
        boolean recurrencyNotNone = false;
        com.dranero.fiz.api.budget.BudgetBean budget = mBudget;
        RecurrencyDescriptor recurrencyDescriptor = null;
        RecurrencyEnum recurrencyDescriptorRecurrency = null;

        // Runs on a new budget or a full invalidation. A null budget leaves recurrencyDescriptor
        // null and takes the 0x4 branch, so the button receives false.
        if ((dirtyFlags & 0x3L) != 0) {
                if (budget != null) {
                    recurrencyDescriptor = budget.getRecurrencyDescriptor();
                }

                budgetHasRecurrency = (recurrencyDescriptor) != (null);
                if(budgetHasRecurrency) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
        }

        // Trace: a descriptor whose getRecurrency() is RecurrencyEnum.NONE sets 0x8 and gives
        // recurrencyNotNone false. A null recurrency is unequal to NONE and gives true.
        if ((dirtyFlags & 0x8L) != 0) {
                if (recurrencyDescriptor != null) {
                    recurrencyDescriptorRecurrency = recurrencyDescriptor.getRecurrency();
                }
                recurrencyNotNone = recurrencyDescriptorRecurrency != RecurrencyEnum.NONE;
        }

        if ((dirtyFlags & 0x3L) != 0) {
                // The reset-period button is shown only for a budget with an actual recurrency
                DatabindingAdapter.setVisible(this.btnResetPeriod, budgetHasRecurrency ? recurrencyNotNone : false);
        }
    }
    /**
     * Starts with all bits set, but the constructor's invalidateAll overwrites it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
