/*
 * Binds a TypeSelector and a MealSettingsColumnBean to a meal-type row. The type supplies the name
 * text and a color used as the emoji view's background tint, and the column supplies the emoji
 * text. Each variable owns one dirty bit (0x1 for type, 0x2 for column), and 0x4 means invalidate
 * all, so executeBindings refreshes only the views tied to what changed. The setters and
 * executeBindings share mDirtyFlags under synchronized(this).
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.emoji2.widget.EmojiTextView;

import com.draladex.app.mealplanner.model.TypeSelector;
import com.dranero.fiz.api.mealplanner.MealSettingsColumnBean;

public class ItemSelectMealtypeBindingImpl extends ItemSelectMealtypeBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final EmojiTextView emojiText;
    @NonNull
    private final TextView nameText;

    public ItemSelectMealtypeBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tagged views map to slot 0 (root), slot 1 (emoji) and slot 2 (name); none is
        // looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemSelectMealtypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emojiText = (androidx.emoji2.widget.EmojiTextView) bindings[1];
        this.emojiText.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks, 0x5 and 0x6, so it forces both the type block and the
                // column block to run.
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
        // Dispatches by variable id. A value of the wrong type for type or column throws
        // ClassCastException, and other ids return false.
        if (com.draladex.BR.type == variableId) {
            setType((com.draladex.app.mealplanner.model.TypeSelector) variable);
        }
        else if (com.draladex.BR.column == variableId) {
            setColumn((MealSettingsColumnBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setType(@Nullable TypeSelector Type) {
        this.mType = Type;
        synchronized(this) {
            // Bit 0x1 triggers only the views that depend on the type (mask 0x5).
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.type);
        super.requestRebind();
    }
    @Override
    public void setColumn(@Nullable MealSettingsColumnBean Column) {
        this.mColumn = Column;
        synchronized(this) {
            // Bit 0x2 triggers only the emoji text (mask 0x6).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.column);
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
        com.draladex.app.mealplanner.model.TypeSelector type = mType;
        int typeColor = 0;
        java.lang.String typeCleanName = null;
        com.dranero.fiz.api.mealplanner.MealSettingsColumnBean column = mColumn;
        java.lang.String columnEmoji = null;

        // Example: after only setColumn the flags are 0x2, and 0x2 & 0x5 is 0, so the type is not
        // read and the name and tint are left as they were.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null type leaves the color at 0 and the name null, so the tint is built from
                // color 0 and the name view gets null text.
                if (type != null) {
                    // read type.color
                    typeColor = type.getColor();
                    // read type.cleanName
                    typeCleanName = type.getCleanName();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                if (column != null) {
                    // read column.emoji
                    columnEmoji = column.getEmoji();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Background tint lists need API 21 or later, so older builds skip the tint while the
            // name text still updates.
            if (getBuildSdkInt() >= 21) {
                this.emojiText.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(typeColor));
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, typeCleanName);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emojiText, columnEmoji);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): type
        flag 1 (0x2L): column
        flag 2 (0x4L): null
    flag mapping end*/
}
