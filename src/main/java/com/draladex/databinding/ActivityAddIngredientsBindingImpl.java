/*
 * Concrete binding for the add-ingredients layout. Its constructor maps eleven views into an
 * array, passes them to the base class and then calls invalidateAll, which sets bit 0x10 and
 * requests a rebind. The four setters only store their values, without raising a flag or
 * requesting a rebind, and executeBindings just clears mDirtyFlags, so no view is updated from
 * these variables here.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ActivityAddIngredientsBindingImpl extends ActivityAddIngredientsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ten of the eleven slots are found by view id; slot 0, the root ConstraintLayout, is not
        // listed and is found by its tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.conAppBar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.recycler, 3);
        sViewsWithIds.put(R.id.emptyScreen, 4);
        sViewsWithIds.put(R.id.maskAdd, 5);
        sViewsWithIds.put(R.id.btnAddItems, 6);
        sViewsWithIds.put(R.id.layoutEditAdd, 7);
        sViewsWithIds.put(R.id.relativeLayout, 8);
        sViewsWithIds.put(R.id.buttonAdd, 9);
        sViewsWithIds.put(R.id.editIngredient, 10);
    }

    public ActivityAddIngredientsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the slot count: the ten ids above use slots 1 to 10 and the root uses slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityAddIngredientsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are tracked, which matches
        // onFieldChange always returning false; slot 0 becomes the base class's constraintLayout.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.EditText) bindings[10]
            , (com.draladex.widget.EmptyScreenViews) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.View) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[2]
            );
        // Only the root was found by a binding tag, so it is the only view whose tag is cleared
        // after mapping.
        this.constraintLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value with 0x10 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the only bit any method in this class sets, and executeBindings clears
                // it without reading it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while bit 0x10 is set, which lasts from invalidateAll until the
            // next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids it does not know; the branches test distinct ids, so their order
        // does not matter, and a value of the wrong type fails at its cast.
        boolean variableSet = true;
        if (com.draladex.BR.url == variableId) {
            setUrl((java.lang.String) variable);
        }
        else if (com.draladex.BR.prepTime == variableId) {
            setPrepTime((java.lang.String) variable);
        }
        else if (com.draladex.BR.recipe == variableId) {
            setRecipe((com.dranero.fiz.api.mealplanner.RecipeBean) variable);
        }
        else if (com.draladex.BR.cookTime == variableId) {
            setCookTime((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUrl(@Nullable java.lang.String Url) {
        // Stores the value only, so getUrl sees it but no flag, notification or rebind follows;
        // the other three setters below behave the same way.
        this.mUrl = Url;
    }
    @Override
    public void setPrepTime(@Nullable java.lang.String PrepTime) {
        this.mPrepTime = PrepTime;
    }
    @Override
    public void setRecipe(@Nullable com.dranero.fiz.api.mealplanner.RecipeBean Recipe) {
        this.mRecipe = Recipe;
    }
    @Override
    public void setCookTime(@Nullable java.lang.String CookTime) {
        this.mCookTime = CookTime;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable field was registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view reads the variables, so a pass only resets the flags, which makes
        // hasPendingBindings return false again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
