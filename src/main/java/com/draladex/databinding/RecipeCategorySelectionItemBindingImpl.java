/*
 * Binds three variables (an emoji string, a selected flag and a meal-planner category) onto the
 * views of one list item. Each setter stores its value, sets one dirty bit, notifies listeners and
 * schedules a rebind. executeBindings later takes a snapshot of the bits, clears them under the
 * same lock, and writes only the views whose bits were set. invalidateAll sets bit 0x8, which
 * every mask in executeBindings includes, so the first pass after construction writes every view.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class RecipeCategorySelectionItemBindingImpl extends RecipeCategorySelectionItemBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These two views are only looked up, not bound. They take slots 5 and 6 of the bindings
        // array, which the constructor passes up as the container and the separator.
        sViewsWithIds.put(R.id.layContainer, 5);
        sViewsWithIds.put(R.id.vieSeparator, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.emoji2.widget.EmojiTextView mboundView2;

    public RecipeCategorySelectionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills an array of 7 slots (indexes 0 to 6),
        // one per tagged or id-listed view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RecipeCategorySelectionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.emoji2.widget.EmojiTextView) bindings[3]
            , (com.draladex.widget.IconView) bindings[4]
            , (com.github.siyamed.shapeimageview.CircularImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.view.View) bindings[6]
            );
        // Clears the tags that mapBindings used to find these views.
        this.categ.setTag(null);
        this.icoSelected.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.emoji2.widget.EmojiTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Ends construction with a full invalidation, so the first executeBindings pass writes
        // every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x8 alone reaches every update block in
                // executeBindings, so no pending work is lost.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a pass is still owed, whether it came from a setter or from
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Matches the id against the generated BR ids. An unknown id returns false so the caller
        // can tell nothing was set. A value of the wrong type fails the cast with
        // ClassCastException.
        if (com.draladex.BR.emoji == variableId) {
            setEmoji((java.lang.String) variable);
        }
        else if (com.draladex.BR.isselected == variableId) {
            setIsselected((java.lang.Boolean) variable);
        }
        else if (com.draladex.BR.category == variableId) {
            setCategory((com.draladex.app.mealplanner.categories.MealPlannerCategory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEmoji(@Nullable java.lang.String Emoji) {
        // The flag is set under the lock that executeBindings uses to read and clear the bits, so
        // a call made during a pass leaves its bit set for the next pass.
        this.mEmoji = Emoji;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged reports BR.emoji to property listeners. requestRebind then
        // schedules executeBindings instead of updating views here.
        notifyPropertyChanged(com.draladex.BR.emoji);
        super.requestRebind();
    }
    @Override
    public void setIsselected(@Nullable java.lang.Boolean Isselected) {
        this.mIsselected = Isselected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.isselected);
        super.requestRebind();
    }
    @Override
    public void setCategory(@Nullable com.draladex.app.mealplanner.categories.MealPlannerCategory Category) {
        this.mCategory = Category;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.draladex.BR.category);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched (the constructor passes a local field count of 0), so
        // no field change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together under the lock, so a setter that runs after this
            // point starts a fresh set of bits.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the fields into locals so the whole pass uses one set of values even if a setter
        // runs meanwhile.
        java.lang.String emoji = mEmoji;
        java.lang.Boolean isselected = mIsselected;
        com.draladex.app.mealplanner.categories.MealPlannerCategory category = mCategory;

        boolean valueBool = false;
        boolean emojiNull = false;
        boolean emojiNullValueBool = false;
        java.lang.String categoryCateg = null;

        // Mask 0xa is the isselected bit 0x2 plus the invalidate bit 0x8. safeUnbox turns a null
        // flag into false.
        if ((dirtyFlags & 0xaL) != 0) {

                // read isselected
                valueBool = ViewDataBinding.safeUnbox(isselected);
        }
        if ((dirtyFlags & 0xcL) != 0) {



                // A null category leaves categoryCateg null, so the category text is set to null
                // rather than keeping its old value.
                if (category != null) {
                    // read category.categName
                    categoryCateg = category.getCategName();
                }
        }

        // Mask 0x9 is the emoji bit 0x1 plus the invalidate bit. A null emoji gives emojiNull
        // false and emojiNullValueBool true.
        if ((dirtyFlags & 0x9L) != 0) {

                // read emoji != null
                emojiNull = (emoji) != (null);


                // read emoji == null
                emojiNullValueBool = !emojiNull;
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The icon and the emoji text receive opposite flags, so exactly one of them is passed
            // true.
            com.draladex.databinding.DatabindingAdapter.setVisible(this.icon, emojiNullValueBool);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView2, emojiNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, emoji);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categ, categoryCateg);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            com.draladex.databinding.DatabindingAdapter.setVisible(this.icoSelected, valueBool);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): emoji
        flag 1 (0x2L): isselected
        flag 2 (0x4L): category
        flag 3 (0x8L): null
    flag mapping end*/
}
