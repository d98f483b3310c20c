/*
 * Drives the category selector row from two inputs. A TaskCategoryBean supplies the name, the
 * emoji and whether an emoji exists, and a Boolean selected flag picks the container background
 * color. setCategory raises bit 0x1, setSelected raises 0x2 and invalidateAll sets 0x4.
 * executeBindings masks with 0x5 for category work and 0x6 for selection work. A change to one
 * input therefore leaves the other input's views untouched, and a full refresh updates both.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.dranero.fiz.api.task.TaskCategoryBean;

public class ItemTaskcategSelectorBindingImpl extends ItemTaskcategSelectorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.emoji2.widget.EmojiTextView mboundView3;

    public ItemTaskcategSelectorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, all found through the layout's own binding tags: 0 root, 1 container, 2
        // icon, 3 emoji text, 4 name text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemTaskcategSelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views go to the base class in the order it expects: slot 4, then 2, then 1.
        super(bindingComponent, root, 0
            , (androidx.emoji2.widget.EmojiTextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.categ.setTag(null);
        this.icon.setTag(null);
        this.layContainer.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.emoji2.widget.EmojiTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is the full-refresh bit; because it lies inside both 0x5 and 0x6, the first
                // bind sets every view.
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
        // Each known id routes to its own setter, and an unknown id returns false so the caller
        // knows this layout lacks that variable.
        if (com.draladex.BR.category == variableId) {
            setCategory((com.dranero.fiz.api.task.TaskCategoryBean) variable);
        }
        else if (com.draladex.BR.selected == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCategory(@Nullable TaskCategoryBean Category) {
        this.mCategory = Category;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.category);
        super.requestRebind();
    }
    @Override
    public void setSelected(@Nullable Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.selected);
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
            // Reading and clearing under the lock lets a setter that runs mid-bind queue a new
            // pass instead of having its bit wiped afterwards.
            mDirtyFlags = 0;
        }
        java.lang.String categoryEmoji = null;
        com.dranero.fiz.api.task.TaskCategoryBean category = mCategory;
        java.lang.String categoryName = null;
        int layContainerBackgroundColor = 0;
        boolean categoryEmojiNull = false;
        java.lang.Boolean selected = mSelected;
        boolean selectedUnboxed = false;

        if ((dirtyFlags & 0x5L) != 0) {



                if (category != null) {
                    // read category.name
                    categoryName = category.getName();
                    // read category.emoji
                    categoryEmoji = category.getEmoji();
                }


                // read (category.emoji) == (null)
                categoryEmojiNull = (categoryEmoji) == (null);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(selected)
                selectedUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(selected);
            if((dirtyFlags & 0x6L) != 0) {
                if(selectedUnboxed) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        // Bits 0x10 and 0x8 record which branch was taken, in the local copy only.
                        dirtyFlags |= 0x8L;
                }
            }


                // a selected category gets the outline color as background
                layContainerBackgroundColor = selectedUnboxed ? getColorFromResource(layContainer, R.color.fwOutline) : getColorFromResource(layContainer, R.color.fwSurfaceContainer);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categ, categoryName);
            // The icon receives the emoji-missing flag, so it gets true when either the category
            // or its emoji is null.
            com.draladex.databinding.DatabindingAdapter.setVisible(this.icon, categoryEmojiNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, categoryEmoji);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The resolved int color is wrapped as a drawable before it becomes the container
            // background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.layContainer, androidx.databinding.adapters.Converters.convertColorToDrawable(layContainerBackgroundColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
