/*
 * Abstract binding for the currency chooser dialog layout, holding the three views it exposes: a
 * card, a list and a title. Its static methods either inflate R.layout.dialog_currency_chooser or
 * bind to a view already inflated from it. Each shortcut overload supplies DataBindingUtil's
 * default component and forwards to the deprecated overload that takes one explicitly, and that
 * overload calls into ViewDataBinding. The layout declares no bindable variables, so these view
 * fields are the whole public surface.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.widget.TextView;

public abstract class DialogCurrencyChooserBinding extends ViewDataBinding {

    @NonNull
    public final CardView actionBar;

    @NonNull
    public final RecyclerView recycler;

    /**
     * The app's own com.draladex.widget.TextView type, not android.widget.TextView.
     */
    @NonNull
    public final TextView txttitle;

    /**
     * The generated subclass passes views it has already found in the inflated tree.
     * _localFieldCount is the number of observable fields that subclass tracks.
     */
    protected DialogCurrencyChooserBinding(@Nullable final Object _bindingComponent, @NonNull final View _root,
                                           final int _localFieldCount, @NonNull final CardView actionBar, @NonNull final RecyclerView recycler,
                                           @NonNull final TextView txttitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBar = actionBar;
        this.recycler = recycler;
        this.txttitle = txttitle;
    }

    @NonNull
    public static DialogCurrencyChooserBinding inflate(@NonNull final LayoutInflater inflater,
                                                       @Nullable final ViewGroup root, final boolean attachToRoot) {
        // With attachToRoot true the new view is added to root at once; with false, root only
        // supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogCurrencyChooserBinding inflate(@NonNull final LayoutInflater inflater,
                                                       @Nullable final ViewGroup root, final boolean attachToRoot,
                                                       @Nullable final Object component) {
        return ViewDataBinding.<DialogCurrencyChooserBinding>inflateInternal(inflater,
                R.layout.dialog_currency_chooser, root, attachToRoot, component);
    }

    @NonNull
    public static DialogCurrencyChooserBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates with no parent, so the returned root is detached and its XML layout params are
        // not resolved against a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogCurrencyChooserBinding inflate(@NonNull final LayoutInflater inflater,
                                                       @Nullable final Object component) {
        return ViewDataBinding.<DialogCurrencyChooserBinding>inflateInternal(inflater,
                R.layout.dialog_currency_chooser, null, false, component);
    }

    public static DialogCurrencyChooserBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogCurrencyChooserBinding bind(@NonNull final View view,
                                                    @Nullable final Object component) {
        // view must be the root of a tree inflated from dialog_currency_chooser, and the result is
        // cast to this type.
        return (DialogCurrencyChooserBinding)bind(component, view, R.layout.dialog_currency_chooser);
    }
}
