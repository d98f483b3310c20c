/*
 * Concrete binding for the custom-recurrence layout. It maps the inflated tree into ten slots,
 * hands them to the superclass fields, and then has nothing to bind. Its only state is
 * mDirtyFlags, which invalidateAll sets to bit 0 and executeBindings clears, so hasPendingBindings
 * is true from construction until the first rebind runs.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class EventCustomRecurrenceBindingImpl extends EventCustomRecurrenceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // Slots 2 to 9 are found by id. Slot 1, conMonthDays, is absent here and is located
        // through its layout tag, which the constructor then clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rdMonthDay, 2);
        sViewsWithIds.put(R.id.rdMonthWeek, 3);
        sViewsWithIds.put(R.id.rdMonthLast, 4);
        sViewsWithIds.put(R.id.rdMonthLastDay, 5);
        sViewsWithIds.put(R.id.edtCounter, 6);
        sViewsWithIds.put(R.id.spinner, 7);
        sViewsWithIds.put(R.id.conDays, 8);
        sViewsWithIds.put(R.id.txtLabel, 9);
    }

    @NonNull
    private final LinearLayout mboundView0;

    public EventCustomRecurrenceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover the root LinearLayout at 0 and views 1 through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private EventCustomRecurrenceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: conDays comes from slot 8 and the rdMonth views
        // from slots 2, 4, 5 and 3, matching the ids mapped above.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (RadioGroup) bindings[1]
            , (android.widget.EditText) bindings[6]
            , (View) bindings[2]
            , (View) bindings[4]
            , (View) bindings[5]
            , (View) bindings[3]
            , (android.widget.Spinner) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        this.conMonthDays.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones starting flags with bit 0 and schedules the first rebind, which
        // has nothing to apply.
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
        // The layout declares no variables; the value is ignored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing under the lock keeps this in step with invalidateAll called on another thread.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
