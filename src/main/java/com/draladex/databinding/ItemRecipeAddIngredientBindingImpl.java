/*
 * Binds an AddIngredientViewModel to the add-ingredient row. The text field shows the bean's name,
 * followed by ", " and its complement data when that is not null, and edit mode decides the values
 * passed for the validate and delete icons. Setters record a dirty bit and schedule a rebind.
 * executeBindings later swaps the bits out under a lock, reads the view model once, and pushes
 * values to the views only when a relevant bit is set. mDirtyFlags is the state they share,
 * guarded by synchronized(this).
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.draladex.R;
import com.draladex.app.mealplanner.recipe.AddIngredientViewModel;

public class ItemRecipeAddIngredientBindingImpl extends ItemRecipeAddIngredientBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    /**
     * Only img is looked up by id, and it lands in slot 4 of the bindings array, after the root
     * and the three tagged views in slots 0 to 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.img, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public ItemRecipeAddIngredientBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the five views (the root plus four children) into an array before the private
        // constructor casts them into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemRecipeAddIngredientBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[4]
            );
        // Clears the marker tags the layout used for bound views; img is found by id instead and
        // is left alone.
        this.actionValidate.setTag(null);
        this.delete.setTag(null);
        this.edtIngredient.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Ends with a full invalidation, so the first pass pushes every value even before any view
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x2 on its own falls inside the 0x3 mask, so every
                // binding block runs on the next pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including the all-ones starting value of
            // mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the recipeIngredient variable is accepted, and any other id returns false. A value
        // of the wrong type throws ClassCastException from the cast.
        if (com.draladex.BR.recipeIngredient == variableId) {
            setRecipeIngredient((AddIngredientViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecipeIngredient(@Nullable AddIngredientViewModel RecipeIngredient) {
        this.mRecipeIngredient = RecipeIngredient;
        synchronized(this) {
            // Bit 0x1 marks the view model as changed, and the lock keeps this OR from racing with
            // executeBindings clearing the flags.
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
        // Copies and clears the flags in one locked step, so a setter called during this pass sets
        // fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean recipeIngredientIsEditMode = false;
        boolean recipeIngredientIsEditMode1 = false;
        com.dranero.fiz.api.mealplanner.RecipeIngredientBean recipeIngredientIngredientBean = null;
        java.lang.String recipeIngredientIngredientBeanName = null;
        java.lang.String recipeIngredientIngredientBeanComplementData = null;
        com.draladex.app.mealplanner.recipe.AddIngredientViewModel recipeIngredient = mRecipeIngredient;
        java.lang.String recipeIngredientIngredientBeanNameRecipeIngredientIngredientBeanComplementData = null;
        java.lang.String recipeIngredientIngredientBeanNameAndRecipeIngredientIngredientBeanComplementData = null;
        boolean recipeIngredientIngredientBeanComplementDataNull = false;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null view model the bean stays null and edit mode stays false. The field then
            // gets null text, actionValidate gets false and delete gets true.
            if (recipeIngredient != null) {
                // read recipeIngredient.ingredientBean
                recipeIngredientIngredientBean = recipeIngredient.getIngredientBean();
                // read recipeIngredient.editMode
                recipeIngredientIsEditMode1 = recipeIngredient.isEditMode();
            }


                // read !recipeIngredient.editMode
                recipeIngredientIsEditMode = !recipeIngredientIsEditMode1;
            if (recipeIngredientIngredientBean != null) {
                // read recipeIngredient.ingredientBean.complementData
                recipeIngredientIngredientBeanComplementData = recipeIngredientIngredientBean.getComplementData();
            }


                // read (recipeIngredient.ingredientBean.complementData) == (null)
                recipeIngredientIngredientBeanComplementDataNull = (recipeIngredientIngredientBeanComplementData) == (null);
            // Records which branch of the text expression is needed: 0x8 when complement data is
            // null and 0x4 otherwise. These bits live only in the local copy and are never stored
            // back.
            if((dirtyFlags & 0x3L) != 0) {
                if(recipeIngredientIngredientBeanComplementDataNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // The name is read for either branch, because 0xc is 0x4 or 0x8.
        if ((dirtyFlags & 0xcL) != 0) {

            if (recipeIngredientIngredientBean != null) {
                // read recipeIngredient.ingredientBean.name
                recipeIngredientIngredientBeanName = recipeIngredientIngredientBean.getName();
            }
            // Example: a name of "Basil" with complement data "fresh" gives "Basil, fresh". With
            // null complement data this block is skipped and the text is just "Basil".
            if((dirtyFlags & 0x4L) != 0) {

                        // read (recipeIngredient.ingredientBean.name) + (", ")
                        recipeIngredientIngredientBeanNameAndRecipeIngredientIngredientBeanComplementData = (recipeIngredientIngredientBeanName) + (", ");
                        // read ((recipeIngredient.ingredientBean.name) + (", ")) + (recipeIngredient.ingredientBean.complementData)
                        recipeIngredientIngredientBeanNameAndRecipeIngredientIngredientBeanComplementData = (recipeIngredientIngredientBeanNameAndRecipeIngredientIngredientBeanComplementData) + (recipeIngredientIngredientBeanComplementData);
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {

                // read (recipeIngredient.ingredientBean.complementData) == (null) ? (recipeIngredient.ingredientBean.name) : ((recipeIngredient.ingredientBean.name) + (", ")) + (recipeIngredient.ingredientBean.complementData)
                recipeIngredientIngredientBeanNameRecipeIngredientIngredientBeanComplementData = ((recipeIngredientIngredientBeanComplementDataNull) ? (recipeIngredientIngredientBeanName) : (recipeIngredientIngredientBeanNameAndRecipeIngredientIngredientBeanComplementData));
        }
        // The edit-mode flag and its inverse go to the two icons, so exactly one of them receives
        // true on each pass.
        if ((dirtyFlags & 0x3L) != 0) {

            com.draladex.databinding.DatabindingAdapter.setVisible(this.actionValidate, recipeIngredientIsEditMode1);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.delete, recipeIngredientIsEditMode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtIngredient, recipeIngredientIngredientBeanNameRecipeIngredientIngredientBeanComplementData);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): recipeIngredient
        flag 1 (0x2L): null
        flag 2 (0x4L): recipeIngredient.ingredientBean.complementData == null ? recipeIngredient.ingredientBean.name : recipeIngredient.ingredientBean.name + ", " + recipeIngredient.ingredientBean.complementData (false)
        flag 3 (0x8L): recipeIngredient.ingredientBean.complementData == null ? recipeIngredient.ingredientBean.name : recipeIngredient.ingredientBean.name + ", " + recipeIngredient.ingredientBean.complementData (true)
    flag mapping end*/
}
