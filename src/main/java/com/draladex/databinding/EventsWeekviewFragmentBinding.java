package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alamkanak.weekview.WeekView;
import com.draladex.R;
import com.draladex.app.common.base.LoadingPaneView;
import com.draladex.widget.TextView;

/**
 * Holds the views of R.layout.events_weekview_fragment that have ids.
 */
public abstract class EventsWeekviewFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LoadingPaneView loadingPane;

  @NonNull
  public final TextView weekNum;

  @NonNull
  public final WeekView weekView;

  protected EventsWeekviewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingPaneView loadingPane,
      TextView weekNum,
      WeekView weekView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingPane = loadingPane;
    this.weekNum = weekNum;
    this.weekView = weekView;
  }

  @NonNull
  public static EventsWeekviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventsWeekviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EventsWeekviewFragmentBinding>inflateInternal(inflater, R.layout.events_weekview_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static EventsWeekviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventsWeekviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EventsWeekviewFragmentBinding>inflateInternal(inflater, R.layout.events_weekview_fragment, null, false, component);
  }

  public static EventsWeekviewFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EventsWeekviewFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (EventsWeekviewFragmentBinding)bind(component, view, R.layout.events_weekview_fragment);
  }
}
