/*
 * Holds typed references to the eight views of the panic_countdown layout: two buttons, a Lottie
 * globe animation, three text views and two containers. It also supplies static factories that
 * inflate that layout or bind an already inflated view. Overloads without a component use
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overload that accepts one.
 * The fields are final and set once by the protected constructor, so a binding always refers to
 * the views it was created with.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.draladex.R;
import com.draladex.widget.Button;

/**
 * Abstract; instances come from inflate or bind rather than direct construction.
 */
public abstract class PanicCountdownBinding extends ViewDataBinding {
  @NonNull
  public final Button btnClearPanic;

  @NonNull
  public final Button btnSendNow;

  @NonNull
  public final RelativeLayout conContents;

  @NonNull
  public final LinearLayout conRoot;

  @NonNull
  public final LottieAnimationView imgGlobeAnim;

  @NonNull
  public final TextView txtCountdown;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtIntro;

  /**
   * _localFieldCount is passed on to ViewDataBinding unchanged; the rest of the constructor only
   * stores references.
   */
  protected PanicCountdownBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnClearPanic, Button btnSendNow, RelativeLayout conContents, LinearLayout conRoot,
      LottieAnimationView imgGlobeAnim, TextView txtCountdown, TextView txtDescription,
      TextView txtIntro) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClearPanic = btnClearPanic;
    this.btnSendNow = btnSendNow;
    this.conContents = conContents;
    this.conRoot = conRoot;
    this.imgGlobeAnim = imgGlobeAnim;
    this.txtCountdown = txtCountdown;
    this.txtDescription = txtDescription;
    this.txtIntro = txtIntro;
  }

  @NonNull
  public static PanicCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root joins root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PanicCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PanicCountdownBinding>inflateInternal(inflater, R.layout.panic_countdown, root, attachToRoot, component);
  }

  @NonNull
  public static PanicCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PanicCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attach, so the caller adds the returned root view itself.
    return ViewDataBinding.<PanicCountdownBinding>inflateInternal(inflater, R.layout.panic_countdown, null, false, component);
  }

  /**
   * Expects a view inflated from panic_countdown, since the result is cast to this type.
   */
  public static PanicCountdownBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PanicCountdownBinding bind(@NonNull View view, @Nullable Object component) {
    return (PanicCountdownBinding)bind(component, view, R.layout.panic_countdown);
  }
}
