/*
 * Binds the wall list layout. At construction the view tree is scanned once into an eleven-slot
 * array, and each slot is cast into the typed fields of WallListBinding. A single dirty bit then
 * schedules the first bind, which pads the list by the bottom system-window inset and forwards to
 * the binding inside the empty-view stub if that stub has been inflated. mDirtyFlags is the state
 * shared by invalidateAll, hasPendingBindings and executeBindings, and each of them touches it
 * under the instance lock.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class WallListBindingImpl extends WallListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots of the bindings array. Slots 0 and 1, the root and the list, have no
     * entry here and are filled by mapBindings without an id.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.cover, 3);
        sViewsWithIds.put(R.id.cardView, 4);
        sViewsWithIds.put(R.id.imgCover, 5);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 6);
        sViewsWithIds.put(R.id.stbEmptyView, 7);
        sViewsWithIds.put(R.id.loadingPane, 8);
        sViewsWithIds.put(R.id.conMemberSelectorCoverContainer, 9);
        sViewsWithIds.put(R.id.conMemberSelectorCover, 10);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;

    public WallListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 11 has to cover the highest slot used, which is 10 for conMemberSelectorCover.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private WallListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ListView) bindings[1]
            , (com.draladex.app.common.base.LoadingPaneView) bindings[8]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[7])
            , (com.draladex.widget.SwipeRefreshLayout) bindings[6]
            );
        // The tags on the list and the root were used to locate these views during mapping, and
        // they are cleared once the fields hold the views.
        this.list.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Ties the stub's binding back to this one once the stub is inflated; executeBindings
        // reaches that binding through getBinding().
        this.stbEmptyView.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing, since 0x1 is the only flag this layout has; this
                // also replaces the all-ones start value.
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
    public boolean setVariable(int variableId, Object variable)  {
        // No variables are handled here: every id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change notification is ignored.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock, so a rebind requested during this
            // pass sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets bit 0x1, so the inset padding is applied on the first bind after
        // construction and then only after a later invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {

            com.draladex.view.extensions.ViewKt.addSystemWindowInsetToPadding(this.list, "bottom");
        }
        // getBinding() is null until the stub has been inflated, and until then there is nothing
        // to update.
        if (stbEmptyView.getBinding() != null) {
            executeBindingsOn(stbEmptyView.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
