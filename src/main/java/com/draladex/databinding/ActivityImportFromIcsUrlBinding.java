/*
 * Holds typed references to the seven views of activity_import_from_ics_url and creates bindings
 * for that layout. Every inflate overload ends in inflateInternal with that layout id. The forms
 * without a parent inflate detached, and the forms without a component use DataBindingUtil's
 * default component. bind wraps a view that is already inflated. Because no bindable variables are
 * declared, callers work with the views directly.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.Button;
import com.draladex.widget.EditText;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class ActivityImportFromIcsUrlBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final EditText calendarUrl;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView txtDetails;

  /**
   * Subclasses pass the views in exactly this order; _localFieldCount is the number of observed
   * fields the subclass tracks.
   */
  protected ActivityImportFromIcsUrlBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, Button btnAdd, EditText calendarUrl,
      LinearLayout container, CircularProgressIndicator progress, MaterialToolbar toolbar,
      TextView txtDetails) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnAdd = btnAdd;
    this.calendarUrl = calendarUrl;
    this.container = container;
    this.progress = progress;
    this.toolbar = toolbar;
    this.txtDetails = txtDetails;
  }

  @NonNull
  public static ActivityImportFromIcsUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImportFromIcsUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityImportFromIcsUrlBinding>inflateInternal(inflater, R.layout.activity_import_from_ics_url, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityImportFromIcsUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImportFromIcsUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view is returned unattached.
    return ViewDataBinding.<ActivityImportFromIcsUrlBinding>inflateInternal(inflater, R.layout.activity_import_from_ics_url, null, false, component);
  }

  @NonNull
  public static ActivityImportFromIcsUrlBinding bind(@NonNull View view) {
    // Delegates with the default component, so callers need not supply one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImportFromIcsUrlBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells bind which binding to build for the given view.
    return (ActivityImportFromIcsUrlBinding)bind(component, view, R.layout.activity_import_from_ics_url);
  }
}
