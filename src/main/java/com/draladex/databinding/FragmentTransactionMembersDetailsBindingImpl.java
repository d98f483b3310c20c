/*
 * Binds a family member, an absolute balance and a budget bean to the views of a MotionLayout
 * screen. Each setter that drives a view stores its value, sets one dirty bit under a lock and
 * asks for a rebind. executeBindings then takes a snapshot of the bits, clears them and rewrites
 * only the views whose inputs changed. The constructor collects the layout's views into an array,
 * clears their tags and invalidates everything, so the first pass writes every view.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

public class FragmentTransactionMembersDetailsBindingImpl extends FragmentTransactionMembersDetailsBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 6 to 11 of the bindings array, while slots 0 to 5 hold the views the
     * layout marks for binding.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btnAdd, 6);
        sViewsWithIds.put(R.id.toolbar_image, 7);
        sViewsWithIds.put(R.id.txtBudgetEmoji, 8);
        sViewsWithIds.put(R.id.avatarView, 9);
        sViewsWithIds.put(R.id.txtBalance, 10);
        sViewsWithIds.put(R.id.header, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.motion.widget.MotionLayout mboundView0;
    @NonNull
    private final com.draladex.widget.TextView mboundView4;
    @NonNull
    private final com.draladex.widget.TextView mboundView5;

    public FragmentTransactionMembersDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array length and covers slots 0 to 11, so the casts in the private constructor
        // can index any of them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentTransactionMembersDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which matches onFieldChange always
        // returning false, and the view arguments must follow the superclass constructor's order.
        super(bindingComponent, root, 0
            , (com.draladex.widget.AvatarView) bindings[9]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.draladex.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (com.draladex.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.draladex.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0];
        // Clearing the tag removes the marker the layout used to find this view, leaving the tag
        // free for other use.
        this.mboundView0.setTag(null);
        this.mboundView4 = (com.draladex.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.draladex.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.recyclerview.setTag(null);
        this.title.setTag(null);
        this.txtBudgetName.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit, so the first executeBindings writes every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces any earlier bits, including the all-ones start value,
                // and nothing is lost because 0x10 is part of every mask in executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any setter or invalidation bit waits for a pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false, and a value of the wrong type throws ClassCastException at
        // the cast.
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

    @Override
    public void setBalance(@Nullable java.lang.Double Balance) {
        // Only stores the value: no dirty bit is set and no rebind is requested here.
        this.mBalance = Balance;
    }

    @Override
    public void setMember(@Nullable com.dranero.fiz.api.account.IExtendedFamilyMember Member) {
        this.mMember = Member;
        synchronized(this) {
            // Bit 0x2 lets executeBindings refresh only the name views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.member);
        super.requestRebind();
    }
    @Override
    public void setAbsoluteBalance(@Nullable Double AbsoluteBalance) {
        this.mAbsoluteBalance = AbsoluteBalance;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.draladex.BR.absoluteBalance);
        super.requestRebind();
    }
    @Override
    public void setBudgetBean(@Nullable com.dranero.fiz.api.budget.BudgetBean BudgetBean) {
        this.mBudgetBean = BudgetBean;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.draladex.BR.budgetBean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the binding watches no observable fields, so field changes never
        // trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits under the lock means a setter called during this pass
        // marks a fresh bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.dranero.fiz.api.account.IExtendedFamilyMember member = mMember;
        Double absoluteBalance = mAbsoluteBalance;
        java.lang.String memberGetFirstName = null;
        com.dranero.fiz.api.budget.BudgetBean budgetBean = mBudgetBean;
        java.lang.String budgetBeanGetCurrencyCode = null;
        java.lang.String concatWithMemberGetFirstName = null;

        // 0x12 is the member bit 0x2 plus the full-refresh bit 0x10; for example, after setMember
        // alone the flags are 0x2, so 0x2 & 0x12 is non-zero and the name views update, while 0x2
        // & 0x1c is 0 and the price views stay unchanged.
        if ((dirtyFlags & 0x12L) != 0) {



                // read member.getFirstName()
                if (member != null) {
                    // read member.getFirstName()
                    memberGetFirstName = member.getFirstName();
                }


                // read (member.getFirstName()) + (" | ")
                concatWithMemberGetFirstName = (memberGetFirstName) + (" | ");
        }
        // 0x1c is absoluteBalance 0x4, budgetBean 0x8 and full refresh 0x10, so a change to either
        // value recomputes the currency code.
        if ((dirtyFlags & 0x1cL) != 0) {



                // read budgetBean.getCurrencyCode()
                if (budgetBean != null) {
                    // read budgetBean.getCurrencyCode()
                    budgetBeanGetCurrencyCode = budgetBean.getCurrencyCode();
                }
        }
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, concatWithMemberGetFirstName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtBudgetName, memberGetFirstName);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Both price views get the same balance, flag and currency code, and a null bean
            // passes a null code.
            com.draladex.databinding.DatabindingAdapter.showPrice(this.mboundView5, absoluteBalance, false, budgetBeanGetCurrencyCode);
            com.draladex.databinding.DatabindingAdapter.showPrice(this.title, absoluteBalance, false, budgetBeanGetCurrencyCode);
        }
        // Runs only when the full-refresh bit is set, meaning after construction or invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {

            com.draladex.view.extensions.ViewKt.setHaptickClick(this.recyclerview, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): member
        flag 2 (0x4L): absoluteBalance
        flag 3 (0x8L): budgetBean
        flag 4 (0x10L): null
    flag mapping end*/
}
