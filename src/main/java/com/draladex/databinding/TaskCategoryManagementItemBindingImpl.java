/*
 * Implements the task category row binding. Each setter stores its value, sets one dirty bit and
 * schedules a rebind, and executeBindings later reads those bits to update only the views that
 * depend on what changed. The emoji decides whether the emoji text or the default icon is visible
 * and also fills the text. The editable flag drives the editable marker, and the category fills
 * the label. There are no observed fields, so only the setters and invalidateAll cause rebinding.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.widget.EmojiTextView;

import com.draladex.R;

public class TaskCategoryManagementItemBindingImpl extends TaskCategoryManagementItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only icoSelected is found by id, at slot 5; no binding expression touches it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.icoSelected, 5);
    }
    @NonNull
    private final EmojiTextView mboundView2;

    public TaskCategoryManagementItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TaskCategoryManagementItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields; the slots map layContainer to 0, icon to 1, the emoji text to 2,
        // categ to 3, icoEditable to 4 and icoSelected to 5.
        super(bindingComponent, root, 0
            , (EmojiTextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.categ.setTag(null);
        this.icoEditable.setTag(null);
        this.icon.setTag(null);
        this.layContainer.setTag(null);
        this.mboundView2 = (EmojiTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 falls inside every mask in executeBindings (0x9, 0xa, 0xc), so the next
                // pass rewrites all views.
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
        // A value of the wrong type fails at the cast; an unknown id returns false.
        if (com.draladex.BR.emoji == variableId) {
            setEmoji((String) variable);
        }
        else if (com.draladex.BR.isEditable == variableId) {
            setIsEditable((Boolean) variable);
        }
        else if (com.draladex.BR.category == variableId) {
            setCategory((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEmoji(@Nullable String Emoji) {
        // Store, mark bit 0x1, notify observers of this binding, then schedule the rebind; the
        // other setters follow the same steps with bits 0x2 and 0x4.
        this.mEmoji = Emoji;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.emoji);
        super.requestRebind();
    }
    @Override
    public void setIsEditable(@Nullable Boolean IsEditable) {
        this.mIsEditable = IsEditable;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.isEditable);
        super.requestRebind();
    }
    @Override
    public void setCategory(@Nullable String Category) {
        this.mCategory = Category;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
        // Flags are copied and cleared under the lock, so a setter running during this pass sets
        // bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String emoji = mEmoji;
        java.lang.Boolean isEditable = mIsEditable;
        java.lang.String category = mCategory;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsEditable = false;
        boolean conEmojiVisible = false;
        boolean conEmojiIconVisible = false;

        // Mask 0x9 means a changed emoji or a full rebind; for example, setEmoji with a non-null
        // string gives 0x1, so the icon is hidden and the emoji text shown, while the category and
        // editable views are left alone.
        if ((dirtyFlags & 0x9L) != 0) {
                    // the default icon is shown only when there is no emoji
                    conEmojiIconVisible = emoji == null;
                    conEmojiVisible = emoji != null;
        }
        if ((dirtyFlags & 0xaL) != 0) {
                // A null isEditable unboxes to false rather than throwing.
                androidxDatabindingViewDataBindingSafeUnboxIsEditable = androidx.databinding.ViewDataBinding.safeUnbox(isEditable);
        }
        // Mask 0xc means a changed category or a full rebind.
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categ, category);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            DatabindingAdapter.setVisible(this.icoEditable, androidxDatabindingViewDataBindingSafeUnboxIsEditable);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            DatabindingAdapter.setVisible(this.icon, conEmojiIconVisible);
            DatabindingAdapter.setVisible(this.mboundView2, conEmojiVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, emoji);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): emoji
        flag 1 (0x2L): isEditable
        flag 2 (0x4L): category
        flag 3 (0x8L): null
    flag mapping end*/
}
