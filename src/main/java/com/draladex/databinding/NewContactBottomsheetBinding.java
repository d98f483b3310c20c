/*
 * Exposes the two button rows of the new_contact_bottomsheet layout as fields and offers static
 * factories that inflate that layout or bind an existing view to it. Overloads without a component
 * use DataBindingUtil.getDefaultComponent() and forward to the deprecated overload that takes one.
 * That overload calls inflateInternal, or ViewDataBinding.bind, with
 * R.layout.new_contact_bottomsheet.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

/**
 * Abstract, so callers obtain instances from inflate or bind instead of constructing one.
 */
public abstract class NewContactBottomsheetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttonCreateNewContact;

  @NonNull
  public final LinearLayout buttonImportContacts;

  /**
   * Only copies the two view references; both fields are final and fixed for the life of the
   * binding.
   */
  protected NewContactBottomsheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttonCreateNewContact, LinearLayout buttonImportContacts) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCreateNewContact = buttonCreateNewContact;
    this.buttonImportContacts = buttonImportContacts;
  }

  @NonNull
  public static NewContactBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewContactBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewContactBottomsheetBinding>inflateInternal(inflater, R.layout.new_contact_bottomsheet, root, attachToRoot, component);
  }

  @NonNull
  public static NewContactBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewContactBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must add the returned root view itself.
    return ViewDataBinding.<NewContactBottomsheetBinding>inflateInternal(inflater, R.layout.new_contact_bottomsheet, null, false, component);
  }

  /**
   * Expects a view inflated from new_contact_bottomsheet; the result is cast to this type.
   */
  public static NewContactBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewContactBottomsheetBinding bind(@NonNull View view, @Nullable Object component) {
    return (NewContactBottomsheetBinding)bind(component, view, R.layout.new_contact_bottomsheet);
  }
}
