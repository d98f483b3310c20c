/*
 * Holds typed references to the views of a right-side menu layout: calendar lists, connection and
 * import buttons, and settings rows. It has no bound variables or expressions. The public
 * constructor maps the inflated tree into a 43-slot array keyed by sViewsWithIds. The private
 * constructor then casts each slot into the superclass's view fields, and invalidateAll schedules
 * a rebind. Because nothing is bound, executeBindings only clears mDirtyFlags, so after one rebind
 * runs, hasPendingBindings returns false until invalidateAll is called again.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class EventBrowseRightmenuFragmentBindingImpl extends EventBrowseRightmenuFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts are mapped, so mapBindings receives null for them.
        sIncludes = null;

        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root
        // FrameLayout, so the ids take slots 1 through 42.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerCalendars, 1);
        sViewsWithIds.put(R.id.txtTimetable, 2);
        sViewsWithIds.put(R.id.recyclerTimetables, 3);
        sViewsWithIds.put(R.id.txtBudget, 4);
        sViewsWithIds.put(R.id.recyclerBudgets, 5);
        sViewsWithIds.put(R.id.txtConnectedCalendar, 6);
        sViewsWithIds.put(R.id.recyclerOtherCalendars, 7);
        sViewsWithIds.put(R.id.btnGoogleCalendar, 8);
        sViewsWithIds.put(R.id.imgGoogle, 9);
        sViewsWithIds.put(R.id.imgGoogleLocked, 10);
        sViewsWithIds.put(R.id.btnOutlookCalendar, 11);
        sViewsWithIds.put(R.id.imgOutlook, 12);
        sViewsWithIds.put(R.id.imgOutlookLocked, 13);
        sViewsWithIds.put(R.id.btnCalendarSubscription, 14);
        sViewsWithIds.put(R.id.imgSubscription, 15);
        sViewsWithIds.put(R.id.imgSubscriptionLocked, 16);
        sViewsWithIds.put(R.id.btnCalendarImportation, 17);
        sViewsWithIds.put(R.id.imgImportation, 18);
        sViewsWithIds.put(R.id.btnAiImport, 19);
        sViewsWithIds.put(R.id.imgAiImport, 20);
        sViewsWithIds.put(R.id.txtImportEmailBeta, 21);
        sViewsWithIds.put(R.id.imgImportEmailLocked, 22);
        sViewsWithIds.put(R.id.titleSettings, 23);
        sViewsWithIds.put(R.id.btnPublicHolidays, 24);
        sViewsWithIds.put(R.id.imgPublicHolidays, 25);
        sViewsWithIds.put(R.id.textPublicHolidays, 26);
        sViewsWithIds.put(R.id.btnWeekNumbers, 27);
        sViewsWithIds.put(R.id.imgWeekNumbers, 28);
        sViewsWithIds.put(R.id.switchShowWeekNumber, 29);
        sViewsWithIds.put(R.id.btnFirstDay, 30);
        sViewsWithIds.put(R.id.imgFirstDay, 31);
        sViewsWithIds.put(R.id.textFirstDayOfWeek, 32);
        sViewsWithIds.put(R.id.btnDefaultReminder, 33);
        sViewsWithIds.put(R.id.imgDefaultReminder, 34);
        sViewsWithIds.put(R.id.txtReminderDefaultValue, 35);
        sViewsWithIds.put(R.id.btnSyncNative, 36);
        sViewsWithIds.put(R.id.imgSyncNative, 37);
        sViewsWithIds.put(R.id.btnDailyBriefing, 38);
        sViewsWithIds.put(R.id.imgDailyBriefing, 39);
        sViewsWithIds.put(R.id.btnCleanUp, 40);
        sViewsWithIds.put(R.id.imgCleanUp, 41);
        // 42 is the highest slot, which is why mapBindings is asked for 43 entries.
        sViewsWithIds.put(R.id.loadingPane, 42);
    }

    @NonNull
    private final FrameLayout mboundView0;

    public EventBrowseRightmenuFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view's tree and returns an Object array of 43 slots, each
        // filled with the view found for its id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    private EventBrowseRightmenuFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, since no observable is tracked. Each cast
        // must match the view type in the slot named for it in sViewsWithIds. For example, slot 42
        // holds loadingPane and is cast to LoadingPaneView; a mismatch would throw
        // ClassCastException at construction.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[19]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[40]
            , (LinearLayout) bindings[38]
            , (LinearLayout) bindings[33]
            , (LinearLayout) bindings[30]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[24]
            , (LinearLayout) bindings[36]
            , (LinearLayout) bindings[27]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[28]
            , (com.draladex.app.common.base.LoadingPaneView) bindings[42]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.appcompat.widget.SwitchCompat) bindings[29]
            , (TextView) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (TextView) bindings[23]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[21]
            , (TextView) bindings[35]
            , (TextView) bindings[2]
            );
        // The root FrameLayout sits in slot 0, and its tag is cleared once mapping has used it.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding as the root's tag so the library can return the existing binding for
        // this view instead of creating another.
        setRootTag(root);
        // Replaces the all-ones starting flags with bit 0 and requests a rebind, so
        // executeBindings runs once on the first frame.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding defines; any nonzero value marks it dirty.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock guards mDirtyFlags against invalidateAll and executeBindings running on other
        // threads.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so the value is ignored and every variableId reports true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to apply to views; clearing the flags is all that marks the binding as
        // up to date.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
