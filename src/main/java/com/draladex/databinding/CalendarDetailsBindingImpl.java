/*
 * Pushes a CalendarBean and an iCal URL string into the views of a calendar details layout: text,
 * checked states, a drawable, and whether each section shows. The two setters store their value,
 * set a dirty bit and request a rebind. executeBindings later takes and clears the bits under the
 * object lock, derives the display flags from the calendar's meta-id type, ownership, rights,
 * sharing, reminder and error state, and writes the affected groups of views. Bit 0x1 stands for
 * the URL, 0x2 for the calendar and 0x4 for a full refresh; higher bits are set only inside
 * executeBindings, to record which side of each condition was taken. Changes made inside a
 * CalendarBean after it was set are not observed, so callers pass it again to refresh the screen.
 */
package com.draladex.databinding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draladex.R;
import com.draladex.app.event.browse.rightmenu.CalendarDetailActivity;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.event.CalendarBean;

import java.util.Set;

/**
 * Keeps the bound views that the base binding does not expose, plus the dirty-bit state; the base
 * class receives the typed id views in its constructor and holds the inherited mICalUrl and
 * mCalendar values that the setters assign.
 */
public class CalendarDetailsBindingImpl extends CalendarDetailsBinding  {

    /**
     * No included layouts are bound, so mapBindings gets null in place of an include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 38 to 63 of the 64-entry array that mapBindings fills; the private
     * constructor casts those slots into base-class fields, e.g. R.id.toolbar lands in slot 38 and
     * becomes the Toolbar argument.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 38);
        sViewsWithIds.put(R.id.txtName, 39);
        sViewsWithIds.put(R.id.txtUrlTitle, 40);
        sViewsWithIds.put(R.id.conCalendarUrl, 41);
        sViewsWithIds.put(R.id.txtDetailsHolidays, 42);
        sViewsWithIds.put(R.id.txtPublicHolidaysDetails, 43);
        sViewsWithIds.put(R.id.txtDetails, 44);
        sViewsWithIds.put(R.id.txtGroupName, 45);
        sViewsWithIds.put(R.id.recyclerSubCalendars, 46);
        sViewsWithIds.put(R.id.icoDontApply, 47);
        sViewsWithIds.put(R.id.txtDontApply, 48);
        sViewsWithIds.put(R.id.txtDontApplyInfo, 49);
        sViewsWithIds.put(R.id.conColor, 50);
        sViewsWithIds.put(R.id.recycler, 51);
        sViewsWithIds.put(R.id.icoReminder, 52);
        sViewsWithIds.put(R.id.txtExternalCalendarReminderTitle, 53);
        sViewsWithIds.put(R.id.txtExternalCalendarReminderInfo, 54);
        sViewsWithIds.put(R.id.btnICAlRefresh, 55);
        sViewsWithIds.put(R.id.btnICalCopy, 56);
        sViewsWithIds.put(R.id.btnICalSend, 57);
        sViewsWithIds.put(R.id.btnICalDelete, 58);
        sViewsWithIds.put(R.id.txtCalendarSharing, 59);
        sViewsWithIds.put(R.id.icoLockStatus, 60);
        sViewsWithIds.put(R.id.txtSharedStatusTitle, 61);
        sViewsWithIds.put(R.id.recyclerShare, 62);
        sViewsWithIds.put(R.id.btnDeleteCalendar, 63);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final android.widget.LinearLayout mboundView12;
    @Nullable
    private final android.widget.LinearLayout mboundView13;
    @Nullable
    private final android.widget.LinearLayout mboundView14;
    @Nullable
    private final androidx.appcompat.widget.AppCompatTextView mboundView15;
    @Nullable
    private final androidx.appcompat.widget.AppCompatTextView mboundView16;
    @Nullable
    private final com.draladex.widget.TextView mboundView18;
    @Nullable
    private final android.widget.LinearLayout mboundView19;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @Nullable
    private final android.widget.LinearLayout mboundView20;
    @Nullable
    private final android.widget.RelativeLayout mboundView24;
    @Nullable
    private final androidx.appcompat.widget.AppCompatTextView mboundView26;
    @Nullable
    private final android.widget.RelativeLayout mboundView28;
    @Nullable
    private final android.widget.LinearLayout mboundView31;
    @Nullable
    private final android.widget.LinearLayout mboundView35;
    @Nullable
    private final com.draladex.widget.TextView mboundView36;
    @Nullable
    private final com.draladex.widget.TextView mboundView37;
    @NonNull
    private final android.widget.RelativeLayout mboundView5;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView7;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView8;

    /**
     * Pending-change bits guarded by synchronized(this). It starts with every bit set, so
     * hasPendingBindings reports true until the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    /**
     * Inflated-view entry point: mapBindings walks root and returns the 64 view slots, which the
     * private constructor then casts into fields.
     */
    public CalendarDetailsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 64, sIncludes, sViewsWithIds));
    }
    /**
     * The order of the casts passed to super must match the base class's parameter order and each
     * slot's real view class; a mismatch fails with a ClassCastException at construction or binds
     * the wrong view.
     */
    private CalendarDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[63]
            , (android.widget.ImageView) bindings[55]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[56]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[58]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[57]
            , (com.draladex.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[34]
            , (com.draladex.widget.EditText) bindings[3]
            , (com.draladex.widget.IconView) bindings[47]
            , (com.draladex.widget.IconView) bindings[60]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[51]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[62]
            , (androidx.recyclerview.widget.RecyclerView) bindings[46]
            , (android.widget.Switch) bindings[21]
            , (android.widget.Switch) bindings[25]
            , (android.widget.Switch) bindings[33]
            , (androidx.appcompat.widget.Toolbar) bindings[38]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[59]
            , (com.draladex.widget.TextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[44]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[42]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[48]
            , (com.draladex.widget.TextView) bindings[49]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (com.draladex.widget.TextView) bindings[54]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[53]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[45]
            , (com.draladex.widget.TextView) bindings[30]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[39]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[43]
            , (com.draladex.widget.TextView) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[61]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[40]
            );
        // Each view that executeBindings writes to has its tag reset to null here, so code that
        // later reads these tags finds nothing left over from inflation.
        this.btnDelete.setTag(null);
        this.calendarUrl.setTag(null);
        this.conShareWith.setTag(null);
        this.edtName.setTag(null);
        this.imgLogoGoogle.setTag(null);
        this.infoError.setTag(null);
        // Expression-bound views without an exposed field are kept only in this class as
        // mboundViewN, where N is their slot in the bindings array; executeBindings sets their
        // text or visibility.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (androidx.appcompat.widget.AppCompatTextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (androidx.appcompat.widget.AppCompatTextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView18 = (com.draladex.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.LinearLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (android.widget.LinearLayout) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView24 = (android.widget.RelativeLayout) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView26 = (androidx.appcompat.widget.AppCompatTextView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView28 = (android.widget.RelativeLayout) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView31 = (android.widget.LinearLayout) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView35 = (android.widget.LinearLayout) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView36 = (com.draladex.widget.TextView) bindings[36];
        this.mboundView36.setTag(null);
        this.mboundView37 = (com.draladex.widget.TextView) bindings[37];
        this.mboundView37.setTag(null);
        this.mboundView5 = (android.widget.RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (androidx.appcompat.widget.AppCompatTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.recyclerMealsSchedule.setTag(null);
        this.swiDontApply.setTag(null);
        this.swiExternalCalendarReminder.setTag(null);
        this.swiSharingCategory.setTag(null);
        this.txtColorFooter.setTag(null);
        this.txtError.setTag(null);
        this.txtExternalCalendarReminder.setTag(null);
        this.txtICalFooter.setTag(null);
        this.txtICalGenerate.setTag(null);
        this.txtICalUrl.setTag(null);
        this.txtSharedStatusInfo.setTag(null);
        // setRootTag ties this binding to root so it can be looked up from the view; invalidateAll
        // then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the bits rather than ORing them: 0x4 lies inside every mask executeBindings tests
     * (0x5, 0x6 and 0x7), so the next pass recomputes and writes every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Reports true from construction until executeBindings clears the bits, and again after any
     * setter call or invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by BR id to the typed setters; a value of the wrong type throws
     * ClassCastException, and an unknown id returns false with nothing changed.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.draladex.BR.iCalUrl == variableId) {
            setICalUrl((String) variable);
        }
        else if (com.draladex.BR.calendar == variableId) {
            setCalendar((CalendarBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the URL, marks bit 0x1 and requests a rebind; requestRebind defers executeBindings
     * rather than running it inline, so several setter calls in a row are applied in one pass.
     */
    @Override
    public void setICalUrl(@Nullable String ICalUrl) {
        this.mICalUrl = ICalUrl;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.iCalUrl);
        super.requestRebind();
    }
    /**
     * Same pattern with bit 0x2. Passing the same bean again is how the views pick up changes to
     * its contents, because onFieldChange observes nothing.
     */
    @Override
    public void setCalendar(@Nullable CalendarBean Calendar) {
        this.mCalendar = Calendar;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.calendar);
        super.requestRebind();
    }

    /**
     * Returns false for every field because the super call registered zero observed local fields,
     * so no change inside CalendarBean triggers a rebind on its own.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Works in stages: URL values (mask 0x5), calendar values (0x6), values needing either (0x7),
     * then combinations, then three write blocks keyed by the same masks. Branches that do not run
     * leave defaults such as false, 0 or null, but the matching write block is skipped too, so
     * those defaults are not written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the bits under the lock means a setter that runs during this pass
        // sets fresh bits and causes another pass, instead of its change being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String iCalUrl = mICalUrl;
        CalendarBean calendar = mCalendar;
        long iCalUrlDirty = dirtyFlags & 0x5L;
        boolean iCalUrlNull;
        String icalFooterText;
        // The footer text follows the URL: a null URL selects calendar_generate_ical_footer, and a
        // non-null URL selects calendar_generated_ical_footer; 0x400000000 or 0x200000000 records
        // which case applied.
        if (iCalUrlDirty != 0) {
            iCalUrlNull = iCalUrl == null;
            if (iCalUrlDirty != 0) {
                if (iCalUrlNull) {
                    dirtyFlags |= 0x400000000L;
                }
                else {
                    dirtyFlags |= 0x200000000L;
                }
            }
            if (iCalUrlNull) {
                icalFooterText = txtICalFooter.getResources().getString(R.string.calendar_generate_ical_footer);
            }
            else {
                icalFooterText = txtICalFooter.getResources().getString(R.string.calendar_generated_ical_footer);
            }
        }
        else {
            iCalUrlNull = false;
            icalFooterText = null;
        }
        boolean hasSharedMembers;
        boolean hasReminderActivated;
        boolean hidePublicHolidaysHeader;
        Boolean reminderActivated;
        Set<Long> sharedMemberIds;
        boolean isMineForReminder;
        MetaId metaId;
        boolean isMine;
        boolean isSpecialDays;
        int locationVisibility;
        Drawable logoDrawable;
        boolean icalAble;
        String location;
        int colorFooterVisibility;
        boolean showUrlHeader;
        boolean isGoogle;
        boolean showPublicHolidaysHeader;
        boolean dontApplyChecked;
        boolean isExtCalendar;
        String name;
        boolean hasError;
        boolean noError;
        String url;
        String subtitle;
        int unlinkVisibility;
        boolean notByUrl;
        boolean canDelete;
        int useEventColorVisibility;
        boolean folder;
        MetaIdTypeEnum type;
        boolean isByUrl;
        boolean isMealPlanner;
        int icalAbleVisibility;
        // Everything here depends on the calendar, reached through bit 0x2 or the full-refresh bit
        // 0x4. With only 0x1 set, the calendar locals keep their defaults, but icalAble at the end
        // is still read, because the iCal rows depend on both inputs.
        if ((dirtyFlags & 0x7L) != 0) {
            long calendarDirty = dirtyFlags & 0x6L;
            if (calendarDirty != 0) {
                Boolean mine;
                boolean useEventColorEditable;
                Boolean mineForReminder;
                Boolean useEventColor;
                MetaId metaIdForTask;
                String errorCode;
                FizRightBean rights;
                // A null calendar yields null or false for every read value; the display-condition
                // calls below still receive that null calendar.
                if (calendar != null) {
                    mine = calendar.isMine();
                    url = calendar.getUrl();
                    subtitle = calendar.getSubtitle();
                    folder = calendar.isFolder();
                    metaId = calendar.getMetaId();
                    useEventColorEditable = calendar.isUseEventColorEditable();
                    mineForReminder = calendar.isMine();
                    useEventColor = calendar.getUseEventColor();
                    name = calendar.getName();
                    metaIdForTask = calendar.getMetaId();
                    sharedMemberIds = calendar.getSharedMemberIds();
                    reminderActivated = calendar.getReminderActivated();
                    location = calendar.getLocation();
                    errorCode = calendar.getErrorCode();
                    rights = calendar.getRights();
                }
                else {
                    folder = false;
                    useEventColorEditable = false;
                    mine = null;
                    url = null;
                    subtitle = null;
                    metaId = null;
                    mineForReminder = null;
                    useEventColor = null;
                    name = null;
                    metaIdForTask = null;
                    sharedMemberIds = null;
                    reminderActivated = null;
                    location = null;
                    errorCode = null;
                    rights = null;
                }
                if (calendarDirty != 0) {
                    dirtyFlags |= useEventColorEditable ? 0x4000L : 0x2000L;
                }
                // The three display rules are static methods that take the calendar, which may be
                // null; safeUnbox turns a null Boolean result into false.
                Boolean showExternalUnlinkBoxed = CalendarDetailActivity.CalendarDetailsDisplayConditions.showExternalUnlink(calendar);
                Boolean showUrlHeaderBoxed = CalendarDetailActivity.CalendarDetailsDisplayConditions.showUrlHeader(calendar);
                Boolean showPublicHolidaysHeaderBoxed = CalendarDetailActivity.CalendarDetailsDisplayConditions.showPublicHolidaysHeader(calendar);
                isMine = ViewDataBinding.safeUnbox(mine);
                // useEventColorVisibility drives mboundView20, so that row is GONE unless
                // isUseEventColorEditable is true, which also covers a null calendar.
                useEventColorVisibility = useEventColorEditable ? View.VISIBLE : View.GONE;
                isMineForReminder = ViewDataBinding.safeUnbox(mineForReminder);
                boolean useEventColorValue = ViewDataBinding.safeUnbox(useEventColor);
                // These are presence checks, not content checks: an empty shared-member set still
                // counts as having members here, and the size test at isShared decides sharing.
                hasSharedMembers = sharedMemberIds != null;
                hasReminderActivated = reminderActivated != null;
                hasError = errorCode != null;
                noError = errorCode == null;
                boolean showExternalUnlink = ViewDataBinding.safeUnbox(showExternalUnlinkBoxed);
                showUrlHeader = ViewDataBinding.safeUnbox(showUrlHeaderBoxed);
                showPublicHolidaysHeader = ViewDataBinding.safeUnbox(showPublicHolidaysHeaderBoxed);
                if ((dirtyFlags & 0x6L) != 0) {
                    // Each marker pair stores which side of a condition was chosen, e.g. isMine
                    // sets 0x4000010000000 and not-mine sets 0x2000008000000; later stages test
                    // bits such as 0x400 and 0x80 to decide which dependent values to compute.
                    dirtyFlags |= isMine ? 0x4000010000000L : 0x2000008000000L;
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (isMineForReminder) {
                        dirtyFlags |= 0x400L;
                    }
                    else {
                        dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (hasSharedMembers) {
                        dirtyFlags |= 0x100000000000L;
                    }
                    else {
                        dirtyFlags |= 0x80000000000L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= hasReminderActivated ? 0x10L : 0x8L;
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= showExternalUnlink ? 0x40L : 0x20L;
                }
                // Most flags come from the meta-id type. A missing meta-id gives a null type,
                // which matches no enum constant, so every == test is false and notByUrl is true.
                if (metaId != null) {
                    type = metaId.getType();
                }
                else {
                    type = null;
                }
                MetaIdTypeEnum typeForTask = metaIdForTask != null ? metaIdForTask.getType() : null;
                // A null location counts as length 0, so locationVisibility is GONE for both a
                // null and an empty location.
                int locationLength = location != null ? location.length() : 0;
                Boolean canDeleteBoxed = rights != null ? rights.getCanDelete() : null;
                boolean notUseEventColor = !useEventColorValue;
                unlinkVisibility = showExternalUnlink ? View.VISIBLE : View.GONE;
                hidePublicHolidaysHeader = !showPublicHolidaysHeader;
                isGoogle = type == MetaIdTypeEnum.extCalendarGoogle;
                isExtCalendar = type == MetaIdTypeEnum.extCalendar;
                isByUrl = type == MetaIdTypeEnum.extCalendarByUrl;
                isMealPlanner = type == MetaIdTypeEnum.calendarMealPlanner;
                // Worked case, null calendar: type is null, so isByUrl is false and notByUrl is
                // true, which shows mboundView37 and hides mboundView36.
                notByUrl = type != MetaIdTypeEnum.extCalendarByUrl;
                isSpecialDays = type == MetaIdTypeEnum.calendarSpecialDays;
                boolean isTaskType = typeForTask == MetaIdTypeEnum.calendarTask;
                boolean locationEmpty = locationLength == 0;
                canDelete = ViewDataBinding.safeUnbox(canDeleteBoxed);
                if ((dirtyFlags & 0x6L) != 0) {
                    if (!showPublicHolidaysHeader) {
                        dirtyFlags |= 0x100000000L;
                    }
                    else {
                        dirtyFlags |= 0x80000000L;
                    }
                }
                // Bit 0x400 is set only when isMine() is true; it is then split into 0x100
                // (extCalendarGoogle) and 0x80 (any other type), and 0x80 is what lets isOutlook
                // be computed further down.
                if ((dirtyFlags & 0x400L) != 0) {
                    if (isGoogle) {
                        dirtyFlags |= 0x100L;
                    }
                    else {
                        dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= isGoogle ? 0x400000L : 0x200000L;
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (isExtCalendar) {
                        dirtyFlags |= 0x1000000000L;
                    }
                    else {
                        dirtyFlags |= 0x800000000L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (isSpecialDays) {
                        dirtyFlags |= 0x40000000000L;
                    }
                    else {
                        dirtyFlags |= 0x20000000000L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= isTaskType ? 0x40000L : 0x20000L;
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= locationEmpty ? 0x1000L : 0x800L;
                }
                // The don't-apply switch shows the inverse of getUseEventColor; null unboxes to
                // false, so a calendar with no value shows the switch checked.
                dontApplyChecked = ViewDataBinding.safeUnbox(Boolean.valueOf(notUseEventColor));
                // Any type other than extCalendarGoogle, including null, gets the
                // ic_calendar_outlook drawable.
                logoDrawable = AppCompatResources.getDrawable(imgLogoGoogle.getContext(),
                        isGoogle ? R.drawable.ic_calendar_google : R.drawable.ic_calendar_outlook);
                locationVisibility = locationEmpty ? View.GONE : View.VISIBLE;
                colorFooterVisibility = isTaskType ? View.VISIBLE : View.GONE;
            }
            else {
                colorFooterVisibility = 0;
                unlinkVisibility = 0;
                locationVisibility = 0;
                isGoogle = false;
                isExtCalendar = false;
                isByUrl = false;
                isMealPlanner = false;
                notByUrl = false;
                isSpecialDays = false;
                isMine = false;
                folder = false;
                useEventColorVisibility = 0;
                isMineForReminder = false;
                dontApplyChecked = false;
                canDelete = false;
                noError = false;
                showUrlHeader = false;
                showPublicHolidaysHeader = false;
                hasSharedMembers = false;
                hasReminderActivated = false;
                hasError = false;
                hidePublicHolidaysHeader = false;
                logoDrawable = null;
                type = null;
                url = null;
                subtitle = null;
                metaId = null;
                name = null;
                sharedMemberIds = null;
                reminderActivated = null;
                location = null;
            }
            // This is read outside the calendar-only branch because the generate and URL rows
            // depend on both variables; a null calendar or a null getIcalAble gives false.
            icalAble = ViewDataBinding.safeUnbox(calendar != null ? calendar.getIcalAble() : null);
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= icalAble ? 0x10000L : 0x8000L;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (icalAble) {
                    // When icalAble is true, 0x1000000 and 0x10000000000000 enable the URL checks
                    // at the next stage; when it is false, the opposite markers are set and both
                    // URL flags end up false.
                    dirtyFlags |= 0x10000001000000L;
                }
                else {
                    dirtyFlags |= 0x8000000800000L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                // This stays 0 when only the URL changed, but the views that use it are written
                // only in the 0x6 block.
                icalAbleVisibility = icalAble ? View.VISIBLE : View.GONE;
            }
            else {
                icalAbleVisibility = 0;
            }
        }
        else {
            // Nothing changed in this branch; the write blocks below test the same bits, so none
            // of these defaults is applied.
            icalAbleVisibility = 0;
            folder = false;
            showUrlHeader = false;
            unlinkVisibility = 0;
            useEventColorVisibility = 0;
            locationVisibility = 0;
            showPublicHolidaysHeader = false;
            canDelete = false;
            isMealPlanner = false;
            notByUrl = false;
            isSpecialDays = false;
            isMine = false;
            isMineForReminder = false;
            isGoogle = false;
            isExtCalendar = false;
            isByUrl = false;
            colorFooterVisibility = 0;
            dontApplyChecked = false;
            hasSharedMembers = false;
            hasReminderActivated = false;
            noError = false;
            hidePublicHolidaysHeader = false;
            icalAble = false;
            hasError = false;
            location = null;
            url = null;
            subtitle = null;
            logoDrawable = null;
            name = null;
            metaId = null;
            type = null;
            sharedMemberIds = null;
            reminderActivated = null;
        }
        boolean showDelete;
        boolean reminderChecked;
        boolean showInfoError;
        // reminderChecked unboxes reminderActivated only when it is non-null. The delete and error
        // indicators require isMine: showDelete is isMine and no error code, and showInfoError is
        // isMine and an error code present.
        if ((dirtyFlags & 0x6L) != 0) {
            reminderChecked = hasReminderActivated ? reminderActivated.booleanValue() : false;
            showDelete = isMine ? noError : false;
            showInfoError = isMine ? hasError : false;
        }
        else {
            showDelete = false;
            showInfoError = false;
            reminderChecked = false;
        }
        boolean hasICalUrl;
        // hasICalUrl is true only when icalAble is true and the URL is non-null. iCalUrlNull is
        // refreshed here because, with only bit 0x2 set, the first stage left it false.
        if ((dirtyFlags & 0x10000001000000L) != 0) {
            hasICalUrl = (dirtyFlags & 0x1000000L) != 0 && iCalUrl != null;
            if ((dirtyFlags & 0x10000000000000L) != 0) {
                iCalUrlNull = iCalUrl == null;
                if ((dirtyFlags & 0x5L) != 0) {
                    if (iCalUrlNull) {
                        dirtyFlags |= 0x400000000L;
                    }
                    else {
                        dirtyFlags |= 0x200000000L;
                    }
                }
            }
        }
        else {
            hasICalUrl = false;
        }
        boolean isOutlook;
        boolean showNormalHeader;
        boolean isTaskOrExtCalendar;
        // Mask 0x20900000080 combines four markers: not special days (0x20000000000), not
        // extCalendar (0x800000000), public holidays header hidden (0x100000000) and own
        // non-Google calendar (0x80). Only these cases need the values computed here.
        if ((dirtyFlags & 0x20900000080L) != 0) {
            if ((dirtyFlags & 0x20800000080L) != 0) {
                if (calendar != null) {
                    metaId = calendar.getMetaId();
                }
                if (metaId != null) {
                    type = metaId.getType();
                }
                // isOutlook is true here only for own calendars that are not extCalendarGoogle and
                // whose type is extCalendarOutlook; the check under marker 0x200000000000
                // recomputes it without the ownership condition.
                isOutlook = (dirtyFlags & 0x80L) != 0 && type == MetaIdTypeEnum.extCalendarOutlook;
                if ((dirtyFlags & 0x20000000000L) != 0) {
                    isByUrl = type == MetaIdTypeEnum.extCalendarByUrl;
                }
                if ((dirtyFlags & 0x800000000L) != 0) {
                    // Only the calendarTask case is decided here; the sharing stage folds in
                    // extCalendar, giving isTaskOrExtCalendar as task or extCalendar.
                    isTaskOrExtCalendar = type == MetaIdTypeEnum.calendarTask;
                }
                else {
                    isTaskOrExtCalendar = false;
                }
            }
            else {
                isOutlook = false;
                isTaskOrExtCalendar = false;
            }
            // showNormalHeader is asked of the display rules only when the public holidays header
            // is hidden, and the sharing stage clears it when that header is shown, so one pass
            // never shows both headers.
            showNormalHeader = (dirtyFlags & 0x100000000L) != 0
                    ? ViewDataBinding.safeUnbox(CalendarDetailActivity.CalendarDetailsDisplayConditions.showNormalHeader(calendar))
                    : false;
        }
        else {
            isOutlook = false;
            isTaskOrExtCalendar = false;
            showNormalHeader = false;
        }
        // Sharing needs a non-null set with at least one id: an empty set passes the presence
        // check, but its size of 0 makes isShared false.
        boolean isShared = (dirtyFlags & 0x100000000000L) != 0
                && (sharedMemberIds != null ? sharedMemberIds.size() : 0) > 0;
        long mineDirty = dirtyFlags & 0x400L;
        boolean isGoogleOrOutlook;
        if (mineDirty != 0) {
            // For own calendars, this is extCalendarGoogle or extCalendarOutlook. A false result
            // sets marker 0x8000000000, which makes isByUrl be rechecked below.
            isGoogleOrOutlook = isGoogle ? true : isOutlook;
            if (mineDirty != 0) {
                if (isGoogleOrOutlook) {
                    dirtyFlags |= 0x10000000000L;
                }
                else {
                    dirtyFlags |= 0x8000000000L;
                }
            }
        }
        else {
            isGoogleOrOutlook = false;
        }
        long icalDirty = dirtyFlags & 0x7L;
        int icalGenerateVisibility;
        int icalUrlVisibility;
        if (icalDirty != 0) {
            // With icalAble false, both URL flags are forced false and both rows are GONE. With
            // icalAble true, exactly one shows: the generate row when the URL is null, otherwise
            // the URL row.
            if (!icalAble) {
                hasICalUrl = false;
            }
            if (!icalAble) {
                iCalUrlNull = false;
            }
            if (icalDirty != 0) {
                dirtyFlags |= hasICalUrl ? 0x4000000000L : 0x2000000000L;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= iCalUrlNull ? 0x100000L : 0x80000L;
            }
            icalGenerateVisibility = iCalUrlNull ? View.VISIBLE : View.GONE;
            icalUrlVisibility = hasICalUrl ? View.VISIBLE : View.GONE;
        }
        else {
            icalGenerateVisibility = 0;
            icalUrlVisibility = 0;
        }
        long sharingDirty = dirtyFlags & 0x6L;
        boolean isSpecialDaysOrByUrl;
        int shareWithVisibility;
        String sharedStatusText;
        // The sharing stage combines calendar markers into the header, type-group and sharing
        // values; the status text is calendar_shared when isShared and calendar_private otherwise.
        if (sharingDirty != 0) {
            if (!hidePublicHolidaysHeader) {
                showNormalHeader = false;
            }
            if (isExtCalendar) {
                isTaskOrExtCalendar = true;
            }
            // isSpecialDaysOrByUrl feeds the reminder stage, where it widens isGoogle.
            isSpecialDaysOrByUrl = isSpecialDays ? true : isByUrl;
            if (!hasSharedMembers) {
                isShared = false;
            }
            if (sharingDirty != 0) {
                dirtyFlags |= isSpecialDaysOrByUrl ? 0x4000000L : 0x2000000L;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= isShared ? 0x1000040000000L : 0x800020000000L;
            }
            Resources resources;
            int sharedStatusRes;
            if (isShared) {
                resources = txtSharedStatusInfo.getResources();
                sharedStatusRes = R.string.calendar_shared;
            }
            else {
                resources = txtSharedStatusInfo.getResources();
                sharedStatusRes = R.string.calendar_private;
            }
            sharedStatusText = resources.getString(sharedStatusRes);
            shareWithVisibility = isShared ? View.VISIBLE : View.GONE;
        }
        else {
            showNormalHeader = false;
            isTaskOrExtCalendar = false;
            shareWithVisibility = 0;
            isSpecialDaysOrByUrl = false;
            isShared = false;
            sharedStatusText = null;
        }
        long reminderDirty = dirtyFlags & 0x6L;
        if (reminderDirty != 0) {
            // from here on isGoogle also covers special days and by-url calendars
            if (isSpecialDaysOrByUrl) {
                isGoogle = true;
            }
            if (reminderDirty != 0) {
                // When the widened isGoogle is false, marker 0x200000000000 triggers the plain
                // extCalendarOutlook check used by showExternalCalendarReminder.
                if (isGoogle) {
                    dirtyFlags |= 0x400000000000L;
                }
                else {
                    dirtyFlags |= 0x200000000000L;
                }
            }
        }
        else {
            isGoogle = false;
        }
        // For own calendars that are neither extCalendarGoogle nor extCalendarOutlook, isByUrl is
        // recomputed from the current type so the reminder section can also show for by-URL
        // calendars.
        if ((dirtyFlags & 0x8000000000L) != 0) {
            if (calendar != null) {
                metaId = calendar.getMetaId();
            }
            type = metaId != null ? metaId.getType() : type;
            isByUrl = type == MetaIdTypeEnum.extCalendarByUrl;
        }
        boolean showExternalReminderSection;
        // Worked case: an own calendar of type extCalendarByUrl gives isGoogleOrOutlook false and
        // isByUrl true, so the section is VISIBLE; the same type on a calendar not marked mine is
        // forced GONE below.
        if ((dirtyFlags & 0x400L) != 0) {
            showExternalReminderSection = isGoogleOrOutlook ? true : isByUrl;
        }
        else {
            showExternalReminderSection = false;
        }
        long externalReminderDirty = dirtyFlags & 0x6L;
        int externalReminderVisibility;
        if (externalReminderDirty != 0) {
            if (!isMineForReminder) {
                showExternalReminderSection = false;
            }
            if (externalReminderDirty != 0) {
                dirtyFlags |= showExternalReminderSection ? 0x40000000000000L : 0x20000000000000L;
            }
            externalReminderVisibility = showExternalReminderSection ? View.VISIBLE : View.GONE;
        }
        else {
            externalReminderVisibility = 0;
        }
        // This checks extCalendarOutlook for every calendar whose widened isGoogle is false,
        // regardless of ownership, unlike the earlier isOutlook.
        if ((dirtyFlags & 0x200000000000L) != 0) {
            isOutlook = type == MetaIdTypeEnum.extCalendarOutlook;
        }
        long displayDirty = dirtyFlags & 0x6L;
        boolean showExternalCalendarReminder;
        if (displayDirty != 0) {
            // Worked case: a calendarSpecialDays calendar widened isGoogle to true, so
            // mboundView24 and txtExternalCalendarReminder both show even though its type is not
            // extCalendarGoogle.
            showExternalCalendarReminder = isGoogle ? true : isOutlook;
        }
        else {
            showExternalCalendarReminder = false;
        }
        // Calendar write block. Boolean visibilities go through DatabindingAdapter.setVisible,
        // while int visibilities computed above are applied directly with setVisibility.
        if (displayDirty != 0) {
            DatabindingAdapter.setVisible(this.btnDelete, showDelete);
            TextViewBindingAdapter.setText(this.calendarUrl, url);
            this.conShareWith.setVisibility(shareWithVisibility);
            TextViewBindingAdapter.setText(this.edtName, name);
            ImageViewBindingAdapter.setImageDrawable(this.imgLogoGoogle, logoDrawable);
            DatabindingAdapter.setVisible(this.infoError, showInfoError);
            DatabindingAdapter.setVisible(this.mboundView1, showUrlHeader);
            DatabindingAdapter.setVisible(this.mboundView12, showPublicHolidaysHeader);
            DatabindingAdapter.setVisible(this.mboundView13, showNormalHeader);
            DatabindingAdapter.setVisible(this.mboundView14, isTaskOrExtCalendar);
            TextViewBindingAdapter.setText(this.mboundView15, subtitle);
            TextViewBindingAdapter.setText(this.mboundView16, location);
            // mboundView16 takes both its text and its visibility from location, so an empty or
            // null location hides the row.
            this.mboundView16.setVisibility(locationVisibility);
            DatabindingAdapter.setVisible(this.mboundView18, isMealPlanner);
            DatabindingAdapter.setVisible(this.mboundView19, folder);
            DatabindingAdapter.setVisible(this.mboundView2, showUrlHeader);
            this.mboundView20.setVisibility(useEventColorVisibility);
            DatabindingAdapter.setVisible(this.mboundView24, showExternalCalendarReminder);
            this.mboundView26.setVisibility(icalAbleVisibility);
            this.mboundView31.setVisibility(externalReminderVisibility);
            // The delete section follows the rights' getCanDelete regardless of ownership, whereas
            // btnDelete above requires isMine and no error code.
            DatabindingAdapter.setVisible(this.mboundView35, canDelete);
            DatabindingAdapter.setVisible(this.mboundView36, isByUrl);
            DatabindingAdapter.setVisible(this.mboundView37, notByUrl);
            this.mboundView5.setVisibility(unlinkVisibility);
            TextViewBindingAdapter.setText(this.mboundView7, name);
            TextViewBindingAdapter.setText(this.mboundView8, subtitle);
            // mboundView8 shows the subtitle only while there is no error code; txtError below
            // shows in exactly the opposite case.
            DatabindingAdapter.setVisible(this.mboundView8, noError);
            DatabindingAdapter.setVisible(this.recyclerMealsSchedule, isMealPlanner);
            // swiDontApply shows the inverse of useEventColor, swiExternalCalendarReminder shows
            // the reminder flag or false, and swiSharingCategory uses the same isShared that
            // drives conShareWith.
            CompoundButtonBindingAdapter.setChecked(this.swiDontApply, dontApplyChecked);
            CompoundButtonBindingAdapter.setChecked(this.swiExternalCalendarReminder, reminderChecked);
            CompoundButtonBindingAdapter.setChecked(this.swiSharingCategory, isShared);
            this.txtColorFooter.setVisibility(colorFooterVisibility);
            DatabindingAdapter.setVisible(this.txtError, hasError);
            DatabindingAdapter.setVisible(this.txtExternalCalendarReminder, showExternalCalendarReminder);
            // txtICalFooter's visibility follows icalAble, while its text is set in the URL block
            // below, so a URL change alone updates the wording but not whether the footer shows.
            this.txtICalFooter.setVisibility(icalAbleVisibility);
            TextViewBindingAdapter.setText(this.txtSharedStatusInfo, sharedStatusText);
        }
        // Runs on any change because the generate and URL rows depend on both icalAble and the
        // URL.
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView28.setVisibility(icalUrlVisibility);
            this.txtICalGenerate.setVisibility(icalGenerateVisibility);
        }
        // Runs only for a URL change or a full refresh, writing the footer string chosen at the
        // start and the raw URL, null included.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.txtICalFooter, icalFooterText);
            TextViewBindingAdapter.setText(this.txtICalUrl, iCalUrl);
        }
    }
}
