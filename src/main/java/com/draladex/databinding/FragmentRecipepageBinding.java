package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.widget.EmptyScreenViews;

/**
 * Holds the views of R.layout.fragment_recipepage that have ids.
 */
public abstract class FragmentRecipepageBinding extends ViewDataBinding {
  @NonNull
  public final EmptyScreenViews emptyScreen;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recycler;

  protected FragmentRecipepageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyScreenViews emptyScreen, ProgressBar progressBar,
      RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyScreen = emptyScreen;
    this.progressBar = progressBar;
    this.recycler = recycler;
  }

  @NonNull
  public static FragmentRecipepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecipepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRecipepageBinding>inflateInternal(inflater, R.layout.fragment_recipepage, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRecipepageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecipepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRecipepageBinding>inflateInternal(inflater, R.layout.fragment_recipepage, null, false, component);
  }

  public static FragmentRecipepageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecipepageBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRecipepageBinding)bind(component, view, R.layout.fragment_recipepage);
  }
}
