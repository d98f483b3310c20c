/*
 * Declares the binding for the recipe page layout as a set of final view references. They cover a
 * header container, a cover pager and circle page indicator, title texts and a see-all text, a
 * progress bar, a recycler list, an empty-screen view, a barrier and a title bar view. The layout
 * has no bindable variables, so the class only exposes views. Instances come from the static
 * inflate and bind methods, which let ViewDataBinding build the concrete subclass for
 * fragment_recipepage_all.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.draladex.R;
import com.draladex.widget.EmptyScreenViews;
import com.draladex.widget.TextView;

import me.relex.circleindicator.CircleIndicator3;

public abstract class FragmentRecipepageAllBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Barrier positions itself from other views' edges and draws nothing itself.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * btnSeeAll, carouselTitle and listTitle are the app's own TextView class from its widget
   * package, not the platform one.
   */
  @NonNull
  public final TextView btnSeeAll;

  @NonNull
  public final TextView carouselTitle;

  @NonNull
  public final ViewPager2 coverPager;

  @NonNull
  public final EmptyScreenViews emptyScreen;

  @NonNull
  public final ConstraintLayout headerView;

  @NonNull
  public final TextView listTitle;

  @NonNull
  public final CircleIndicator3 photoIndicator;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final View titleBar;

  /**
   * The subclass passes the views in exactly this argument order, so any reordering here needs the
   * same change in its cast list.
   */
  protected FragmentRecipepageAllBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, TextView btnSeeAll, TextView carouselTitle, ViewPager2 coverPager,
      EmptyScreenViews emptyScreen, ConstraintLayout headerView, TextView listTitle,
      CircleIndicator3 photoIndicator, ProgressBar progressBar, RecyclerView recycler, View titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.btnSeeAll = btnSeeAll;
    this.carouselTitle = carouselTitle;
    this.coverPager = coverPager;
    this.emptyScreen = emptyScreen;
    this.headerView = headerView;
    this.listTitle = listTitle;
    this.photoIndicator = photoIndicator;
    this.progressBar = progressBar;
    this.recycler = recycler;
    this.titleBar = titleBar;
  }

  /**
   * With attachToRoot true the inflated layout is added to root. With false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static FragmentRecipepageAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecipepageAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRecipepageAllBinding>inflateInternal(inflater, R.layout.fragment_recipepage_all, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view comes back unattached.
   */
  @NonNull
  public static FragmentRecipepageAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecipepageAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRecipepageAllBinding>inflateInternal(inflater, R.layout.fragment_recipepage_all, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_recipepage_all. The result is cast to this type.
   */
  public static FragmentRecipepageAllBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecipepageAllBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRecipepageAllBinding)bind(component, view, R.layout.fragment_recipepage_all);
  }
}
