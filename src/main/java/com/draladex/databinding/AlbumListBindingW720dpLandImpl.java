/*
 * Connects the wide landscape variant of the album list layout to AlbumListBinding, the same base
 * used by the default variant, so callers can treat both layouts alike. Here the root is a
 * CoordinatorLayout kept in slot 0 as a private field, and contentFrame moves to slot 1. Every
 * other view also sits one slot higher than in the default variant. As in that variant, no
 * variables exist, and the constructor's invalidateAll leads to a single pass that only clears the
 * dirty flag.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class AlbumListBindingW720dpLandImpl extends AlbumListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots are numbered from 1 because slot 0 is the CoordinatorLayout root, and there are 9
        // slots in total. A view that is added or moved must keep these indexes in line with the
        // casts in the private constructor.
        sViewsWithIds.put(R.id.content_frame, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.txttitle, 3);
        sViewsWithIds.put(R.id.adView, 4);
        sViewsWithIds.put(R.id.conAlbumList, 5);
        sViewsWithIds.put(R.id.txtFlightmode, 6);
        sViewsWithIds.put(R.id.vieBackgroundOverlay, 7);
        sViewsWithIds.put(R.id.conFamilyList, 8);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public AlbumListBindingW720dpLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AlbumListBindingW720dpLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of arguments follows the superclass constructor, not slot order: slot 4 (ad
        // view) comes first and slot 1 (contentFrame) fourth.
        super(bindingComponent, root, 0
            , (com.draladex.app.ads.DralaDexBannerAd) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (com.draladex.widget.AppBarTitleView) bindings[3]
            , (android.view.View) bindings[7]
            );
        // The root is not exposed by the base class, so this variant keeps its own typed
        // reference, clears its tag and then lets setRootTag store the binding.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero flag is all hasPendingBindings checks, so setting 0x1 is enough to
                // mark the one full rebind this layout can need.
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
            // This variant declares no variables either, and true is returned for any variableId
            // without storing a value.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // A pass only resets the flag because this variant binds no values either.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
