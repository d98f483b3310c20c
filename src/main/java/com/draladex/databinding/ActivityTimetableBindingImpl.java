/*
 * Implements the binding for the layout declared by ActivityTimetableBinding, which uses no
 * variables. Its work is all in the constructor: mapBindings fills a 17-slot array from the id
 * table and the root's tag, and each slot is cast to the view type the base constructor expects.
 * After that, one dirty bit keeps the bind protocol consistent. executeBindings only clears that
 * bit, so rebinding never touches a view.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ActivityTimetableBindingImpl extends ActivityTimetableBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 16 follow the id table, and slot 0 is the root, found by its binding tag.
        // Changing a slot here needs the same change in the constructor's casts, or a cast fails
        // with ClassCastException at runtime.
        sViewsWithIds.put(R.id.conSnack, 1);
        sViewsWithIds.put(R.id.conTimetable, 2);
        sViewsWithIds.put(R.id.header, 3);
        sViewsWithIds.put(R.id.goPrevious, 4);
        sViewsWithIds.put(R.id.currentDate, 5);
        sViewsWithIds.put(R.id.goNext, 6);
        sViewsWithIds.put(R.id.viewPager, 7);
        sViewsWithIds.put(R.id.conAppBar, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.titleContainer, 10);
        sViewsWithIds.put(R.id.toolbarTitle, 11);
        sViewsWithIds.put(R.id.switchTimetableArrow, 12);
        sViewsWithIds.put(R.id.btnGoToday, 13);
        sViewsWithIds.put(R.id.btnAdd, 14);
        sViewsWithIds.put(R.id.txtFlightmode, 15);
        sViewsWithIds.put(R.id.tutorialViewer, 16);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityTimetableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the highest slot, 16, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityTimetableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order. For example, btnAdd is
        // slot 14 and btnGoToday is slot 13.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[14]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[13]
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (com.draladex.widget.TextView) bindings[11]
            , (com.draladex.widget.TutorialViewer) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (androidx.viewpager2.widget.ViewPager2) bindings[7]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Only the root had a tag to clear. setRootTag then records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough since there is nothing else to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Only the single dirty bit can be set here.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Every variable id gets true back, and nothing is stored since the layout declares
            // none.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A pass only resets the flags, and no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
