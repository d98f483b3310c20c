/*
 * Abstract binding for a single radio chooser row. It exposes an info icon and the RadioButton,
 * with no bindable variables, so callers fill in both views directly. Inflation and binding go
 * through R.layout.dialog_radio_chooser_item. Overloads without a component use DataBindingUtil's
 * default one and delegate to the deprecated forms that accept it.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public abstract class DialogRadioChooserItemBinding extends ViewDataBinding {

    /**
     * Plain ImageView with nothing bound to it, so any click handling or visibility is set through
     * this field.
     */
    @NonNull
    public final ImageView icInfo;

    /**
     * Unlike the currency row's radioBtn, this one is a real RadioButton.
     */
    @NonNull
    public final RadioButton radioBtn;

    /**
     * Fields are assigned in constructor order, so the subclass must pass the icon before the
     * button.
     */
    protected DialogRadioChooserItemBinding(@Nullable final Object _bindingComponent, @NonNull final View _root,
                                            final int _localFieldCount, @NonNull final ImageView icInfo,
                                            @NonNull final RadioButton radioBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icInfo = icInfo;
        this.radioBtn = radioBtn;
    }

    @NonNull
    public static DialogRadioChooserItemBinding inflate(@NonNull final LayoutInflater inflater,
                                                        @Nullable final ViewGroup root, final boolean attachToRoot) {
        // attachToRoot false leaves the row detached, with root used only for layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogRadioChooserItemBinding inflate(@NonNull final LayoutInflater inflater,
                                                        @Nullable final ViewGroup root, final boolean attachToRoot,
                                                        @Nullable final Object component) {
        return ViewDataBinding.<DialogRadioChooserItemBinding>inflateInternal(inflater, R.layout.dialog_radio_chooser_item,
                root, attachToRoot, component);
    }

    @NonNull
    public static DialogRadioChooserItemBinding inflate(@NonNull final LayoutInflater inflater) {
        // No parent: the row's XML layout params are not resolved until the caller adds it to a
        // container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogRadioChooserItemBinding inflate(@NonNull final LayoutInflater inflater,
                                                        @Nullable final Object component) {
        return ViewDataBinding.<DialogRadioChooserItemBinding>inflateInternal(inflater,
                R.layout.dialog_radio_chooser_item, null, false, component);
    }

    public static DialogRadioChooserItemBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogRadioChooserItemBinding bind(@NonNull final View view,
                                                     @Nullable final Object component) {
        // view must be the root of a dialog_radio_chooser_item tree for the cast to hold.
        return (DialogRadioChooserItemBinding)bind(component, view, R.layout.dialog_radio_chooser_item);
    }
}
