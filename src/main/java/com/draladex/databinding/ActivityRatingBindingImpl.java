/*
 * Concrete binding for the rating layout: it locates eleven views in slots 0 to 10, ten through
 * the id table and the root through its tag. It hands the ten to the parent constructor and keeps
 * the root privately. With no variables or expressions, the dirty-flag cycle only records and
 * clears a pending pass: invalidateAll sets bit 0x1 and requests a rebind, and executeBindings
 * resets the flags to 0.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ActivityRatingBindingImpl extends ActivityRatingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-slot table for slots 1 to 10; slot 0, the root, is matched by its tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.icoClose, 1);
        sViewsWithIds.put(R.id.txtRatingTitle, 2);
        sViewsWithIds.put(R.id.txtRatingMessage, 3);
        sViewsWithIds.put(R.id.txtRatingQuestion, 4);
        sViewsWithIds.put(R.id.ratingBar, 5);
        sViewsWithIds.put(R.id.btnSubmitRate, 6);
        sViewsWithIds.put(R.id.btnRateOnStore, 7);
        sViewsWithIds.put(R.id.conYesNoButton, 8);
        sViewsWithIds.put(R.id.btnRateNo, 9);
        sViewsWithIds.put(R.id.btnRateOk, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityRatingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array size: the root plus the ten ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityRatingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot goes to the parent parameter for the same view, for example bindings[9] to
        // btnRateNo and bindings[1] to icoClose; 0 observable fields are watched.
        super(bindingComponent, root, 0
            , (com.draladex.widget.Button) bindings[9]
            , (com.draladex.widget.Button) bindings[10]
            , (com.draladex.widget.Button) bindings[7]
            , (com.draladex.widget.Button) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (com.draladex.widget.IconView) bindings[1]
            , (com.draladex.widget.CustomRatingView) bindings[5]
            , (com.draladex.widget.TextView) bindings[3]
            , (com.draladex.widget.TextView) bindings[4]
            , (com.draladex.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag after it has served to find the view; setRootTag then
        // records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the all-ones starting flags with 0x1 and schedules a pass, so hasPendingBindings
     * stays true until that pass runs.
     */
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

    /**
     * No variable is stored for any id; the result is true whatever id is passed.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing is bound, so the pass only clears the flags, which makes hasPendingBindings false
     * again.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
