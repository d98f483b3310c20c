/*
 * Supplies the concrete binding for the event browse layout, which has no variables. It locates
 * the 25 views once and hands them to the parent's final fields. Views with an entry in
 * sViewsWithIds are found by id. The two without one, the outer RelativeLayout and the drawer
 * container, are found by tag and have their tags cleared. invalidateAll, hasPendingBindings and
 * executeBindings keep the base class's pending-update cycle, but a rebind only clears the single
 * dirty bit.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.draladex.R;
import com.draladex.widget.AppBarTitleView;
import com.draladex.widget.IconView;
import com.draladex.widget.TextView;
import com.google.android.material.appbar.AppBarLayout;

public class EventBrowseBindingImpl extends EventBrowseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots 0 and 1 are absent because those
     * views are located by tag instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.content_frame, 2);
        sViewsWithIds.put(R.id.appbar, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.txttitle, 5);
        sViewsWithIds.put(R.id.composeView, 6);
        sViewsWithIds.put(R.id.conWeekList, 7);
        sViewsWithIds.put(R.id.conCalendarExpandCollapse, 8);
        sViewsWithIds.put(R.id.imgCalendarExpandCollapse, 9);
        sViewsWithIds.put(R.id.conEventList, 10);
        sViewsWithIds.put(R.id.conWeekEventList, 11);
        sViewsWithIds.put(R.id.conMonthView, 12);
        sViewsWithIds.put(R.id.conFamilyScheduleView, 13);
        sViewsWithIds.put(R.id.emptyStateOverlay, 14);
        sViewsWithIds.put(R.id.conButtonBar, 15);
        sViewsWithIds.put(R.id.btnMemberFilter, 16);
        sViewsWithIds.put(R.id.icoFilterAll, 17);
        sViewsWithIds.put(R.id.avatarList, 18);
        sViewsWithIds.put(R.id.txtMemberFiltered, 19);
        sViewsWithIds.put(R.id.conSearchEventList, 20);
        sViewsWithIds.put(R.id.conCoordinator, 21);
        sViewsWithIds.put(R.id.conMemberFilter, 22);
        sViewsWithIds.put(R.id.conSettingsList, 23);
        sViewsWithIds.put(R.id.snackbar, 24);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    /**
     * Every bit is set at creation. Only bit 0x1 has a meaning, a full refresh.
     */
    private long mDirtyFlags = -1L;

    public EventBrowseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps 25 slots, numbered 0 to 24, matching the highest index 24 in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private EventBrowseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not the slot numbers. For example,
        // appbar is slot 3 but comes first.
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[3]
                , (ComposeView) bindings[18]
                , (LinearLayout) bindings[16]
                , (ComposeView) bindings[6]
                , (LinearLayout) bindings[15]
                , (FrameLayout) bindings[8]
                , (CoordinatorLayout) bindings[21]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[13]
                , (LinearLayout) bindings[22]
                , (LinearLayout) bindings[12]
                , (DrawerLayout) bindings[1]
                , (LinearLayout) bindings[20]
                , (LinearLayout) bindings[23]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[2]
                , (ComposeView) bindings[14]
                , (IconView) bindings[17]
                , (ImageView) bindings[9]
                , (CoordinatorLayout) bindings[24]
                , (Toolbar) bindings[4]
                , (TextView) bindings[19]
                , (AppBarTitleView) bindings[5]
        );
        // Only the two views located by tag get their tag cleared. Views found by id are left as
        // they are.
        this.conNavigationDrawers.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a pending rebind even though there is nothing to bind, so hasPendingBindings
        // reports true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {


        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

            return true;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // No observable fields are watched, so nothing ever reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {

        // Only clears the flag, because no view in this layout depends on a variable.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
