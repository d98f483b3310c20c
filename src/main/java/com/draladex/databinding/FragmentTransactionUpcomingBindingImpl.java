/*
 * Binds a budget's upcoming-transactions screen to a balance and a budget bean. Each setter stores
 * its value, sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes a
 * snapshot of those bits and rewrites only the views that depend on them. The balance and the
 * bean's currency code feed two price views through DatabindingAdapter.showPrice. A label and the
 * list's haptic click are set only on a full invalidation. The member and the absolute balance are
 * stored but never read while binding.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

public class FragmentTransactionUpcomingBindingImpl extends FragmentTransactionUpcomingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that carry no binding expression to slots 5 to 10 of the array that
     * mapBindings fills; slots 0 to 4 hold the root and the views this class writes to.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_image, 5);
        sViewsWithIds.put(R.id.txtBudgetEmoji, 6);
        sViewsWithIds.put(R.id.avatarView, 7);
        sViewsWithIds.put(R.id.txtBudgetName, 8);
        sViewsWithIds.put(R.id.txtBalance, 9);
        sViewsWithIds.put(R.id.header, 10);
    }
    @NonNull
    private final androidx.constraintlayout.motion.widget.MotionLayout mboundView0;
    @NonNull
    private final com.draladex.widget.TextView mboundView3;
    @NonNull
    private final com.draladex.widget.TextView mboundView4;

    public FragmentTransactionUpcomingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array size, one slot for each index from 0 to 10 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentTransactionUpcomingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives its public view fields by slot, and each cast must match the
        // view's real type or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.emoji2.widget.EmojiTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.draladex.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (com.draladex.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.draladex.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0];
        // Clears the tags of the views written here, then tags the root; invalidateAll comes last
        // so the first pass runs once every field is assigned.
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.draladex.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.draladex.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.recyclerview.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // mDirtyFlags starts with all bits set, but this call replaces it with 0x10. 0x10
                // is part of both masks tested in executeBindings, so the first pass writes the
                // label and both prices.
                mDirtyFlags = 0x10L;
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
        // Returns false for an unknown variable id; a known id with a value of the wrong type
        // throws ClassCastException.
        boolean variableSet = true;
        if (com.draladex.BR.balance == variableId) {
            setBalance((java.lang.Double) variable);
        }
        else if (com.draladex.BR.member == variableId) {
            setMember((com.dranero.fiz.api.account.IExtendedFamilyMember) variable);
        }
        else if (com.draladex.BR.absoluteBalance == variableId) {
            setAbsoluteBalance((java.lang.Double) variable);
        }
        else if (com.draladex.BR.budgetBean == variableId) {
            setBudgetBean((com.dranero.fiz.api.budget.BudgetBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBalance(@Nullable java.lang.Double Balance) {
        this.mBalance = Balance;
        synchronized(this) {
            // 0x1 marks the balance, so executeBindings redraws both prices for it but leaves the
            // label alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.balance);
        super.requestRebind();
    }
    public void setMember(@Nullable com.dranero.fiz.api.account.IExtendedFamilyMember Member) {
        // Only stores the value: no dirty bit is set and executeBindings never reads mMember, so
        // no view changes.
        this.mMember = Member;
    }
    public void setAbsoluteBalance(@Nullable java.lang.Double AbsoluteBalance) {
        this.mAbsoluteBalance = AbsoluteBalance;
    }
    public void setBudgetBean(@Nullable com.dranero.fiz.api.budget.BudgetBean BudgetBean) {
        this.mBudgetBean = BudgetBean;
        synchronized(this) {
            // 0x8 marks the bean, whose currency code both price views use.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.draladex.BR.budgetBean);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are read and cleared under the same lock the setters use, so a setter
            // called during this pass sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Double balance = mBalance;
        com.dranero.fiz.api.budget.BudgetBean budgetBean = mBudgetBean;
        java.lang.String budgetBeanCurrencyCode = null;

        // 0x19 covers balance, bean and full invalidation. After only setBalance the flags are
        // 0x1: 0x1 & 0x19 is nonzero, so the prices are redrawn, while 0x1 & 0x10 is 0, so the
        // label is skipped. A null bean leaves the currency code null.
        if ((dirtyFlags & 0x19L) != 0) {
                if (budgetBean != null) {
                    // read budgetBean.currencyCode
                    budgetBeanCurrencyCode = budgetBean.getCurrencyCode();
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, this.mboundView3.getResources().getString(R.string.budget_upcoming) + " | ");
            com.draladex.view.extensions.ViewKt.setHaptickClick(this.recyclerview, true);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            com.draladex.databinding.DatabindingAdapter.showPrice(this.mboundView4, balance, false, budgetBeanCurrencyCode);
            com.draladex.databinding.DatabindingAdapter.showPrice(this.title, balance, false, budgetBeanCurrencyCode);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, because the base class was built with a local field
        // count of 0.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
