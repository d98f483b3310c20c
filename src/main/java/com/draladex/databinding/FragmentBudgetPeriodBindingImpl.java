/*
 * Implements the budget-period screen binding. The two Boolean setters record a dirty bit and
 * request a rebind, and executeBindings unboxes each value to show or hide one view. isEmpty
 * drives emptyView and showUpcoming drives upcomingContainer, each under its own mask, so changing
 * one leaves the other view untouched.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class FragmentBudgetPeriodBindingImpl extends FragmentBudgetPeriodBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Places the four views that have ids but no bound expressions at slots 3 to 6. Slots 0 to 2
     * hold the bound views, which are found through their layout tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.conUpcoming, 3);
        sViewsWithIds.put(R.id.upCommingText, 4);
        sViewsWithIds.put(R.id.upCommingValue, 5);
        sViewsWithIds.put(R.id.recycler, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * This is the view at slot 1, which is separate from conUpcoming at slot 3. showUpcoming
     * changes only the visibility of this one.
     */
    @NonNull
    private final android.widget.RelativeLayout upcomingContainer;
    @NonNull
    private final com.draladex.widget.EmptyScreenViews emptyView;
    // 0x1: isEmpty, 0x2: showUpcoming, 0x4: everything
    private long mDirtyFlags = -1L;

    /**
     * The array has 7 slots, matching indices 0 to 6 used by sViewsWithIds and the constructor
     * below.
     */
    public FragmentBudgetPeriodBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Zero local fields, because neither variable is observed for changes, which is why
     * onFieldChange always returns false.
     */
    private FragmentBudgetPeriodBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.upcomingContainer = (android.widget.RelativeLayout) bindings[1];
        this.upcomingContainer.setTag(null);
        this.emptyView = (com.draladex.widget.EmptyScreenViews) bindings[2];
        this.emptyView.setTag(null);
        setRootTag(root);
        // Runs last so the first rebind sees every view field assigned.
        invalidateAll();
    }

    /**
     * The 0x4 bit is part of both the 0x5 and 0x6 masks, so the next pass sets both views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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

    /**
     * Only isEmpty and showUpcoming are accepted. Any other id returns false, and a non-Boolean
     * value fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.draladex.BR.isEmpty == variableId) {
            setIsEmpty((java.lang.Boolean) variable);
        }
        else if (com.draladex.BR.showUpcoming == variableId) {
            setShowUpcoming((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value, marks bit 0x1 and schedules executeBindings. Only emptyView is rewritten
     * as a result.
     */
    @Override
    public void setIsEmpty(@Nullable java.lang.Boolean IsEmpty) {
        this.mIsEmpty = IsEmpty;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.isEmpty);
        super.requestRebind();
    }

    @Override
    public void setShowUpcoming(@Nullable java.lang.Boolean ShowUpcoming) {
        this.mShowUpcoming = ShowUpcoming;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.showUpcoming);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags under the lock means a setter called during this pass
        // marks its bit for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isEmpty = mIsEmpty;
        java.lang.Boolean showUpcoming = mShowUpcoming;
        boolean isEmptyValue = false;
        boolean showUpcomingValue = false;

        // The mask 0x5 covers the isEmpty bit or the everything bit. safeUnbox turns null into
        // false, so an unset value hides the empty view.
        if ((dirtyFlags & 0x5L) != 0) {

                    // read androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean)
                    isEmptyValue = androidx.databinding.ViewDataBinding.safeUnbox(isEmpty);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                    // read androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean)
                    showUpcomingValue = androidx.databinding.ViewDataBinding.safeUnbox(showUpcoming);
        }
        // For example, setShowUpcoming(null) leaves flags at 0x2, which passes 0x6 but not 0x5, so
        // only upcomingContainer is hidden and emptyView keeps its state.
        if ((dirtyFlags & 0x6L) != 0) {

            com.draladex.databinding.DatabindingAdapter.setVisible(this.upcomingContainer, showUpcomingValue);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.draladex.databinding.DatabindingAdapter.setVisible(this.emptyView, isEmptyValue);
        }
    }
}
