/*
 * Connects TaskListBinding to an inflated task list layout that includes task_list_item_header,
 * and forwards the reverse and sorting variables into the header's binding. Construction maps
 * seven slots, registers the header as a contained binding, and invalidates so that the first pass
 * runs. The setters raise dirty bits and schedule executeBindings, which pushes changed values to
 * header and then runs the header's own pending bindings in the same pass. invalidateAll,
 * hasPendingBindings and setLifecycleOwner each also reach into header, so the two bindings stay
 * in step.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.draladex.R;

public class TaskListBindingImpl extends TaskListBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The seven entries match the seven binding slots; the include in root slot 0 puts the
        // task_list_item_header binding into slot 1, which becomes the header field.
        sIncludes = new IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"task_list_item_header"},
            new int[] {1},
            new int[] {R.layout.task_list_item_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(android.R.id.list, 2);
        sViewsWithIds.put(R.id.vieEmptyViewContainer, 3);
        sViewsWithIds.put(R.id.vieEmptyView, 4);
        sViewsWithIds.put(R.id.loadingPane, 5);
        sViewsWithIds.put(R.id.completedTaskAutocomplete, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public TaskListBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TaskListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 registers one observed local field, the header, which reports under id 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.draladex.databinding.TaskListItemHeaderBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.draladex.app.common.base.LoadingPaneView) bindings[5]
            , (com.draladex.widget.EmptyScreenViews) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Routes the header's change notifications back to this binding through onFieldChange.
        setContainedBinding(this.header);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 sits in both executeBindings masks, 0xa and 0xc, so a full invalidation
                // pushes both reverse and sorting; the header is invalidated as well so its own
                // views refresh.
                mDirtyFlags = 0x8L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also true when only the header has queued work, even if no bit is set here.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id casts to its own type, so a wrong-typed value throws ClassCastException; unknown
        // ids return false.
        if (com.draladex.BR.reverse == variableId) {
            setReverse((java.lang.Boolean) variable);
        }
        else if (com.draladex.BR.sorting == variableId) {
            setSorting((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Uses bit 0x2; the value, null included, is handed to header unchanged on the next pass.
     */
    public void setReverse(@Nullable java.lang.Boolean Reverse) {
        this.mReverse = Reverse;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.reverse);
        super.requestRebind();
    }
    public void setSorting(@Nullable java.lang.String Sorting) {
        this.mSorting = Sorting;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.draladex.BR.sorting);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the header's bindings observe the same lifecycle as this one.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((com.draladex.databinding.TaskListItemHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(com.draladex.databinding.TaskListItemHeaderBinding Header, int fieldId) {
        // Only a BR._all notification from header sets bit 0x1. Neither executeBindings mask tests
        // that bit, but returning true still causes a pass, which ends with
        // executeBindingsOn(header).
        if (fieldId == com.draladex.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean reverse = mReverse;
        java.lang.String sorting = mSorting;

        // Example: after setSorting alone the flags are 0x4; 0x4 & 0xa is 0, so reverse is
        // skipped, while 0x4 & 0xc is 4, so sorting is sent.
        if ((dirtyFlags & 0xaL) != 0) {

            this.header.setReverse(reverse);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.header.setSorting(sorting);
        }
        // Runs whatever the flags are, so the header's pending work is flushed in the same pass,
        // after it has received the new values.
        executeBindingsOn(header);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Header
        flag 1 (0x2L): reverse
        flag 2 (0x4L): sorting
        flag 3 (0x8L): null
    flag mapping end*/
}
