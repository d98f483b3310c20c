/*
 * Concrete binding for the months holder layout that turns six Integer week numbers into text on
 * six TextViews. The constructor locates the views, passes them to the parent and calls
 * invalidateAll, so the first binding pass writes every text. Each setter stores its value, sets
 * one bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits
 * under the object lock and rewrites only the views whose own bit, or the full-invalidate bit
 * 0x40, is set.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class FragmentMonthsHolderBindingImpl extends FragmentMonthsHolderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no binding expression to their slots in the bindings array:
     * 7 for layoutWeeks and 8 for the pager. Slots 0 to 6 hold the root and the six week text
     * views, which carry binding tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layoutWeeks, 7);
        sViewsWithIds.put(R.id.fragment_months_viewpager, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMonthsHolderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the hierarchy once and returns 9 slots (the highest index, 8, plus
        // one), which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentMonthsHolderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.draladex.view.SaferViewPager) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // The root is kept only so that its binding tag can be cleared, since the parent class has
        // no field for it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Resets the tags that located these views during mapping, so they no longer hold binding
        // markers.
        this.mboundView0.setTag(null);
        this.weekNum1.setTag(null);
        this.weekNum2.setTag(null);
        this.weekNum3.setTag(null);
        this.weekNum4.setTag(null);
        this.weekNum5.setTag(null);
        this.weekNum6.setTag(null);
        // Marks the root with this binding so that a later lookup on the same view finds it.
        // invalidateAll then forces the first full write.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the invalidate-everything bit. Every mask in executeBindings includes
                // it, so all six texts get rewritten.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether it came from a setter or from invalidateAll, means
            // executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.draladex.BR.weekNumber3 == variableId) {
            setWeekNumber3((Integer) variable);
        }
        else if (com.draladex.BR.weekNumber4 == variableId) {
            setWeekNumber4((Integer) variable);
        }
        else if (com.draladex.BR.weekNumber1 == variableId) {
            setWeekNumber1((Integer) variable);
        }
        else if (com.draladex.BR.weekNumber2 == variableId) {
            setWeekNumber2((Integer) variable);
        }
        else if (com.draladex.BR.weekNumber5 == variableId) {
            setWeekNumber5((Integer) variable);
        }
        else if (com.draladex.BR.weekNumber6 == variableId) {
            setWeekNumber6((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 belongs to weekNumber3, because bits follow the flag mapping below rather than the
     * week number. Property listeners are notified before the rebind is scheduled.
     */
    @Override
    public void setWeekNumber3(@Nullable Integer WeekNumber3) {
        this.mWeekNumber3 = WeekNumber3;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.weekNumber3);
        super.requestRebind();
    }

    @Override
    public void setWeekNumber4(@Nullable Integer WeekNumber4) {
        this.mWeekNumber4 = WeekNumber4;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.weekNumber4);
        super.requestRebind();
    }

    @Override
    public void setWeekNumber1(@Nullable Integer WeekNumber1) {
        this.mWeekNumber1 = WeekNumber1;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.draladex.BR.weekNumber1);
        super.requestRebind();
    }

    @Override
    public void setWeekNumber2(@Nullable Integer WeekNumber2) {
        this.mWeekNumber2 = WeekNumber2;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.draladex.BR.weekNumber2);
        super.requestRebind();
    }

    @Override
    public void setWeekNumber5(@Nullable Integer WeekNumber5) {
        this.mWeekNumber5 = WeekNumber5;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.draladex.BR.weekNumber5);
        super.requestRebind();
    }

    @Override
    public void setWeekNumber6(@Nullable Integer WeekNumber6) {
        this.mWeekNumber6 = WeekNumber6;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(com.draladex.BR.weekNumber6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a setter that runs during this pass sets a
        // fresh bit for the next pass instead of having it wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The values are read outside the lock, so the pass uses whatever each field holds at this
        // point.
        java.lang.Integer weekNumber3 = mWeekNumber3;
        java.lang.Integer weekNumber4 = mWeekNumber4;
        java.lang.Integer weekNumber1 = mWeekNumber1;
        java.lang.Integer weekNumber2 = mWeekNumber2;
        java.lang.Integer weekNumber5 = mWeekNumber5;
        java.lang.Integer weekNumber6 = mWeekNumber6;
        java.lang.String textWeekNumber3 = null;
        java.lang.String textWeekNumber4 = null;
        java.lang.String textWeekNumber1 = null;
        java.lang.String textWeekNumber2 = null;
        java.lang.String textWeekNumber5 = null;
        java.lang.String textWeekNumber6 = null;
        // Example: after setWeekNumber3(12) alone, dirtyFlags is 0x1 and 0x1 & 0x41 is nonzero, so
        // the text becomes "12". The other masks give zero, so those views stay as they are.
        // Concatenating with "" turns null into the text "null".
        if ((dirtyFlags & 0x41L) != 0) {
            textWeekNumber3 = ("") + (weekNumber3);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            textWeekNumber4 = ("") + (weekNumber4);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            textWeekNumber1 = ("") + (weekNumber1);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            textWeekNumber2 = ("") + (weekNumber2);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            textWeekNumber5 = ("") + (weekNumber5);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            textWeekNumber6 = ("") + (weekNumber6);
        }
        // The texts are built first and applied afterwards with the same masks, so a view is
        // touched only when its string was just built.
        if ((dirtyFlags & 0x44L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.weekNum1, textWeekNumber1);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.weekNum2, textWeekNumber2);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.weekNum3, textWeekNumber3);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.weekNum4, textWeekNumber4);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.weekNum5, textWeekNumber5);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.weekNum6, textWeekNumber6);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): weekNumber3
        flag 1 (0x2L): weekNumber4
        flag 2 (0x4L): weekNumber1
        flag 3 (0x8L): weekNumber2
        flag 4 (0x10L): weekNumber5
        flag 5 (0x20L): weekNumber6
        flag 6 (0x40L): null
    flag mapping end*/
}
