/*
 * Binds one GenericChooserItem to a row that shows the item's title, its emoji when one exists,
 * and a category icon when the emoji is null or empty. setGenericitem marks bit 0x1 and schedules
 * a rebind, while invalidateAll marks 0x2. executeBindings takes and clears the bits under the
 * lock, then refreshes the views whenever either bit is set. The layContainer and icoSelected
 * views are only located here, never updated.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ItemGenericTextEmojiBindingImpl extends ItemGenericTextEmojiBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with an id but no bound value are found by id: layContainer at slot 4 and
        // icoSelected at slot 5 of the six-slot array.
        sViewsWithIds.put(R.id.layContainer, 4);
        sViewsWithIds.put(R.id.icoSelected, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.emoji2.widget.EmojiTextView mboundView2;

    public ItemGenericTextEmojiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemGenericTextEmojiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Following the base constructor's parameter order, slot 3 is categ, 5 is icoSelected, 1
        // is iconCategory and 4 is layContainer.
        super(bindingComponent, root, 0
            , (androidx.emoji2.widget.EmojiTextView) bindings[3]
            , (com.draladex.widget.IconView) bindings[5]
            , (com.draladex.widget.IconView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.mDirtyFlags = -1;
        // Tags are cleared only on the views located through binding tags; layContainer and
        // icoSelected, found by id, are left untouched.
        this.categ.setTag(null);
        this.iconCategory.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.emoji2.widget.EmojiTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned outright; 0x2 alone passes the 0x3 mask, so the first pass
                // after construction fills every view.
                mDirtyFlags = 0x2L;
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
        // Only genericitem is known here; any other id returns false.
        if (com.draladex.BR.genericitem == variableId) {
            setGenericitem((com.draladex.app.common.views.GenericChooserItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGenericitem(@Nullable com.draladex.app.common.views.GenericChooserItem Genericitem) {
        this.mGenericitem = Genericitem;
        synchronized(this) {
            // 0x1 passes the same 0x3 mask as a full refresh, so an item change redoes every bound
            // view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.genericitem);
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
        java.lang.String genericitemTitle = null;
        com.draladex.app.common.views.GenericChooserItem genericitem = mGenericitem;
        java.lang.String genericitemEmoji = null;
        boolean genericitemEmojiIsNull = false;
        boolean genericitemEmojiNotNull = false;
        boolean iconCategoryVisible = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves title and emoji null: the title is cleared, the category icon
                // receives true and the emoji view receives false.
                if (genericitem != null) {
                    // read genericitem.title
                    genericitemTitle = genericitem.getTitle();
                    // read genericitem.emoji
                    genericitemEmoji = genericitem.getEmoji();
                }

                // read (genericitem.emoji) == (null)
                genericitemEmojiIsNull = (genericitemEmoji) == (null);
                // read (genericitem.emoji) != (null)
                genericitemEmojiNotNull = (genericitemEmoji) != (null);
            // Bit 0x4 marks a non-null emoji and 0x8 a null one, in this pass's local copy only.
            if((dirtyFlags & 0x3L) != 0) {
                if(genericitemEmojiIsNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // read genericitem.emoji.length() == 0
        boolean genericitemEmojiEmpty = ((dirtyFlags & 0x4L) != 0)
            && (((genericitemEmoji) != (null) ? (genericitemEmoji.length()) : (0)) == (0));
        // genericitemEmojiEmpty is true only when bit 0x4 was set and the emoji has length 0, so
        // it stays false when no item change or full refresh is pending. Example: emoji "" sets
        // 0x4, and its length of 0 makes it true, which makes the category icon visible.
        if ((dirtyFlags & 0x3L) != 0) {
                // the category icon is shown when there is no emoji to display
                iconCategoryVisible = genericitemEmojiIsNull
                    ? (true)
                    : (genericitemEmojiEmpty);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(categ, genericitemTitle);
            DatabindingAdapter.setVisible(iconCategory, iconCategoryVisible);
            // The emoji view is passed genericitemEmojiNotNull alone, so with emoji "" both it and
            // iconCategory receive true.
            DatabindingAdapter.setVisible(mboundView2, genericitemEmojiNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mboundView2, genericitemEmoji);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
