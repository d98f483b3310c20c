/*
 * Supplies the concrete binding for the layout with six TemporaryTimersettinsView entries, which
 * has no variables or expressions. It maps the views once, hands them to the base class and keeps
 * only the root. A single dirty bit lets invalidateAll and hasPendingBindings follow the usual
 * protocol, and executeBindings only clears it.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ActivityTemporaryDurationChooserBindingImpl extends ActivityTemporaryDurationChooserBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is missing because the root is found by its binding tag. Slots 1 to 9 must match
        // the casts in the private constructor.
        sViewsWithIds.put(R.id.icoCloseDialog, 1);
        sViewsWithIds.put(R.id.vieAvatar, 2);
        sViewsWithIds.put(R.id.txtMessage, 3);
        sViewsWithIds.put(R.id.case1, 4);
        sViewsWithIds.put(R.id.case2, 5);
        sViewsWithIds.put(R.id.case3, 6);
        sViewsWithIds.put(R.id.case4, 7);
        sViewsWithIds.put(R.id.case5, 8);
        sViewsWithIds.put(R.id.case6, 9);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityTemporaryDurationChooserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is one more than the highest slot, 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityTemporaryDurationChooserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields since nothing observable is tracked. case1 to case6 come from
        // slots 4 to 9 in order.
        super(bindingComponent, root, 0
            , (com.draladex.app.location.TemporaryTimersettinsView) bindings[4]
            , (com.draladex.app.location.TemporaryTimersettinsView) bindings[5]
            , (com.draladex.app.location.TemporaryTimersettinsView) bindings[6]
            , (com.draladex.app.location.TemporaryTimersettinsView) bindings[7]
            , (com.draladex.app.location.TemporaryTimersettinsView) bindings[8]
            , (com.draladex.app.location.TemporaryTimersettinsView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (com.draladex.widget.TextView) bindings[3]
            , (com.draladex.widget.AvatarView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapping used on the root layout before setRootTag stores this
        // binding's tag on the view passed in.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the one bit, so a bind pass is still scheduled even though it changes no view.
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
            // No variables exist, so nothing is stored, and the result is true for whatever id is
            // passed.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the lock is the whole pass, after which hasPendingBindings reports
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
