/*
 * Abstract binding for the number picker dialog layout. It exposes a single NumberPicker and
 * declares no bindable variables. The static inflate overloads create
 * R.layout.dialog_number_picker with or without a parent, and bind wraps a view already inflated
 * from it. The overloads without a component supply DataBindingUtil's default and forward to the
 * deprecated ones that accept it.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public abstract class DialogNumberPickerBinding extends ViewDataBinding {

    /**
     * No bound variable feeds this picker, so its range and value are set only through this
     * reference.
     */
    @NonNull
    public final NumberPicker numberPicker;

    /**
     * The subclass passes the picker it found in the inflated tree, and the base class only stores
     * it.
     */
    protected DialogNumberPickerBinding(@Nullable final Object _bindingComponent, @NonNull final View _root,
                                        final int _localFieldCount, @NonNull final NumberPicker numberPicker) {
        super(_bindingComponent, _root, _localFieldCount);
        this.numberPicker = numberPicker;
    }

    @NonNull
    public static DialogNumberPickerBinding inflate(@NonNull final LayoutInflater inflater,
                                                    @Nullable final ViewGroup root, final boolean attachToRoot) {
        // With attachToRoot true the view is added to root at once; with false, root only supplies
        // layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogNumberPickerBinding inflate(@NonNull final LayoutInflater inflater,
                                                    @Nullable final ViewGroup root, final boolean attachToRoot,
                                                    @Nullable final Object component) {
        // Both inflate paths end here or in the parentless variant below, each naming the same
        // layout id.
        return ViewDataBinding.<DialogNumberPickerBinding>inflateInternal(inflater, R.layout.dialog_number_picker,
                root, attachToRoot, component);
    }

    @NonNull
    public static DialogNumberPickerBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogNumberPickerBinding inflate(@NonNull final LayoutInflater inflater,
                                                    @Nullable final Object component) {
        // Parentless inflation returns a detached root that the caller must attach itself.
        return ViewDataBinding.<DialogNumberPickerBinding>inflateInternal(inflater, R.layout.dialog_number_picker,
                null, false, component);
    }

    public static DialogNumberPickerBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogNumberPickerBinding bind(@NonNull final View view,
                                                 @Nullable final Object component) {
        // view must be the root of a tree inflated from dialog_number_picker, and the result is
        // cast to this type.
        return (DialogNumberPickerBinding)bind(component, view, R.layout.dialog_number_picker);
    }
}
