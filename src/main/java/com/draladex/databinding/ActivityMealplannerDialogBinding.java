/*
 * Holds the typed views of the meal planner dialog layout as public final fields. Static factories
 * either inflate that layout or attach to a view already inflated from it. Each short factory
 * passes DataBindingUtil's default component to its deprecated counterpart, which does the work
 * and casts the result to this type.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

public abstract class ActivityMealplannerDialogBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView bottomButton;
    @NonNull
    public final android.widget.TextView currentDate;
    @NonNull
    public final android.widget.ImageView goNext;
    @NonNull
    public final android.widget.ImageView goPrevious;
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    @NonNull
    public final com.draladex.app.mealplanner.SwipeViewPager viewPager;

    protected ActivityMealplannerDialogBinding(@Nullable java.lang.Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull androidx.appcompat.widget.AppCompatTextView bottomButton
        , @NonNull android.widget.TextView currentDate
        , @NonNull android.widget.ImageView goNext
        , @NonNull android.widget.ImageView goPrevious
        , @NonNull com.google.android.material.appbar.MaterialToolbar toolbar
        , @NonNull com.draladex.app.mealplanner.SwipeViewPager viewPager
        ) {
        // The parent constructor runs first, and the views are assigned after it. Being final,
        // each reference stays the same for the life of the binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomButton = bottomButton;
        this.currentDate = currentDate;
        this.goNext = goNext;
        this.goPrevious = goPrevious;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
    @NonNull
    public static ActivityMealplannerDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull

    @Deprecated
    public static ActivityMealplannerDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object bindingComponent) {
        // inflateInternal inflates activity_mealplanner_dialog, adding it to root only when
        // attachToRoot is true. The cast fails with ClassCastException if the layout yields a
        // different binding type.
        return (ActivityMealplannerDialogBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_mealplanner_dialog, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMealplannerDialogBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull

    @Deprecated
    public static ActivityMealplannerDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        // A null parent and false are passed, so the inflated tree is returned detached and its
        // layout params are not resolved against any parent.
        return (ActivityMealplannerDialogBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_mealplanner_dialog, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityMealplannerDialogBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMealplannerDialogBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object bindingComponent) {
        // Attaches to a view already inflated from this layout; the layout id tells the library
        // which binding to build for it.
        return (ActivityMealplannerDialogBinding)bind(bindingComponent, view, R.layout.activity_mealplanner_dialog);
    }
}
