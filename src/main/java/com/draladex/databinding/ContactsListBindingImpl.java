/*
 * Connects the views of the contacts list layout to the fields declared by ContactsListBinding,
 * and on each full rebind applies one setting to conContactList. The constructor maps the inflated
 * tree into a ten-slot array, hands the typed views to the superclass, tags the root and marks
 * everything dirty. invalidateAll sets mDirtyFlags and asks for a rebind. executeBindings later
 * takes and clears those flags under the object's lock, then acts on them outside it.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ContactsListBindingImpl extends ContactsListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. For example, R.id.adView goes to slot
     * 5, which the private constructor casts to DralaDexBannerAd. Slots 0 and 1 are not listed, so
     * mapBindings fills them from the layout's binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content_frame, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.txttitle, 4);
        sViewsWithIds.put(R.id.adView, 5);
        sViewsWithIds.put(R.id.txtFlightmode, 6);
        sViewsWithIds.put(R.id.vieBackgroundOverlay, 7);
        sViewsWithIds.put(R.id.conFamilyList, 8);
        sViewsWithIds.put(R.id.btnAdd, 9);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ContactsListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 10 covers slots 0 through 9, so it must stay above the largest index in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ContactsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.draladex.app.ads.DralaDexBannerAd) bindings[5]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (com.draladex.widget.TextView) bindings[6]
            , (com.draladex.widget.AppBarTitleView) bindings[4]
            , (android.view.View) bindings[7]
            );
        this.conContactList.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Runs after every field that executeBindings reads has been assigned.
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
        // The local field count is 0, so no observable ever reports here, and every id returns
        // false without a rebind.
        switch (localFieldId) {
            default:
            return false;
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a flag that invalidateAll sets during
        // the view work below survives for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Takes this branch only after invalidateAll. For example, 0x1 & 0x1 is nonzero, so
        // conContactList is passed to setHaptickClick with true.
        if ((dirtyFlags & 0x1L) != 0) {
            com.draladex.view.extensions.ViewKt.setHaptickClick(this.conContactList, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
