/*
 * Binds a recipe carousel card to six variables: a recipe bean, a description, a duration, a saved
 * flag, a see-recipe flag and a full-screen flag. The setters for duration, see-recipe, saved,
 * recipe and description each store their value and set their own dirty bit (0x2, 0x4, 0x8, 0x10
 * and 0x20). Each then notifies observers and requests a rebind, while invalidateAll sets 0x40.
 * executeBindings updates only the views whose bit, or 0x40, is pending, so a change to one
 * variable leaves the other views untouched.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ItemCarouselRecipeBindingImpl extends ItemCarouselRecipeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These three views have ids but no expressions. Slots 6 to 8 only let mapBindings hand
        // them to the parent constructor.
        sViewsWithIds.put(R.id.content, 6);
        sViewsWithIds.put(R.id.imgThumbnail, 7);
        sViewsWithIds.put(R.id.clickable, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemCarouselRecipeBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0, the five expression-bound views at 1 to 5, and the three
        // id-only views at 6 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemCarouselRecipeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.view.View) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // Tags are cleared on the root and on each view that has expressions, removing the markers
        // mapBindings relied on.
        this.bookmark.setTag(null);
        this.btnSeeRecipe.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.txtDescription.setTag(null);
        this.txtDuration.setTag(null);
        setRootTag(root);
        // Called last so the first pass sees every field. It replaces the all-ones initial flags
        // with 0x40, which every mask in executeBindings includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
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
        // Ids are matched in turn and an unknown id returns false. A non-null value of the wrong
        // type fails its cast with ClassCastException.
        if (com.draladex.BR.isFullScreen == variableId) {
            setIsFullScreen((java.lang.Boolean) variable);
        }
        else if (com.draladex.BR.duration == variableId) {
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

    public void setIsFullScreen(@Nullable Boolean IsFullScreen) {
        this.mIsFullScreen = IsFullScreen;
    }
    public void setDuration(@Nullable String Duration) {
        this.mDuration = Duration;
        synchronized(this) {
            // Each setter ORs in its own bit, so several changes made before the next pass merge
            // into one executeBindings call.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.duration);
        super.requestRebind();
    }
    public void setShowSeeRecipeButton(@Nullable Boolean ShowSeeRecipeButton) {
        this.mShowSeeRecipeButton = ShowSeeRecipeButton;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.draladex.BR.showSeeRecipeButton);
        super.requestRebind();
    }
    public void setIsSaved(@Nullable Boolean IsSaved) {
        this.mIsSaved = IsSaved;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.draladex.BR.isSaved);
        super.requestRebind();
    }
    public void setRecipe(@Nullable com.dranero.fiz.api.mealplanner.RecipeInputBean Recipe) {
        this.mRecipe = Recipe;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.draladex.BR.recipe);
        super.requestRebind();
    }
    public void setDescription(@Nullable String Description) {
        this.mDescription = Description;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(com.draladex.BR.description);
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
            // Snapshots and clears the flags under the lock, so a setter racing with this pass
            // sets bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String duration = mDuration;
        java.lang.Boolean showSeeRecipeButton = mShowSeeRecipeButton;
        java.lang.Boolean isSaved = mIsSaved;
        com.dranero.fiz.api.mealplanner.RecipeInputBean recipe = mRecipe;
        java.lang.String description = mDescription;
        boolean showSeeRecipeButtonUnboxed = false;
        boolean showSeeRecipeButtonInvertBooleanShowSeeRecipeButton = false;
        android.graphics.drawable.Drawable isSavedBookmarkAndroidxAppCompatResourcesGetDrawableBookmarkGetContextR1DrawableIcBookmarkBlack24dpBookmarkAndroidxAppCompatResourcesGetDrawableBookmarkGetContextR1DrawableIcBookmarkBorderBlack24dp = null;
        boolean isSavedBooleanTrue = false;
        java.lang.String recipeName = null;

        // Mask 0x44 means a see-recipe change or a full refresh. safeUnbox turns a null Boolean
        // into false, so with no value the button is hidden and the bookmark is shown.
        if ((dirtyFlags & 0x44L) != 0) {

                // read showSeeRecipeButton
                showSeeRecipeButtonUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(showSeeRecipeButton);
                // read !showSeeRecipeButton
                showSeeRecipeButtonInvertBooleanShowSeeRecipeButton = !showSeeRecipeButtonUnboxed;
        }
        // A null isSaved also unboxes to false and selects the border icon, while true selects the
        // filled icon.
        if ((dirtyFlags & 0x48L) != 0) {

                // read isSaved == true
                isSavedBooleanTrue = (androidx.databinding.ViewDataBinding.safeUnbox(isSaved)) == (true);
            if((dirtyFlags & 0x48L) != 0) {
                if(isSavedBooleanTrue) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                // Drawables are loaded through AppCompatResources with the bookmark view's
                // context, so vector drawables also resolve on older API levels.
                if (isSavedBooleanTrue) {
                    // read isSaved ? @drawable/ic_bookmark_black_24dp : @drawable/ic_bookmark_border_black_24dp
                    isSavedBookmarkAndroidxAppCompatResourcesGetDrawableBookmarkGetContextR1DrawableIcBookmarkBlack24dpBookmarkAndroidxAppCompatResourcesGetDrawableBookmarkGetContextR1DrawableIcBookmarkBorderBlack24dp = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.bookmark.getContext(), R.drawable.ic_bookmark_black_24dp);
                }
                else {
                    // read isSaved ? @drawable/ic_bookmark_black_24dp : @drawable/ic_bookmark_border_black_24dp
                    isSavedBookmarkAndroidxAppCompatResourcesGetDrawableBookmarkGetContextR1DrawableIcBookmarkBlack24dpBookmarkAndroidxAppCompatResourcesGetDrawableBookmarkGetContextR1DrawableIcBookmarkBorderBlack24dp = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.bookmark.getContext(), R.drawable.ic_bookmark_border_black_24dp);
                }
        }
        if ((dirtyFlags & 0x50L) != 0) {


            // A null recipe leaves recipeName null, which clears the name text.
            if (recipe != null) {
                // read recipe.name
                recipeName = recipe.getName();
            }
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // The two visibilities are always opposite: the bookmark shows exactly when the
            // see-recipe button is hidden.
            DatabindingAdapter.setVisible(this.bookmark, showSeeRecipeButtonInvertBooleanShowSeeRecipeButton);
            DatabindingAdapter.setVisible(this.btnSeeRecipe, showSeeRecipeButtonUnboxed);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.bookmark, isSavedBookmarkAndroidxAppCompatResourcesGetDrawableBookmarkGetContextR1DrawableIcBookmarkBlack24dpBookmarkAndroidxAppCompatResourcesGetDrawableBookmarkGetContextR1DrawableIcBookmarkBorderBlack24dp);
        }
        // Each view is written only when its own bit or 0x40 is set. For example, setDescription
        // sets 0x20, so only the 0x60 block runs and the name, duration and bookmark keep their
        // current content.
        if ((dirtyFlags & 0x50L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, recipeName);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDescription, description);
        }
        // Mask 0x42 pairs the duration bit with the full-refresh bit.
        if ((dirtyFlags & 0x42L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDuration, duration);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
