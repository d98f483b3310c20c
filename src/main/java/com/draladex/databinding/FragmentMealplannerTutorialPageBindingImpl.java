/*
 * Implements the tutorial page binding. It writes the title and description into two text views,
 * tints four indicator images by the current position and enables a haptic click on btnNext. Each
 * setter stores its value, sets its own dirty bit under the lock, notifies property observers and
 * requests a rebind. executeBindings later swaps out the bits and redoes only the parts whose
 * inputs changed; the full-rebind bit set by invalidateAll covers all of them. Slots 1 to 7 come
 * from layout tags, and slots 8 and 9 come from the id table.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

public class FragmentMealplannerTutorialPageBindingImpl extends FragmentMealplannerTutorialPageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // imageView6 and guideline carry no expressions, so they are found by id, while views with
        // expressions are found by tag.
        sViewsWithIds.put(R.id.imageView6, 8);
        sViewsWithIds.put(R.id.guideline, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView5;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView6;

    public FragmentMealplannerTutorialPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root, four indicator images, two text views, btnNext, imageView6 and
        // guideline.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentMealplannerTutorialPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.draladex.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.widget.ImageView) bindings[8]
            );
        this.btnNext.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.AppCompatTextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough, because every branch in executeBindings tests a mask that
                // includes it.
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
        if (com.draladex.BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (com.draladex.BR.description == variableId) {
            setDescription((java.lang.String) variable);
        }
        else if (com.draladex.BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPosition(@Nullable Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            // OR keeps bits already set by other setters before the pending bind runs, so several
            // changes combine into one pass.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the position property hear of the change before the views are updated.
        notifyPropertyChanged(com.draladex.BR.position);
        super.requestRebind();
    }
    @Override
    public void setDescription(@Nullable String Description) {
        this.mDescription = Description;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.description);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.draladex.BR.title);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.Integer position;
        java.lang.String description;
        java.lang.String title;
        int positionInt0Color = 0;
        int positionInt1Color = 0;
        int positionInt2Color = 0;
        int positionInt3Color = 0;
        boolean positionInt0 = false;
        boolean positionInt1 = false;
        boolean positionInt2 = false;
        boolean positionInt3 = false;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits in one locked step means a setter that runs during the
            // bind sets fresh bits and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        position = mPosition;
        description = mDescription;
        title = mTitle;
        // 0x9 is position (0x1) or full rebind (0x8), so the indicators are recomputed when either
        // bit is set, but not on a title or description change alone.
        if ((dirtyFlags & 0x9L) != 0) {

                // a null position counts as 0
                int positionValue = androidx.databinding.ViewDataBinding.safeUnbox(position);

                positionInt0 = (positionValue) == (0);
                positionInt2 = (positionValue) == (2);
                positionInt1 = (positionValue) == (1);
                positionInt3 = (positionValue) == (3);
            // Each pair of bits records which branch one comparison took and lives only in the
            // local dirtyFlags. For position 2, the bits 0x10, 0x200, 0x40 and 0x400 are set.
            if((dirtyFlags & 0x9L) != 0) {
                if(positionInt0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(positionInt2) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(positionInt1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(positionInt3) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

                // the indicator of the current page uses @color/common_primary, the others @color/black_15
                positionInt0Color = ((positionInt0) ? (getColorFromResource(mboundView1, R.color.common_primary)) : (getColorFromResource(mboundView1, R.color.black_15)));
                // Indicator views are offset by one from positions, so position 2 maps to
                // mboundView3. For position 2, only that view is highlighted and mboundView1,
                // mboundView2 and mboundView4 are dimmed; a position such as 5 dims all four.
                positionInt2Color = ((positionInt2) ? (getColorFromResource(mboundView3, R.color.common_primary)) : (getColorFromResource(mboundView3, R.color.black_15)));
                positionInt1Color = ((positionInt1) ? (getColorFromResource(mboundView2, R.color.common_primary)) : (getColorFromResource(mboundView2, R.color.black_15)));
                positionInt3Color = ((positionInt3) ? (getColorFromResource(mboundView4, R.color.common_primary)) : (getColorFromResource(mboundView4, R.color.black_15)));
        }
        // 0xc is title (0x4) or full rebind (0x8), so a title change alone refreshes only this
        // text.
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, title);
        }
        // 0xa is description (0x2) or full rebind (0x8).
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, description);
        }
        // Only the full-rebind bit applies the haptic click, so it happens on the first bind and
        // after invalidateAll, not on later value changes.
        if ((dirtyFlags & 0x8L) != 0) {
            com.draladex.view.extensions.ViewKt.setHaptickClick(this.btnNext, true);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Each single color is wrapped in a ColorStateList before being handed to setTint.
            DatabindingAdapter.setTint(this.mboundView1, androidx.databinding.adapters.Converters.convertColorToColorStateList(positionInt0Color));
            DatabindingAdapter.setTint(this.mboundView2, androidx.databinding.adapters.Converters.convertColorToColorStateList(positionInt1Color));
            DatabindingAdapter.setTint(this.mboundView3, androidx.databinding.adapters.Converters.convertColorToColorStateList(positionInt2Color));
            DatabindingAdapter.setTint(this.mboundView4, androidx.databinding.adapters.Converters.convertColorToColorStateList(positionInt3Color));
        }
    }
    // 0x1L position, 0x2L description, 0x4L title, 0x8L full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
