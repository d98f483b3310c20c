/*
 * Holds the views of the password-change screen: two LinearLayout groups for the current and the
 * new password, three text inputs, a MaterialToolbar and a forgot-password label. Instances come
 * from R.layout.edit_password, by inflation or by binding an existing view. The overloads without
 * a component argument pass DataBindingUtil.getDefaultComponent() to their deprecated
 * counterparts. No bindable variables are declared.
 */
package com.draladex.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.TextView;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class EditPasswordBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout conCurrentPassword;
    @NonNull
    public final LinearLayout conNewPassword;
    /**
     * The three password inputs are plain android.widget.EditText, while txtForgotPassword uses
     * the project's own TextView class.
     */
    @NonNull
    public final EditText edtConfirmNewPassword;
    @NonNull
    public final EditText edtCurrentPassword;
    @NonNull
    public final EditText edtNewPassword;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextView txtForgotPassword;
    /**
     * Three EditText and two LinearLayout parameters sit side by side, so swapped arguments would
     * still compile; their order must match the assignments below.
     */
    protected EditPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout conCurrentPassword
        , LinearLayout conNewPassword
        , EditText edtConfirmNewPassword
        , EditText edtCurrentPassword
        , EditText edtNewPassword
        , MaterialToolbar toolbar
        , TextView txtForgotPassword
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.conCurrentPassword = conCurrentPassword;
        this.conNewPassword = conNewPassword;
        this.edtConfirmNewPassword = edtConfirmNewPassword;
        this.edtCurrentPassword = edtCurrentPassword;
        this.edtNewPassword = edtNewPassword;
        this.toolbar = toolbar;
        this.txtForgotPassword = txtForgotPassword;
    }
    @NonNull
    public static EditPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EditPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root supplies layout params when non-null, and when attachToRoot is true it also
        // receives the inflated view.
        return androidx.databinding.ViewDataBinding.<EditPasswordBinding>inflateInternal(inflater, R.layout.edit_password, root, attachToRoot, component);
    }
    @NonNull
    public static EditPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EditPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, leaving the caller to attach the returned root.
        return androidx.databinding.ViewDataBinding.<EditPasswordBinding>inflateInternal(inflater, R.layout.edit_password, null, false, component);
    }
    public static EditPasswordBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static EditPasswordBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Wraps an already inflated view and casts the binding returned for this layout id.
        return (EditPasswordBinding)bind(component, view, R.layout.edit_password);
    }
}
