/*
 * Concrete binding for the budget wizard layout. It maps five views (the root ConstraintLayout in
 * slot 0, the close button in 1, the pager in 2, the tab layout in 3 and the emoji picker in 4)
 * and passes them to the superclass. Its three variable setters only store the value and set no
 * dirty bits. As a result, executeBindings changes a view only after invalidateAll, when bit 0x8
 * makes it call setHaptickClick on the close button with true.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ActivityBudgetWizardBindingImpl extends ActivityBudgetWizardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only slots 2 to 4 are listed here. The close button in slot 1 and the root in slot 0 are
        // not in this table.
        sViewsWithIds.put(R.id.pager, 2);
        sViewsWithIds.put(R.id.into_tab_layout, 3);
        sViewsWithIds.put(R.id.conEmojiKeyboard, 4);
    }

    public ActivityBudgetWizardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityBudgetWizardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.emoji2.emojipicker.EmojiPickerView) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Only the close button and root have their tags cleared here, before setRootTag stores
        // this binding on the root.
        this.btnClose.setTag(null);
        this.relativeLayout2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the only bit any code in this class sets, so invalidateAll is what
                // triggers the haptic-click binding.
                mDirtyFlags = 0x8L;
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
        // The BR id selects the setter, and an unmatched id returns false. A value of the wrong
        // type makes its cast throw ClassCastException.
        if (com.draladex.BR.timetable == variableId) {
            setTimetable((com.dranero.fiz.api.event.TimetableBean) variable);
        }
        else if (com.draladex.BR.isSelected == variableId) {
            setIsSelected((java.lang.Boolean) variable);
        }
        else if (com.draladex.BR.text == variableId) {
            setText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTimetable(@Nullable com.dranero.fiz.api.event.TimetableBean Timetable) {
        // The value is stored without notifying observers or requesting a rebind. executeBindings
        // never reads these fields, so setting them changes no view.
        this.mTimetable = Timetable;
    }
    @Override
    public void setIsSelected(@Nullable java.lang.Boolean IsSelected) {
        this.mIsSelected = IsSelected;
    }
    @Override
    public void setText(@Nullable java.lang.String Text) {
        this.mText = Text;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a later invalidateAll sets its
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Runs once for each invalidateAll that reaches executeBindings, including the one
            // made from the constructor.
            com.draladex.view.extensions.ViewKt.setHaptickClick(this.btnClose, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
