/*
 * Applies the activated flag and the selected hour to the notifications layout. Setters store the
 * value, set a bit in mDirtyFlags under this object's lock and request a rebind; executeBindings
 * later takes and clears those bits and updates only the views whose inputs changed. Activated
 * drives btnSelectHour's alpha (1.0 or 0.3) and clickability, while selectedHour becomes the text
 * of mboundView2. The constructor maps the view tree into a nine-slot array and calls
 * invalidateAll so the first pass writes every value.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class BudgetNotificationsFragmentBindingImpl extends BudgetNotificationsFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 3 to 8 of the bindings array; slots 0 to 2, the root, btnSelectHour
     * and mboundView2, are found through their binding tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 3);
        sViewsWithIds.put(R.id.txttitle, 4);
        sViewsWithIds.put(R.id.scrollView2, 5);
        sViewsWithIds.put(R.id.btnSwitchReminder, 6);
        sViewsWithIds.put(R.id.switchActivateRemider, 7);
        sViewsWithIds.put(R.id.iconSelectHour, 8);
    }
    /**
     * Has no entry in the id map, so it is reachable only as bindings[2]; it shows selectedHour.
     */
    @NonNull
    private final com.draladex.widget.TextView mboundView2;

    public BudgetNotificationsFragmentBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count, indices 0 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private BudgetNotificationsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.draladex.widget.IconView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ScrollView) bindings[5]
            , (android.widget.Switch) bindings[7]
            , (com.draladex.widget.TextView) bindings[4]
            );
        // Clears the binding tags once the views are captured, so the tags are not left on the
        // views.
        this.btnSelectHour.setTag(null);
        this.mboundView2 = (com.draladex.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.relativeLayout2.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to apply both values, even if neither setter is ever
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit; both masks in executeBindings include it (0x4 &
                // 0x5 = 0x4, 0x4 & 0x6 = 0x4), so every view is written.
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
        // Returns false for a variable id this layout does not declare; a value of the wrong type
        // fails the cast with ClassCastException.
        boolean variableSet = true;
        if (com.draladex.BR.activated == variableId) {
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

    public void setActivated(@Nullable java.lang.Boolean Activated) {
        this.mActivated = Activated;
        synchronized(this) {
            // Bit 0x1 marks activated; OR keeps bits set by the other setter since the last pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.activated);
        super.requestRebind();
    }
    public void setSelectedHour(@Nullable java.lang.String SelectedHour) {
        this.mSelectedHour = SelectedHour;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.selectedHour);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so no field change triggers a
        // rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setter running during the pass sets a fresh
        // bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean activated = mActivated;
        float activatedAlpha0 = 0;
        boolean activatedBooleanValueOf0 = false;
        java.lang.String selectedHour = mSelectedHour;
        boolean androidxDatabindingViewDataBindingSafeUnboxActivated = false;

        // 0x5 matches a change to activated (0x1) or invalidate-all (0x4).
        if ((dirtyFlags & 0x5L) != 0) {



                // read Activated
                activatedBooleanValueOf0 = androidx.databinding.ViewDataBinding.safeUnbox(activated);
            if((dirtyFlags & 0x5L) != 0) {
                if(activatedBooleanValueOf0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read Activated ? 1.0f : 0.3f
                activatedAlpha0 = ((activatedBooleanValueOf0) ? (1.0f) : (0.3f));
            // read androidx.databinding.ViewDataBinding.safeUnbox(Activated)
            androidxDatabindingViewDataBindingSafeUnboxActivated = androidx.databinding.ViewDataBinding.safeUnbox(activated);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // View.setAlpha exists only from API level 11.
            if (getBuildSdkInt() >= 11) {
                this.btnSelectHour.setAlpha(activatedAlpha0);
            }
            this.btnSelectHour.setClickable(androidxDatabindingViewDataBindingSafeUnboxActivated);
        }
        // 0x6 matches a change to selectedHour (0x2) or invalidate-all (0x4).
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, selectedHour);
        }
    }
    // dirty flags: 0x1 Activated, 0x2 selectedHour, 0x4 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
