/*
 * Declares the binding for the checkin_create layout. It exposes a toolbar, an address text, a
 * text input and a picture, plus an included chip layout held as its own ChipItemBinding. Every
 * inflate and bind overload ends in inflateInternal or bind with R.layout.checkin_create. Each
 * uses the default DataBindingComponent unless the caller passes one.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.TextView;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class CheckinCreateBinding extends ViewDataBinding {
  @NonNull
  public final EditText edtText;

  /**
   * familyChip is a nested binding, not a view; its views are reached through its own fields, and
   * the concrete subclass drives its rebinds.
   */
  @NonNull
  public final ChipItemBinding familyChip;

  @NonNull
  public final ImageView imgPicture;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView txtAddress;

  /**
   * The field count comes from the concrete subclass; CheckinCreateBindingImpl passes 1 so it can
   * observe familyChip.
   */
  protected CheckinCreateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edtText, ChipItemBinding familyChip, ImageView imgPicture, MaterialToolbar toolbar,
      TextView txtAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtText = edtText;
    this.familyChip = familyChip;
    this.imgPicture = imgPicture;
    this.toolbar = toolbar;
    this.txtAddress = txtAddress;
  }

  @NonNull
  public static CheckinCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CheckinCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root, yet the returned binding still
    // belongs to the inflated layout, not to root.
    return ViewDataBinding.<CheckinCreateBinding>inflateInternal(inflater, R.layout.checkin_create, root, attachToRoot, component);
  }

  @NonNull
  public static CheckinCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CheckinCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CheckinCreateBinding>inflateInternal(inflater, R.layout.checkin_create, null, false, component);
  }

  public static CheckinCreateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CheckinCreateBinding bind(@NonNull View view, @Nullable Object component) {
    return (CheckinCreateBinding)bind(component, view, R.layout.checkin_create);
  }
}
