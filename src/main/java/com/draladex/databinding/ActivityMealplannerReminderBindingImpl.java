/*
 * Binds the meal planner reminder layout, turning a selected day, an activated flag and a selected
 * hour into view state. Each setter stores its value, sets a dirty bit (0x1 day, 0x2 activated,
 * 0x4 hour), notifies observers and requests a rebind. invalidateAll sets 0x8 so that every branch
 * runs. executeBindings snapshots and clears the bits under the lock. It then formats the day into
 * a string resource, dims and disables the two selector buttons when not activated, and copies the
 * hour text unchanged.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

public class ActivityMealplannerReminderBindingImpl extends ActivityMealplannerReminderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 0 to 4 hold the root, the two selector buttons and their two text views, none of
        // which has an id entry. Slot 14 is the highest, so 15 slots are mapped.
        sViewsWithIds.put(R.id.conAppBar, 5);
        sViewsWithIds.put(R.id.collapsible, 6);
        sViewsWithIds.put(R.id.cover, 7);
        sViewsWithIds.put(R.id.coverMask, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.nestedScrollview, 10);
        sViewsWithIds.put(R.id.btnSwitchReminder, 11);
        sViewsWithIds.put(R.id.switchActivateRemider, 12);
        sViewsWithIds.put(R.id.iconSelectDay, 13);
        sViewsWithIds.put(R.id.iconSelectHour, 14);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    @NonNull
    private final com.draladex.widget.TextView selectedDayText;
    @NonNull
    private final com.draladex.widget.TextView selectedHourText;

    public ActivityMealplannerReminderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityMealplannerReminderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[11]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[6]
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (androidx.core.widget.NestedScrollView) bindings[10]
            , (android.widget.Switch) bindings[12]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            );
        this.btnSelectDay.setTag(null);
        this.btnSelectHour.setTag(null);
        // The root and both text views are private to this class; only executeBindings writes text
        // into the two text views.
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.selectedDayText = (com.draladex.widget.TextView) bindings[2];
        this.selectedDayText.setTag(null);
        this.selectedHourText = (com.draladex.widget.TextView) bindings[4];
        this.selectedHourText.setTag(null);
        setRootTag(root);
        // invalidateAll comes after all assignments so that the first pass can use the text views
        // and buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 matches every mask in executeBindings (0x9, 0xa, 0xc), so a full pass
                // refreshes the day text, the button state and the hour text.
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
        // Dispatches by variable id to the matching setter. Any other id returns false, and a
        // value of the wrong type fails its cast with ClassCastException.
        if (com.draladex.BR.selectedDay == variableId) {
            setSelectedDay((java.lang.String) variable);
        }
        else if (com.draladex.BR.activated == variableId) {
            setActivated((java.lang.Boolean) variable);
        }
        else if (com.draladex.BR.selectedHour == variableId) {
            setSelectedHour((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelectedDay(@Nullable java.lang.String SelectedDay) {
        this.mSelectedDay = SelectedDay;
        synchronized(this) {
            // Each setter sets its bit before requestRebind, so the pass it schedules is certain
            // to include this value.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.selectedDay);
        super.requestRebind();
    }
    @Override
    public void setActivated(@Nullable java.lang.Boolean Activated) {
        this.mActivated = Activated;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.activated);
        super.requestRebind();
    }
    @Override
    public void setSelectedHour(@Nullable java.lang.String SelectedHour) {
        this.mSelectedHour = SelectedHour;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.draladex.BR.selectedHour);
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
            mDirtyFlags = 0;
        }
        // The three values are read once into locals so the pass works on one consistent set. A
        // setter running meanwhile sets its bit again and causes another pass.
        java.lang.String selectedDay = mSelectedDay;
        java.lang.Boolean activated = mActivated;
        float activatedFloat1f03f = 0f;
        java.lang.String everyParamDayText = null;
        boolean ViewDataBindingSafeUnboxActivated = false;
        java.lang.String selectedHour = mSelectedHour;

        if ((dirtyFlags & 0x9L) != 0) {
            // Runs when the day changed or on a full pass (mask 0x9). The day is the format
            // argument of every_param_day and is resolved through the text view's resources.
            everyParamDayText = selectedDayText.getResources().getString(R.string.every_param_day, selectedDay);
        }
        if ((dirtyFlags & 0xaL) != 0) {

                    // A null activated unboxes to false, so an unset flag leaves both buttons
                    // dimmed and unclickable.
                    ViewDataBindingSafeUnboxActivated = androidx.databinding.ViewDataBinding.safeUnbox(activated);
                if((dirtyFlags & 0xaL) != 0) {
                    if(ViewDataBindingSafeUnboxActivated) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // disabled buttons are dimmed
                activatedFloat1f03f = ((ViewDataBindingSafeUnboxActivated) ? (1f) : (0.3f));

                // setAlpha is applied only on API level 11 and above; the clickable calls below
                // are not guarded.
                if (getBuildSdkInt() >= 11) {

                        btnSelectDay.setAlpha(activatedFloat1f03f);
                        btnSelectHour.setAlpha(activatedFloat1f03f);
                }
                // Unlike the text updates, the button state is applied inside this branch. For
                // example, true gives alpha 1 and clickable, while false gives alpha 0.3 and not
                // clickable.
                btnSelectDay.setClickable(ViewDataBindingSafeUnboxActivated);
                btnSelectHour.setClickable(ViewDataBindingSafeUnboxActivated);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectedDayText, everyParamDayText);
        }
        // Runs when the hour changed or on a full pass (mask 0xc). The hour string goes to the
        // view as is, with no formatting.
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectedHourText, selectedHour);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
