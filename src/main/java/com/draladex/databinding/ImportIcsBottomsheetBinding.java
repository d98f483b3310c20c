package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds the views of R.layout.import_ics_bottomsheet that have ids.
 */
public abstract class ImportIcsBottomsheetBinding extends ViewDataBinding {
  @NonNull
  public final View addViaFile;

  @NonNull
  public final View addViaUrl;

  @NonNull
  public final FloatingActionButton btnAdd;

  protected ImportIcsBottomsheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View addViaFile,
      View addViaUrl,
      FloatingActionButton btnAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addViaFile = addViaFile;
    this.addViaUrl = addViaUrl;
    this.btnAdd = btnAdd;
  }

  @NonNull
  public static ImportIcsBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImportIcsBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ImportIcsBottomsheetBinding>inflateInternal(inflater, R.layout.import_ics_bottomsheet, root, attachToRoot, component);
  }

  @NonNull
  public static ImportIcsBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImportIcsBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ImportIcsBottomsheetBinding>inflateInternal(inflater, R.layout.import_ics_bottomsheet, null, false, component);
  }

  public static ImportIcsBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImportIcsBottomsheetBinding bind(@NonNull View view, @Nullable Object component) {
    return (ImportIcsBottomsheetBinding)bind(component, view, R.layout.import_ics_bottomsheet);
  }
}
