/*
 * Base binding for the gallery_swipe layout. It holds the six views the layout names. Its static
 * factories either inflate the layout or wrap a view already inflated from it, and they return the
 * subclass that the data binding library builds.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.view.SaferViewPager;
import com.draladex.widget.MediaController;
import com.draladex.widget.TextView;

public abstract class GallerySwipeBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout conFooter;
    @NonNull
    public final MediaController mcoMediaController;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView txtDescription;
    @NonNull
    public final TextView txtPostedBy;
    @NonNull
    public final SaferViewPager viewPager;
    /**
     * The subclass calls this with views it has already found; _localFieldCount goes to
     * ViewDataBinding unchanged.
     */
    protected GallerySwipeBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout conFooter, MediaController mcoMediaController, Toolbar toolbar, TextView txtDescription, TextView txtPostedBy, SaferViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.conFooter = conFooter;
        this.mcoMediaController = mcoMediaController;
        this.toolbar = toolbar;
        this.txtDescription = txtDescription;
        this.txtPostedBy = txtPostedBy;
        this.viewPager = viewPager;
    }
    @NonNull
    public static GallerySwipeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                              boolean attachToRoot) {
        // Uses the library's default DataBindingComponent. When attachToRoot is false, root only
        // supplies layout parameters and the new view is not added to it.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static GallerySwipeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                              boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.gallery_swipe through ViewDataBinding.inflateInternal with the given
        // component.
        return ViewDataBinding.<GallerySwipeBinding>inflateInternal(inflater, R.layout.gallery_swipe, root, attachToRoot, component);
    }
    @NonNull
    public static GallerySwipeBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the overload above, with the default component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static GallerySwipeBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable Object component) {
        // Passes no parent and false, so the inflated view is left detached.
        return ViewDataBinding.<GallerySwipeBinding>inflateInternal(inflater, R.layout.gallery_swipe, null, false, component);
    }
    public static GallerySwipeBinding bind(@NonNull View view) {
        // The view must have been inflated from gallery_swipe.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GallerySwipeBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts whatever binding the library returns for this view and the gallery_swipe layout
        // id.
        return (GallerySwipeBinding)bind(component, view, R.layout.gallery_swipe);
    }
}
