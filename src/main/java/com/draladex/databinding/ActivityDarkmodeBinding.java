/*
 * Gives typed access to the views of the activity_darkmode layout: a Lottie animation view, two
 * switches with their containers, a toolbar and three text views. It declares no bindable
 * variables, so it works purely as a view lookup and has no setters or rebind logic. inflate and
 * bind produce an instance for R.layout.activity_darkmode through ViewDataBinding. The fields are
 * fixed once the constructor has stored them.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.draladex.R;
import com.draladex.widget.TextView;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class ActivityDarkmodeBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayout conDarkMode;

  @NonNull
  public final LinearLayout conInheritDeviceSettings;

  /**
   * Both switches are android.widget.Switch rather than SwitchCompat, so code that casts them to
   * SwitchCompat would throw ClassCastException.
   */
  @NonNull
  public final Switch swiDarkMode;

  @NonNull
  public final Switch swiInheritDeviceSettings;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * These three text views use com.draladex.widget.TextView, imported in place of
   * android.widget.TextView.
   */
  @NonNull
  public final TextView txtInheritDeviceSettingsDesc;

  @NonNull
  public final TextView txtInheritDeviceSettingsTitle;

  @NonNull
  public final TextView txtTitle;

  /**
   * Stores the views found by the concrete subclass. _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected ActivityDarkmodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView, LinearLayout conDarkMode,
      LinearLayout conInheritDeviceSettings, Switch swiDarkMode, Switch swiInheritDeviceSettings,
      MaterialToolbar toolbar, TextView txtInheritDeviceSettingsDesc,
      TextView txtInheritDeviceSettingsTitle, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.conDarkMode = conDarkMode;
    this.conInheritDeviceSettings = conInheritDeviceSettings;
    this.swiDarkMode = swiDarkMode;
    this.swiInheritDeviceSettings = swiInheritDeviceSettings;
    this.toolbar = toolbar;
    this.txtInheritDeviceSettingsDesc = txtInheritDeviceSettingsDesc;
    this.txtInheritDeviceSettingsTitle = txtInheritDeviceSettingsTitle;
    this.txtTitle = txtTitle;
  }

  /**
   * Uses the default component. When attachToRoot is true, the inflated hierarchy is added to
   * root.
   */
  @NonNull
  public static ActivityDarkmodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDarkmodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDarkmodeBinding>inflateInternal(inflater, R.layout.activity_darkmode, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityDarkmodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDarkmodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDarkmodeBinding>inflateInternal(inflater, R.layout.activity_darkmode, null, false, component);
  }

  /**
   * Expects a view inflated from activity_darkmode. The cast in bind(View, Object) relies on that.
   */
  @NonNull
  public static ActivityDarkmodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDarkmodeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDarkmodeBinding)bind(component, view, R.layout.activity_darkmode);
  }
}
