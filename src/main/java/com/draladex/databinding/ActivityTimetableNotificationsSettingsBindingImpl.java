/*
 * Concrete binding for the notification settings layout that pushes two inputs into views. The
 * time string goes into the label in slot 3, and the timetable's reminderActivated flag goes into
 * the switch, the time button and the label's alpha. The time and timetable setters record a dirty
 * bit under the object lock, notify listeners and request a rebind. executeBindings takes and
 * clears the bits, then updates only the views whose inputs changed. The date setter only stores
 * its value, and no binding reads it.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.draladex.R;

public class ActivityTimetableNotificationsSettingsBindingImpl extends ActivityTimetableNotificationsSettingsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 3 are filled from layout binding tags; this table adds the views that are
        // found only by id, in slots 4 to 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.container, 5);
        sViewsWithIds.put(R.id.textView4, 6);
        sViewsWithIds.put(R.id.textView5, 7);
        sViewsWithIds.put(R.id.imgTime, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.draladex.widget.TextView mboundView3;

    public ActivityTimetableNotificationsSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityTimetableNotificationsSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.Switch) bindings[1]
            , (com.draladex.widget.TextView) bindings[6]
            , (com.draladex.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        this.btnTime.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.draladex.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.switchEventNotifs.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the all-inputs bit. Both masks in executeBindings include it, so a full
                // invalidation refreshes every bound view.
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
        // Returns false for an unknown id so the caller can tell the variable does not belong to
        // this layout. The casts throw if the value has the wrong type.
        if (com.draladex.BR.textTime == variableId) {
            setTextTime((java.lang.String) variable);
        }
        else if (com.draladex.BR.timetable == variableId) {
            setTimetable((com.dranero.fiz.api.event.TimetableBean) variable);
        }
        else if (com.draladex.BR.textDate == variableId) {
            setTextDate((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTextTime(@Nullable String TextTime) {
        this.mTextTime = TextTime;
        synchronized(this) {
            // Bit 0x1 marks the time text as changed. It is ORed in so that bits from other
            // setters pending for the same pass are kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.textTime);
        super.requestRebind();
    }
    public void setTimetable(@Nullable com.dranero.fiz.api.event.TimetableBean Timetable) {
        this.mTimetable = Timetable;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.timetable);
        super.requestRebind();
    }
    public void setTextDate(@Nullable String TextDate) {
        // Sets no dirty bit and requests no rebind, and executeBindings never reads mTextDate.
        this.mTextDate = TextDate;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the bits together under the lock means a setter that runs
            // during this pass sets fresh bits and schedules another pass, so its change is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String textTime = mTextTime;
        java.lang.Boolean reminderActivated = null;
        float mboundView30 = 0f;
        com.dranero.fiz.api.event.TimetableBean timetable = mTimetable;
        boolean timetableReminderActivatedBoolean0 = false;

        // 0xa is the timetable bit 0x2 plus the invalidate bit 0x8.
        if ((dirtyFlags & 0xaL) != 0) {



                // A null timetable leaves reminderActivated null, and safeUnbox turns null into
                // false. So with no timetable the button is not clickable, the switch is unchecked
                // and the label's alpha is 0.5.
                if (timetable != null) {
                    // read timetable.reminderActivated
                    reminderActivated = timetable.getReminderActivated();
                }


                // read ViewDataBinding.safeUnbox(timetable.reminderActivated)
                timetableReminderActivatedBoolean0 = androidx.databinding.ViewDataBinding.safeUnbox(reminderActivated);
            if((dirtyFlags & 0xaL) != 0) {
                if(timetableReminderActivatedBoolean0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read timetableReminderActivatedBoolean0 ? 1.0f : 0.5f
                mboundView30 = (timetableReminderActivatedBoolean0) ? 1.0f : 0.5f;
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.btnTime.setClickable(timetableReminderActivatedBoolean0);
            this.btnTime.setFocusable(timetableReminderActivatedBoolean0);
            CompoundButtonBindingAdapter.setChecked(this.switchEventNotifs, timetableReminderActivatedBoolean0);
            // setAlpha exists only from API level 11, hence the SDK check; older builds keep the
            // label's alpha unchanged.
            if(getBuildSdkInt() >= 11) {

                this.mboundView3.setAlpha(mboundView30);
            }
        }
        // 0x9 is the time bit 0x1 plus the invalidate bit 0x8, so a change to the timetable alone
        // does not reset the text.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, textTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
