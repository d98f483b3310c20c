/*
 * Gives typed access to the three views of the activity_edit_simple_text layout: an app bar, an
 * edit text and a toolbar. Callers get an instance in one of two ways. They can inflate the layout
 * with one of the inflate overloads, or wrap an already inflated view with bind. Every path ends
 * in a ViewDataBinding helper that is given the same layout id. The concrete subclass passes the
 * views in through the protected constructor.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityEditSimpleTextBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout conAppBar;

  @NonNull
  public final AppCompatEditText editSimpleText;

  @NonNull
  public final Toolbar toolbar;

  protected ActivityEditSimpleTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout conAppBar, AppCompatEditText editSimpleText, Toolbar toolbar) {
    // The super call has to come first. After it, the three views are stored in final fields, so a
    // binding keeps the same views for as long as it exists.
    super(_bindingComponent, _root, _localFieldCount);
    this.conAppBar = conAppBar;
    this.editSimpleText = editSimpleText;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityEditSimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the process-wide default binding component, so this overload behaves exactly like the
    // four-argument one called with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditSimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEditSimpleTextBinding>inflateInternal(inflater, R.layout.activity_edit_simple_text, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditSimpleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditSimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent: root is null and attachToRoot is false. The inflated root view
    // comes back unattached, and the caller has to add it to a hierarchy.
    return ViewDataBinding.<ActivityEditSimpleTextBinding>inflateInternal(inflater, R.layout.activity_edit_simple_text, null, false, component);
  }

  public static ActivityEditSimpleTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditSimpleTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The ViewDataBinding bind helper returns the base binding type, so the result is cast. The
    // layout id decides which binding class is built for the view.
    return (ActivityEditSimpleTextBinding)bind(component, view, R.layout.activity_edit_simple_text);
  }
}
