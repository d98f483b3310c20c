/*
 * Exposes the views of the contact_detail layout as public final fields, and offers static
 * factories that either inflate that layout or bind a view already inflated from it. Each factory
 * without a component argument forwards to its deprecated overload with DataBindingUtil's default
 * component. That overload then calls the ViewDataBinding helper with R.layout.contact_detail. The
 * constructor only stores the views it is given, and the concrete subclass decides which inflated
 * view fills which field.
 */
package com.draladex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.draladex.R;
import com.draladex.widget.AvatarView;
import com.draladex.widget.EmptyScreenViews;
import com.draladex.widget.TextView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ContactDetailBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final FloatingActionButton btnEdit;
    @NonNull
    public final LinearLayout conActions;
    @NonNull
    public final LinearLayout conContactDetails;
    @NonNull
    public final FrameLayout conMain;
    @NonNull
    public final LinearLayout conOtherFields;
    @NonNull
    public final AvatarView imgAvatarView;
    @NonNull
    public final ImageView imgFamilyCover;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView txtFunction;
    @NonNull
    public final TextView txtName;
    @NonNull
    public final EmptyScreenViews txtNoInformation;
    @NonNull
    public final View vieHeaderOverlay;

    /**
     * _localFieldCount is the number of observable fields the subclass watches, and it is passed
     * straight to ViewDataBinding. ContactDetailBindingImpl passes 0. The view arguments must come
     * in exactly this order.
     */
    protected ContactDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FloatingActionButton btnEdit
            , LinearLayout conActions
            , LinearLayout conContactDetails
            , FrameLayout conMain
            , LinearLayout conOtherFields
            , AvatarView imgAvatarView
            , ImageView imgFamilyCover
            , NestedScrollView scrollView
            , Toolbar toolbar
            , TextView txtFunction
            , TextView txtName
            , EmptyScreenViews txtNoInformation
            , View vieHeaderOverlay
    ) {
        // The fields are final, so each one is assigned once here and never changes for the life
        // of the binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnEdit = btnEdit;
        this.conActions = conActions;
        this.conContactDetails = conContactDetails;
        this.conMain = conMain;
        this.conOtherFields = conOtherFields;
        this.imgAvatarView = imgAvatarView;
        this.imgFamilyCover = imgFamilyCover;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.txtFunction = txtFunction;
        this.txtName = txtName;
        this.txtNoInformation = txtNoInformation;
        this.vieHeaderOverlay = vieHeaderOverlay;
    }

    /**
     * With attachToRoot true, the inflated view is added to root. If root is null, there are no
     * parent layout parameters to apply.
     */
    @NonNull
    public static ContactDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ContactDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on the binding created for R.layout.contact_detail being a
        // ContactDetailBinding, and it throws ClassCastException otherwise.
        return (ContactDetailBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.contact_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ContactDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ContactDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Passes a null root and false, so the view is inflated detached and without parent layout
        // parameters.
        return (ContactDetailBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.contact_detail, null, false, component);
    }

    @NonNull
    public static ContactDetailBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ContactDetailBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Calls the inherited static ViewDataBinding.bind, which takes the component first, rather
        // than recursing into this overload. The view must have been inflated from contact_detail.
        return (ContactDetailBinding) bind(component, view, R.layout.contact_detail);
    }
}
