/*
 * Binding for the timetable category selector layout, which exposes a single ListView. The static
 * inflate and bind methods pass the selector layout resource to ViewDataBinding, which creates the
 * concrete binding and supplies the list view to the protected constructor.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public abstract class FragmentTimetableCategorySelectorBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and never reassigned, so the same ListView stays tied to this
   * binding for its whole life.
   */
  @NonNull
  public final ListView list;

  protected FragmentTimetableCategorySelectorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ListView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  /**
   * Inflates under root with the default component and attaches to root only when attachToRoot is
   * true.
   */
  @NonNull
  public static FragmentTimetableCategorySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTimetableCategorySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTimetableCategorySelectorBinding>inflateInternal(inflater, R.layout.fragment_timetable_category_selector, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root view itself.
   */
  @NonNull
  public static FragmentTimetableCategorySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTimetableCategorySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTimetableCategorySelectorBinding>inflateInternal(inflater, R.layout.fragment_timetable_category_selector, null, false, component);
  }

  public static FragmentTimetableCategorySelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component. The view must have been inflated from the category selector
   * layout, because the result is cast to this type.
   */
  @Deprecated
  public static FragmentTimetableCategorySelectorBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentTimetableCategorySelectorBinding)bind(component, view, R.layout.fragment_timetable_category_selector);
  }
}
