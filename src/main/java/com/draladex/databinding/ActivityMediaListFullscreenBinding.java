/*
 * Gives typed access to the activity_media_list_fullscreen layout. The static inflate methods
 * build a new view hierarchy from that layout, and the bind methods wrap a hierarchy that already
 * exists. Either way, the result exposes the pager and toolbar as fields. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() to the overloads that take one, so
 * every route ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout
 * id.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.draladex.R;

public abstract class ActivityMediaListFullscreenBinding extends ViewDataBinding {
    @NonNull
    public final ViewPager2 coverPager;

    @NonNull
    public final Toolbar toolbar;

    protected ActivityMediaListFullscreenBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ViewPager2 coverPager, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        // Both views are stored once here and never reassigned, so they stay tied to the root
        // passed to super.
        this.coverPager = coverPager;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivityMediaListFullscreenBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // A non-null root supplies layout parameters for the inflated root view, and attachToRoot
        // decides whether the new hierarchy is also added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMediaListFullscreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityMediaListFullscreenBinding>inflateInternal(inflater, R.layout.activity_media_list_fullscreen, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMediaListFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMediaListFullscreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so LayoutInflater does not turn the root element's layout attributes
        // into layout parameters; the caller attaches the view later.
        return ViewDataBinding.<ActivityMediaListFullscreenBinding>inflateInternal(inflater, R.layout.activity_media_list_fullscreen, null, false, component);
    }

    public static ActivityMediaListFullscreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMediaListFullscreenBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast relies on view having been inflated from activity_media_list_fullscreen, whose
        // layout id tells ViewDataBinding which binding to build.
        return (ActivityMediaListFullscreenBinding)bind(component, view, R.layout.activity_media_list_fullscreen);
    }
}
