/*
 * Exposes the views of the contacts_list layout, including a banner ad view and an app bar title
 * view, as public final fields. It also offers static factories to inflate that layout or bind an
 * existing view to it. Every overload without a component argument forwards to a deprecated one
 * using DataBindingUtil's default component, and those call the ViewDataBinding helpers with
 * R.layout.contacts_list. The constructor only stores the views passed to it.
 */
package com.draladex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.draladex.R;
import com.draladex.app.ads.DralaDexBannerAd;
import com.draladex.widget.AppBarTitleView;
import com.draladex.widget.TextView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ContactsListBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final DralaDexBannerAd adView;
    @NonNull
    public final FloatingActionButton btnAdd;
    @NonNull
    public final LinearLayout conContactList;
    @NonNull
    public final FrameLayout conFamilyList;
    @NonNull
    public final LinearLayout contentFrame;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView txtFlightmode;
    @NonNull
    public final AppBarTitleView txttitle;
    @NonNull
    public final View vieBackgroundOverlay;

    /**
     * Subclasses must pass the nine views in exactly this order, and _localFieldCount must match
     * the number of observable fields they watch.
     */
    protected ContactsListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , DralaDexBannerAd adView
            , FloatingActionButton btnAdd
            , LinearLayout conContactList
            , FrameLayout conFamilyList
            , LinearLayout contentFrame
            , Toolbar toolbar
            , TextView txtFlightmode
            , AppBarTitleView txttitle
            , View vieBackgroundOverlay
    ) {
        // Runs the ViewDataBinding setup first. Each final field is then set once and stays fixed.
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.btnAdd = btnAdd;
        this.conContactList = conContactList;
        this.conFamilyList = conFamilyList;
        this.contentFrame = contentFrame;
        this.toolbar = toolbar;
        this.txtFlightmode = txtFlightmode;
        this.txttitle = txttitle;
        this.vieBackgroundOverlay = vieBackgroundOverlay;
    }

    @NonNull
    public static ContactsListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the inflated view is added to root. With a null root, no
        // parent layout parameters apply.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ContactsListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast succeeds only when the binding created for R.layout.contacts_list is a
        // ContactsListBinding, and it throws ClassCastException otherwise.
        return (ContactsListBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.contacts_list, root, attachToRoot, component);
    }

    @NonNull
    public static ContactsListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ContactsListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Passes a null root and false, so the returned view is detached and has no parent layout
        // parameters.
        return (ContactsListBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.contacts_list, null, false, component);
    }

    @NonNull
    public static ContactsListBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ContactsListBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Calls the inherited static ViewDataBinding.bind, which takes the component first, so
        // this does not recurse. The view must have been inflated from contacts_list.
        return (ContactsListBinding) bind(component, view, R.layout.contacts_list);
    }
}
