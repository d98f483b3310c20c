/*
 * Binding for the default contact_list layout. mapBindings walks the root view and fills a 10-slot
 * array: slots 3 to 9 come from the ids in sViewsWithIds, and slots 0 to 2 come from the root and
 * two views found by tag. One dirty bit covers all the work, and executeBindings applies the
 * bottom window-inset margin to the add button and haptic clicks to the contact list the first
 * time it runs.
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
import com.draladex.app.ads.DralaDexBannerAd;
import com.draladex.view.extensions.ViewKt;
import com.draladex.widget.AppBarTitleView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ContactListBindingImpl extends ContactListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps a view id to its slot in the bindings array; the constructor casts by these same
        // slot numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_frame, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.txttitle, 5);
        sViewsWithIds.put(R.id.adView, 6);
        sViewsWithIds.put(R.id.txtFlightmode, 7);
        sViewsWithIds.put(R.id.vieBackgroundOverlay, 8);
        sViewsWithIds.put(R.id.conFamilyList, 9);
    }
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;

    public ContactListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array size, covering slots 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ContactListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (DralaDexBannerAd) bindings[6]
            , (FloatingActionButton) bindings[2]
            , (LinearLayout) bindings[1]
            , (FrameLayout) bindings[9]
            , (LinearLayout) bindings[3]
            , (Toolbar) bindings[4]
            , (View) bindings[7]
            , (AppBarTitleView) bindings[5]
            , (View) bindings[8]
            );
        // These two views are not in sViewsWithIds and are found by tag, so the tags are cleared
        // once the views are captured; the root gets its tag from setRootTag.
        this.btnAdd.setTag(null);
        this.conContactList.setTag(null);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the bindings dirty and schedules a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; it overwrites the all-ones initial value.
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
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock, so an invalidateAll during the work sets the
        // bit again for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After construction the flags are 0x1 and both calls run; later passes with no new
        // invalidate see 0 and do nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            ViewKt.addSystemWindowInsetToMargin(this.btnAdd, "bottom");
            ViewKt.setHaptickClick(this.conContactList, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
