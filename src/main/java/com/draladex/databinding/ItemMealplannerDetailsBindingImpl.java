/*
 * Shows one dish row from a RecipeBean: its name as the title, and an icon chosen by whether the
 * bean is a recipe. setRecipe stores the bean, sets dirty bit 0x2 and schedules a rebind;
 * invalidateAll sets 0x4. executeBindings copies and clears the bits, reads name and isRecipe from
 * the recipe, and writes the icon and title when either bit is set. setDish stores mDish without
 * marking anything dirty, so calling it alone does not update the views.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ItemMealplannerDetailsBindingImpl extends ItemMealplannerDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // action_delete has an id but no binding expression, so it takes slot 3 of the 4-entry
        // bindings array.
        sViewsWithIds.put(R.id.action_delete, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemMealplannerDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemMealplannerDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.icon.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit here because 0x2 belongs to recipe; 0x4 alone passes
                // the 0x6 checks in executeBindings.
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
        // Handles BR.dish and BR.recipe; any other id returns false and changes nothing. A value
        // of the wrong bean type throws ClassCastException.
        if (com.draladex.BR.dish == variableId) {
            setDish((com.dranero.fiz.api.mealplanner.DishBean) variable);
        }
        else if (com.draladex.BR.recipe == variableId) {
            setRecipe((com.dranero.fiz.api.mealplanner.RecipeBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDish(@Nullable com.dranero.fiz.api.mealplanner.DishBean Dish) {
        // Stores the dish without setting a dirty bit, notifying listeners or scheduling a rebind.
        this.mDish = Dish;
    }
    @Override
    public void setRecipe(@Nullable com.dranero.fiz.api.mealplanner.RecipeBean Recipe) {
        this.mRecipe = Recipe;
        synchronized(this) {
            // 0x2 records that recipe changed. It is ORed in, so a pending full rebind (0x4) is
            // kept.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.recipe);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so this never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setRecipe during the pass sets fresh bits
        // and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // recipe
        com.dranero.fiz.api.mealplanner.RecipeBean recipe = mRecipe;
        // recipe.name
        java.lang.String recipeName = null;
        // safeUnbox(recipe.isRecipe)
        boolean recipeIsRecipeSafeUnbox = false;
        android.graphics.drawable.Drawable iconDrawable = null;
        // recipe.isRecipe
        java.lang.Boolean recipeIsRecipe = null;

        // 0x6 means recipe changed or a full rebind was requested. With a null recipe, the name
        // stays null and safeUnbox turns the missing isRecipe into false.
        if ((dirtyFlags & 0x6L) != 0) {

                if (recipe != null) {
                    // read recipe.name
                    recipeName = recipe.getName();
                    // read recipe.isRecipe
                    recipeIsRecipe = recipe.getIsRecipe();
                }

                // read safeUnbox(recipe.isRecipe)
                recipeIsRecipeSafeUnbox = ViewDataBinding.safeUnbox(recipeIsRecipe);
            if((dirtyFlags & 0x6L) != 0) {
                if(recipeIsRecipeSafeUnbox) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read safeUnbox(recipe.isRecipe) ? @drawable/ic_dish_recipe : @drawable/ic_dish
                iconDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.icon.getContext(), recipeIsRecipeSafeUnbox ? com.draladex.R.drawable.ic_dish_recipe : com.draladex.R.drawable.ic_dish);
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // The icon is ic_dish_recipe when isRecipe is true, and ic_dish otherwise, including
            // when the recipe or isRecipe is null.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, iconDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, recipeName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
