/*
 * Binds the timetable wizard's choice screen, where two nullable Boolean variables, isOneTime and
 * isExternal, decide which of three buttons (one-time, recurring, import) show as selected. Each
 * setter stores its value, sets a bit in mDirtyFlags (0x1 for isOneTime, 0x2 for isExternal) and
 * requests a rebind. executeBindings later takes and clears those bits under the object's lock and
 * updates only the views whose inputs changed. Bit 0x4 means a full refresh: invalidateAll sets it
 * from the constructor, and it is also the only case that turns on haptic clicks for all four
 * buttons.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.view.extensions.ViewKt;
import com.draladex.widget.RoundedButtonWithIcon;

public class TimetableWizardTypeBindingImpl extends TimetableWizardTypeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Only the two text views addressed purely by id are listed, in slots 5 and 6; mapBindings
        // fills slots 0 to 4 without entries here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView15, 5);
        sViewsWithIds.put(R.id.textView16, 6);
    }

    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 0x4, so
     * hasPendingBindings reports true from the start.
     */
    private long mDirtyFlags = -1L;

    public TimetableWizardTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the length of the bindings array, one slot for each view handed to the super
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private TimetableWizardTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RoundedButtonWithIcon) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (RoundedButtonWithIcon) bindings[2]
                , (RoundedButtonWithIcon) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.draladex.widget.TextView) bindings[5]
                , (com.draladex.widget.TextView) bindings[6]
        );
        // Clears the tags that mapBindings used to locate these views, leaving the tags free for
        // other use.
        this.btnImport.setTag(null);
        this.btnNext.setTag(null);
        this.btnOneTime.setTag(null);
        this.btnReccuring.setTag(null);
        this.relativeLayout2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, which is enough because every mask tested in
            // executeBindings (0x7, 0x6, 0x4) contains 0x4.
            mDirtyFlags = 0x4L;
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
        // Any other variable id returns false, telling the caller this layout does not use it.
        boolean variableSet = true;
        if (com.draladex.BR.isOneTime == variableId) {
            setIsOneTime((Boolean) variable);
        } else if (com.draladex.BR.isExternal == variableId) {
            setIsExternal((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIsOneTime(@Nullable Boolean IsOneTime) {
        // The field is written before the bit is set, so the rebind that the bit triggers reads
        // the new value.
        this.mIsOneTime = IsOneTime;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.isOneTime);
        super.requestRebind();
    }

    @Override
    public void setIsExternal(@Nullable Boolean IsExternal) {
        this.mIsExternal = IsExternal;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.isExternal);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and the reset happen under the same lock the setters use, so a setter
            // racing with this pass sets a fresh bit and causes another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean isOneTime = mIsOneTime;
        Boolean isExternal = mIsExternal;
        boolean isOneTimeValue = false;
        boolean notOneTime = false;
        boolean isExternalValue = false;
        boolean notExternal = false;
        boolean oneTimeSelected = false;
        boolean reccuringSelected = false;

        if ((dirtyFlags & 0x7L) != 0) {
            // safeUnbox turns a null Boolean into false, so an unset isOneTime behaves as
            // recurring.
            isOneTimeValue = ViewDataBinding.safeUnbox(isOneTime);
            if ((dirtyFlags & 0x7L) != 0) {
                if (isOneTimeValue) {
                    // Bits 0x8 to 0x40 are local marks for the branches taken below; exactly one
                    // of isOneTimeValue and notOneTime is true, so either 0x10 or 0x40 is always
                    // set whenever this block runs.
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            notOneTime = !isOneTimeValue;
            if ((dirtyFlags & 0x7L) != 0) {
                if (notOneTime) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        }
        // Only an isExternal change or a full refresh reads isExternal for the import button.
        if ((dirtyFlags & 0x6L) != 0) {
            isExternalValue = ViewDataBinding.safeUnbox(isExternal);
        }
        // the external flag is only needed for the one-time / recurring states
        if ((dirtyFlags & 0x50L) != 0) {
            isExternalValue = ViewDataBinding.safeUnbox(isExternal);
            notExternal = !isExternalValue;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // For example, isOneTime true and isExternal false give oneTimeSelected true and
            // reccuringSelected false; with isExternal true both are false, so a selected import
            // deselects the other two.
            oneTimeSelected = isOneTimeValue ? notExternal : false;
            reccuringSelected = notOneTime ? notExternal : false;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // This runs only on a full refresh, which happens once after construction unless
            // invalidateAll is called again.
            ViewKt.setHaptickClick(this.btnImport, true);
            ViewKt.setHaptickClick(this.btnNext, true);
            ViewKt.setHaptickClick(this.btnOneTime, true);
            ViewKt.setHaptickClick(this.btnReccuring, true);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // When 0x6 is clear this line is skipped, so the button keeps its earlier state even
            // though isExternalValue may be stale.
            this.btnImport.setIsButtonSelected(isExternalValue);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.btnOneTime.setIsButtonSelected(oneTimeSelected);
            this.btnReccuring.setIsButtonSelected(reccuringSelected);
        }
    }
}
