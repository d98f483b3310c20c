/*
 * Binds the meal details layout, which takes no variables. Its only bound work is turning on
 * haptic click for six views after each full invalidation. The constructor maps the layout into a
 * 19-slot array, passes the typed views to the superclass, clears their tags and calls
 * invalidateAll, which sets bit 0x1 and requests a rebind. executeBindings copies and clears that
 * bit under the lock and applies the haptic setup only if the bit was set.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.view.extensions.ViewKt;

public class ActivityMealdetailsBindingImpl extends ActivityMealdetailsBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids of views with no bound values, in slots 7 to 18; slots 0 to 6 hold the views that
        // take bound values.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txtFlightmode, 7);
        sViewsWithIds.put(R.id.nestedScrollView, 8);
        sViewsWithIds.put(R.id.container, 9);
        sViewsWithIds.put(R.id.txtDate, 10);
        sViewsWithIds.put(R.id.txtType, 11);
        sViewsWithIds.put(R.id.txtServings, 12);
        sViewsWithIds.put(R.id.txtNote, 13);
        sViewsWithIds.put(R.id.conAppBar, 14);
        sViewsWithIds.put(R.id.collapsible, 15);
        sViewsWithIds.put(R.id.cover, 16);
        sViewsWithIds.put(R.id.toolbar, 17);
        sViewsWithIds.put(R.id.layoutProgress, 18);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityMealdetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the size of the bindings array, one slot for each index from 0 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityMealdetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields; the casts must follow the superclass
        // constructor's parameter order exactly.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[15]
            , (com.google.android.material.appbar.AppBarLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.RelativeLayout) bindings[18]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            );
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.btnAddDish.setTag(null);
        this.conDate.setTag(null);
        this.conNote.setTag(null);
        this.conServings.setTag(null);
        this.conType.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recycler.setTag(null);
        // Stores this binding on the root view so a later lookup on the same view finds this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses, so invalidation and the haptic setup go
                // together.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between a rebind request and the executeBindings pass that clears the bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every id and value without storing anything; no variable affects these views.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so nothing but invalidateAll triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting under the lock keeps a new invalidation from being lost while
            // binding runs.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Skipped on any rebind where the bit is not set, so the haptic setup runs only after
        // invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {
            ViewKt.setHaptickClick(this.btnAddDish, true);
            ViewKt.setHaptickClick(this.conDate, true);
            ViewKt.setHaptickClick(this.conNote, true);
            ViewKt.setHaptickClick(this.conServings, true);
            ViewKt.setHaptickClick(this.conType, true);
            ViewKt.setHaptickClick(this.recycler, true);
        }
    }
    // dirty flag: 0x1 initial binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
