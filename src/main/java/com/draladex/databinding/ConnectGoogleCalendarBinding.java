/*
 * Declares the binding for the connect_google_calendar layout, holding two Buttons, a close
 * IconView, a container and a header image. It also carries one bindable boolean, stored in
 * mIsGoogle and read through getIsGoogle. Writing the boolean is left to a subclass through the
 * abstract setIsGoogle, so that setter must update mIsGoogle for the getter to reflect it. The
 * static inflate and bind overloads all key on R.layout.connect_google_calendar.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.Button;
import com.draladex.widget.IconView;

public abstract class ConnectGoogleCalendarBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAccept;

  @NonNull
  public final IconView btnClose;

  @NonNull
  public final Button btnLater;

  @NonNull
  public final LinearLayout conLinear;

  @NonNull
  public final ImageView header;

  @Bindable
  protected boolean mIsGoogle;

  /**
   * The base class stores no boolean argument; mIsGoogle is set only after construction.
   */
  protected ConnectGoogleCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAccept, IconView btnClose, Button btnLater, LinearLayout conLinear,
      ImageView header) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccept = btnAccept;
    this.btnClose = btnClose;
    this.btnLater = btnLater;
    this.conLinear = conLinear;
    this.header = header;
  }

  public abstract void setIsGoogle(boolean isGoogle);

  /**
   * Returns the stored field as it stands and triggers no binding work.
   */
  public boolean getIsGoogle() {
    return mIsGoogle;
  }

  @NonNull
  public static ConnectGoogleCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ConnectGoogleCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ConnectGoogleCalendarBinding>inflateInternal(inflater, R.layout.connect_google_calendar, root, attachToRoot, component);
  }

  @NonNull
  public static ConnectGoogleCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ConnectGoogleCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the caller must attach the returned root itself.
    return ViewDataBinding.<ConnectGoogleCalendarBinding>inflateInternal(inflater, R.layout.connect_google_calendar, null, false, component);
  }

  public static ConnectGoogleCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConnectGoogleCalendarBinding bind(@NonNull View view, @Nullable Object component) {
    return (ConnectGoogleCalendarBinding)bind(component, view, R.layout.connect_google_calendar);
  }
}
