/*
 * Declares the views and three bindable variables of a reusable empty-state layout: a Lottie
 * animation view, an illustration image, and title, message and action texts inside a LinearLayout
 * root. The getters for mEmptyScreen, mIsButtonFlat and mIsLottieAnimation are defined here, while
 * their setters are abstract, so a concrete subclass decides how new values reach the views.
 * Creation goes through R.layout.empty_screen_view with inflate and bind overloads. Those without
 * a component argument forward to deprecated versions with the default component.
 */
package com.draladex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.draladex.R;
import com.draladex.widget.EmptyScreenViews;

public abstract class EmptyScreenViewBinding extends ViewDataBinding {
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final LinearLayout conRoot;
    @NonNull
    public final ImageView imgEmptyIllustration;
    @NonNull
    public final TextView txtEmptyAction;
    @NonNull
    public final TextView txtEmptyMessage;
    @NonNull
    public final TextView txtEmptyTitle;
    @Bindable
    protected EmptyScreenViews mEmptyScreen;
    /**
     * A boxed Boolean, so it can be null as well as true or false. Unboxing getIsButtonFlat() into
     * a boolean throws NullPointerException while nothing has been set.
     */
    @Bindable
    protected Boolean mIsButtonFlat;
    /**
     * Has the same three states as mIsButtonFlat: null, true or false.
     */
    @Bindable
    protected Boolean mIsLottieAnimation;
    /**
     * The six views are stored as given; the three TextView parameters are adjacent, so their
     * order must match the assignments.
     */
    protected EmptyScreenViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LottieAnimationView animationView
        , LinearLayout conRoot
        , ImageView imgEmptyIllustration
        , TextView txtEmptyAction
        , TextView txtEmptyMessage
        , TextView txtEmptyTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animationView = animationView;
        this.conRoot = conRoot;
        this.imgEmptyIllustration = imgEmptyIllustration;
        this.txtEmptyAction = txtEmptyAction;
        this.txtEmptyMessage = txtEmptyMessage;
        this.txtEmptyTitle = txtEmptyTitle;
    }
    /**
     * Abstract: how an EmptyScreenViews value reaches the views is left to the concrete subclass.
     */
    public abstract void setEmptyScreen(@Nullable EmptyScreenViews EmptyScreen);
    @Nullable
    public EmptyScreenViews getEmptyScreen() {
        return mEmptyScreen;
    }
    public abstract void setIsButtonFlat(@Nullable Boolean IsButtonFlat);
    @Nullable
    public Boolean getIsButtonFlat() {
        return mIsButtonFlat;
    }
    public abstract void setIsLottieAnimation(@Nullable Boolean IsLottieAnimation);
    @Nullable
    public Boolean getIsLottieAnimation() {
        return mIsLottieAnimation;
    }
    @NonNull
    public static EmptyScreenViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EmptyScreenViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Follows LayoutInflater rules for root and attachToRoot when inflating the empty-state
        // layout.
        return androidx.databinding.ViewDataBinding.<EmptyScreenViewBinding>inflateInternal(inflater, R.layout.empty_screen_view, root, attachToRoot, component);
    }
    @NonNull
    public static EmptyScreenViewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EmptyScreenViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the returned root is detached.
        return androidx.databinding.ViewDataBinding.<EmptyScreenViewBinding>inflateInternal(inflater, R.layout.empty_screen_view, null, false, component);
    }
    public static EmptyScreenViewBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static EmptyScreenViewBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Binds an existing empty-state view hierarchy and casts the result to this type.
        return (EmptyScreenViewBinding)bind(component, view, R.layout.empty_screen_view);
    }
}
