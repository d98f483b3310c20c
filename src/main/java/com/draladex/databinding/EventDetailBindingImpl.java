/*
 * Implements the event detail binding. It collects the layout's 61 binding slots once, hands them
 * to the parent constructor, and on each binding pass copies the calendar's name and subtitle into
 * three text views and picks which of two containers to show from the isOtherFamilyCalendar flag.
 * Pending work lives in mDirtyFlags, a bit set guarded by synchronized(this): 0x1 means the
 * calendar changed, 0x2 means the flag changed and 0x4 means everything. executeBindings takes and
 * clears these bits and updates only the views they select. The constructor ends with
 * invalidateAll, so the first pass binds every view.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.TextView;

public class EventDetailBindingImpl extends EventDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. mapBindings uses it for views found by
     * id, which here are slots 9 to 60; slots 0 to 8 are found through their binding tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Filled once when the class loads. An index changed here must also change in the
        // constructor's bindings reads, or a view will be cast from the wrong slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.conActions, 9);
        sViewsWithIds.put(R.id.conComentBar, 10);
        sViewsWithIds.put(R.id.toolbar, 11);
        sViewsWithIds.put(R.id.conRoot, 12);
        sViewsWithIds.put(R.id.scrMain, 13);
        sViewsWithIds.put(R.id.card_view, 14);
        sViewsWithIds.put(R.id.conMainBlock, 15);
        sViewsWithIds.put(R.id.txtText, 16);
        sViewsWithIds.put(R.id.conTime, 17);
        sViewsWithIds.put(R.id.imgIcon, 18);
        sViewsWithIds.put(R.id.txtStartDate, 19);
        sViewsWithIds.put(R.id.txtZoneLocal, 20);
        sViewsWithIds.put(R.id.conTimeInTimezone, 21);
        sViewsWithIds.put(R.id.imgIconInTimezone, 22);
        sViewsWithIds.put(R.id.txtStartDateInTimezone, 23);
        sViewsWithIds.put(R.id.conZoneInTimezone, 24);
        sViewsWithIds.put(R.id.txtZoneInTimezone, 25);
        sViewsWithIds.put(R.id.icTz, 26);
        sViewsWithIds.put(R.id.conRepeat, 27);
        sViewsWithIds.put(R.id.icoRepeat, 28);
        sViewsWithIds.put(R.id.txtRecurrence, 29);
        sViewsWithIds.put(R.id.conAssigneesBlock, 30);
        sViewsWithIds.put(R.id.icoAttendees, 31);
        sViewsWithIds.put(R.id.txtAssignees, 32);
        sViewsWithIds.put(R.id.txtPrivate, 33);
        sViewsWithIds.put(R.id.conColor, 34);
        sViewsWithIds.put(R.id.imgEventColor, 35);
        sViewsWithIds.put(R.id.txtEventColor, 36);
        sViewsWithIds.put(R.id.imgIconCalendar, 37);
        sViewsWithIds.put(R.id.imgIconCalendarFromOther, 38);
        sViewsWithIds.put(R.id.conReminder, 39);
        sViewsWithIds.put(R.id.txtReminder, 40);
        sViewsWithIds.put(R.id.ic_location, 41);
        sViewsWithIds.put(R.id.txtPlaceTitle, 42);
        sViewsWithIds.put(R.id.txtPlaceAddress, 43);
        sViewsWithIds.put(R.id.imgPicture, 44);
        sViewsWithIds.put(R.id.contentFiler, 45);
        sViewsWithIds.put(R.id.filerAttachementIcon, 46);
        sViewsWithIds.put(R.id.filerAttachementTitle, 47);
        sViewsWithIds.put(R.id.filerAttachementDescription, 48);
        sViewsWithIds.put(R.id.conDescription, 49);
        sViewsWithIds.put(R.id.ic_description, 50);
        sViewsWithIds.put(R.id.txtDescription, 51);
        sViewsWithIds.put(R.id.conDescriptionLink, 52);
        sViewsWithIds.put(R.id.txtDescriptionLink, 53);
        sViewsWithIds.put(R.id.conImportedEvent, 54);
        sViewsWithIds.put(R.id.imgIconImportedEvent, 55);
        sViewsWithIds.put(R.id.nameImportedEvent, 56);
        sViewsWithIds.put(R.id.conTxtDetailsContainer, 57);
        sViewsWithIds.put(R.id.txtDetails, 58);
        sViewsWithIds.put(R.id.conComments, 59);
        sViewsWithIds.put(R.id.snackbar, 60);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Container shown when the flag is false or null; it has no public field and is driven only by
     * executeBindings.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    /**
     * Counterpart of mboundView1: it receives the flag itself, so it is shown exactly when the
     * other one is not.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView4;

    /**
     * Asks mapBindings for an array of 61 entries, slots 0 to 60, filled from the root's tags and
     * the id map, then passes that array on.
     */
    public EventDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 61, sIncludes, sViewsWithIds));
    }
    /**
     * A local field count of zero means no observable fields are registered, which matches
     * onFieldChange returning false.
     */
    private EventDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot that a tag or the id map assigned, in the parent constructor's
        // parameter order. For example, card_view maps to 14 in sViewsWithIds, so cardView is read
        // as bindings[14].
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (CardView) bindings[14]
            , (android.view.View) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[34]
            , (android.view.View) bindings[10]
            , (android.widget.LinearLayout) bindings[59]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.RelativeLayout) bindings[54]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[57]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[45]
            , (TextView) bindings[48]
            , (android.widget.ImageView) bindings[46]
            , (TextView) bindings[47]
            , (com.draladex.widget.IconView) bindings[50]
            , (com.draladex.widget.IconView) bindings[41]
            , (android.widget.ImageView) bindings[26]
            , (com.draladex.widget.IconView) bindings[31]
            , (com.draladex.widget.IconView) bindings[28]
            , (android.widget.ImageView) bindings[35]
            , (com.draladex.widget.IconView) bindings[18]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[55]
            , (com.draladex.widget.IconView) bindings[22]
            , (android.widget.ImageView) bindings[44]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[56]
            , (TextView) bindings[3]
            , (android.widget.ScrollView) bindings[13]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[60]
            , (androidx.appcompat.widget.Toolbar) bindings[11]
            , (TextView) bindings[32]
            , (TextView) bindings[51]
            , (TextView) bindings[53]
            , (android.widget.TextView) bindings[58]
            , (TextView) bindings[36]
            , (TextView) bindings[43]
            , (TextView) bindings[42]
            , (TextView) bindings[33]
            , (TextView) bindings[29]
            , (TextView) bindings[40]
            , (TextView) bindings[19]
            , (TextView) bindings[23]
            , (TextView) bindings[16]
            , (TextView) bindings[25]
            , (TextView) bindings[20]
            );
        // Clears the binding tags on the nine views found through them (slots 0 to 8), so later
        // getTag calls on these views return null.
        this.bottomIncludeContainer.setTag(null);
        this.conActionsIncludeContainer.setTag(null);
        this.conPlace.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.name.setTag(null);
        this.nameFromOther.setTag(null);
        this.option.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil can return this binding for
        // that root later.
        setRootTag(root);
        // Field initializers run before this body, so this call replaces the all-ones initial
        // value with 0x4, and the first pass then fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone satisfies both masks used in executeBindings,
                // 0x5 and 0x6, so any earlier bits would add nothing.
                mDirtyFlags = 0x4L;
        }
        // Schedules the pass rather than running it here, so several changes in a row are applied
        // by one executeBindings call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so this stays true from a setter or invalidateAll call until
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by BR id. A value of the wrong type fails its cast with ClassCastException,
        // while null passes through to the setter.
        if (com.draladex.BR.calendar == variableId) {
            setCalendar((com.dranero.fiz.api.event.CalendarBean) variable);
        }
        else if (com.draladex.BR.isOtherFamilyCalendar == variableId) {
            setIsOtherFamilyCalendar((java.lang.Boolean) variable);
        }
        else {
            // Unknown ids change no state and report false to the caller.
            variableSet = false;
        }
            return variableSet;
    }

    public void setCalendar(@Nullable com.dranero.fiz.api.event.CalendarBean Calendar) {
        this.mCalendar = Calendar;
        synchronized(this) {
            // Bit 0x1 makes the next pass rerun only the 0x5 branches (texts and option
            // visibility), leaving the two containers alone.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners registered on this binding; this is separate from updating
        // the views, which waits for the rebind.
        notifyPropertyChanged(com.draladex.BR.calendar);
        super.requestRebind();
    }
    public void setIsOtherFamilyCalendar(@Nullable java.lang.Boolean IsOtherFamilyCalendar) {
        this.mIsOtherFamilyCalendar = IsOtherFamilyCalendar;
        synchronized(this) {
            // Bit 0x2 selects only the 0x6 branches, so the calendar texts are not rewritten when
            // just the flag changes.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.isOtherFamilyCalendar);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change because this binding registers no observable fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a setter that runs during this pass
        // sets a fresh bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String calendarName = null;
        // Each variable is read once into a local, so both branches of this pass use the same
        // value even if a setter runs meanwhile.
        com.dranero.fiz.api.event.CalendarBean calendar = mCalendar;
        java.lang.Boolean isOtherFamilyCalendar = mIsOtherFamilyCalendar;
        boolean androidXDatabindingViewDataBindingSafeUnboxIsOtherFamilyCalendar = false;
        boolean isOtherFamilyCalendarNot = false;
        int calendarNameIsZeroRetCalendarNameLengthCalendarNameIsZeroCalendarNameLength0VisibilityMboundView2AndroidVisibilityGONEVisibility = 0;
        java.lang.String calendarSubtitle = null;
        boolean calendarNameIsZero = false;

        // Runs for a calendar change or a full invalidate. Flags of 0x2 alone give 0x2 & 0x5 = 0,
        // so the texts keep their current values.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null calendar leaves name and subtitle null, and the length test then treats
                // the subtitle as length 0. Example: a subtitle with four characters gives length
                // 4, so option becomes VISIBLE; a null subtitle gives 0 and GONE.
                if (calendar != null) {
                    // read calendar.name
                    calendarName = calendar.getName();
                    // read calendar.subtitle
                    calendarSubtitle = calendar.getSubtitle();
                }


                // read calendar.subtitle is null or empty
                calendarNameIsZero = ((calendarSubtitle != null ? calendarSubtitle.length() : 0) == 0);
            if((dirtyFlags & 0x5L) != 0) {
                if(calendarNameIsZero) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


            // read calendar.subtitle is null or empty ? View.GONE : View.VISIBLE
            calendarNameIsZeroRetCalendarNameLengthCalendarNameIsZeroCalendarNameLength0VisibilityMboundView2AndroidVisibilityGONEVisibility = ((calendarNameIsZero) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // safeUnbox turns a null Boolean into false, so an unset flag behaves as false:
        // mboundView1 receives true and mboundView4 receives false.
        if ((dirtyFlags & 0x6L) != 0) {



                // read ViewDataBinding.safeUnbox(isOtherFamilyCalendar)
                androidXDatabindingViewDataBindingSafeUnboxIsOtherFamilyCalendar = androidx.databinding.ViewDataBinding.safeUnbox(isOtherFamilyCalendar);
                // read !(ViewDataBinding.safeUnbox(isOtherFamilyCalendar))
                isOtherFamilyCalendarNot = !(androidXDatabindingViewDataBindingSafeUnboxIsOtherFamilyCalendar);
        }
        // Repeats the 0x6 test before touching the views; the two containers always receive
        // opposite values because one is the negation of the other.
        if ((dirtyFlags & 0x6L) != 0) {

            DatabindingAdapter.setVisible(this.mboundView1, isOtherFamilyCalendarNot);
            DatabindingAdapter.setVisible(this.mboundView4, androidXDatabindingViewDataBindingSafeUnboxIsOtherFamilyCalendar);
        }
        // name gets the calendar name, while nameFromOther and option both get the subtitle; only
        // option also takes the GONE or VISIBLE value computed above.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, calendarName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameFromOther, calendarSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.option, calendarSubtitle);
            this.option.setVisibility(calendarNameIsZeroRetCalendarNameLengthCalendarNameIsZeroCalendarNameLength0VisibilityMboundView2AndroidVisibilityGONEVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
