/*
 * Implements ActivityTaskCategoriesEditBinding by mapping the task category edit layout into its
 * view fields and applying the emoji and TaskCategoryBean variables to them. A setter stores its
 * value, raises its dirty bit and requests a rebind. executeBindings swaps the bits out under the
 * lock and uses the masks 0x5 and 0x6 to decide which views to refresh. The getName() result goes
 * into categ, and the emoji drives icon and mboundView2. Unlike
 * ActivityRecipeCategoriesEditBindingImpl, this layout has no toolbar slot, so mapBindings gets 8
 * slots.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

public class ActivityTaskCategoriesEditBindingImpl extends ActivityTaskCategoriesEditBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id go to slots 4 to 7. They carry no bound values and are only handed to the
     * superclass constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout2, 4);
        sViewsWithIds.put(R.id.layContainer, 5);
        sViewsWithIds.put(R.id.iconContainer, 6);
        sViewsWithIds.put(R.id.conEmojiKeyboard, 7);
    }
    @NonNull
    private final android.widget.TextView mboundView2;

    public ActivityTaskCategoriesEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityTaskCategoriesEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable fields are tracked, which is why
        // onFieldChange returns false. Each cast throws ClassCastException if a slot holds a view
        // of another type.
        super(bindingComponent, root, 0
            , (androidx.emoji2.widget.EmojiEditText) bindings[3]
            , (androidx.emoji2.emojipicker.EmojiPickerView) bindings[7]
            , (com.github.siyamed.shapeimageview.CircularImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.categ.setTag(null);
        this.icon.setTag(null);
        this.linearLayout.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills the views even if no variable is ever
        // set. With the emoji still null, that pass passes true to setVisible for icon.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses assignment rather than OR because bit 0x4 alone already matches both masks,
                // so any earlier bits add nothing.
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
        // Returns false for ids other than emoji and category. A value of the wrong type fails at
        // the cast with ClassCastException, while null is accepted.
        boolean variableSet = true;
        if (com.draladex.BR.emoji == variableId) {
            setEmoji((java.lang.String) variable);
        }
        else if (com.draladex.BR.category == variableId) {
            setCategory((com.dranero.fiz.api.task.TaskCategoryBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEmoji(@Nullable java.lang.String Emoji) {
        this.mEmoji = Emoji;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.emoji);
        super.requestRebind();
    }
    public void setCategory(@Nullable com.dranero.fiz.api.task.TaskCategoryBean Category) {
        // Example: setting a category sets bit 0x2. Since 0x2 & 0x6 is non-zero and 0x2 & 0x5 is
        // 0, only categ's text is rewritten.
        this.mCategory = Category;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.category);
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
        java.lang.String emoji = mEmoji;
        boolean emojiNonNull = false;
        boolean emojiNull = false;
        com.dranero.fiz.api.task.TaskCategoryBean category = mCategory;
        java.lang.String categoryName = null;

        if ((dirtyFlags & 0x5L) != 0) {
        // read emoji != null
        emojiNonNull = (emoji) != (null);
        // read emoji == null
        emojiNull = (emoji) == (null);
        }
        // With a null category, categoryName stays null and categ receives null text instead of a
        // NullPointerException.
        if ((dirtyFlags & 0x6L) != 0) {

                if (category != null) {
                    // read category.name
                    categoryName = category.getName();
                }
        }

        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categ, categoryName);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            DatabindingAdapter.setVisible(this.icon, emojiNull);
            DatabindingAdapter.setVisible(this.mboundView2, emojiNonNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, emoji);
        }
    }
    /**
     * The all-ones start value is replaced by 0x4 when the constructor calls invalidateAll,
     * because field initializers run after super returns but before the rest of the constructor
     * body.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): emoji
        flag 1 (0x2L): category
        flag 2 (0x4L): null
    flag mapping end*/
}
