/*
 * Declares the typed handle for the welcome_screen_dialog layout: public fields for the two
 * buttons, the card, the linear container and the header image, plus the model the layout reads.
 * Every static inflate and bind method passes that layout id to ViewDataBinding's inflateInternal
 * or bind and returns the result as this type. The shorter overloads fill in DataBindingUtil's
 * default component. The model changes only through setModel, which a subclass implements so that
 * setting it also schedules a rebind.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.app.welcomesectionscreen.WelcomeScreenModel;

public abstract class WelcomeScreenDialogBinding extends ViewDataBinding {

    public final com.draladex.widget.Button btnBack;

    public final com.draladex.widget.Button btnGetStarted;

    public final androidx.cardview.widget.CardView cardView;

    public final android.widget.LinearLayout conLinear;

    public final android.widget.ImageView header;

    /**
     * The subclass's executeBindings reads this field; when it is null, every bound text is set to
     * null.
     */
    @Bindable
    protected WelcomeScreenModel mModel;

    protected WelcomeScreenDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.draladex.widget.Button btnBack
        , com.draladex.widget.Button btnGetStarted
        , androidx.cardview.widget.CardView cardView
        , android.widget.LinearLayout conLinear
        , android.widget.ImageView header
    ) {
        // _localFieldCount is the number of observable fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.btnGetStarted = btnGetStarted;
        this.cardView = cardView;
        this.conLinear = conLinear;
        this.header = header;
    }

    public abstract void setModel(WelcomeScreenModel model);

    public WelcomeScreenModel getModel() {
        return mModel;
    }

    public static WelcomeScreenDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static WelcomeScreenDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<WelcomeScreenDialogBinding>inflateInternal(inflater, R.layout.welcome_screen_dialog, root, attachToRoot, component);
    }

    public static WelcomeScreenDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static WelcomeScreenDialogBinding inflate(LayoutInflater inflater, Object component) {
        // No parent is given, so the returned tree is detached and the caller must add getRoot()
        // to a container itself.
        return ViewDataBinding.<WelcomeScreenDialogBinding>inflateInternal(inflater, R.layout.welcome_screen_dialog, null, false, component);
    }

    public static WelcomeScreenDialogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static WelcomeScreenDialogBinding bind(View view, Object component) {
        // The view must be the root of an inflated welcome_screen_dialog layout for the cast to
        // hold.
        return (WelcomeScreenDialogBinding) bind(component, view, R.layout.welcome_screen_dialog);
    }
}
