/*
 * Connects the bound values to the item_grid_recipe views, recording changed values as bits in
 * mDirtyFlags so that executeBindings applies only the affected view updates. A setter that marks
 * a bit stores the value, sets its bit under the object's lock, reports the property change and
 * calls requestRebind. executeBindings then takes a copy of the bits, clears them and pushes
 * values into the views. The constructor maps the layout into a nine-slot array, clears the views'
 * tags and calls invalidateAll, so the first pass writes every binding.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ItemGridRecipeBindingImpl extends ItemGridRecipeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.content, 6);
        sViewsWithIds.put(R.id.imgThumbnail, 7);
        sViewsWithIds.put(R.id.clickable, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView3;

    public ItemGridRecipeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, one for each mapped view, indexed by sViewsWithIds and the tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemGridRecipeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no bound value is observed for field changes, which
        // matches onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.view.View) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags mapBindings used to locate these views, so the views no longer carry
        // those markers.
        this.bookmark.setTag(null);
        this.btnSeeRecipe.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.name.setTag(null);
        this.txtDuration.setTag(null);
        // setRootTag stores this binding on the root view, so a later bind on the same view can
        // return this instance.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with the invalidate-all bit, so the
        // first executeBindings runs every block.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough because 0x20 is part of every mask
                // executeBindings tests: 0x21, 0x22, 0x24 and 0x28.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including invalidate-all, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.draladex.BR.duration == variableId) {
            setDuration((java.lang.String) variable);
        }
        else if (com.draladex.BR.showSeeRecipeButton == variableId) {
            setShowSeeRecipeButton((java.lang.Boolean) variable);
        }
        else if (com.draladex.BR.isSaved == variableId) {
            setIsSaved((java.lang.Boolean) variable);
        }
        else if (com.draladex.BR.recipe == variableId) {
            setRecipe((com.dranero.fiz.api.mealplanner.RecipeInputBean) variable);
        }
        else if (com.draladex.BR.description == variableId) {
            setDescription((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDuration(@Nullable java.lang.String Duration) {
        this.mDuration = Duration;
        synchronized(this) {
            // Only the flag update is locked, because executeBindings reads and clears mDirtyFlags
            // under the same lock. The field is written first, so a pass that sees the bit also
            // sees the value.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.duration);
        super.requestRebind();
    }
    @Override
    public void setShowSeeRecipeButton(@Nullable java.lang.Boolean ShowSeeRecipeButton) {
        this.mShowSeeRecipeButton = ShowSeeRecipeButton;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.showSeeRecipeButton);
        super.requestRebind();
    }
    @Override
    public void setIsSaved(@Nullable java.lang.Boolean IsSaved) {
        this.mIsSaved = IsSaved;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.draladex.BR.isSaved);
        super.requestRebind();
    }
    @Override
    public void setRecipe(@Nullable com.dranero.fiz.api.mealplanner.RecipeInputBean Recipe) {
        this.mRecipe = Recipe;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.draladex.BR.recipe);
        super.requestRebind();
    }
    @Override
    public void setDescription(@Nullable java.lang.String Description) {
        this.mDescription = Description;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No bound value is an observable this binding listens to, so there is nothing to react
        // to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing mDirtyFlags under the lock means a setter that runs during this
            // pass sets a fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each value is read once into a local, so every block in this pass uses the same snapshot
        // even if a setter runs meanwhile.
        java.lang.String duration = mDuration;
        java.lang.Boolean showSeeRecipeButton = mShowSeeRecipeButton;
        java.lang.Boolean isSaved = mIsSaved;
        com.dranero.fiz.api.mealplanner.RecipeInputBean recipe = mRecipe;
        boolean showSeeRecipeButtonSafeUnbox = false;
        boolean notShowSeeRecipeButton = false;
        boolean isSavedSafeUnbox = false;
        android.graphics.drawable.Drawable isSavedBookmarkDrawable = null;
        java.lang.String recipeName = null;

        // Mask 0x22 matches a change to showSeeRecipeButton (0x2) or a full invalidation (0x20).
        // For example, after setShowSeeRecipeButton alone the flags are 0x2, so only this block
        // and the visibility block below run.
        if ((dirtyFlags & 0x22L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(showSeeRecipeButton)
                showSeeRecipeButtonSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(showSeeRecipeButton);
                // read !androidx.databinding.ViewDataBinding.safeUnbox(showSeeRecipeButton)
                notShowSeeRecipeButton = androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(!showSeeRecipeButtonSafeUnbox));
        }
        // safeUnbox turns a null isSaved into false, which selects ic_bookmark_border_black_24dp;
        // true selects ic_bookmark_black_24dp. Both are loaded through AppCompatResources with the
        // bookmark view's context.
        if ((dirtyFlags & 0x24L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(isSaved)
            isSavedSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(isSaved);
            if((dirtyFlags & 0x24L) != 0) {
                if(isSavedSafeUnbox) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(isSaved) ? @drawable/ic_bookmark_black_24dp : @drawable/ic_bookmark_border_black_24dp
            isSavedBookmarkDrawable = isSavedSafeUnbox ? androidx.appcompat.content.res.AppCompatResources.getDrawable(bookmark.getContext(), R.drawable.ic_bookmark_black_24dp) : androidx.appcompat.content.res.AppCompatResources.getDrawable(bookmark.getContext(), R.drawable.ic_bookmark_border_black_24dp);
        }
        // With a null recipe, recipeName stays null and name receives null text.
        if ((dirtyFlags & 0x28L) != 0) {



                if (recipe != null) {
                    // read recipe.name
                    recipeName = recipe.getName();
                }
        }
        // bookmark, mboundView3 and txtDuration receive the negation of btnSeeRecipe's value. With
        // showSeeRecipeButton true, only btnSeeRecipe gets true; with false or null, it is the
        // only one of the four that gets false.
        if ((dirtyFlags & 0x22L) != 0) {

            com.draladex.databinding.DatabindingAdapter.setVisible(this.bookmark, notShowSeeRecipeButton);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.btnSeeRecipe, showSeeRecipeButtonSafeUnbox);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView3, notShowSeeRecipeButton);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.txtDuration, notShowSeeRecipeButton);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.bookmark, isSavedBookmarkDrawable);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, recipeName);
        }
        // Mask 0x21 is duration's bit 0x1 plus invalidate-all; duration is written to txtDuration
        // as given, null included.
        if ((dirtyFlags & 0x21L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDuration, duration);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: duration
        0x2L: showSeeRecipeButton
        0x4L: isSaved
        0x8L: recipe
        0x20L: invalidate all
        0x40L: !isSaved
        0x80L: isSaved
    */
}
