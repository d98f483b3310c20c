/*
 * Binds one shopping-list ingredient row to its layout, filling three text views and setting two
 * of them visible or gone depending on whether the ingredient is a dish. Setters store a variable,
 * set a bit in mDirtyFlags and request a rebind; executeBindings later takes a snapshot of those
 * bits and clears them under the object lock, then pushes values to the views. Bit 0x2 marks the
 * ingredient and 0x4 marks a full invalidation, so any rebind with either bit set recomputes every
 * text and visibility from the current ingredient.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

/**
 * Views listed in sViewsWithIds are only captured by id and receive no bound values; the three
 * text views and the root are the ones whose tags are cleared and that executeBindings writes to.
 */
public class ItemMpAddToShoppingListBindingImpl extends ItemMpAddToShoppingListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each id maps to a slot in the bindings array that mapBindings fills; slots 4 to 6 hold
        // the id-only views, while slots 0 to 3 hold the root and the bound text views.
        sViewsWithIds.put(R.id.conComplete, 4);
        sViewsWithIds.put(R.id.chkComplete, 5);
        sViewsWithIds.put(R.id.conNormalItem, 6);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemMpAddToShoppingListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 7 slots, one per captured view (indices 0 to 6); this count must match the
        // highest index used in sViewsWithIds and in the cast list below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemMpAddToShoppingListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument is the local field count; 0 means no observable fields are tracked,
        // which is why onFieldChange always returns false. The casts must follow the parameter
        // order of the parent constructor, not the index order.
        super(bindingComponent, root, 0
            , (it.sephiroth.android.library.checkbox3state.CheckBox3) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (com.draladex.widget.TextView) bindings[2]
            , (com.draladex.widget.TextView) bindings[3]
            , (com.draladex.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tags removes the markers that mapBindings used to find these views, so the
        // tags are free for other use once binding is set up.
        this.mboundView0.setTag(null);
        this.txtDescription.setTag(null);
        this.txtDescriptionDish.setTag(null);
        this.txtText.setTag(null);
        setRootTag(root);
        // Runs a first full bind so the views show the ingredient (or empty values) even before
        // any setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than or-ing replaces any stale bits with just the full-refresh
                // bit, which satisfies every 0x6 check in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock the setters and executeBindings use, so a
            // concurrent setter cannot be missed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for the two variable ids this layout knows; any other id leaves the
        // binding untouched and reports false so the caller can tell the variable was not applied.
        if (com.draladex.BR.forceHideDishName == variableId) {
            setForceHideDishName((Boolean) variable);
        }
        else if (com.draladex.BR.ingredient == variableId) {
            setIngredient((com.draladex.app.mealplanner.model.IngredientToList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setForceHideDishName(@Nullable Boolean ForceHideDishName) {
        // Only stores the value: no dirty bit is set and no rebind is requested, and
        // executeBindings does not read this field.
        this.mForceHideDishName = ForceHideDishName;
    }
    @Override
    public void setIngredient(@Nullable com.draladex.app.mealplanner.model.IngredientToList Ingredient) {
        this.mIngredient = Ingredient;
        synchronized(this) {
            // Bit 0x2 is the ingredient's flag; it is or-ed in so a pending full refresh (0x4) is
            // kept.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.ingredient);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags inside the lock means a setter called during the rest of
        // this method sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.draladex.app.mealplanner.model.IngredientToList ingredient = mIngredient;

        // ingredient.name
        String ingredientName = null;
        // ingredient.dish
        com.dranero.fiz.api.mealplanner.DishBean ingredientDish = null;
        // ingredient.typeClean
        String ingredientTypeClean = null;
        // ingredient.dateClean
        String ingredientDateClean = null;
        // ingredient.dateClean.isEmpty()
        boolean ingredientDateCleanEmpty = false;
        // ingredient.dish.name
        String ingredientDishName = null;
        // ingredient.isaDish
        boolean ingredientIsaDish = false;
        // ingredient.dateClean.length()
        int ingredientDateCleanLength = 0;
        // ingredient.typeClean + " | "
        String ingredientTypeCleanStringSeparator = null;
        // ingredient.isaDish ? View.GONE : View.VISIBLE
        int ingredientIsaDishViewGONEViewVISIBLE = 0;
        // ingredient.typeClean + " | " + ingredient.dateClean
        String ingredientTypeCleanStringSeparatorIngredientDateClean = null;
        // ingredient.dateClean.isEmpty() ? "" : " | "
        String ingredientDateCleanEmptyStringSeparator = null;
        // ingredient.dish.name + (ingredient.dateClean.isEmpty() ? "" : " | ")
        String ingredientDishNameIngredientDateCleanEmptyStringSeparator = null;
        // ingredient.dish.name + (ingredient.dateClean.isEmpty() ? "" : " | ") + ingredient.dateClean
        String ingredientDishNameIngredientDateCleanEmptyStringSeparatorIngredientDateClean = null;
        // ingredient.isaDish && !ingredient.dateClean.isEmpty()
        boolean ingredientIsaDishDateCleanNotEmpty = false;
        // (ingredient.isaDish && !ingredient.dateClean.isEmpty()) ? View.VISIBLE : View.GONE
        int ingredientIsaDishDateCleanNotEmptyViewVISIBLEViewGONE = 0;

        // Mask 0x6 covers the ingredient bit and the full-refresh bit; when neither is set, all
        // locals keep their defaults and the view updates at the end are skipped.
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null ingredient the strings stay null, isaDish stays false and the date
            // length stays 0, so the row shows non-dish visibility with empty-date formatting.
            if (ingredient != null) {
                // read ingredient.name
                ingredientName = ingredient.getName();
                // read ingredient.dish
                ingredientDish = ingredient.getDish();
                // read ingredient.isaDish
                ingredientIsaDish = ingredient.getIsaDish();
                // read ingredient.dateClean
                ingredientDateClean = ingredient.getDateClean();
                // read ingredient.typeClean
                ingredientTypeClean = ingredient.getTypeClean();
            }


            // These higher bits only record which branch was taken; of them only 0x10 (ingredient
            // is a dish) is tested later, to decide whether the date check runs.
            if ((dirtyFlags & 0x6L) != 0) {
                if(ingredientIsaDish) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x200L;
                }
            }
            if (ingredientDish != null) {
                // read ingredient.dish.name
                ingredientDishName = ingredientDish.getName();
            }
            // read ingredient.isaDish ? View.GONE : View.VISIBLE
            ingredientIsaDishViewGONEViewVISIBLE = ((ingredientIsaDish) ? (View.GONE) : (View.VISIBLE));
            // read ingredient.typeClean + " | "
            ingredientTypeCleanStringSeparator = (ingredientTypeClean) + (" | ");
            // A null date keeps length 0, so it is treated the same as an empty date in every
            // later check.
            if (ingredientDateClean != null) {
                // read ingredient.dateClean.length()
                ingredientDateCleanLength = ingredientDateClean.length();
            }

            // read ingredient.typeClean + " | " + ingredient.dateClean
            ingredientTypeCleanStringSeparatorIngredientDateClean = (ingredientTypeCleanStringSeparator) + (ingredientDateClean);


            // read ingredient.dateClean.isEmpty()
            ingredientDateCleanEmpty = (ingredientDateCleanLength) == (0);
            if((dirtyFlags & 0x6L) != 0) {
                if(ingredientDateCleanEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


            // read ingredient.dateClean.isEmpty() ? "" : " | "
            ingredientDateCleanEmptyStringSeparator = ((ingredientDateCleanEmpty) ? ("") : (" | "));

            // read ingredient.dish.name + (ingredient.dateClean.isEmpty() ? "" : " | ")
            ingredientDishNameIngredientDateCleanEmptyStringSeparator = (ingredientDishName) + (ingredientDateCleanEmptyStringSeparator);

            // read ingredient.dish.name + (ingredient.dateClean.isEmpty() ? "" : " | ") + ingredient.dateClean
            ingredientDishNameIngredientDateCleanEmptyStringSeparatorIngredientDateClean = (ingredientDishNameIngredientDateCleanEmptyStringSeparator) + (ingredientDateClean);
        }
        // Bit 0x10 is set only when isaDish was true, so the non-empty-date test runs only for
        // dishes.
        if ((dirtyFlags & 0x10L) != 0) {
            // read !ingredient.dateClean.isEmpty()
            ingredientIsaDishDateCleanNotEmpty = (ingredientDateCleanLength) != (0);
        }

        // For non-dishes the result is forced to false, so txtDescriptionDish is shown only for a
        // dish with a non-empty date and is gone otherwise.
        if ((dirtyFlags & 0x6L) != 0) {
            // read ingredient.isaDish && !ingredient.dateClean.isEmpty()
            ingredientIsaDishDateCleanNotEmpty = ((ingredientIsaDish) ? (ingredientIsaDishDateCleanNotEmpty) : (false));
            if((dirtyFlags & 0x6L) != 0) {
                if(ingredientIsaDishDateCleanNotEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // read (ingredient.isaDish && !ingredient.dateClean.isEmpty()) ? View.VISIBLE : View.GONE
            ingredientIsaDishDateCleanNotEmptyViewVISIBLEViewGONE = ((ingredientIsaDishDateCleanNotEmpty) ? (View.VISIBLE) : (View.GONE));
        }
        // All five view writes share the same mask as the computation above, so views are touched
        // only when the values were actually recomputed in this pass.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDescription, ingredientDishNameIngredientDateCleanEmptyStringSeparatorIngredientDateClean);
            this.txtDescription.setVisibility(ingredientIsaDishViewGONEViewVISIBLE);
            this.txtDescriptionDish.setVisibility(ingredientIsaDishDateCleanNotEmptyViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDescriptionDish, ingredientTypeCleanStringSeparatorIngredientDateClean);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtText, ingredientName);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x4
     * before the first bind.
     */
    private  long mDirtyFlags = -1L;
}
