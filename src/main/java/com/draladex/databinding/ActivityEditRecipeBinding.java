/*
 * Declares the binding contract for the activity_edit_recipe layout. It holds sixteen view
 * references fixed at construction and six @Bindable variables whose setters a subclass must
 * implement. The inflate overloads create the layout through ViewDataBinding.inflateInternal,
 * while bind wraps a view that already exists. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the overload that takes one. Each getter returns the
 * protected field exactly as a subclass setter last stored it.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.dranero.fiz.api.mealplanner.RecipeBean;

public abstract class ActivityEditRecipeBinding extends ViewDataBinding {
    /**
     * The view fields are final and non-null. A subclass must hand over every one from the array
     * it resolved, and none can be swapped afterwards.
     */
    @NonNull
    public final android.widget.LinearLayout btnAddIngredient;
    @NonNull
    public final android.widget.LinearLayout btnAddInstructions;
    @NonNull
    public final android.widget.LinearLayout btnAddPhoto;
    @NonNull
    public final android.widget.LinearLayout btnCategList;
    @NonNull
    public final android.widget.LinearLayout btnCooktime;
    @NonNull
    public final android.widget.LinearLayout btnPreptime;
    @NonNull
    public final android.widget.LinearLayout btnServings;
    @NonNull
    public final android.widget.RelativeLayout buttonIngredientList;
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout conAppBar;
    @NonNull
    public final com.draladex.widget.FlowLayout conCategList;
    @NonNull
    public final android.widget.EditText name;
    @NonNull
    public final androidx.core.widget.NestedScrollView nestedScrollview;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerIngredients;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerMedias;
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    @NonNull
    public final android.widget.EditText txtDescription;
    /**
     * The bindable values are protected so subclass setters can write them; each stays null until
     * its setter runs.
     */
    @Bindable
    protected Boolean mIsCreate;
    @Bindable
    protected String mPrepTime;
    @Bindable
    protected RecipeBean mRecipe;
    @Bindable
    protected String mUrl;
    @Bindable
    protected String mCookTime;
    @Bindable
    protected Integer mMediasize;

    /**
     * Views arrive by position, so this parameter order must match the casts in the subclass
     * constructor. _localFieldCount tells ViewDataBinding how many observable fields to track.
     */
    protected ActivityEditRecipeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout btnAddIngredient
        , android.widget.LinearLayout btnAddInstructions
        , android.widget.LinearLayout btnAddPhoto
        , android.widget.LinearLayout btnCategList
        , android.widget.LinearLayout btnCooktime
        , android.widget.LinearLayout btnPreptime
        , android.widget.LinearLayout btnServings
        , android.widget.RelativeLayout buttonIngredientList
        , com.google.android.material.appbar.AppBarLayout conAppBar
        , com.draladex.widget.FlowLayout conCategList
        , android.widget.EditText name
        , androidx.core.widget.NestedScrollView nestedScrollview
        , androidx.recyclerview.widget.RecyclerView recyclerIngredients
        , androidx.recyclerview.widget.RecyclerView recyclerMedias
        , com.google.android.material.appbar.MaterialToolbar toolbar
        , android.widget.EditText txtDescription
    ) {
        // The parent must be initialised before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAddIngredient = btnAddIngredient;
        this.btnAddInstructions = btnAddInstructions;
        this.btnAddPhoto = btnAddPhoto;
        this.btnCategList = btnCategList;
        this.btnCooktime = btnCooktime;
        this.btnPreptime = btnPreptime;
        this.btnServings = btnServings;
        this.buttonIngredientList = buttonIngredientList;
        this.conAppBar = conAppBar;
        this.conCategList = conCategList;
        this.name = name;
        this.nestedScrollview = nestedScrollview;
        this.recyclerIngredients = recyclerIngredients;
        this.recyclerMedias = recyclerMedias;
        this.toolbar = toolbar;
        this.txtDescription = txtDescription;
    }

    /**
     * Implementations decide whether storing a value also schedules a rebind; the matching getter
     * only reads the field back.
     */
    public abstract void setIsCreate(@Nullable Boolean isCreate);

    @Nullable
    public Boolean getIsCreate() {
        return mIsCreate;
    }

    public abstract void setPrepTime(@Nullable String prepTime);

    @Nullable
    public String getPrepTime() {
        return mPrepTime;
    }

    /**
     * RecipeBean is the source for the name, description, ingredients, serves, instructions and
     * categories that the layout displays.
     */
    public abstract void setRecipe(@Nullable RecipeBean recipe);

    @Nullable
    public RecipeBean getRecipe() {
        return mRecipe;
    }

    public abstract void setUrl(@Nullable String url);

    @Nullable
    public String getUrl() {
        return mUrl;
    }

    public abstract void setCookTime(@Nullable String cookTime);

    @Nullable
    public String getCookTime() {
        return mCookTime;
    }

    public abstract void setMediasize(@Nullable Integer mediasize);

    @Nullable
    public Integer getMediasize() {
        return mMediasize;
    }

    /**
     * attachToRoot has the LayoutInflater meaning: when true, the inflated layout is added to
     * root.
     */
    @NonNull
    public static ActivityEditRecipeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityEditRecipeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on the binding created for R.layout.activity_edit_recipe being of this
        // type.
        return ((ActivityEditRecipeBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_edit_recipe, root, attachToRoot, component));
    }
    @NonNull
    public static ActivityEditRecipeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityEditRecipeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflating with a null parent and attachToRoot false leaves the root view detached, so
        // the caller must add it to a hierarchy.
        return ((ActivityEditRecipeBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_edit_recipe, null, false, component));
    }
    /**
     * Reuses a view inflated from activity_edit_recipe instead of inflating a new one.
     */
    public static ActivityEditRecipeBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityEditRecipeBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The view must come from activity_edit_recipe for this cast to hold.
        return (ActivityEditRecipeBinding)bind(component, view, R.layout.activity_edit_recipe);
    }
}
