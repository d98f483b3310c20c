/*
 * Declares the abstract binding for the app_obsolete layout: five public view fields plus the
 * bindable popup bean that subclasses fill through setBlockingPopup. Each inflate overload ends in
 * inflateInternal with R.layout.app_obsolete. The overloads without a component pass
 * DataBindingUtil's default component. The bind overloads attach to a view that already exists,
 * casting the result to this type.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.widget.Button;
import com.draladex.widget.IconView;
import com.dranero.fiz.api.account.ApplicationBlockedPopupBean;

public abstract class AppObsoleteBinding extends ViewDataBinding {
    @NonNull
    public final Button btnAccept;
    @NonNull
    public final IconView btnClose;
    @NonNull
    public final Button btnLater;
    @NonNull
    public final LinearLayout conLinear;
    @NonNull
    public final ImageView header;
    /**
     * Held here so getBlockingPopup can return it. Only the subclass setter writes it.
     */
    @Bindable
    protected ApplicationBlockedPopupBean mBlockingPopup;

    /**
     * The view arguments are the already cast views from the subclass's bindings array and are
     * stored as given.
     */
    protected AppObsoleteBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnAccept
        , IconView btnClose
        , Button btnLater
        , LinearLayout conLinear
        , ImageView header
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAccept = btnAccept;
        this.btnClose = btnClose;
        this.btnLater = btnLater;
        this.conLinear = conLinear;
        this.header = header;
    }
    /**
     * Implementations must store the bean, mark it dirty and request a rebind so the layout's
     * texts and buttons follow it.
     */
    public abstract void setBlockingPopup(@Nullable ApplicationBlockedPopupBean BlockingPopup);
    @Nullable
    public ApplicationBlockedPopupBean getBlockingPopup() {
        return mBlockingPopup;
    }
    @NonNull
    public static AppObsoleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, which DataBindingUtil returns from its global
        // setting.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AppObsoleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout into root, attaching it only when attachToRoot is
        // true, and returns the binding typed as AppObsoleteBinding.
        return ViewDataBinding.<AppObsoleteBinding>inflateInternal(inflater, com.draladex.R.layout.app_obsolete, root, attachToRoot, component);
    }
    @NonNull
    public static AppObsoleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AppObsoleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the inflated view is attached to nothing and the
        // caller must add it.
        return ViewDataBinding.<AppObsoleteBinding>inflateInternal(inflater, com.draladex.R.layout.app_obsolete, null, false, component);
    }
    public static AppObsoleteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AppObsoleteBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from the app_obsolete layout, because bind looks up the binding for
        // that layout id and the result is cast to this type.
        return (AppObsoleteBinding)bind(component, view, com.draladex.R.layout.app_obsolete);
    }
}
