/*
 * Declares the typed binding for the item_select_mealtype layout, with two bindable variables: a
 * MealSettingsColumnBean and a TypeSelector. It exposes no child views, so callers reach the
 * layout only through the variables and the root. The inflate overloads all resolve to
 * inflateInternal with the same layout id, and bind wraps a view already inflated from that
 * layout. Subclasses implement both setters.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.app.mealplanner.model.TypeSelector;
import com.dranero.fiz.api.mealplanner.MealSettingsColumnBean;

public abstract class ItemSelectMealtypeBinding extends ViewDataBinding {
    /**
     * Written by the subclass setter and read back by getColumn; it is null until set.
     */
    @Bindable
    protected MealSettingsColumnBean mColumn;
    /**
     * Written by the subclass setter and read back by getType; it is null until set.
     */
    @Bindable
    protected TypeSelector mType;

    /**
     * No view fields are passed up, so the constructor only forwards the component, root and
     * observed-field count.
     */
    protected ItemSelectMealtypeBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setColumn(@Nullable MealSettingsColumnBean column);

    public abstract void setType(@Nullable TypeSelector type);

    @Nullable
    public TypeSelector getType() {
        return mType;
    }

    @Nullable
    public MealSettingsColumnBean getColumn() {
        return mColumn;
    }

    @NonNull
    public static ItemSelectMealtypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSelectMealtypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemSelectMealtypeBinding>inflateInternal(inflater, R.layout.item_select_mealtype, root, attachToRoot, component);
    }

    @NonNull
    public static ItemSelectMealtypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSelectMealtypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and without attaching, which leaves adding the root to a
        // container to the caller.
        return ViewDataBinding.<ItemSelectMealtypeBinding>inflateInternal(inflater, R.layout.item_select_mealtype, null, false, component);
    }

    public static ItemSelectMealtypeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSelectMealtypeBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemSelectMealtypeBinding)bind(component, view, R.layout.item_select_mealtype);
    }
}
