/*
 * Abstract binding for the radio chooser dialog layout. It exposes only its RadioGroup and has no
 * bindable variables. The inflate overloads create R.layout.dialog_radio_chooser, optionally under
 * a parent, and bind wraps an existing view of that layout. The shortcut overloads substitute
 * DataBindingUtil's default component and delegate to the deprecated versions that take one.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public abstract class DialogRadioChooserBinding extends ViewDataBinding {

    /**
     * Nothing is bound to this group, so which buttons it holds and which is checked is managed
     * through this reference.
     */
    @NonNull
    public final RadioGroup radioGroup;

    /**
     * The subclass supplies the group found during view mapping, along with its tracked field
     * count.
     */
    protected DialogRadioChooserBinding(@Nullable final Object _bindingComponent, @NonNull final View _root,
                                        final int _localFieldCount, @NonNull final RadioGroup radioGroup) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioGroup = radioGroup;
    }

    @NonNull
    public static DialogRadioChooserBinding inflate(@NonNull final LayoutInflater inflater,
                                                    @Nullable final ViewGroup root, final boolean attachToRoot) {
        // attachToRoot chooses between adding the view to root now and only borrowing root's
        // layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogRadioChooserBinding inflate(@NonNull final LayoutInflater inflater,
                                                    @Nullable final ViewGroup root, final boolean attachToRoot,
                                                    @Nullable final Object component) {
        return ViewDataBinding.<DialogRadioChooserBinding>inflateInternal(inflater, R.layout.dialog_radio_chooser,
                root, attachToRoot, component);
    }

    @NonNull
    public static DialogRadioChooserBinding inflate(@NonNull final LayoutInflater inflater) {
        // Without a parent the returned root is detached and must be attached by the caller.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogRadioChooserBinding inflate(@NonNull final LayoutInflater inflater,
                                                    @Nullable final Object component) {
        return ViewDataBinding.<DialogRadioChooserBinding>inflateInternal(inflater, R.layout.dialog_radio_chooser,
                null, false, component);
    }

    public static DialogRadioChooserBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogRadioChooserBinding bind(@NonNull final View view,
                                                 @Nullable final Object component) {
        // Valid only for a view inflated from dialog_radio_chooser, since the result is cast to
        // this type.
        return (DialogRadioChooserBinding)bind(component, view, R.layout.dialog_radio_chooser);
    }
}
