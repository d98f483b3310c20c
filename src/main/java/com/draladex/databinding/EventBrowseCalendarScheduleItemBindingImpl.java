/*
 * Implements the schedule item binding. Three of its setters store a value, set a dirty bit and
 * request a rebind. executeBindings then copies the texts into the emoji, name and time views.
 * Each view is written only when its own bit or the full-refresh bit 0x10 is set, so changing one
 * value touches one view. The layout's five views are mapped once in the constructor: four by tag
 * and the name container by id.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draladex.R;
import com.dranero.fiz.api.mealplanner.MealSettingsColumnBean;

public class EventBrowseCalendarScheduleItemBindingImpl extends EventBrowseCalendarScheduleItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // conName is the only view located by id, at slot 4. Slots 0 to 3 are found by tag.
        sViewsWithIds.put(R.id.conName, 4);
    }

    /**
     * Starts with every bit set. Bit 0x1 is the time, 0x2 the name, 0x4 the column bean and 0x10 a
     * full refresh.
     */
    private long mDirtyFlags = -1L;

    public EventBrowseCalendarScheduleItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private EventBrowseCalendarScheduleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[0]
                , (LinearLayout) bindings[4]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        // Only the tag-located views have their tags cleared. conName, found by id, is not
        // touched.
        this.conCalendarGoogle.setTag(null);
        this.emoji.setTag(null);
        this.name.setTag(null);
        this.txtTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {


        synchronized (this) {
            // 0x10 is in each of the masks 0x14, 0x12 and 0x11, so a full refresh writes all three
            // texts.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        // Unknown ids return false. The String casts accept null but throw for any other type.
        if (com.draladex.BR.columnTime == variableId) {
            setColumnTime((java.lang.String) variable);
        }
        else if (com.draladex.BR.columnName == variableId) {
            setColumnName((java.lang.String) variable);
        }
        else if (com.draladex.BR.settingColumn == variableId) {
            setSettingColumn((MealSettingsColumnBean) variable);
        }
        else if (com.draladex.BR.subtitle == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public void setColumnTime(@Nullable java.lang.String ColumnTime) {

        this.mColumnTime = ColumnTime;
        synchronized (this) {
            // Bit 0x1 alone passes only the mask 0x11, so only the time text is rewritten.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.columnTime);
        super.requestRebind();
    }

    @Override
    public void setColumnName(@Nullable java.lang.String ColumnName) {

        this.mColumnName = ColumnName;
        synchronized (this) {
            // With bit 0x2, only the 0x12 check passes, so only the name text changes.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.columnName);
        super.requestRebind();
    }

    @Override
    public void setSettingColumn(@Nullable MealSettingsColumnBean SettingColumn) {

        this.mSettingColumn = SettingColumn;
        synchronized (this) {
            // Setting a bean, even the same one again, rewrites the emoji. Later changes inside
            // the bean are not seen here, because no field is registered for observation.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.draladex.BR.settingColumn);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable java.lang.String Subtitle) {

        this.mSubtitle = Subtitle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        return false;
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock lets a setter that runs during this pass
        // schedule another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String columnTime = mColumnTime;
        java.lang.String columnName = mColumnName;
        MealSettingsColumnBean settingColumn = mSettingColumn;
        java.lang.String settingColumnEmoji = null;

        if ((dirtyFlags & 0x14L) != 0) {

            // A null bean leaves the emoji null, which clears the emoji text below.
            if (settingColumn != null) {
                // read com.dranero.fiz.api.mealplanner.MealSettingsColumnBean.emoji
                settingColumnEmoji = settingColumn.getEmoji();
            }
        }
        // Uses the same mask as the read above, so the emoji is written exactly when it was just
        // computed.
        if ((dirtyFlags & 0x14L) != 0) {

            TextViewBindingAdapter.setText(this.emoji, settingColumnEmoji);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            TextViewBindingAdapter.setText(this.name, columnName);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            TextViewBindingAdapter.setText(this.txtTime, columnTime);
        }
    }

    /* flag mapping
        flag 0 (0x1L): columnTime
        flag 1 (0x2L): columnName
        flag 2 (0x4L): settingColumn
        flag 4 (0x10L): null
    flag mapping end*/
}
