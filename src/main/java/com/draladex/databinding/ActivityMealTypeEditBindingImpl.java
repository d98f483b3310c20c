/*
 * Binds the meal type edit layout to an emoji string and a meal type bean. Each setter stores its
 * value, sets its own dirty bit, notifies observers and requests a rebind. executeBindings then
 * copies and clears the bits under the lock and updates only the views that depend on what
 * changed. The meal type's name fills categ, and the emoji decides whether the icon or the emoji
 * text view is shown.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ActivityMealTypeEditBindingImpl extends ActivityMealTypeEditBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids of views with no bound values, in slots 4 to 9; slots 0 to 3 hold the views that
        // take bound values.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.linearLayout, 5);
        sViewsWithIds.put(R.id.linearLayout2, 6);
        sViewsWithIds.put(R.id.layContainer, 7);
        sViewsWithIds.put(R.id.iconContainer, 8);
        sViewsWithIds.put(R.id.conEmojiKeyboard, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.widget.TextView mboundView2;

    public ActivityMealTypeEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array, one slot for each index from 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityMealTypeEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, so onFieldChange is never consulted.
        super(bindingComponent, root, 0
            , (androidx.emoji2.widget.EmojiEditText) bindings[3]
            , (androidx.emoji2.emojipicker.EmojiPickerView) bindings[9]
            , (com.github.siyamed.shapeimageview.CircularImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[4]
            );
        this.categ.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 overlaps both masks: 0x4 & 0x5 = 0x4 and 0x4 & 0x6 = 0x4, so a full
                // invalidation refreshes every bound view.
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
        // Two ids are handled; any other id returns false, and a value of the wrong type makes the
        // cast throw ClassCastException.
        if (com.draladex.BR.emoji == variableId) {
            setEmoji((java.lang.String) variable);
        }
        else if (com.draladex.BR.mealtype == variableId) {
            setMealtype((com.dranero.fiz.api.mealplanner.MealSettingsColumnBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEmoji(@Nullable java.lang.String Emoji) {
        this.mEmoji = Emoji;
        synchronized(this) {
            // Bit 0x1 falls only in mask 0x5, so an emoji change leaves categ untouched.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.emoji);
        super.requestRebind();
    }
    @Override
    public void setMealtype(@Nullable com.dranero.fiz.api.mealplanner.MealSettingsColumnBean Mealtype) {
        this.mMealtype = Mealtype;
        synchronized(this) {
            // Bit 0x2 falls only in mask 0x6, so a meal type change leaves the icon and emoji
            // views untouched.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.mealtype);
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
            // Copying and resetting together under the lock means a setter that runs during
            // binding sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String emoji = mEmoji;
        com.dranero.fiz.api.mealplanner.MealSettingsColumnBean mealtype = mMealtype;
        boolean emojiIsNull = false;
        java.lang.String mealtypeName = null;
        boolean emojiIsNotNull = false;

        if ((dirtyFlags & 0x5L) != 0) {
                // Example: with emoji null, emojiIsNull is true and emojiIsNotNull false, so the
                // icon is made visible and mboundView2 hidden.
                emojiIsNull = emoji == null;
                emojiIsNotNull = !emojiIsNull;
        }
        if ((dirtyFlags & 0x6L) != 0) {


            // A null meal type leaves mealtypeName null, and that null is passed on to setText.
            if (mealtype != null) {
                mealtypeName = mealtype.getName();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categ, mealtypeName);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // the icon shows when no emoji is set, otherwise the emoji text replaces it
            com.draladex.databinding.DatabindingAdapter.setVisible(this.icon, emojiIsNull);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView2, emojiIsNotNull);
            // The text is set whether or not the emoji is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, emoji);
        }
    }
    // dirty flag: 0x1 emoji, 0x2 mealtype, 0x4 initial binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
