/*
 * Implements the daily-briefing settings binding: it maps fifteen view slots and turns three
 * variables into view state. Each setter ORs its own dirty bit (textTime 0x1, settings 0x2,
 * textDate 0x4) and requests a rebind, and invalidateAll uses 0x8 for a full refresh.
 * executeBindings snapshots and clears the bits, then updates only the views whose mask overlaps
 * them: the date text, the time text, or the settings-driven switches and alpha.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

public class ActivityDailyBriefingSettingsBindingImpl extends ActivityDailyBriefingSettingsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These IDs fill slots 6 to 14. Slots 0 to 5 hold container, switch1, mboundView2,
        // mboundView3, mboundView4 and switch2, which the constructor reads by index.
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.textView4, 7);
        sViewsWithIds.put(R.id.textView5, 8);
        sViewsWithIds.put(R.id.btnDate, 9);
        sViewsWithIds.put(R.id.imgDate, 10);
        sViewsWithIds.put(R.id.btnTime, 11);
        sViewsWithIds.put(R.id.imgTime, 12);
        sViewsWithIds.put(R.id.textView6, 13);
        sViewsWithIds.put(R.id.textView7, 14);
    }
    /**
     * mboundView2 shows textDate, mboundView3 shows textTime, and mboundView4 is faded according
     * to the push flag.
     */
    @Nullable
    private final android.widget.TextView mboundView2;
    @Nullable
    private final android.widget.TextView mboundView3;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView4;

    public ActivityDailyBriefingSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots, indices 0 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityDailyBriefingSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[6]
            );
        // Sets the tags of the six views from slots 0 to 5 to null once mapping has read them,
        // before setRootTag associates the root with this binding.
        this.container.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.switch1.setTag(null);
        this.switch2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is part of every mask tested in executeBindings (0xa, 0xc, 0x9), so one
                // full refresh updates every bound view.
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
        // Checks textTime, then settings, then textDate. Any other id returns false and leaves
        // state unchanged.
        if (com.draladex.BR.textTime == variableId) {
            setTextTime((String) variable);
        }
        else if (com.draladex.BR.settings == variableId) {
            setSettings((com.dranero.fiz.api.settings.ISettingsPerFamily) variable);
        }
        else if (com.draladex.BR.textDate == variableId) {
            setTextDate((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 reaches only the time text, through mask 0x9.
     */
    public void setTextTime(@Nullable String TextTime) {
        this.mTextTime = TextTime;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.textTime);
        super.requestRebind();
    }
    /**
     * Bit 0x2 makes the next rebind recompute both switches and the alpha. Passing null makes both
     * flags read as false.
     */
    public void setSettings(@Nullable com.dranero.fiz.api.settings.ISettingsPerFamily Settings) {
        this.mSettings = Settings;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.settings);
        super.requestRebind();
    }
    /**
     * Bit 0x4 reaches only the date text, through mask 0xc.
     */
    public void setTextDate(@Nullable String TextDate) {
        this.mTextDate = TextDate;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.draladex.BR.textDate);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so a setter running concurrently sets a
        // fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String textTime = mTextTime;
        com.dranero.fiz.api.settings.ISettingsPerFamily settings = mSettings;
        java.lang.String textDate = mTextDate;
        java.lang.Boolean settingsGetDailyBriefPushActivated = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxSettingsDailyBriefNothingPlannedActivated = false;
        java.lang.Boolean settingsDailyBriefNothingPlannedActivated = null;
        float mboundView4MboundView4AndroidAlphaSettingsGetDailyBriefPushActivated1F05F = 0f;
        boolean androidxDatabindingViewDataBindingSafeUnboxSettingsGetDailyBriefPushActivated = false;

        // Mask 0xa means settings changed (0x2) or a full refresh (0x8). With settings null,
        // neither getter is called and both Boolean locals stay null. safeUnbox then turns each
        // null into false.
        if ((dirtyFlags & 0xaL) != 0) {


                if (settings != null) {
                    // read Settings.getDailyBriefPushActivated()
                    settingsGetDailyBriefPushActivated = settings.getDailyBriefPushActivated();
                    // read Settings.getDailyBriefNothingPlannedActivated()
                    settingsDailyBriefNothingPlannedActivated = settings.getDailyBriefNothingPlannedActivated();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(Settings.getDailyBriefPushActivated())
                androidxDatabindingViewDataBindingSafeUnboxSettingsGetDailyBriefPushActivated = androidx.databinding.ViewDataBinding.safeUnbox(settingsGetDailyBriefPushActivated);
                // read androidx.databinding.ViewDataBinding.safeUnbox(Settings.getDailyBriefNothingPlannedActivated())
                androidxDatabindingViewDataBindingSafeUnboxSettingsDailyBriefNothingPlannedActivated = androidx.databinding.ViewDataBinding.safeUnbox(settingsDailyBriefNothingPlannedActivated);
            if((dirtyFlags & 0xaL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxSettingsGetDailyBriefPushActivated) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(Settings.getDailyBriefPushActivated()) ? 1F : 0.5F
                mboundView4MboundView4AndroidAlphaSettingsGetDailyBriefPushActivated1F05F = ((androidxDatabindingViewDataBindingSafeUnboxSettingsGetDailyBriefPushActivated) ? (1F) : (0.5F));
        }
        // Mask 0xc is a textDate change (0x4) plus a full refresh (0x8).
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, textDate);
        }
        // Mask 0x9 is a textTime change (0x1) plus a full refresh (0x8).
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, textTime);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // View.setAlpha exists from API level 11, so builds below that skip the fade.
            if(getBuildSdkInt() >= 11) {
                this.mboundView4.setAlpha(mboundView4MboundView4AndroidAlphaSettingsGetDailyBriefPushActivated1F05F);
            }
            // switch2 is enabled only when push is activated, but its checked state follows the
            // nothing-planned flag on its own. Example: push false and nothing-planned true leave
            // switch1 unchecked, and switch2 checked but disabled under alpha 0.5.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switch1, androidxDatabindingViewDataBindingSafeUnboxSettingsGetDailyBriefPushActivated);
            this.switch2.setEnabled(androidxDatabindingViewDataBindingSafeUnboxSettingsGetDailyBriefPushActivated);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switch2, androidxDatabindingViewDataBindingSafeUnboxSettingsDailyBriefNothingPlannedActivated);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
