/*
 * Drives the budget filter item. isSelected switches the icon tint, the title colour and the root
 * background between a selected and an unselected look, and text fills the title. Setters mark
 * bits (isSelected 0x1, text 0x2) and request a rebind. executeBindings snapshots and clears the
 * bits, computes the selection-dependent values once, and applies each group only when its own bit
 * or the full-invalidate bit 0x4 is set.
 */
package com.draladex.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.draladex.R;

public class ItemBudgetFilterBindingImpl extends ItemBudgetFilterBinding  {

    /**
     * Both are null because the layout has no included layouts and no views mapped only by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * mapBindings fills three slots: the root RelativeLayout at 0, the icon at 1 and the title at
     * 2.
     */
    public ItemBudgetFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemBudgetFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.emoji2.widget.EmojiTextView) bindings[2]
            );
        // Binding tags are cleared once the views are mapped. The root is then linked to this
        // binding, and invalidateAll schedules the first full bind.
        this.icon.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x4 lies in both masks, 0x5 and 0x6, so the next pass updates every view.
     */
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

    /**
     * Returns false for any BR id other than isSelected and text. A value of the wrong type fails
     * at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.draladex.BR.isSelected == variableId) {
            setIsSelected((java.lang.Boolean) variable);
        }
        else if (com.draladex.BR.text == variableId) {
            setText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Both setters store the value, OR in their bit under the lock, notify observers and request a
     * rebind, in that order.
     */
    public void setIsSelected(@Nullable java.lang.Boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.isSelected);
        super.requestRebind();
    }
    public void setText(@Nullable java.lang.String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.text);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flags are copied and zeroed under the lock, so setter calls made during this pass are
     * kept for the next one.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isSelected = mIsSelected;
        int isSelectedIconColor = 0;
        Drawable isSelectedBackground = null;
        int isSelectedTitleColor = 0;
        java.lang.String text = mText;
        boolean isSelectedBoolean = false;

        // A null isSelected is treated as unselected. Example: true gives common_primary for both
        // icon and title and the filled background. False or null gives fwTextPrimary and the
        // outline background.
        if ((dirtyFlags & 0x5L) != 0) {

                if (isSelected != null) {
                    // read isSelected.booleanValue()
                    isSelectedBoolean = isSelected.booleanValue();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(isSelectedBoolean) {
                        dirtyFlags |= 0x150L;
                }
                else {
                        dirtyFlags |= 0xa8L;
                }
            }

                // read isSelected ? @color/common_primary : @color/fwTextPrimary
                isSelectedIconColor = ((isSelectedBoolean) ? (getColorFromResource(icon, R.color.common_primary)) : (getColorFromResource(icon, R.color.fwTextPrimary)));

                // read isSelected ? @color/common_primary : @color/fwTextPrimary
                isSelectedTitleColor = ((isSelectedBoolean) ? (getColorFromResource(title, R.color.common_primary)) : (getColorFromResource(title, R.color.fwTextPrimary)));

                // read isSelected ? @drawable/background_rounded_20_filled_20percent : @drawable/background_rounded_20_outline
                isSelectedBackground = ((isSelectedBoolean) ? (AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.background_rounded_20_filled_20percent)) : (AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.background_rounded_20_outline)));
        }
        if ((dirtyFlags & 0x5L) != 0) {

                    // The icon colour is wrapped as a ColorStateList by Converters before it
                    // reaches DatabindingAdapter.setTint. The background was loaded through
                    // AppCompatResources with the root view's context.
                    DatabindingAdapter.setTint(this.icon, Converters.convertColorToColorStateList(isSelectedIconColor));
                    ViewBindingAdapter.setBackground(this.mboundView0, isSelectedBackground);
                    this.title.setTextColor(isSelectedTitleColor);
        }
        // The title text is set when the text changes or on a full invalidate, independently of
        // selection.
        if ((dirtyFlags & 0x6L) != 0) {

                    TextViewBindingAdapter.setText(this.title, text);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
