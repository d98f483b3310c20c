/*
 * Holds the view pager of the multiple-date picker bottom sheet. It builds that binding either by
 * inflating the layout or by attaching to a view that is already inflated. Each short inflate or
 * bind overload supplies the default DataBindingComponent and passes control to the longer one,
 * which hands the layout id to ViewDataBinding.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.draladex.R;

public abstract class LayoutMultipleDatePickerBottomsheetBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 pager;

  protected LayoutMultipleDatePickerBottomsheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewPager2 pager) {
    super(_bindingComponent, _root, _localFieldCount);
    // The pager is set once and stays final. The class declares no bindable variables, so callers
    // work with the pager directly.
    this.pager = pager;
  }

  @NonNull
  public static LayoutMultipleDatePickerBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMultipleDatePickerBottomsheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true, the inflated root is added to root before the binding is returned.
    return ViewDataBinding.<LayoutMultipleDatePickerBottomsheetBinding>inflateInternal(inflater, R.layout.layout_multiple_date_picker_bottomsheet, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutMultipleDatePickerBottomsheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMultipleDatePickerBottomsheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the root comes back detached and no parent
    // layout params are applied.
    return ViewDataBinding.<LayoutMultipleDatePickerBottomsheetBinding>inflateInternal(inflater, R.layout.layout_multiple_date_picker_bottomsheet, null, false, component);
  }

  public static LayoutMultipleDatePickerBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMultipleDatePickerBottomsheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from layout_multiple_date_picker_bottomsheet.
    return (LayoutMultipleDatePickerBottomsheetBinding)bind(component, view, R.layout.layout_multiple_date_picker_bottomsheet);
  }
}
