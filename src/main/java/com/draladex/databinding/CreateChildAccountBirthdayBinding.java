/*
 * Declares typed view handles for the create_child_account_birthday layout and the static ways to
 * obtain one, either by inflating the layout fresh or by binding a view already inflated from it.
 * Every overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.create_child_account_birthday. The overloads that take an explicit component are
 * deprecated, and the others supply DataBindingUtil.getDefaultComponent(). A concrete subclass
 * passes in the views through the protected constructor.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.IconView;
import com.draladex.widget.TextView;

public abstract class CreateChildAccountBirthdayBinding extends ViewDataBinding {
  @NonNull
  public final IconView btnClose;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final AppCompatButton btnSkip;

  @NonNull
  public final LinearLayout conLinear;

  @NonNull
  public final DatePicker dateField;

  @NonNull
  public final TextView txtNotice;

  /**
   * Receives views the subclass has already pulled out of the layout. _localFieldCount tells the
   * base class how many observable slots to reserve.
   */
  protected CreateChildAccountBirthdayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IconView btnClose, AppCompatButton btnContinue,
      AppCompatButton btnSkip, LinearLayout conLinear, DatePicker dateField, TextView txtNotice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnContinue = btnContinue;
    this.btnSkip = btnSkip;
    this.conLinear = conLinear;
    this.dateField = dateField;
    this.txtNotice = txtNotice;
  }

  @NonNull
  public static CreateChildAccountBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only supplies
    // layout parameters, and it may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CreateChildAccountBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CreateChildAccountBirthdayBinding>inflateInternal(inflater, R.layout.create_child_account_birthday, root, attachToRoot, component);
  }

  @NonNull
  public static CreateChildAccountBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, the same as passing a null root and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CreateChildAccountBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CreateChildAccountBirthdayBinding>inflateInternal(inflater, R.layout.create_child_account_birthday, null, false, component);
  }

  public static CreateChildAccountBirthdayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreateChildAccountBirthdayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view was inflated from create_child_account_birthday, since the base method
    // picks the binding by that layout id.
    return (CreateChildAccountBirthdayBinding)bind(component, view, R.layout.create_child_account_birthday);
  }
}
