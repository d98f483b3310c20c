/*
 * Binds one shopping-list group row: the ingredient fills the texts and the dish-dependent
 * visibility, and the open state rotates the dropdown arrow and helps decide whether the nested
 * list is shown. Setters for the two variables set bit 0x1 (open state) or 0x2 (ingredient) in
 * mDirtyFlags and request a rebind, while 0x4 marks a full refresh. executeBindings snapshots and
 * clears those bits under the lock, recomputes only the values whose inputs changed, and writes
 * only the affected views. The nested list is visible when the group is open or the ingredient is
 * a dish, so that view depends on both variables.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

/**
 * Of the captured views, the dropdown, the group container, the root, the view at index 6, the
 * list and the three text views are the bound ones whose tags are cleared below; the rest are only
 * captured by id.
 */
public class ItemMpAddToShoppingListGroupBindingImpl extends ItemMpAddToShoppingListGroupBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 8 to 11 are id-only views; slots 0 to 7 are filled from the layout's binding
        // markers.
        sViewsWithIds.put(R.id.conComplete, 8);
        sViewsWithIds.put(R.id.chkComplete, 9);
        sViewsWithIds.put(R.id.btnCheckGroup, 10);
        sViewsWithIds.put(R.id.conNormalItem, 11);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.view.View mboundView6;

    public ItemMpAddToShoppingListGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots cover indices 0 to 11; the count must stay in step with the highest index
        // used here and in the constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemMpAddToShoppingListGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, matching onFieldChange
        // always returning false. Arguments follow the parent constructor's parameter order, so
        // the indices are not sequential.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[10]
            , (it.sephiroth.android.library.checkbox3state.CheckBox3) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.draladex.widget.TextView) bindings[3]
            , (com.draladex.widget.TextView) bindings[4]
            , (com.draladex.widget.TextView) bindings[2]
            );
        this.dropdown.setTag(null);
        this.groupContainer.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.recycler.setTag(null);
        this.txtDescription.setTag(null);
        this.txtDescriptionDish.setTag(null);
        this.txtText.setTag(null);
        setRootTag(root);
        // Performs a first full bind so arrow rotation, visibility and texts are set before any
        // variable is supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 drops any stale bits; 0x4 falls inside every 0x5, 0x6 and 0x7
                // mask, so all parts are recomputed.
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
        // Returns true only for the open-state and ingredient ids; unknown ids are ignored and
        // reported as not set.
        if (com.draladex.BR.isOpened == variableId) {
            setIsOpened((Boolean) variable);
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
    public void setIsOpened(@Nullable Boolean IsOpened) {
        this.mIsOpened = IsOpened;
        synchronized(this) {
            // Bit 0x1 marks the open state; it affects only the arrow rotation (mask 0x5) and the
            // list visibility (mask 0x7).
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.isOpened);
        super.requestRebind();
    }
    @Override
    public void setIngredient(@Nullable com.draladex.app.mealplanner.model.IngredientToList Ingredient) {
        this.mIngredient = Ingredient;
        synchronized(this) {
            // Bit 0x2 marks the ingredient; it drives the texts and the dish-dependent visibility
            // (mask 0x6) and the list visibility (mask 0x7).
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
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step lets a setter that runs during the
        // rest of the pass schedule a new pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isOpened = mIsOpened;
        com.draladex.app.mealplanner.model.IngredientToList ingredient = mIngredient;

        // isOpened ? 270 : 90
        int isOpened270290 = 0;
        // ingredient.name
        String ingredientName = null;
        // ingredient.dish
        com.dranero.fiz.api.mealplanner.DishBean ingredientDish = null;
        // ingredient.typeClean
        String ingredientTypeClean = null;
        // ingredient.dateClean
        String ingredientDateClean = null;
        // ingredient.dish.name
        String ingredientDishName = null;
        // ingredient.dateClean.length()
        int ingredientDateCleanLength = 0;
        // androidx.databinding.ViewDataBinding.safeUnbox(isOpened)
        boolean safeUnboxIsOpened = false;
        // ingredient.typeClean + " | "
        String ingredientTypeCleanStringSeparator = null;
        // ingredient.isaDish
        boolean ingredientIsaDish = false;
        // !ingredient.isaDish
        boolean ingredientIsaDishInverted = false;
        // ingredient.typeClean + " | " + ingredient.dateClean
        String ingredientTypeCleanStringSeparatorIngredientDateClean = null;
        // ingredient.dateClean.isEmpty()
        boolean ingredientDateCleanEmpty = false;
        // ingredient.isaDish ? View.GONE : View.VISIBLE
        int ingredientIsaDishViewGONEViewVISIBLE = 0;
        // ingredient.isaDish ? View.VISIBLE : View.GONE
        int ingredientIsaDishViewVISIBLEViewGONE = 0;
        // ingredient.dateClean.isEmpty() ? "" : " | "
        String ingredientDateCleanEmptyStringSeparator = null;
        // ingredient.dish.name + (ingredient.dateClean.isEmpty() ? "" : " | ")
        String ingredientDishNameIngredientDateCleanEmptyStringSeparator = null;
        // ingredient.dish.name + (ingredient.dateClean.isEmpty() ? "" : " | ") + ingredient.dateClean
        String ingredientDishNameIngredientDateCleanEmptyStringSeparatorIngredientDateClean = null;
        // isOpened || ingredient.isaDish
        boolean recyclerVisible = false;

        // Mask 0x7 means any change at all; safeUnbox turns a null open state into false, so a
        // null means closed.
        if ((dirtyFlags & 0x7L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(isOpened)
            safeUnboxIsOpened = androidx.databinding.ViewDataBinding.safeUnbox(isOpened);
            if((dirtyFlags & 0x7L) != 0) {
                // Bit 0x8 (closed) is the one tested later: when closed, list visibility depends
                // on isaDish, which must then be available.
                if(safeUnboxIsOpened) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // Mask 0x5 (open state or full refresh): the arrow angle is recomputed only when the
            // open state may have changed, for example 270 when open and 90 when closed.
            if((dirtyFlags & 0x5L) != 0) {
                if(safeUnboxIsOpened) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
                // read isOpened ? 270 : 90
                isOpened270290 = ((safeUnboxIsOpened) ? (270) : (90));
            }
        }
        // Mask 0x6 (ingredient or full refresh); a null ingredient leaves null strings, isaDish
        // false and date length 0.
        if ((dirtyFlags & 0x6L) != 0) {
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


            if ((dirtyFlags & 0x6L) != 0) {
                if(ingredientIsaDish) {
                        dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x200L;
                }
            }
            if (ingredientDish != null) {
                // read ingredient.dish.name
                ingredientDishName = ingredientDish.getName();
            }


            // read !ingredient.isaDish
            ingredientIsaDishInverted = !ingredientIsaDish;
            // read ingredient.isaDish ? View.GONE : View.VISIBLE
            ingredientIsaDishViewGONEViewVISIBLE = ((ingredientIsaDish) ? (View.GONE) : (View.VISIBLE));
            // read ingredient.isaDish ? View.VISIBLE : View.GONE
            ingredientIsaDishViewVISIBLEViewGONE = ((ingredientIsaDish) ? (View.VISIBLE) : (View.GONE));
            // read ingredient.typeClean + " | "
            ingredientTypeCleanStringSeparator = (ingredientTypeClean) + (" | ");
            // A null date keeps length 0 and so counts as empty in the separator choice below.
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
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

            // read ingredient.dateClean.isEmpty() ? "" : " | "
            ingredientDateCleanEmptyStringSeparator = ((ingredientDateCleanEmpty) ? ("") : (" | "));

            // read ingredient.dish.name + (ingredient.dateClean.isEmpty() ? "" : " | ")
            ingredientDishNameIngredientDateCleanEmptyStringSeparator = (ingredientDishName) + (ingredientDateCleanEmptyStringSeparator);

            // read ingredient.dish.name + (ingredient.dateClean.isEmpty() ? "" : " | ") + ingredient.dateClean
            ingredientDishNameIngredientDateCleanEmptyStringSeparatorIngredientDateClean = (ingredientDishNameIngredientDateCleanEmptyStringSeparator) + (ingredientDateClean);
        }
        // When only the open state changed and the group is closed, the ingredient block above was
        // skipped, so isaDish is read again here to compute list visibility from the current
        // ingredient.
        if((dirtyFlags & 0x8L) != 0) {

                if (ingredient != null) {
                    // read ingredient.isaDish
                    ingredientIsaDish = ingredient.getIsaDish();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(ingredientIsaDish) {
                        dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x200L;
                }
            }
        }
        // The list shows when open, otherwise it follows isaDish: for example closed and not a
        // dish gives false, closed and a dish gives true.
        if((dirtyFlags & 0x7L) != 0) {

                // read isOpened ? true : ingredient.isaDish
                recyclerVisible = ((safeUnboxIsOpened) ? (true) : (ingredientIsaDish));
        }

        // Only a change to the open state or a full refresh rotates the arrow; the SDK check
        // guards setRotation, which the comment notes needs API 11.
        if ((dirtyFlags & 0x5L) != 0) {
            // setRotation needs API 11
            if(getBuildSdkInt() >= 11) {

                this.dropdown.setRotation(isOpened270290);
            }
        }
        // Group container and the view at index 6 receive the inverse of isaDish, while the two
        // description views swap visibility on the same flag, so exactly one of them is visible.
        if ((dirtyFlags & 0x6L) != 0) {
            DatabindingAdapter.setVisible(this.groupContainer, ingredientIsaDishInverted);
            DatabindingAdapter.setVisible(this.mboundView6, ingredientIsaDishInverted);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDescription, ingredientDishNameIngredientDateCleanEmptyStringSeparatorIngredientDateClean);
            this.txtDescription.setVisibility(ingredientIsaDishViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDescriptionDish, ingredientTypeCleanStringSeparatorIngredientDateClean);
            this.txtDescriptionDish.setVisibility(ingredientIsaDishViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtText, ingredientName);
        }
        // Written on any change because the list visibility combines both variables.
        if ((dirtyFlags & 0x7L) != 0) {
            DatabindingAdapter.setVisible(this.recycler, recyclerVisible);
        }
    }
    /**
     * All bits start set; the constructor's invalidateAll replaces them with 0x4.
     */
    private  long mDirtyFlags = -1L;
}
