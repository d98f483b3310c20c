/*
 * Holds the views of the recipe category edit layout and keeps them in step with two variables, an
 * emoji string and a MealPlannerCategory. Each setter stores its value, sets one bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes the bits under the lock, clears
 * them and updates only the views tied to the bits it saw. The category's name fills categ, while
 * the emoji sets visibility for icon and mboundView2 and supplies mboundView2's text. mDirtyFlags
 * is the state shared between the setters and executeBindings, and every later access to it is
 * inside synchronized(this).
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

public class ActivityRecipeCategoriesEditBindingImpl extends ActivityRecipeCategoriesEditBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.linearLayout2, 5);
        sViewsWithIds.put(R.id.layContainer, 6);
        sViewsWithIds.put(R.id.iconContainer, 7);
        sViewsWithIds.put(R.id.conEmojiKeyboard, 8);
    }
    @NonNull
    private final android.widget.TextView mboundView2;

    public ActivityRecipeCategoriesEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 9 slots, indices 0 to 8. Slots 4 to 8 come from the id map
        // above; slots 0 to 3 hold the views passed to the superclass or kept in mboundView2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityRecipeCategoriesEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.emoji2.widget.EmojiEditText) bindings[3]
            , (androidx.emoji2.emojipicker.EmojiPickerView) bindings[8]
            , (com.github.siyamed.shapeimageview.CircularImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[5]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[4]
            );
        this.categ.setTag(null);
        this.icon.setTag(null);
        this.linearLayout.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit mapped to null below. It matches both masks in executeBindings,
                // since 0x4 & 0x5 and 0x4 & 0x6 are both non-zero, so the next pass rewrites every
                // bound view.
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
        if (com.draladex.BR.emoji == variableId) {
            setEmoji((java.lang.String) variable);
        }
        else if (com.draladex.BR.category == variableId) {
            setCategory((com.draladex.app.mealplanner.categories.MealPlannerCategory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEmoji(@Nullable java.lang.String Emoji) {
        // Only the dirty bit is set under the lock; the field itself is written outside it.
        // Example: a non-null emoji sets bit 0x1, so the next pass updates icon and mboundView2,
        // while categ is skipped because 0x1 & 0x6 is 0.
        this.mEmoji = Emoji;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.emoji);
        super.requestRebind();
    }
    public void setCategory(@Nullable com.draladex.app.mealplanner.categories.MealPlannerCategory Category) {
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
            // Copying and clearing the flags in one locked step means a setter that runs during
            // this pass sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String emoji = mEmoji;
        boolean emojiNonNull = false;
        boolean emojiNull = false;
        com.draladex.app.mealplanner.categories.MealPlannerCategory category = mCategory;
        java.lang.String categoryCategName = null;

        if ((dirtyFlags & 0x5L) != 0) {
        // read emoji != null
        emojiNonNull = (emoji) != (null);
        // read emoji == null
        emojiNull = (emoji) == (null);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // A null category leaves the name null, and that null is then passed as categ's
                // text.
                if (category != null) {
                    // read category.categName
                    categoryCategName = category.getCategName();
                }
        }

        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categ, categoryCategName);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The two views receive opposite booleans: a null emoji passes true for icon and false
            // for mboundView2, and a non-null emoji does the reverse.
            DatabindingAdapter.setVisible(this.icon, emojiNull);
            DatabindingAdapter.setVisible(this.mboundView2, emojiNonNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, emoji);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): emoji
        flag 1 (0x2L): category
        flag 2 (0x4L): null
    flag mapping end*/
}
