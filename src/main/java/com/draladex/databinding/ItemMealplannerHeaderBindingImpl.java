/*
 * Shows a date header from a DateItem: its toString() text as the title, its event count as text,
 * and the events view only when that count is not zero. setObj stores the item, sets dirty bit 0x1
 * and schedules a rebind, and invalidateAll sets 0x2. executeBindings copies and clears the bits
 * and, when either bit is set, reads the item and writes all three views.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ItemMealplannerHeaderBindingImpl extends ItemMealplannerHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // btnAddMeal has an id but no binding expression, so it takes slot 4 of the 5-entry
        // bindings array.
        sViewsWithIds.put(R.id.btnAddMeal, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemMealplannerHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemMealplannerHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that were used to locate the bound views, now that the fields hold them.
        this.events.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Marks a full rebind, so the first pass writes the title, the count text and the events
        // visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 replaces any pending bits and on its own satisfies the 0x3 checks in
                // executeBindings.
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
        // Only BR.obj is accepted; other ids return false. A value that is not a DateItem throws
        // ClassCastException.
        if (com.draladex.BR.obj == variableId) {
            setObj((com.draladex.app.mealplanner.model.DateItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setObj(@Nullable com.draladex.app.mealplanner.model.DateItem Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // ORed in, so a pending full rebind (0x2) is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.obj);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock lets a setObj during the pass set fresh bits and
        // cause another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // obj
        com.draladex.app.mealplanner.model.DateItem obj = mObj;
        // obj.toString()
        java.lang.String objToString = null;
        // "" + obj.eventCount
        java.lang.String mboundView3MObjEventCount = null;
        // obj.eventCount != 0
        boolean objEventCountBoolean = false;
        // obj.eventCount
        int objEventCount = 0;

        // With a null item, the title is null, the count text is "0" and events is hidden, because
        // objEventCount stays 0.
        if ((dirtyFlags & 0x3L) != 0) {

                if (obj != null) {
                    // read obj.toString()
                    objToString = obj.toString();
                    // read obj.eventCount
                    objEventCount = obj.getEventCount();
                }

                // read "" + obj.eventCount
                mboundView3MObjEventCount = ("") + (objEventCount);
                // read obj.eventCount != 0
                objEventCountBoolean = (objEventCount) != (0);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
                // For example, count 3 shows events and sets "3", while count 0 hides events but
                // mboundView3 still reads "0".
                com.draladex.databinding.DatabindingAdapter.setVisible(this.events, objEventCountBoolean);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mboundView3MObjEventCount);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, objToString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
