/*
 * Applies a sub-calendar row's state to its views. isRadio decides whether the checkbox or the
 * radio button is shown, and the CalendarBean supplies the row's title text and an optional second
 * line. setIsRadio and setCalendar each store their value, set their own dirty bit under the lock
 * and schedule a rebind. executeBindings then copies and clears the bits and updates only the
 * views whose inputs changed. invalidateAll sets bit 2, which falls inside both the 0x5 and 0x6
 * masks, so a full pass refreshes every view and also applies the haptic click setup.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.view.extensions.ViewKt;
import com.dranero.fiz.api.event.CalendarBean;

public class EventBrowseSubcalendarItemBindingImpl extends EventBrowseSubcalendarItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // Only the two containers without expressions are found by id, in slots 5 and 6; slots 1
        // to 4 are located by their layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.conCalendarGoogle, 5);
        sViewsWithIds.put(R.id.conTitleSubtitle, 6);
    }

    @NonNull
    private final RelativeLayout mboundView0;

    public EventBrowseSubcalendarItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 for the root RelativeLayout, 1 to 4 for the tagged views, and 5 to 6 for
        // the id-mapped containers.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private EventBrowseSubcalendarItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CheckBox) bindings[1]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (RadioButton) bindings[2]
            );
        // Tags on the views with expressions are cleared once mapBindings has used them to find
        // the views.
        this.checkbox.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.option.setTag(null);
        this.radioBtn.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (com.draladex.BR.isRadio == variableId) {
            // The cast throws ClassCastException if a value of another type is passed for this id.
            setIsRadio((Boolean) variable);
        }
        else if (com.draladex.BR.calendar == variableId) {
            setCalendar((CalendarBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsRadio(@Nullable Boolean IsRadio) {
        this.mIsRadio = IsRadio;
        synchronized(this) {
            // OR-ing keeps bits already set by other setters, so two setters called before one
            // frame are applied in a single pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.isRadio);
        super.requestRebind();
    }
    @Override
    public void setCalendar(@Nullable CalendarBean Calendar) {
        this.mCalendar = Calendar;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        // Flags are copied and cleared under the lock, so a setter that runs during this pass sets
        // a fresh bit and triggers another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Values are read once into locals so the whole pass works from one snapshot.
        java.lang.Boolean isRadio = mIsRadio;
        com.dranero.fiz.api.event.CalendarBean calendar = mCalendar;
        int optionVisibility = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsRadio = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsRadioNot = false;
        java.lang.String calendarLocation = null;
        java.lang.String calendarSubtitle = null;
        boolean calendarLocationNull = false;
        boolean calendarLocationEmpty = false;

        // Mask 0x5 means isRadio changed or a full invalidation. safeUnbox turns a null isRadio
        // into false, so null gives the checkbox true and the radio button false.
        if ((dirtyFlags & 0x5L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(isRadio)
                androidxDatabindingViewDataBindingSafeUnboxIsRadio = androidx.databinding.ViewDataBinding.safeUnbox(isRadio);

                // read androidx.databinding.ViewDataBinding.safeUnbox(!androidx.databinding.ViewDataBinding.safeUnbox(isRadio))
                androidxDatabindingViewDataBindingSafeUnboxIsRadioNot = androidx.databinding.ViewDataBinding.safeUnbox(Boolean.valueOf(!androidxDatabindingViewDataBindingSafeUnboxIsRadio));
        }
        // Mask 0x6 means calendar changed or a full invalidation. With a null calendar, location
        // and subtitle stay null, so name gets null text and option is hidden.
        if ((dirtyFlags & 0x6L) != 0) {

                if (calendar != null) {
                    // read calendar.getLocation()
                    calendarLocation = calendar.getLocation();
                    // read calendar.getSubtitle()
                    calendarSubtitle = calendar.getSubtitle();
                }

                // read calendar.getLocation() == null
                calendarLocationNull = calendarLocation == null;
            // Records whether the location was null so the length check below runs only for a
            // non-null location.
            if((dirtyFlags & 0x6L) != 0) {
                if(calendarLocationNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        // Bit 0x20 is set in this pass only when the location is non-null, so the ternary's 0
        // fallback is not reached from here.
        if ((dirtyFlags & 0x20L) != 0) {

                // read calendar.getLocation().length() == 0
                calendarLocationEmpty = (calendarLocation != null ? calendarLocation.length() : 0) == 0;
        }
        // Example: a null location gives hidden; "" has length 0 and is hidden; "Room 2" has
        // length 6, is not empty, and becomes VISIBLE. GONE also removes the line's space from the
        // layout.
        if ((dirtyFlags & 0x6L) != 0) {

                // option is hidden when the location is null or empty
                boolean optionHidden = calendarLocationNull ? true : calendarLocationEmpty;
            if((dirtyFlags & 0x6L) != 0) {
                if(optionHidden) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                optionVisibility = ((optionHidden) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The checkbox receives the negation of isRadio and the radio button receives isRadio
            // itself, so exactly one of the two values passed is true on any pass.
            DatabindingAdapter.setVisible(this.checkbox, androidxDatabindingViewDataBindingSafeUnboxIsRadioNot);
            DatabindingAdapter.setVisible(this.radioBtn, androidxDatabindingViewDataBindingSafeUnboxIsRadio);
        }
        // Bit 0x4 is set only by invalidateAll, so setHaptickClick runs on the first pass and
        // after later full invalidations, never on an ordinary setter change.
        if ((dirtyFlags & 0x4L) != 0) {

            ViewKt.setHaptickClick(this.checkbox, true);
            ViewKt.setHaptickClick(this.radioBtn, true);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // name shows the subtitle, and option shows the location.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, calendarSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.option, calendarLocation);
            this.option.setVisibility(optionVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isRadio
        flag 1 (0x2L): calendar
        flag 2 (0x4L): null
        flag 3 (0x8L): option shown
        flag 4 (0x10L): option hidden
        flag 5 (0x20L): calendar location not null
        flag 6 (0x40L): calendar location null
    flag mapping end*/
}
