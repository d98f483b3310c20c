/*
 * Implements the calendar-row binding with a bit mask of dirty variables. Each setter stores its
 * value, sets its bit under the object's lock and asks for a rebind. executeBindings later
 * snapshots and clears the mask, recomputes only what depends on dirty bits and writes that to the
 * views. Bit 0x1 is the subtitle, 0x2 the connection-error flag, 0x4 the calendar and 0x8 a full
 * invalidation, so each combined mask below is the set of inputs one view depends on.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;
import com.dranero.fiz.api.event.CalendarBean;

public class EventBrowseMycalendarItemBindingImpl extends EventBrowseMycalendarItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.conTitleSubtitle, 6);
        sViewsWithIds.put(R.id.action_settings, 7);
    }
    @NonNull
    private final android.widget.ImageView mboundView2;

    public EventBrowseMycalendarItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 8-slot array: slots 6 and 7 come from the id table above, and the
        // others come from tags the layout puts on bound views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private EventBrowseMycalendarItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.draladex.widget.IconView) bindings[7]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // The tags on bound views serve only for that lookup, so they are cleared once the views
        // are mapped.
        this.checkbox.setTag(null);
        this.conCalendarGoogle.setTag(null);
        this.error.setTag(null);
        // This image has no field in the base class, so the subclass keeps it itself for the
        // error-visibility binding.
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.name.setTag(null);
        this.option.setTag(null);
        setRootTag(root);
        // Schedules a first full bind so every view gets values even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone already satisfies every mask tested
                // in executeBindings.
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
        if (com.draladex.BR.subtitle == variableId) {
            setSubtitle((String) variable);
        }
        else if (com.draladex.BR.isConnectionError == variableId) {
            setIsConnectionError((Boolean) variable);
        }
        else if (com.draladex.BR.calendar == variableId) {
            setCalendar((CalendarBean) variable);
        }
        else {
            // False tells the caller this layout has no variable with that id; the value is
            // dropped.
            variableSet = false;
        }
            return variableSet;
    }

    public void setSubtitle(@Nullable String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            // The bit is set before requestRebind so the scheduled pass sees this variable as
            // changed; the lock keeps concurrent setters from losing each other's bits.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.subtitle);
        super.requestRebind();
    }
    public void setIsConnectionError(@Nullable Boolean IsConnectionError) {
        this.mIsConnectionError = IsConnectionError;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.isConnectionError);
        super.requestRebind();
    }
    public void setCalendar(@Nullable CalendarBean Calendar) {
        this.mCalendar = Calendar;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.draladex.BR.calendar);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no change is handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so setters called during this pass set fresh bits for
            // the next rebind instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String subtitle = mSubtitle;
        java.lang.Boolean isConnectionError = mIsConnectionError;
        CalendarBean calendar = mCalendar;
        java.lang.String calendarName = null;
        java.lang.String calendarSubtitle = null;
        boolean subtitleEqualsNull = false;
        boolean calendarSubtitleEmpty = false;
        boolean isConnectionErrorUnboxed = false;
        boolean optionHidden = false;
        java.lang.String optionText = null;

        if ((dirtyFlags & 0xaL) != 0) {

                // read isConnectionError
                isConnectionErrorUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isConnectionError);
        }
        // 0xf covers every input because option visibility reads the subtitle, the calendar and
        // the error flag. The subtitle values computed here also feed the 0xd branch, whose mask
        // is a subset of this one.
        if ((dirtyFlags & 0xfL) != 0) {


                if ((dirtyFlags & 0xcL) != 0) {

                        if (calendar != null) {
                            // read calendar.name
                            calendarName = calendar.getName();
                        }
                }
                if (calendar != null) {
                    // read calendar.subtitle
                    calendarSubtitle = calendar.getSubtitle();
                }

                // read calendar.subtitle.length() == 0
                calendarSubtitleEmpty = (calendarSubtitle != null ? calendarSubtitle.length() : 0) == 0;
                // read subtitle == null
                subtitleEqualsNull = subtitle == null;
                // hidden when the calendar subtitle is missing or empty, when a given subtitle is
                // empty, or on a connection error
                optionHidden = calendarSubtitleEmpty || (!subtitleEqualsNull && subtitle.length() == 0)
                        || androidx.databinding.ViewDataBinding.safeUnbox(isConnectionError);
        }
        // Example: a null subtitle with calendar subtitle "Work" gives option text "Work". A
        // subtitle of "" gives "", and the visibility rule above also hides it.
        if ((dirtyFlags & 0xdL) != 0) {

                // read subtitle == null ? calendar.subtitle : subtitle
                optionText = subtitleEqualsNull ? calendarSubtitle : subtitle;
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // A null flag unboxes to false, so the checkbox gets true and the error views get
            // false.
            DatabindingAdapter.setVisible(this.checkbox, !isConnectionErrorUnboxed);
            DatabindingAdapter.setVisible(this.error, isConnectionErrorUnboxed);
            DatabindingAdapter.setVisible(this.mboundView2, isConnectionErrorUnboxed);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, calendarName);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.option, optionText);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // GONE rather than INVISIBLE, so a hidden option takes no space in the row.
            this.option.setVisibility(optionHidden ? View.GONE : View.VISIBLE);
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll then narrows the mask to 0x8
     * before the first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
