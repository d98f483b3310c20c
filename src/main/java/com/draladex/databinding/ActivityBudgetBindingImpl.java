/*
 * Binds the budget screen's six page-indicator images to a nullable Integer selectedPage. The
 * matching page shows rounded_corner_button and every other page shows rounded_corner_button_grey.
 * The constructor maps the layout into a 10-slot array, passes the toolbar, nav host and page
 * selector to the superclass, tags the images, and calls invalidateAll. setSelectedPage and
 * invalidateAll record work as bits in mDirtyFlags while holding the lock on this, then request a
 * rebind. executeBindings takes and clears those bits, and if 0x1 (selectedPage changed) or 0x2
 * (invalidate all) is set, it recomputes and applies all six drawables.
 */
package com.draladex.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.draladex.R;

public class ActivityBudgetBindingImpl extends ActivityBudgetBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 7 to 9 are for views that have ids but no binding expression. Slots 0 to 6 hold
        // the root RelativeLayout and the six indicator images.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.budget_navhost, 8);
        sViewsWithIds.put(R.id.pageSelector, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView6;

    public ActivityBudgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 passed to mapBindings must cover the highest slot used, 9, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityBudgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields. None are tracked, which matches
        // onFieldChange returning false for every call.
        super(bindingComponent, root, 0
            , (androidx.fragment.app.FragmentContainerView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[7]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the root. The six
        // images keep the string tags set below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        // The tags page0 to page5 follow view order, so the image in slot n is tagged with page
        // n-1.
        this.mboundView1.setTag("page0");
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag("page1");
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag("page2");
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag("page3");
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag("page4");
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag("page5");
        setRootTag(root);
        // Sets bit 0x2, so the first executeBindings paints all six indicators even if
        // setSelectedPage is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, so this replaces any pending bits with the single
                // invalidate-all bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own dirty bits are checked, because the layout has no child
            // bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the selectedPage id is accepted, and any other id returns false. A value that is
        // not an Integer makes the cast throw ClassCastException.
        if (com.draladex.BR.selectedPage == variableId) {
            setSelectedPage((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelectedPage(@Nullable java.lang.Integer SelectedPage) {
        this.mSelectedPage = SelectedPage;
        synchronized(this) {
            // Bit 0x1 marks selectedPage as changed. notifyPropertyChanged informs observers of
            // this binding, then requestRebind schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.selectedPage);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the same lock the setters use. A setter that
            // runs during the bind then leaves its bit for the next pass instead of having it
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer selectedPage = mSelectedPage;
        boolean selectedPageIsPage0 = false;
        boolean selectedPageIsPage1 = false;
        boolean selectedPageIsPage2 = false;
        boolean selectedPageIsPage3 = false;
        boolean selectedPageIsPage4 = false;
        boolean selectedPageIsPage5 = false;
        Drawable page0Drawable = null;
        Drawable page1Drawable = null;
        Drawable page2Drawable = null;
        Drawable page3Drawable = null;
        Drawable page4Drawable = null;
        Drawable page5Drawable = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // safeUnbox turns a null selectedPage into 0, so null highlights page0. Example:
                // with selectedPage = 3, only selectedPageIsPage3 becomes true.
                int selectedPageValue = ViewDataBinding.safeUnbox(selectedPage);


                // read selectedPage == 4
                selectedPageIsPage4 = selectedPageValue == 4;
                // read selectedPage == 2
                selectedPageIsPage2 = selectedPageValue == 2;
                // read selectedPage == 0
                selectedPageIsPage0 = selectedPageValue == 0;
                // read selectedPage == 5
                selectedPageIsPage5 = selectedPageValue == 5;
                // read selectedPage == 3
                selectedPageIsPage3 = selectedPageValue == 3;
                // read selectedPage == 1
                selectedPageIsPage1 = selectedPageValue == 1;
            // Each comparison sets one bit of a pair in the local copy of the flags: 0x8/0x4 for
            // page 4, 0x20/0x10 for page 2, 0x2000/0x1000 for page 0, 0x200/0x100 for page 5,
            // 0x800/0x400 for page 3 and 0x80/0x40 for page 1. The first bit of each pair means
            // the page matched.
            if((dirtyFlags & 0x3L) != 0) {
                if(selectedPageIsPage4) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(selectedPageIsPage2) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(selectedPageIsPage0) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(selectedPageIsPage5) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(selectedPageIsPage3) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(selectedPageIsPage1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read selectedPage == 4 ? @drawable/rounded_corner_button : @drawable/rounded_corner_button_grey
                page4Drawable = ((selectedPageIsPage4) ? (AppCompatResources.getDrawable(mboundView5.getContext(), R.drawable.rounded_corner_button)) : (AppCompatResources.getDrawable(mboundView5.getContext(), R.drawable.rounded_corner_button_grey)));
                // read selectedPage == 2 ? @drawable/rounded_corner_button : @drawable/rounded_corner_button_grey
                page2Drawable = ((selectedPageIsPage2) ? (AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.rounded_corner_button)) : (AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.rounded_corner_button_grey)));
                // read selectedPage == 0 ? @drawable/rounded_corner_button : @drawable/rounded_corner_button_grey
                page0Drawable = ((selectedPageIsPage0) ? (AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.rounded_corner_button)) : (AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.rounded_corner_button_grey)));
                // read selectedPage == 5 ? @drawable/rounded_corner_button : @drawable/rounded_corner_button_grey
                page5Drawable = ((selectedPageIsPage5) ? (AppCompatResources.getDrawable(mboundView6.getContext(), R.drawable.rounded_corner_button)) : (AppCompatResources.getDrawable(mboundView6.getContext(), R.drawable.rounded_corner_button_grey)));
                // read selectedPage == 3 ? @drawable/rounded_corner_button : @drawable/rounded_corner_button_grey
                page3Drawable = ((selectedPageIsPage3) ? (AppCompatResources.getDrawable(mboundView4.getContext(), R.drawable.rounded_corner_button)) : (AppCompatResources.getDrawable(mboundView4.getContext(), R.drawable.rounded_corner_button_grey)));
                // read selectedPage == 1 ? @drawable/rounded_corner_button : @drawable/rounded_corner_button_grey
                page1Drawable = ((selectedPageIsPage1) ? (AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.rounded_corner_button)) : (AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.rounded_corner_button_grey)));
        }
        // This uses the same 0x3 mask as the computing block, so the drawables are never applied
        // while still null. Image slot n shows page n-1. Example: selectedPage = 7 matches no
        // page, so all six images get the grey drawable.
        if ((dirtyFlags & 0x3L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView1, page0Drawable);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView2, page1Drawable);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView3, page2Drawable);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView4, page3Drawable);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView5, page4Drawable);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView6, page5Drawable);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
