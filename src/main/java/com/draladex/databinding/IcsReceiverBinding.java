package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.widget.ListView;

import com.draladex.R;
import com.draladex.app.common.base.LoadingPaneView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Holds the views of R.layout.ics_receiver that have ids.
 */
public abstract class IcsReceiverBinding extends ViewDataBinding {
  @NonNull
  public final ExtendedFloatingActionButton btnAdd;

  @NonNull
  public final ListView list;

  @NonNull
  public final LoadingPaneView loadingPane;

  @NonNull
  public final ProgressBar progressBar;

  protected IcsReceiverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExtendedFloatingActionButton btnAdd,
      ListView list,
      LoadingPaneView loadingPane,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.list = list;
    this.loadingPane = loadingPane;
    this.progressBar = progressBar;
  }

  @NonNull
  public static IcsReceiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IcsReceiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IcsReceiverBinding>inflateInternal(inflater, R.layout.ics_receiver, root, attachToRoot, component);
  }

  @NonNull
  public static IcsReceiverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IcsReceiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IcsReceiverBinding>inflateInternal(inflater, R.layout.ics_receiver, null, false, component);
  }

  public static IcsReceiverBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcsReceiverBinding bind(@NonNull View view, @Nullable Object component) {
    return (IcsReceiverBinding)bind(component, view, R.layout.ics_receiver);
  }
}
