/*
 * Binds the shout detail screen: its views are resolved once at construction through mapBindings,
 * using the include table and the id-to-slot table built in the static block, and one included
 * header binding is wired in. No expressions are bound here. Invalidation, pending checks, the
 * lifecycle owner and execution are all passed on to the header, and a change reported by the
 * header marks this binding dirty so that the header rebinds on the next pass.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ShoutDetailBindingImpl extends ShoutDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots match the count passed to mapBindings; slot 2 (conMainBlock) hosts the
        // header layout, whose binding lands in slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(2, 
            new String[] {"wall_list_item_header"},
            new int[] {5},
            new int[] {com.draladex.R.layout.wall_list_item_header});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.conActions, 3);
        sViewsWithIds.put(R.id.conBars, 4);
        sViewsWithIds.put(R.id.appBarLayout, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.scrMain, 8);
        sViewsWithIds.put(R.id.imgIcon, 9);
        sViewsWithIds.put(R.id.txtContentText, 10);
        sViewsWithIds.put(R.id.conPreviewer, 11);
        sViewsWithIds.put(R.id.snackbar, 12);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ShoutDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ShoutDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; the header binding is local field 0, which
        // onFieldChange relies on.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (com.draladex.databinding.WallListItemHeaderBinding) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (com.draladex.widget.UrlPreviewer) bindings[11]
            , (com.draladex.widget.IconView) bindings[9]
            , (android.widget.ScrollView) bindings[8]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[12]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[7]
            , (com.draladex.widget.TextView) bindings[10]
            );
        // Registers the header as a contained binding so that its changes reach onFieldChange.
        setContainedBinding(this.conHeader);
        // These views are now held in fields, so their lookup tags are cleared; setRootTag then
        // ties the root view to this binding.
        this.conMainBlock.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Flag 0x2 stands for a full rebind; the header is invalidated too, because this binding
        // has nothing of its own to redraw.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        conHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (conHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any variable id.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on lets the header observe lifecycle-aware data with the same owner.
        conHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeConHeader((com.draladex.databinding.WallListItemHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConHeader(com.draladex.databinding.WallListItemHeaderBinding ConHeader, int fieldId) {
        // Only a whole-object change of the header (BR._all) sets flag 0x1; any other field id
        // returns false and causes no rebind.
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
        synchronized(this) {
            // Flags are cleared before the header runs, so a change arriving during this pass sets
            // a bit for the next one.
            mDirtyFlags = 0;
        }
        executeBindingsOn(conHeader);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): conHeader
        flag 1 (0x2L): null
        flag mapping end*/
}
