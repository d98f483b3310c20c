/*
 * Declares the typed binding for the item_recipe_add_ingredient layout. It holds four child views
 * (validate icon, delete icon, ingredient text field and image) and one bindable
 * AddIngredientViewModel. The inflate overloads all end in ViewDataBinding.inflateInternal with
 * the same layout id, and the bind overloads wrap a view that is already inflated. Both fill in
 * the default binding component when none is given. Subclasses implement setRecipeIngredient,
 * which stores the view model that getRecipeIngredient returns.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.app.mealplanner.recipe.AddIngredientViewModel;

public abstract class ItemRecipeAddIngredientBinding extends ViewDataBinding {
    @NonNull
    public final ImageView actionValidate;

    @NonNull
    public final ImageView delete;

    @NonNull
    public final EditText edtIngredient;

    @NonNull
    public final ImageView img;

    /**
     * Holds the view model last passed to the subclass setter, and getRecipeIngredient simply
     * returns it; it is null until a setter assigns it.
     */
    @Bindable
    protected AddIngredientViewModel mRecipeIngredient;

    /**
     * Receives views the subclass has already taken from the inflated layout, so the public final
     * fields are set once here and never change afterwards; _localFieldCount goes to the base
     * class unchanged.
     */
    protected ItemRecipeAddIngredientBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView actionValidate, ImageView delete, EditText edtIngredient, ImageView img) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionValidate = actionValidate;
        this.delete = delete;
        this.edtIngredient = edtIngredient;
        this.img = img;
    }

    public abstract void setRecipeIngredient(@Nullable AddIngredientViewModel recipeIngredient);

    @Nullable
    public AddIngredientViewModel getRecipeIngredient() {
        return mRecipeIngredient;
    }

    @NonNull
    public static ItemRecipeAddIngredientBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Overloads without a component fall back to DataBindingUtil's default component, so both
        // forms build the same kind of binding.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemRecipeAddIngredientBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Passes the given parent and attach flag on together with the fixed layout id, so the
        // caller decides whether the root is added to the parent immediately.
        return ViewDataBinding.<ItemRecipeAddIngredientBinding>inflateInternal(inflater, R.layout.item_recipe_add_ingredient, root, attachToRoot, component);
    }

    @NonNull
    public static ItemRecipeAddIngredientBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemRecipeAddIngredientBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemRecipeAddIngredientBinding>inflateInternal(inflater, R.layout.item_recipe_add_ingredient, null, false, component);
    }

    public static ItemRecipeAddIngredientBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemRecipeAddIngredientBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the base class which binding to build for the view, and the cast
        // assumes the result is this type.
        return (ItemRecipeAddIngredientBinding)bind(component, view, R.layout.item_recipe_add_ingredient);
    }
}
