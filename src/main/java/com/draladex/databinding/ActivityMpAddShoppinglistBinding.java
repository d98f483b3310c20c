/*
 * Declares the views and the data-bound values of the activity_mp_add_shoppinglist screen. It
 * holds seventeen public view fields, each filled once by the constructor, and three bindable
 * values (isRecipe, dateStart, dateEnd) kept in protected fields. The setters are abstract, so a
 * concrete subclass stores each value and schedules the refresh of the views that depend on it;
 * the getters here only return the last stored value. Instances come from the static inflate
 * methods, which create the hierarchy from the layout, or from bind, which wraps a hierarchy
 * already inflated from it.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public abstract class ActivityMpAddShoppinglistBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout btnCategory;

    @NonNull
    public final AppBarLayout conAppBar;

    @NonNull
    public final LinearLayout conCount;

    @NonNull
    public final ConstraintLayout conDates;

    @NonNull
    public final RelativeLayout dateEndLayout;

    @NonNull
    public final RelativeLayout dateStartLayout;

    @NonNull
    public final TextView emptyScreen;

    @NonNull
    public final ExtendedFloatingActionButton fabAddToShopping;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView iconEnd;

    @NonNull
    public final ImageView iconList;

    @NonNull
    public final ImageView iconStart;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView txtCount;

    @NonNull
    public final TextView txtListName;

    /**
     * Boxed, so it can be null as well as true or false; it stays null until setIsRecipe runs, and
     * getIsRecipe returns that null unchanged.
     */
    @Bindable
    protected Boolean mIsRecipe;

    /**
     * Held as ready-made display text rather than a date value; it is null until setDateStart is
     * called.
     */
    @Bindable
    protected String mDateStart;

    /**
     * Like mDateStart, it is plain text that is null until its setter runs.
     */
    @Bindable
    protected String mDateEnd;

    /**
     * Each argument goes as-is into the matching final field, so callers must keep this exact
     * order. Same-typed views, such as the three ImageViews or the three RelativeLayouts, would
     * compile when swapped and then expose the wrong view.
     */
    protected ActivityMpAddShoppinglistBinding(Object _bindingComponent, View _root,
            int _localFieldCount, RelativeLayout btnCategory, AppBarLayout conAppBar,
            LinearLayout conCount, ConstraintLayout conDates, RelativeLayout dateEndLayout,
            RelativeLayout dateStartLayout, TextView emptyScreen,
            ExtendedFloatingActionButton fabAddToShopping, Guideline guideline, ImageView iconEnd,
            ImageView iconList, ImageView iconStart, ProgressBar progressBar, RecyclerView recycler,
            MaterialToolbar toolbar, TextView txtCount, TextView txtListName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCategory = btnCategory;
        this.conAppBar = conAppBar;
        this.conCount = conCount;
        this.conDates = conDates;
        this.dateEndLayout = dateEndLayout;
        this.dateStartLayout = dateStartLayout;
        this.emptyScreen = emptyScreen;
        this.fabAddToShopping = fabAddToShopping;
        this.guideline = guideline;
        this.iconEnd = iconEnd;
        this.iconList = iconList;
        this.iconStart = iconStart;
        this.progressBar = progressBar;
        this.recycler = recycler;
        this.toolbar = toolbar;
        this.txtCount = txtCount;
        this.txtListName = txtListName;
    }

    /**
     * Implementations must write the value to mIsRecipe, because getIsRecipe reads only that
     * field.
     */
    public abstract void setIsRecipe(@Nullable Boolean isRecipe);

    @Nullable
    public Boolean getIsRecipe() {
        return mIsRecipe;
    }

    /**
     * Implementations must write the value to mDateStart, the field that getDateStart returns.
     */
    public abstract void setDateStart(@Nullable String dateStart);

    @Nullable
    public String getDateStart() {
        return mDateStart;
    }

    public abstract void setDateEnd(@Nullable String dateEnd);

    @Nullable
    public String getDateEnd() {
        return mDateEnd;
    }

    @NonNull
    public static ActivityMpAddShoppinglistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. With a non-null root and attachToRoot true, the new
        // hierarchy is added to root; otherwise root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMpAddShoppinglistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityMpAddShoppinglistBinding>inflateInternal(inflater, R.layout.activity_mp_add_shoppinglist, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMpAddShoppinglistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMpAddShoppinglistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the root element's layout attributes are not turned into layout
        // parameters until the caller attaches the view.
        return ViewDataBinding.<ActivityMpAddShoppinglistBinding>inflateInternal(inflater, R.layout.activity_mp_add_shoppinglist, null, false, component);
    }

    public static ActivityMpAddShoppinglistBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMpAddShoppinglistBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast relies on view having been inflated from activity_mp_add_shoppinglist, the
        // layout id that ViewDataBinding.bind uses to pick the binding.
        return (ActivityMpAddShoppinglistBinding)bind(component, view, R.layout.activity_mp_add_shoppinglist);
    }
}
