/*
 * Declares the typed handle for one page of the meal planner tutorial: three view fields plus
 * three bindable values, a title, a description and a page position. Getters read the protected
 * fields directly. The setters are abstract, so the generated subclass can mark dirty bits and
 * schedule a rebind whenever a value changes. inflate builds the page from
 * R.layout.fragment_mealplanner_tutorial_page and bind wraps an existing tree. Overloads without a
 * component forward to their twin with DataBindingUtil's default component.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.TextView;

public abstract class FragmentMealplannerTutorialPageBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnNext;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView imageView6;

    @Bindable
    protected String mTitle;

    @Bindable
    protected String mDescription;

    /**
     * The subclass compares this value against 0 to 3 to pick which indicator image is
     * highlighted.
     */
    @Bindable
    protected Integer mPosition;

    /**
     * Only btnNext, guideline and imageView6 are public here; the indicator images and text views
     * stay private in the subclass.
     */
    protected FragmentMealplannerTutorialPageBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnNext, Guideline guideline, ImageView imageView6) {
        super(_bindingComponent, _root, _localFieldCount);

        this.btnNext = btnNext;
        this.guideline = guideline;
        this.imageView6 = imageView6;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public String getDescription() {
        return this.mDescription;
    }

    /**
     * Returns the stored value, which is null if no position has been set.
     */
    public Integer getPosition() {
        return this.mPosition;
    }

    @NonNull
    public static FragmentMealplannerTutorialPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMealplannerTutorialPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // attachToRoot false keeps the page detached while still taking layout parameters from
        // root.
        return ViewDataBinding.<FragmentMealplannerTutorialPageBinding>inflateInternal(inflater, R.layout.fragment_mealplanner_tutorial_page, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMealplannerTutorialPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMealplannerTutorialPageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentMealplannerTutorialPageBinding>inflateInternal(inflater, R.layout.fragment_mealplanner_tutorial_page, null, false, component);
    }

    @NonNull
    public static FragmentMealplannerTutorialPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMealplannerTutorialPageBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast holds only for a view inflated from this layout id.
        return (FragmentMealplannerTutorialPageBinding)bind(component, view, R.layout.fragment_mealplanner_tutorial_page);
    }

    public abstract void setTitle(@Nullable String Title);

    public abstract void setDescription(@Nullable String Description);

    /**
     * The subclass stores the value, sets its dirty bit, notifies observers and then requests a
     * rebind.
     */
    public abstract void setPosition(@Nullable Integer Position);
}
