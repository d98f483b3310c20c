/*
 * Shows a DateItemTimeTable as header text. setObj stores the model, sets bit 0x1 and requests a
 * rebind, and executeBindings writes obj.toString() into the title, or null text when no model is
 * set. The root and the title are found by layout tags, and the add-event button by its ID.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

public class ItemTimetableHeaderBindingImpl extends ItemTimetableHeaderBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // btnAddEvent gets slot 2 by ID; it has no binding expression and is only passed to the
        // parent.
        sViewsWithIds.put(R.id.btnAddEvent, 2);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemTimetableHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemTimetableHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.title.setTag(null);
        mboundView0 = (android.widget.RelativeLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies in the 0x3 mask, so the first pass after construction sets the title
                // even before any model arrives.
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
            if (com.draladex.BR.obj == variableId) {
                // Only obj is recognised; a value that is not a DateItemTimeTable fails the cast.
                setObj((com.draladex.app.timetables.model.DateItemTimeTable) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setObj(@Nullable com.draladex.app.timetables.model.DateItemTimeTable Obj) {
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.obj);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Changes inside a DateItemTimeTable are not observed; setObj must be called again to
        // refresh the title.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.draladex.app.timetables.model.DateItemTimeTable obj = mObj;
        java.lang.String objToString = null;

        // The title comes entirely from the model's toString(); a null model leaves objToString
        // null, so the title is cleared.
        if ((dirtyFlags & 0x3L) != 0) {
                if (obj != null) {
                    // read obj.toString()
                    objToString = obj.toString();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, objToString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): obj
        flag 1 (0x2L): null
    flag mapping end*/
}
