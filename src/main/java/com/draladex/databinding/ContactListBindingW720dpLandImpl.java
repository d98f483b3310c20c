/*
 * Binding for the w720dp landscape variant of contact_list, which has no ad view or add button and
 * so passes null for them. mapBindings fills an 8-slot array with the root in slot 0 and every
 * other view found by the ids in sViewsWithIds, so no tags need clearing. executeBindings only
 * clears the dirty flag and applies no insets or haptic clicks.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.AppBarTitleView;

public class ContactListBindingW720dpLandImpl extends ContactListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers differ from the default variant; the constructor casts by these indices, so
        // both must change together.
        sViewsWithIds.put(R.id.content_frame, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.txttitle, 3);
        sViewsWithIds.put(R.id.conContactList, 4);
        sViewsWithIds.put(R.id.txtFlightmode, 5);
        sViewsWithIds.put(R.id.vieBackgroundOverlay, 6);
        sViewsWithIds.put(R.id.conFamilyList, 7);
    }
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;

    public ContactListBindingW720dpLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ContactListBindingW720dpLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two nulls fill adView and btnAdd, so code using the base class must check them for
        // null.
        super(bindingComponent, root, 0
            , null
            , null
            , (LinearLayout) bindings[4]
            , (FrameLayout) bindings[7]
            , (LinearLayout) bindings[1]
            , (Toolbar) bindings[2]
            , (View) bindings[5]
            , (AppBarTitleView) bindings[3]
            , (View) bindings[6]
            );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules one binding pass; with nothing to apply, it only clears the flag.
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
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is all that is needed for hasPendingBindings to report false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
