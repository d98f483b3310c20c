/*
 * Wires the wall layout. The root RelativeLayout, the home button and the snackbar coordinator
 * come from binding tags in slots 0 to 2, and four more views come by ID in slots 3 to 6. The only
 * binding work runs after each invalidateAll: it adds the top system inset to the home button's
 * margin and the bottom inset to the snackbar's padding. setVariable and setWallBinding store the
 * wall variable in the superclass field without touching the dirty flags.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class WallBindingImpl extends WallBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.conWall, 3);
        sViewsWithIds.put(R.id.txtFlightmode, 4);
        sViewsWithIds.put(R.id.overlay, 5);
        sViewsWithIds.put(R.id.speedDial, 6);
    }

    public WallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: tags fill 0 to 2 and the ID table fills 3 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private WallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1]
            , (com.leinardi.android.speeddial.SpeedDialOverlayLayout) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[2]
            , (com.leinardi.android.speeddial.SpeedDialView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the binding tags of the three tagged views after capture.
        this.contentFrame.setTag(null);
        this.home.setTag(null);
        this.snackbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // setWallBinding sets no bit, so this method is the only thing in this class that
                // schedules binding work.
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
        // Only the wallBinding id is recognised, and any other id returns false. A value of
        // another type fails the cast with a ClassCastException.
        if (com.draladex.BR.wallBinding == variableId) {
            setWallBinding((com.draladex.app.wall.WallBinding) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWallBinding(@Nullable com.draladex.app.wall.WallBinding WallBinding) {
        // Only stores the reference. executeBindings never reads it, so no rebind follows.
        this.mWallBinding = WallBinding;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so an invalidateAll during this pass gets its own
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Guarded by 0x2, so this runs only after invalidateAll. The "top" and "bottom"
            // arguments choose the inset edge.
            com.draladex.view.extensions.ViewKt.addSystemWindowInsetToMargin(this.home, "top");
            com.draladex.view.extensions.ViewKt.addSystemWindowInsetToPadding(this.snackbar, "bottom");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): wallBinding
        flag 1 (0x2L): null
    flag mapping end*/
}
