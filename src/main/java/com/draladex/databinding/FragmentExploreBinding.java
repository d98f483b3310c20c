/*
 * Declares the typed handle for the explore screen's layout, with ten final view references set
 * once in the constructor. The views cover a scrolling area with a card pager and two lists, plus
 * a video player container with its mask, progress bar and close button. The class has no bindable
 * variables, so it carries views only. The inflate overloads build the tree from
 * R.layout.fragment_explore, with or without a parent, and bind wraps a tree that already exists.
 * Every overload lacking a component argument forwards to its twin using DataBindingUtil's default
 * component.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.draladex.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FragmentExploreBinding extends ViewDataBinding {

    @NonNull
    public final FloatingActionButton btnCloseVideo;

    @NonNull
    public final ViewPager2 cardViewpager;

    @NonNull
    public final RelativeLayout conPlayer;

    @NonNull
    public final ConstraintLayout cover;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final RecyclerView recyclerEssentials;

    @NonNull
    public final RecyclerView recyclerPremiums;

    /**
     * Typed as a plain View, so only the base View methods are available on it without a cast.
     */
    @NonNull
    public final View videoMask;

    @NonNull
    public final PlayerView videoPlayer;

    @NonNull
    public final ProgressBar videoProgressBar;

    /**
     * The parameter order must match the casts in the generated subclass, which picks each view
     * from a fixed slot of its bindings array.
     */
    protected FragmentExploreBinding(Object _bindingComponent, View _root, int _localFieldCount, FloatingActionButton btnCloseVideo, ViewPager2 cardViewpager, RelativeLayout conPlayer, ConstraintLayout cover, NestedScrollView nestedScrollView, RecyclerView recyclerEssentials, RecyclerView recyclerPremiums, View videoMask, PlayerView videoPlayer, ProgressBar videoProgressBar) {
        super(_bindingComponent, _root, _localFieldCount);

        this.btnCloseVideo = btnCloseVideo;
        this.cardViewpager = cardViewpager;
        this.conPlayer = conPlayer;
        this.cover = cover;
        this.nestedScrollView = nestedScrollView;
        this.recyclerEssentials = recyclerEssentials;
        this.recyclerPremiums = recyclerPremiums;
        this.videoMask = videoMask;
        this.videoPlayer = videoPlayer;
        this.videoProgressBar = videoProgressBar;
    }

    @NonNull
    public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters; with true, the inflated
        // tree is added to root.
        return ViewDataBinding.<FragmentExploreBinding>inflateInternal(inflater, R.layout.fragment_explore, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent and false leave the tree detached, so its top view gets no parent layout
        // parameters.
        return ViewDataBinding.<FragmentExploreBinding>inflateInternal(inflater, R.layout.fragment_explore, null, false, component);
    }

    @NonNull
    public static FragmentExploreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentExploreBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast is valid only when view came from fragment_explore, the layout id given here.
        return (FragmentExploreBinding)bind(component, view, R.layout.fragment_explore);
    }
}
