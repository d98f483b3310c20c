/*
 * Binds four values onto views of the timetable edit layout: a calendar URL string, a weeks
 * explanation string, and two nullable Booleans for the one-time timetable and the selected
 * recurrence. It does this by setting text and toggling visibility. Each setter stores its value,
 * sets one bit in mDirtyFlags and asks for a rebind. executeBindings later snapshots and clears
 * those bits under the instance lock, then updates only the views whose inputs changed. Setters
 * and invalidateAll set only bits 0x1 to 0x10; bits 0x20 to 0x100 are added to the local copy
 * during a pass to record which branch a value took. The constructor maps the views once and calls
 * invalidateAll, so the first pass writes every bound view.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

/**
 * The four bound values are read from mCalendarURL, mExplanationWeeks, mIsOnetimeTimetable and
 * mSelectedRecurrence. These are not declared in this class, so they are inherited from the base
 * class. This class adds only five view references and the dirty mask.
 */
public class TimetableEditBindingImpl extends TimetableEditBinding  {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The listed ids fill slots 8 to 40 of the bindings array. Slots 0 to 7 are not in this
        // table; they are the eight views read by index whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.iconContainer, 9);
        sViewsWithIds.put(R.id.emojicon_icon, 10);
        sViewsWithIds.put(R.id.emojiEmpty, 11);
        sViewsWithIds.put(R.id.edtTitle, 12);
        sViewsWithIds.put(R.id.imgRecurrency, 13);
        sViewsWithIds.put(R.id.btnRecurrency, 14);
        sViewsWithIds.put(R.id.txtRecurrency, 15);
        sViewsWithIds.put(R.id.icoTime, 16);
        sViewsWithIds.put(R.id.icoTimeEnd, 17);
        sViewsWithIds.put(R.id.btnStartDate, 18);
        sViewsWithIds.put(R.id.startDate, 19);
        sViewsWithIds.put(R.id.btnEndDate, 20);
        sViewsWithIds.put(R.id.endDate, 21);
        sViewsWithIds.put(R.id.imgFirstWeekOfSchedule, 22);
        sViewsWithIds.put(R.id.btnFirstWeekOfSchedule, 23);
        sViewsWithIds.put(R.id.txtFirstWeekOfSchedule, 24);
        sViewsWithIds.put(R.id.memberSelectorContainer, 25);
        sViewsWithIds.put(R.id.memberSelectorIcon, 26);
        sViewsWithIds.put(R.id.visibleForLabel, 27);
        sViewsWithIds.put(R.id.memberSelectorText, 28);
        sViewsWithIds.put(R.id.sharebaseline, 29);
        sViewsWithIds.put(R.id.conShowWeekends, 30);
        sViewsWithIds.put(R.id.imgShowWeekends, 31);
        sViewsWithIds.put(R.id.btnShowWeekends, 32);
        sViewsWithIds.put(R.id.checkShowWeekends, 33);
        sViewsWithIds.put(R.id.conFirstDayOfWeek, 34);
        sViewsWithIds.put(R.id.imgconFirstDayOfWeek, 35);
        sViewsWithIds.put(R.id.btnconFirstDayOfWeek, 36);
        sViewsWithIds.put(R.id.txtconFirstDayOfWeek, 37);
        sViewsWithIds.put(R.id.linearLayout2, 38);
        sViewsWithIds.put(R.id.urlbaseline, 39);
        // Slot 40 is the highest index, which is why mapBindings is asked for 41 slots.
        sViewsWithIds.put(R.id.conEmojiKeyboard, 40);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Taken from slot 2 and reachable only through this binding. executeBindings both toggles its
     * visibility with the not-one-time flag and writes explanationWeeks into it.
     */
    @NonNull
    private final com.draladex.widget.TextView mboundView2;
    /**
     * Slot 3; shown only when the timetable is not one-time.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView3;
    @NonNull
    private final com.draladex.widget.TextView mboundView4;
    /**
     * Slot 6; shown only when calendarURL is non-null and non-empty.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView6;

    /**
     * Walks the inflated tree once through mapBindings, collecting 41 slots, and hands the array
     * to the private constructor.
     */
    public TimetableEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private TimetableEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of arguments must match the base constructor's parameter order. A slot paired
        // with the wrong parameter would silently bind the wrong view when the types agree, or
        // throw ClassCastException when they differ. The 0 is the number of observed local fields,
        // which fits onFieldChange ignoring every change.
        super(bindingComponent, root, 0
            , (com.draladex.widget.TextView) bindings[20]
            , (com.draladex.widget.TextView) bindings[23]
            , (com.draladex.widget.TextView) bindings[14]
            , (com.draladex.widget.TextView) bindings[32]
            , (com.draladex.widget.TextView) bindings[18]
            , (com.draladex.widget.TextView) bindings[36]
            , (android.widget.Switch) bindings[33]
            , (androidx.emoji2.emojipicker.EmojiPickerView) bindings[40]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.EditText) bindings[12]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (androidx.emoji2.widget.EmojiTextView) bindings[10]
            , (com.draladex.widget.TextView) bindings[21]
            , (com.draladex.widget.IconView) bindings[16]
            , (com.draladex.widget.IconView) bindings[17]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.draladex.widget.IconView) bindings[22]
            , (com.draladex.widget.IconView) bindings[13]
            , (com.draladex.widget.IconView) bindings[31]
            , (com.draladex.widget.IconView) bindings[35]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.ImageView) bindings[26]
            , (com.draladex.widget.TextView) bindings[28]
            , (com.draladex.widget.TextView) bindings[29]
            , (com.draladex.widget.TextView) bindings[19]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (com.draladex.widget.TextView) bindings[24]
            , (com.draladex.widget.TextView) bindings[15]
            , (com.draladex.widget.TextView) bindings[37]
            , (com.draladex.widget.TextView) bindings[39]
            , (com.draladex.widget.TextView) bindings[27]
            );
        // Clears the mapping tags on the eight views read from slots 0 to 7.
        this.conFirstWeekOfSchedule.setTag(null);
        this.conRecurrency.setTag(null);
        this.edtURL.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.draladex.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.draladex.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so the views get values before any
        // setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask with the invalidateAll bit alone. Every mask tested in
                // executeBindings (0x11, 0x12, 0x14, 0x1c) contains 0x10, so every branch runs on
                // the next pass.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidateAll until the next executeBindings clears the
            // mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a BR variable id to its typed setter and returns false for ids this binding does
     * not handle. A value of the wrong type for a known id throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.draladex.BR.calendarURL == variableId) {
            setCalendarURL((String) variable);
        }
        else if (com.draladex.BR.explanationWeeks == variableId) {
            setExplanationWeeks((String) variable);
        }
        else if (com.draladex.BR.isOnetimeTimetable == variableId) {
            setIsOnetimeTimetable((Boolean) variable);
        }
        else if (com.draladex.BR.selectedRecurrence == variableId) {
            setSelectedRecurrence((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCalendarURL(@Nullable String CalendarURL) {
        this.mCalendarURL = CalendarURL;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear about the change first; requestRebind then schedules
        // executeBindings instead of writing views immediately.
        notifyPropertyChanged(com.draladex.BR.calendarURL);
        super.requestRebind();
    }
    @Override
    public void setExplanationWeeks(@Nullable String ExplanationWeeks) {
        this.mExplanationWeeks = ExplanationWeeks;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.explanationWeeks);
        super.requestRebind();
    }
    @Override
    public void setIsOnetimeTimetable(@Nullable Boolean IsOnetimeTimetable) {
        // A null value is accepted here and treated as false when executeBindings unboxes it.
        this.mIsOnetimeTimetable = IsOnetimeTimetable;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.draladex.BR.isOnetimeTimetable);
        super.requestRebind();
    }
    @Override
    public void setSelectedRecurrence(@Nullable Boolean SelectedRecurrence) {
        this.mSelectedRecurrence = SelectedRecurrence;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.draladex.BR.selectedRecurrence);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is nothing to react
        // to and false is returned.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask in one locked step. A setter running during this pass sets a
        // fresh bit and triggers another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String calendarURL = mCalendarURL;
        java.lang.String explanationWeeks = mExplanationWeeks;
        java.lang.Boolean isOnetimeTimetable = mIsOnetimeTimetable;
        java.lang.Boolean selectedRecurrence = mSelectedRecurrence;
        boolean calendarURLNotNull = false;
        boolean calendarURLNotEmpty = false;
        boolean mboundView6Visible = false;
        boolean isOnetimeTimetableSafeUnbox = false;
        boolean notOnetimeTimetable = false;
        boolean notOnetimeTimetableSafeUnbox = false;
        boolean selectedRecurrenceSafeUnbox = false;
        boolean conFirstWeekOfScheduleVisible = false;

        // Runs when calendarURL changed or on full invalidation. It records in the local copy
        // whether the URL is non-null (branch bit 0x100) or null (branch bit 0x80).
        if ((dirtyFlags & 0x11L) != 0) {
            // read calendarURL != null
            calendarURLNotNull = (calendarURL) != (null);

            if((dirtyFlags & 0x11L) != 0) {
                if(calendarURLNotNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // 0x1c covers isOnetimeTimetable, selectedRecurrence and invalidateAll. safeUnbox turns
        // null into false, so a null flag counts as not one-time. For example, null gives
        // notOnetimeTimetable true and adds branch bit 0x40.
        if ((dirtyFlags & 0x1cL) != 0) {

                // read SafeUnbox.unbox(isOnetimeTimetable)
                isOnetimeTimetableSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(isOnetimeTimetable);
                // read !SafeUnbox.unbox(isOnetimeTimetable)
                notOnetimeTimetable = !isOnetimeTimetableSafeUnbox;
                if((dirtyFlags & 0x1cL) != 0) {
                    if(notOnetimeTimetable) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // Recomputed only when isOnetimeTimetable or invalidateAll is dirty. A change to
                // selectedRecurrence alone skips this value and also skips the 0x14 visibility
                // writes below.
                if ((dirtyFlags & 0x14L) != 0) {
                    notOnetimeTimetableSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(notOnetimeTimetable));
                }
        }
        // Bit 0x40 was added just above only for a not-one-time timetable, so selectedRecurrence
        // is read only then; otherwise it stays false.
        if ((dirtyFlags & 0x40L) != 0) {

                // read SafeUnbox.unbox(selectedRecurrence)
                selectedRecurrenceSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(selectedRecurrence);
        }
        // Runs only for a non-null URL; the inner null check repeats that condition. For example,
        // an empty string gives length 0, so calendarURLNotEmpty is false.
        if((dirtyFlags & 0x100L) != 0) {

                    // read calendarURL.length() > 0
                    calendarURLNotEmpty = ((calendarURL != null) ? calendarURL.length() : 0) > 0;
        }
        // For example, isOnetimeTimetable false with selectedRecurrence true makes the first-week
        // row visible. isOnetimeTimetable true hides it whatever selectedRecurrence holds.
        if ((dirtyFlags & 0x1cL) != 0) {
                // read !SafeUnbox.unbox(isOnetimeTimetable) ? SafeUnbox.unbox(selectedRecurrence) : false
                conFirstWeekOfScheduleVisible = notOnetimeTimetable ? selectedRecurrenceSafeUnbox : false;
        }
        // A null URL leaves calendarURLNotEmpty false, so both a null and an empty URL hide
        // mboundView6.
        if ((dirtyFlags & 0x11L) != 0) {
                // read calendarURL != null ? calendarURL.length() > 0 : false
                mboundView6Visible = calendarURLNotNull ? calendarURLNotEmpty : false;
        }

        // View writes come last, each guarded by the same mask as the values it uses, so views
        // whose inputs did not change are not touched.
        if ((dirtyFlags & 0x1cL) != 0) {
            com.draladex.databinding.DatabindingAdapter.setVisible(this.conFirstWeekOfSchedule, conFirstWeekOfScheduleVisible);
        }
        // The recurrence row and the views in slots 2 to 4 share one visibility: they are shown
        // exactly when the timetable is not one-time.
        if ((dirtyFlags & 0x14L) != 0) {
            com.draladex.databinding.DatabindingAdapter.setVisible(this.conRecurrency, notOnetimeTimetableSafeUnbox);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView2, notOnetimeTimetableSafeUnbox);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView3, notOnetimeTimetableSafeUnbox);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView4, notOnetimeTimetableSafeUnbox);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // edtURL receives the raw URL, null included, while mboundView6's visibility depends
            // on that URL being non-empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtURL, calendarURL);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView6, mboundView6Visible);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // mboundView2 gets its text here from explanationWeeks and its visibility in the 0x14
            // block from the one-time flag. The two writes are independent.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, explanationWeeks);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: calendarURL
        0x2L: explanationWeeks
        0x4L: isOnetimeTimetable
        0x8L: selectedRecurrence
        0x10L: invalidateAll
        0x20L: isOnetimeTimetable is true
        0x40L: isOnetimeTimetable is false
        0x80L: calendarURL == null
        0x100L: calendarURL != null
    flag mapping end*/
}
