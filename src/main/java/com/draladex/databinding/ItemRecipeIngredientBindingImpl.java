/*
 * Binds a RecipeIngredientBean to a row that is a single TextView. The row shows the bean's name,
 * or the name followed by ", " and the complement data when that is not null. The setter sets bit
 * 0x1 and asks for a rebind, invalidateAll sets bit 0x2, and executeBindings takes and clears the
 * flags under a lock before it computes the text. The bean is read directly from the variable, not
 * through a view model.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ItemRecipeIngredientBindingImpl extends ItemRecipeIngredientBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    /**
     * No child view is looked up by id, so the bindings array holds only the root TextView in slot
     * 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final TextView textView;

    public ItemRecipeIngredientBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemRecipeIngredientBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.textView = (android.widget.TextView) bindings[0];
        // The root itself is the bound TextView, and its marker tag is cleared before setRootTag
        // attaches this binding to it.
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all flags with 0x2, which falls in the 0x3 mask, so the next pass
                // recomputes the text.
                mDirtyFlags = 0x2L;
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
        if (com.draladex.BR.recipeIngredient == variableId) {
            // A value that is not a bean throws ClassCastException from the cast, and unknown ids
            // return false.
            setRecipeIngredient((com.dranero.fiz.api.mealplanner.RecipeIngredientBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecipeIngredient(@Nullable com.dranero.fiz.api.mealplanner.RecipeIngredientBean RecipeIngredient) {
        this.mRecipeIngredient = RecipeIngredient;
        synchronized(this) {
            // Sets bit 0x1 under the same lock that executeBindings uses to clear the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.recipeIngredient);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and resets the flags in one locked step, so a change made during the pass is kept
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dranero.fiz.api.mealplanner.RecipeIngredientBean recipeIngredient = mRecipeIngredient;
        java.lang.String recipeIngredientIngredientBeanName = null;
        java.lang.String recipeIngredientIngredientBeanNameRecipeIngredientIngredientBeanComplementData = null;
        java.lang.String recipeIngredientIngredientBeanComplementData = null;
        java.lang.String recipeIngredientIngredientBeanNameAndRecipeIngredientIngredientBeanComplementData = null;
        boolean recipeIngredientIngredientBeanComplementDataNull = false;

        if ((dirtyFlags & 0x3L) != 0) {




            // A null bean leaves both strings null. Complement data then counts as null and the
            // 0x8 branch passes a null name, so the view receives null text.
            if (recipeIngredient != null) {
                // read recipeIngredient.complementData
                recipeIngredientIngredientBeanComplementData = recipeIngredient.getComplementData();
            }


                // read (recipeIngredient.complementData) == (null)
                recipeIngredientIngredientBeanComplementDataNull = (recipeIngredientIngredientBeanComplementData) == (null);
            // Bits 0x4 and 0x8 are set only in the local copy, to mark which side of the text
            // expression is needed.
            if((dirtyFlags & 0x3L) != 0) {
                if(recipeIngredientIngredientBeanComplementDataNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            if (recipeIngredient != null) {
                // read recipeIngredient.name
                recipeIngredientIngredientBeanName = recipeIngredient.getName();
            }
            // Example: a name of "Rice" with complement data "cooked" gives "Rice, cooked". Null
            // complement data skips this concatenation.
            if((dirtyFlags & 0x4L) != 0) {

                        // read (recipeIngredient.name) + (", ")
                        recipeIngredientIngredientBeanNameAndRecipeIngredientIngredientBeanComplementData = (recipeIngredientIngredientBeanName) + (", ");
                        // read ((recipeIngredient.name) + (", ")) + (recipeIngredient.complementData)
                        recipeIngredientIngredientBeanNameAndRecipeIngredientIngredientBeanComplementData = (recipeIngredientIngredientBeanNameAndRecipeIngredientIngredientBeanComplementData) + (recipeIngredientIngredientBeanComplementData);
            }
        }

        // Chooses between the plain name and the joined string. Only the input for the chosen
        // branch was prepared above.
        if ((dirtyFlags & 0x3L) != 0) {

                // read (recipeIngredient.complementData) == (null) ? (recipeIngredient.name) : ((recipeIngredient.name) + (", ")) + (recipeIngredient.complementData)
                recipeIngredientIngredientBeanNameRecipeIngredientIngredientBeanComplementData = ((recipeIngredientIngredientBeanComplementDataNull) ? (recipeIngredientIngredientBeanName) : (recipeIngredientIngredientBeanNameAndRecipeIngredientIngredientBeanComplementData));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, recipeIngredientIngredientBeanNameRecipeIngredientIngredientBeanComplementData);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): recipeIngredient
        flag 1 (0x2L): null
        flag 2 (0x4L): recipeIngredient.complementData == null ? recipeIngredient.name : recipeIngredient.name + ", " + recipeIngredient.complementData (false)
        flag 3 (0x8L): recipeIngredient.complementData == null ? recipeIngredient.name : recipeIngredient.name + ", " + recipeIngredient.complementData (true)
    flag mapping end*/
}
