/*
 * Connects the album list layout's views to the fields of AlbumListBinding when the layout has no
 * variables. The static table gives the array slot that mapBindings fills for each view id. The
 * private constructor passes those slots to the superclass in its parameter order, and
 * invalidateAll then queues one rebind. With nothing to bind, executeBindings only clears the
 * dirty flag, so hasPendingBindings becomes false after the first pass.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class AlbumListBindingImpl extends AlbumListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is a slot in the bindings array. Slot 0 is the root LinearLayout, so the
        // listed ids start at 1, and mapBindings is asked for 8 slots (0 through 7).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.txttitle, 2);
        sViewsWithIds.put(R.id.adView, 3);
        sViewsWithIds.put(R.id.conAlbumList, 4);
        sViewsWithIds.put(R.id.txtFlightmode, 5);
        sViewsWithIds.put(R.id.vieBackgroundOverlay, 6);
        sViewsWithIds.put(R.id.conFamilyList, 7);
    }

    public AlbumListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AlbumListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the view types in the layout; a changed view type fails here with a
        // ClassCastException when the binding is built.
        super(bindingComponent, root, 0
            , (com.draladex.app.ads.DralaDexBannerAd) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (com.draladex.widget.AppBarTitleView) bindings[2]
            , (android.view.View) bindings[6]
            );
        // contentFrame is slot 0, the root; its tag is cleared before setRootTag stores this
        // binding on the root view.
        this.contentFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this layout uses. Any nonzero value keeps
                // hasPendingBindings true until executeBindings runs.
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
            // Nothing is stored, and the result is true for every variableId.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a pass only resets the flag that
            // hasPendingBindings reads.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
