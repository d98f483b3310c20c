/*
 * Declares typed view handles for the create_child_account_info layout and static factories to
 * obtain them: an accept Button, a back AppCompatTextView, a close IconView, a LinearLayout, a
 * header ImageView and a platform TextView. Inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.create_child_account_info, and bind overloads end
 * in ViewDataBinding.bind with the same id. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(), and those with one are deprecated.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.Button;
import com.draladex.widget.IconView;

public abstract class CreateChildAccountInfoBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAccept;

  @NonNull
  public final AppCompatTextView btnBack;

  @NonNull
  public final IconView btnClose;

  @NonNull
  public final LinearLayout conLinear;

  @NonNull
  public final ImageView header;

  /**
   * This is android.widget.TextView, not the com.draladex.widget.TextView used by the sibling
   * bindings.
   */
  @NonNull
  public final TextView txtNew;

  /**
   * A subclass passes the views it extracted, and each is kept in a final field.
   */
  protected CreateChildAccountInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnAccept, AppCompatTextView btnBack, IconView btnClose,
      LinearLayout conLinear, ImageView header, TextView txtNew) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccept = btnAccept;
    this.btnBack = btnBack;
    this.btnClose = btnClose;
    this.conLinear = conLinear;
    this.header = header;
    this.txtNew = txtNew;
  }

  @NonNull
  public static CreateChildAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. attachToRoot decides whether the new tree is added to
    // root or root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CreateChildAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CreateChildAccountInfoBinding>inflateInternal(inflater, R.layout.create_child_account_info, root, attachToRoot, component);
  }

  @NonNull
  public static CreateChildAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, the same as passing a null root and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CreateChildAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CreateChildAccountInfoBinding>inflateInternal(inflater, R.layout.create_child_account_info, null, false, component);
  }

  public static CreateChildAccountInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreateChildAccountInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires view to come from create_child_account_info, since the base method chooses
    // the binding by that layout id.
    return (CreateChildAccountInfoBinding)bind(component, view, R.layout.create_child_account_info);
  }
}
