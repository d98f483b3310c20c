/*
 * Declares the typed handle for a category selector layout that holds a ListView, an extended add
 * button and a ComposeView. Each view is set once in the constructor and never reassigned. There
 * is no bindable variable, so the class exposes views only. inflate builds the tree from
 * R.layout.fragment_list_category_selector, either attached to a parent or detached, and bind
 * wraps a tree already inflated. Each overload without a component argument forwards to its twin
 * with DataBindingUtil's default component.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public abstract class FragmentListCategorySelectorBinding extends ViewDataBinding {

    @NonNull
    public final ComposeView emptyComposeView;

    @NonNull
    public final ExtendedFloatingActionButton fabAdd;

    @NonNull
    public final ListView list;

    /**
     * The argument order is fixed by the generated subclass, which passes views from the slots of
     * its bindings array in this order.
     */
    protected FragmentListCategorySelectorBinding(Object _bindingComponent, View _root, int _localFieldCount, ComposeView emptyComposeView, ExtendedFloatingActionButton fabAdd, ListView list) {
        super(_bindingComponent, _root, _localFieldCount);

        this.emptyComposeView = emptyComposeView;
        this.fabAdd = fabAdd;
        this.list = list;
    }

    @NonNull
    public static FragmentListCategorySelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentListCategorySelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // With attachToRoot false, root lends only layout parameters and the tree stays
        // unattached.
        return ViewDataBinding.<FragmentListCategorySelectorBinding>inflateInternal(inflater, R.layout.fragment_list_category_selector, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentListCategorySelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentListCategorySelectorBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent and false attach mean the returned root has no parent layout parameters.
        return ViewDataBinding.<FragmentListCategorySelectorBinding>inflateInternal(inflater, R.layout.fragment_list_category_selector, null, false, component);
    }

    @NonNull
    public static FragmentListCategorySelectorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentListCategorySelectorBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast holds only if this layout id is the one that produced view.
        return (FragmentListCategorySelectorBinding)bind(component, view, R.layout.fragment_list_category_selector);
    }
}
