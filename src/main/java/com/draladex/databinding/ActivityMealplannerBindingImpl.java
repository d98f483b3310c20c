/*
 * Maps the inflated meal planner activity views into a 13-slot array, hands them to the parent
 * binding as typed fields, and binds them in one pass that only pads the app bar by the top system
 * window inset. invalidateAll sets the dirty bit and requests a rebind. executeBindings later
 * snapshots and clears that bit under the instance lock and applies the inset.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

public class ActivityMealplannerBindingImpl extends ActivityMealplannerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each resource id maps to its slot in the bindings array, matching the casts in the
        // constructor below. Slots 0 and 1 (root layout and app bar) have no id entry. Slot 12 is
        // the highest, so 13 slots are mapped.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.conSnack, 2);
        sViewsWithIds.put(R.id.goPrevious, 3);
        sViewsWithIds.put(R.id.currentDate, 4);
        sViewsWithIds.put(R.id.goNext, 5);
        sViewsWithIds.put(R.id.viewPager, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.btngoToToday, 8);
        sViewsWithIds.put(R.id.btnFab, 9);
        sViewsWithIds.put(R.id.fabNewMealbox, 10);
        sViewsWithIds.put(R.id.txtFlightmode, 11);
        sViewsWithIds.put(R.id.tutorialViewer, 12);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ActivityMealplannerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityMealplannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[9]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[8]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (com.draladex.widget.TutorialViewer) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (com.draladex.app.mealplanner.SwipeViewPager) bindings[6]
            );
        this.conAppBar.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll runs last so that the first pass sees every field assigned, including
        // rootLayout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses, and in this class only invalidateAll sets
                // it. So a rebind after invalidateAll reapplies the inset.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under the lock means a bit set by another thread after this
            // point is kept for the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            com.draladex.view.extensions.ViewKt.addSystemWindowInsetToPadding(this.conAppBar, "top");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
