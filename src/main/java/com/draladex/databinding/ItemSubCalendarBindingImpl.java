/*
 * Binds a CalendarBean to a row made of a LinearLayout root and two TextViews. One view shows the
 * subtitle and the other shows the location, and the location view is hidden when the location is
 * null or empty. setCalendar stores the bean, raises a dirty bit under the object lock and asks
 * for a rebind. executeBindings later takes and clears the bits and pushes the values to the
 * views. Bit 0x1 means the calendar changed and bit 0x2 means a full refresh, so either bit
 * triggers the same view update.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dranero.fiz.api.event.CalendarBean;

public class ItemSubCalendarBindingImpl extends ItemSubCalendarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemSubCalendarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are collected from the layout: the root at 0 and the two text views at 1 and
        // 2. No included layouts or id-only views are needed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemSubCalendarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 0 means no observable fields are tracked, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // This runs last so that every view field is assigned before the first rebind is
        // requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the bits rather than ORing them, so the all-ones start value
                // collapses to the single full-refresh bit 0x2, which the 0x3 mask in
                // executeBindings still matches.
                mDirtyFlags = 0x2L;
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
        if (com.draladex.BR.calendar == variableId) {
            setCalendar((com.dranero.fiz.api.event.CalendarBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCalendar(@Nullable CalendarBean Calendar) {
        this.mCalendar = Calendar;
        synchronized(this) {
            // The OR keeps a pending full refresh (0x2) if one was already set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.calendar);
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
            dirtyFlags = mDirtyFlags;
            // Reading and clearing in one locked step means a setter that runs during the bind
            // marks a fresh change and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.dranero.fiz.api.event.CalendarBean Calendar = mCalendar;
        java.lang.String calendarLocation = null;
        java.lang.String calendarSubtitle = null;
        int calendarLocationVisibility = 0;
        boolean calendarLocationEmpty = false;

        if ((dirtyFlags & 0x3L) != 0) {



                if (Calendar != null) {
                    // read Calendar.location
                    calendarLocation = Calendar.getLocation();
                    // read Calendar.subtitle
                    calendarSubtitle = Calendar.getSubtitle();
                }


                // A null location counts as length 0, so both null and "" hide the view. For
                // example, "Hall B" has length 6 and stays visible.
                calendarLocationEmpty = (calendarLocation != null ? calendarLocation.length() : 0) == 0;
            if((dirtyFlags & 0x3L) != 0) {
                if(calendarLocationEmpty) {
                        // Bits 0x8 (empty) and 0x4 (present) are set on the local copy only and
                        // never reach mDirtyFlags.
                        dirtyFlags |= 0x8L;
                } else {
                        dirtyFlags |= 0x4L;
                }
            }
                // the location line is hidden when there is no location
                calendarLocationVisibility = calendarLocationEmpty ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null calendar both strings stay null and are passed on as null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, calendarSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, calendarLocation);
            this.mboundView2.setVisibility(calendarLocationVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
