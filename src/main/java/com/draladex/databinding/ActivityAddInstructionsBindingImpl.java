/*
 * Concrete binding for the add-instructions layout, mapping four views: the root LinearLayout in
 * slot 0 by its tag, and the app bar, toolbar and text field in slots 1 to 3 by id. After passing
 * slots 1 to 3 to the base class it clears the root's tag and calls invalidateAll. The setters
 * only store their values and executeBindings only clears the flags, so this class does not update
 * any view from its variables.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ActivityAddInstructionsBindingImpl extends ActivityAddInstructionsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must match the casts in the private constructor: 1 is the app bar, 2 the
        // toolbar and 3 the edit field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.conAppBar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.editInstructions, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAddInstructionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots in all: the three ids above plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityAddInstructionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor, so slot 3 comes before slot 2 here.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[2]
            );
        // The root is held only in this class, because the base class declares no field for it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags from its all-ones start to 0x10 and schedules the first pass, which
        // simply clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // Unknown ids return false, and a value of the wrong type fails at its cast; every handled
        // id ends in a setter that only stores the value.
        boolean variableSet = true;
        if (com.draladex.BR.prepTime == variableId) {
            setPrepTime((java.lang.String) variable);
        }
        else if (com.draladex.BR.url == variableId) {
            setUrl((java.lang.String) variable);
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
    public void setPrepTime(@Nullable java.lang.String PrepTime) {
        // Stores the value only; no flag, notification or rebind follows, and the same holds for
        // the three setters below.
        this.mPrepTime = PrepTime;
    }
    @Override
    public void setUrl(@Nullable java.lang.String Url) {
        this.mUrl = Url;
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
        // Always false, since the local field count passed up is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing reads the variables, so the pass only resets the flags and
            // hasPendingBindings returns false again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
