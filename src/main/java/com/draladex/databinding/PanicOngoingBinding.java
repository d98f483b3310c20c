/*
 * Gives typed access to the seven views of the panic_ongoing layout: two buttons, a container, a
 * map image, an avatar and two texts. It also provides static factories that inflate the layout or
 * bind an existing view to it. Calls without a component use DataBindingUtil.getDefaultComponent()
 * and forward to the deprecated overload that accepts one. That overload calls inflateInternal or
 * bind with R.layout.panic_ongoing.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.AvatarView;
import com.draladex.widget.Button;

public abstract class PanicOngoingBinding extends ViewDataBinding {
  @NonNull
  public final Button btnClearPanic;

  @NonNull
  public final Button btnOpenSettings;

  @NonNull
  public final RelativeLayout conContents;

  @NonNull
  public final ImageView imgMap;

  /**
   * This is the platform android.widget.TextView from the import, while txtTitle below is the
   * app's com.draladex.widget.TextView.
   */
  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final com.draladex.widget.TextView txtTitle;

  @NonNull
  public final AvatarView vieAvatar;

  /**
   * Only stores the seven view references; _localFieldCount is handed to ViewDataBinding
   * unchanged.
   */
  protected PanicOngoingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnClearPanic, Button btnOpenSettings, RelativeLayout conContents, ImageView imgMap,
      TextView txtDescription, com.draladex.widget.TextView txtTitle, AvatarView vieAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClearPanic = btnClearPanic;
    this.btnOpenSettings = btnOpenSettings;
    this.conContents = conContents;
    this.imgMap = imgMap;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
    this.vieAvatar = vieAvatar;
  }

  @NonNull
  public static PanicOngoingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PanicOngoingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PanicOngoingBinding>inflateInternal(inflater, R.layout.panic_ongoing, root, attachToRoot, component);
  }

  @NonNull
  public static PanicOngoingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PanicOngoingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add the returned root view itself.
    return ViewDataBinding.<PanicOngoingBinding>inflateInternal(inflater, R.layout.panic_ongoing, null, false, component);
  }

  public static PanicOngoingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PanicOngoingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from panic_ongoing, since the result is cast to this type.
    return (PanicOngoingBinding)bind(component, view, R.layout.panic_ongoing);
  }
}
