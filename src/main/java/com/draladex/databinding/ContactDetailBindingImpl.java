/*
 * Fills the ContactDetailBinding fields from the inflated contact_detail tree. On the first
 * binding pass it adds the system window insets to the margins of the edit button and the toolbar.
 * The layout has no variables, so only invalidateAll sets the dirty bit. executeBindings therefore
 * applies the insets once per invalidation.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ContactDetailBindingImpl extends ContactDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Views with ids occupy slots 3 to 13. Slots 0 to 2 (the root, toolbar and edit button)
        // are found through binding tags, which is why only those three get setTag(null) below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.conMain, 3);
        sViewsWithIds.put(R.id.scrollView, 4);
        sViewsWithIds.put(R.id.conContactDetails, 5);
        sViewsWithIds.put(R.id.imgFamilyCover, 6);
        sViewsWithIds.put(R.id.vieHeaderOverlay, 7);
        sViewsWithIds.put(R.id.imgAvatarView, 8);
        sViewsWithIds.put(R.id.txtName, 9);
        sViewsWithIds.put(R.id.txtFunction, 10);
        sViewsWithIds.put(R.id.conActions, 11);
        sViewsWithIds.put(R.id.conOtherFields, 12);
        sViewsWithIds.put(R.id.txtNoInformation, 13);
    }

    private long mDirtyFlags = -1L;

    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ContactDetailBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots cover indexes 0 through 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ContactDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order. Swapping two
        // entries of the same type, such as the LinearLayouts at slots 11, 5 and 12, would still
        // compile but wire the wrong views.
        super(bindingComponent, root, 0
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.FrameLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[12]
                , (com.draladex.widget.AvatarView) bindings[8]
                , (android.widget.ImageView) bindings[6]
                , (androidx.core.widget.NestedScrollView) bindings[4]
                , (androidx.appcompat.widget.Toolbar) bindings[1]
                , (com.draladex.widget.TextView) bindings[10]
                , (com.draladex.widget.TextView) bindings[9]
                , (com.draladex.widget.EmptyScreenViews) bindings[13]
                , (android.view.View) bindings[7]
        );
        this.btnEdit.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit 0x1 means the insets are still to be applied.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id without storing anything, because this binding keeps no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags under the lock, so a later invalidateAll is never wiped by a
        // pass that is already running.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, two back-to-back passes after one invalidateAll apply the insets only once,
        // because the second pass sees flags of 0.
        if ((dirtyFlags & 0x1L) != 0) {
            // The edit button gets the inset on its "bottom" margin and the toolbar on its "top"
            // margin, as named by the string arguments.
            com.draladex.view.extensions.ViewKt.addSystemWindowInsetToMargin(this.btnEdit, "bottom");
            com.draladex.view.extensions.ViewKt.addSystemWindowInsetToMargin(this.toolbar, "top");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
