/*
 * Implements the timetable_create binding. It finds every view once through mapBindings, keeps a
 * bit set of pending changes, and on each executeBindings pushes only the changed values into
 * views. Setters store a value, set its bit and request a rebind; invalidateAll sets a separate
 * bit that forces both bindings. The recurrence flag goes through DatabindingAdapter.setVisible on
 * conFirstWeekOfSchedule, and the explanation string becomes the text of a TextView that has no
 * id. The bits are read and cleared under the object's lock, so a setter that runs during a pass
 * leaves its bit for the next one.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class TimetableCreateBindingImpl extends TimetableCreateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iconContainer, 3);
        sViewsWithIds.put(R.id.emojicon_icon, 4);
        sViewsWithIds.put(R.id.emojiEmpty, 5);
        sViewsWithIds.put(R.id.edtTitle, 6);
        sViewsWithIds.put(R.id.conRecurrency, 7);
        sViewsWithIds.put(R.id.imgRecurrency, 8);
        sViewsWithIds.put(R.id.btnRecurrency, 9);
        sViewsWithIds.put(R.id.txtRecurrency, 10);
        sViewsWithIds.put(R.id.imgFirstWeekOfSchedule, 11);
        sViewsWithIds.put(R.id.btnFirstWeekOfSchedule, 12);
        sViewsWithIds.put(R.id.txtFirstWeekOfSchedule, 13);
        sViewsWithIds.put(R.id.icoTime, 14);
        sViewsWithIds.put(R.id.btnStartDate, 15);
        sViewsWithIds.put(R.id.startDate, 16);
        sViewsWithIds.put(R.id.btnEndDate, 17);
        sViewsWithIds.put(R.id.endDate, 18);
        sViewsWithIds.put(R.id.conEmojiKeyboard, 19);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public TimetableCreateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the slot count, indices 0 through 19, so it must exceed the largest index used
        // here, 19 for conEmojiKeyboard.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private TimetableCreateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no bound value is an observable object. The casts
        // follow the slot numbers in sViewsWithIds: for example, btnEndDate comes from slot 17,
        // and conFirstWeekOfSchedule, which has no id entry, comes from slot 2.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (androidx.emoji2.emojipicker.EmojiPickerView) bindings[19]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.EditText) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (androidx.emoji2.widget.EmojiTextView) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (com.draladex.widget.IconView) bindings[14]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.draladex.widget.IconView) bindings[11]
            , (com.draladex.widget.IconView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            );
        // Tags on the views found by tag are cleared after mapping, and setRootTag then stores
        // this binding on the root.
        this.conFirstWeekOfSchedule.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets the invalidateAll bit, so the first executeBindings writes both the visibility and
        // the text even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment is enough because bit 0x4 is inside both masks used in
            // executeBindings. requestRebind is called outside the lock.
            mDirtyFlags = 0x4L;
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
        // 44: explanationWeeks
        if (com.draladex.BR.explanationWeeks == variableId) {
            setExplanationWeeks((String) variable);
        }
        // 126: selectedRecurrence
        else if (com.draladex.BR.selectedRecurrence == variableId) {
            setSelectedRecurrence((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setExplanationWeeks(@Nullable String ExplanationWeeks) {
        // The value is stored before its bit is set, so a pass that sees bit 0x1 also reads the
        // new string.
        this.mExplanationWeeks = ExplanationWeeks;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.explanationWeeks);
        super.requestRebind();
    }
    @Override
    public void setSelectedRecurrence(@Nullable Boolean SelectedRecurrence) {
        this.mSelectedRecurrence = SelectedRecurrence;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.selectedRecurrence);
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
            // Copying and zeroing the flags under the lock means any change made after this point
            // sets a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String explanationWeeks = mExplanationWeeks;
        java.lang.Boolean selectedRecurrence = mSelectedRecurrence;
        boolean androidxDatabindingViewDataBindingSafeUnboxSelectedRecurrence = false;
        if ((dirtyFlags & 0x6L) != 0) {

            // safeUnbox turns a null Boolean into false, so an unset recurrence hands false to
            // setVisible instead of throwing on unboxing.
            androidxDatabindingViewDataBindingSafeUnboxSelectedRecurrence = androidx.databinding.ViewDataBinding.safeUnbox(selectedRecurrence);
        }
        // Mask 0x6 covers selectedRecurrence (0x2) and invalidateAll (0x4). Example: after only
        // setSelectedRecurrence(true), dirtyFlags is 0x2, so 0x2 & 0x6 is nonzero and visibility
        // is applied, while 0x2 & 0x5 is zero and the text is left as it is.
        if ((dirtyFlags & 0x6L) != 0) {

            DatabindingAdapter.setVisible(this.conFirstWeekOfSchedule, androidxDatabindingViewDataBindingSafeUnboxSelectedRecurrence);
        }
        // Mask 0x5 covers explanationWeeks (0x1) and invalidateAll (0x4); a null string is passed
        // straight to TextViewBindingAdapter.setText.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, explanationWeeks);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): explanationWeeks
        flag 1 (0x2L): selectedRecurrence
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
