/*
 * Fills the start/end wizard fields from an eight-slot view array and, on each full invalidation,
 * calls ViewKt.setHaptickClick on btnNext with true. The constructor casts the slots into the
 * parent constructor, clears the tags of btnNext and the root, tags the root and calls
 * invalidateAll. executeBindings reacts only to dirty bit 0x1, which only invalidateAll sets,
 * because no variable is stored.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class TimetableWizardStartEndBindingImpl extends TimetableWizardStartEndBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.textView15, 2);
        sViewsWithIds.put(R.id.textView16, 3);
        sViewsWithIds.put(R.id.btnStartDate, 4);
        sViewsWithIds.put(R.id.btnEndDate, 5);
        sViewsWithIds.put(R.id.txtStartWeek, 6);
        sViewsWithIds.put(R.id.btnWeeks, 7);
    }

    public TimetableWizardStartEndBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 covers slot indices 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private TimetableWizardStartEndBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are not in field order (for example, slot 5 is btnEndDate and slot 4 is
        // btnStartDate), so each index must match its parameter position.
        super(bindingComponent, root, 0
            , (com.draladex.widget.RoundedButtonWithIcon) bindings[5]
            , (TextView) bindings[1]
            , (com.draladex.widget.RoundedButtonWithIcon) bindings[4]
            , (com.draladex.widget.RoundedButtonWithIcon) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.draladex.widget.TextView) bindings[2]
            , (com.draladex.widget.TextView) bindings[3]
            , (TextView) bindings[6]
            );
        this.btnNext.setTag(null);
        this.relativeLayout2.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the setHaptickClick call happens without any variable being
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so no field change ever needs a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a bit set while the pass runs leads to a later
        // pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

                    com.draladex.view.extensions.ViewKt.setHaptickClick(this.btnNext, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
