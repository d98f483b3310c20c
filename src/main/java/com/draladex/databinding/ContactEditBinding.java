/*
 * Exposes the views of the contact_edit layout as public final fields, and offers static factories
 * that inflate that layout or bind an existing view to it. The overloads without a component
 * argument forward to the deprecated ones with DataBindingUtil's default component. Those then
 * call the ViewDataBinding helpers with R.layout.contact_edit. The constructor only stores the
 * views it receives, and the subclass chooses which inflated view goes into each field.
 */
package com.draladex.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.draladex.R;
import com.draladex.widget.EditText;
import com.draladex.widget.IconView;
import com.draladex.widget.TextView;

public abstract class ContactEditBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final TextView btnAddMoreFields;
    @NonNull
    public final IconView btnDelete;
    @NonNull
    public final ImageButton btnPickNativeContact;
    @NonNull
    public final LinearLayout conFieldsAddress;
    @NonNull
    public final LinearLayout conFieldsEmail;
    @NonNull
    public final LinearLayout conFieldsMobile;
    @NonNull
    public final LinearLayout conImgAvatar;
    @NonNull
    public final LinearLayout conNotes;
    /**
     * edtFirstName and edtFunction are com.draladex.widget.EditText, but edtLastName is
     * android.widget.EditText. Code that treats all three alike must go through the common
     * platform type.
     */
    @NonNull
    public final EditText edtFirstName;
    @NonNull
    public final EditText edtFunction;
    @NonNull
    public final android.widget.EditText edtLastName;
    @NonNull
    public final AppCompatTextView edtNote;
    @NonNull
    public final IconView iconBirthday;
    @NonNull
    public final ImageView imgAvatar;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView txtBirthday;

    /**
     * The view parameters must arrive in this order. Several share a type, such as the five
     * LinearLayouts and the two com.draladex EditTexts, so a mix-up would not be caught when
     * compiling.
     */
    protected ContactEditBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView btnAddMoreFields
            , IconView btnDelete
            , ImageButton btnPickNativeContact
            , LinearLayout conFieldsAddress
            , LinearLayout conFieldsEmail
            , LinearLayout conFieldsMobile
            , LinearLayout conImgAvatar
            , LinearLayout conNotes
            , EditText edtFirstName
            , EditText edtFunction
            , android.widget.EditText edtLastName
            , AppCompatTextView edtNote
            , IconView iconBirthday
            , ImageView imgAvatar
            , Toolbar toolbar
            , TextView txtBirthday
    ) {
        // Passes the local field count unchanged to ViewDataBinding, and ContactEditBindingImpl
        // gives 0. The final fields below are assigned once and never change.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAddMoreFields = btnAddMoreFields;
        this.btnDelete = btnDelete;
        this.btnPickNativeContact = btnPickNativeContact;
        this.conFieldsAddress = conFieldsAddress;
        this.conFieldsEmail = conFieldsEmail;
        this.conFieldsMobile = conFieldsMobile;
        this.conImgAvatar = conImgAvatar;
        this.conNotes = conNotes;
        this.edtFirstName = edtFirstName;
        this.edtFunction = edtFunction;
        this.edtLastName = edtLastName;
        this.edtNote = edtNote;
        this.iconBirthday = iconBirthday;
        this.imgAvatar = imgAvatar;
        this.toolbar = toolbar;
        this.txtBirthday = txtBirthday;
    }

    @NonNull
    public static ContactEditBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Attaches the inflated view to root when attachToRoot is true. A null root leaves it
        // without parent layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ContactEditBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only if the binding made for R.layout.contact_edit is a
        // ContactEditBinding, and it throws ClassCastException otherwise.
        return (ContactEditBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.contact_edit, root, attachToRoot, component);
    }

    @NonNull
    public static ContactEditBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ContactEditBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With a null root and false, the view is created detached and has no parent layout
        // parameters.
        return (ContactEditBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.contact_edit, null, false, component);
    }

    @NonNull
    public static ContactEditBinding bind(@NonNull android.view.View view) {
        // Uses the default component, so callers do not need the deprecated overload below.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ContactEditBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Delegates to the inherited static ViewDataBinding.bind, whose parameter order differs,
        // so this is not a recursive call. The view must come from contact_edit.
        return (ContactEditBinding) bind(component, view, R.layout.contact_edit);
    }
}
