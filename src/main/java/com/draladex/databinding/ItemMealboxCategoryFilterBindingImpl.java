/*
 * Binds a Boolean selection flag and a String label to a category filter item: the label goes into
 * the title text view, and the flag shows or hides an overlay view that has no id. Setters and
 * setVariable record the value, set a dirty bit and request a rebind. executeBindings later takes
 * and clears the bits under the instance lock and updates only the views whose inputs changed. Bit
 * 0x1 is isSelected, 0x2 is text and 0x4 is the full invalidation set by invalidateAll, which the
 * constructor calls so that the first pass writes both views.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ItemMealboxCategoryFilterBindingImpl extends ItemMealboxCategoryFilterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the cover image is found by id, in slot 3; slots 0 to 2 hold the root layout, the
        // title and the overlay view.
        sViewsWithIds.put(R.id.cover, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.view.View mboundView2;

    public ItemMealboxCategoryFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemMealboxCategoryFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cover and the title go to the base class, while the root and the overlay are kept in
        // this class's private fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tags of the views that mapping located, once mapping has found them.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Dispatches on the same variable ids that the matching setter passes to
        // notifyPropertyChanged; any other id returns false, so the caller learns the variable is
        // not handled here.
        if (82 == variableId) {
            // A value of another type makes this cast throw ClassCastException.
            setIsSelected((java.lang.Boolean) variable);
        }
        else if (136 == variableId) {
            setText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSelected(@Nullable java.lang.Boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            // OR-ing keeps bits set by other setters that have not been bound yet, so several
            // changes made before one pass are applied together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable java.lang.String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(136);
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
        java.lang.Boolean isSelected = mIsSelected;
        int isSelectedViewVISIBLEViewGONE = 0;
        java.lang.String text = mText;

        // Mask 0x5 matches when isSelected changed or after invalidateAll; for example, flags of
        // 0x2 from setText alone skip this block and leave the overlay untouched.
        if ((dirtyFlags & 0x5L) != 0) {

                // read safeUnbox(isSelected), null counts as false
                boolean safeUnboxIsSelected = ViewDataBinding.safeUnbox(isSelected);
                if ((dirtyFlags & 0x5L) != 0) {
                    if (safeUnboxIsSelected) {
                        dirtyFlags |= 0x10L;
                    }
                    else {
                        dirtyFlags |= 0x8L;
                    }
                }

                // read safeUnbox(isSelected) ? View.VISIBLE : View.GONE
                isSelectedViewVISIBLEViewGONE = ((safeUnboxIsSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Example: isSelected true gives VISIBLE; false or null gives GONE, which also removes
            // the overlay from layout.
            this.mboundView2.setVisibility(isSelectedViewVISIBLEViewGONE);
        }
        // Mask 0x6 matches a text change or invalidateAll; after setIsSelected alone (0x1) the
        // title is not rewritten.
        if ((dirtyFlags & 0x6L) != 0) {

            // text is still null here if setText was never called before the first pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, text);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isSelected
        flag 1 (0x2L): text
    flag mapping end*/
}
