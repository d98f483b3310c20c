/*
 * Renders one category management row from three inputs: the emoji text, the editable flag and the
 * category name. Each setter stores its value, sets its own dirty bit (emoji 0x1, isEditable 0x2,
 * category 0x4) and requests a rebind, while invalidateAll sets 0x8 to force a full pass.
 * executeBindings copies and clears the flags under the lock. It then runs only the blocks whose
 * input bit or the 0x8 bit is set, so changing one value touches only the views that depend on it.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class RecipeCategoryManagementItemBindingImpl extends RecipeCategoryManagementItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These three views have ids but no expressions and fill slots 6 to 8. Slots 0 to 5 hold
        // the tagged views that executeBindings updates.
        sViewsWithIds.put(R.id.layContainer, 6);
        sViewsWithIds.put(R.id.icoSelected, 7);
        sViewsWithIds.put(R.id.vieSeparator, 8);
    }

    /**
     * mboundView3 shows the emoji text, and mboundView1 is the container whose alpha follows
     * isEditable. The base class does not expose either one.
     */
    @NonNull
    private final androidx.emoji2.widget.EmojiTextView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public RecipeCategoryManagementItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, to cover the highest index, 8, which is used for vieSeparator.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private RecipeCategoryManagementItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.emoji2.widget.EmojiTextView) bindings[5]
                , (com.github.siyamed.shapeimageview.CircularImageView) bindings[4]
                , (com.draladex.widget.IconView) bindings[7]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[6]
                , (android.view.View) bindings[8]
                );
        this.categ.setTag(null);
        this.icoLockStatus.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (androidx.emoji2.widget.EmojiTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids are checked in turn. An unknown id leaves everything unchanged and returns false,
        // and a value of the wrong type fails its cast with ClassCastException.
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
        this.mEmoji = Emoji;
        synchronized(this) {
            // Emoji owns bit 0x1, which executeBindings tests through mask 0x9 together with the
            // full-refresh bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.emoji);
        super.requestRebind();
    }
    @Override
    public void setIsEditable(@Nullable Boolean IsEditable) {
        this.mIsEditable = IsEditable;
        synchronized(this) {
            // isEditable owns bit 0x2, which is tested through mask 0xa.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.isEditable);
        super.requestRebind();
    }
    @Override
    public void setCategory(@Nullable String Category) {
        this.mCategory = Category;
        synchronized(this) {
            // category owns bit 0x4, which is tested through mask 0xc. For example, a call to
            // setCategory alone leaves only 0x4 set, so the pass rebinds just the text of categ.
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
        synchronized(this) {
            // The copy and reset happen together inside the lock. Bits that a setter sets after
            // this point lead to a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mEmoji and mCategory are read into locals once, so the whole pass uses one value of
        // each.
        java.lang.String emoji = mEmoji;
        boolean iconEmojiEmptyInvisible = false;
        boolean txtEmojiEmojiNullInvisibleVisible = false;
        boolean isEditable = false;
        boolean isEditableNullInvisibleVisible = false;
        java.lang.String category = mCategory;
        float layContentFloat035FloatFloat1 = 0;

        // Only null is tested, so any non-null emoji, even one with no characters, hides the icon.
        if ((dirtyFlags & 0x9L) != 0) {

                // the emoji is shown when set, the icon otherwise
                txtEmojiEmojiNullInvisibleVisible = (emoji != null);
                iconEmojiEmptyInvisible = (emoji == null);
        }
        // A null isEditable counts as false, so a row whose flag was never set is dimmed and shows
        // the lock.
        if ((dirtyFlags & 0xaL) != 0) {



                if (mIsEditable != null) {
                    // read isEditable
                    isEditable = mIsEditable;
                }
            if((dirtyFlags & 0xaL) != 0) {
                if(isEditable) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // the lock icon is shown when not editable
                isEditableNullInvisibleVisible = !isEditable;
                // read isEditable ? 1f : 0.35f
                layContentFloat035FloatFloat1 = isEditable ? 1f : 0.35f;
        }
        // Only the category text depends on bit 0x4, so this block runs for 0x4 or the
        // full-refresh bit 0x8.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categ, category);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            DatabindingAdapter.setVisible(this.icon, iconEmojiEmptyInvisible);
            DatabindingAdapter.setVisible(this.mboundView3, txtEmojiEmojiNullInvisibleVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, emoji);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // View.setAlpha exists from API 11. For example, isEditable false gives 0.35 on both
            // categ and the mboundView1 container, and true gives full opacity 1.
            if (getBuildSdkInt() >= 11) {

                this.categ.setAlpha(layContentFloat035FloatFloat1);
                this.mboundView1.setAlpha(layContentFloat035FloatFloat1);
            }
            DatabindingAdapter.setVisible(this.icoLockStatus, isEditableNullInvisibleVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
