/*
 * Holds seven views of the wall layout plus one bindable variable. Its type,
 * com.draladex.app.wall.WallBinding, shares this class's simple name, so it is always written
 * fully qualified. The static inflate and bind overloads reach ViewDataBinding with R.layout.wall,
 * using the default component when none is passed. The concrete binding implements setWallBinding
 * and fills the view fields through the protected constructor.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.leinardi.android.speeddial.SpeedDialOverlayLayout;
import com.leinardi.android.speeddial.SpeedDialView;

public abstract class WallBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout conWall;

  @NonNull
  public final RelativeLayout contentFrame;

  @NonNull
  public final FloatingActionButton home;

  @NonNull
  public final SpeedDialOverlayLayout overlay;

  @NonNull
  public final CoordinatorLayout snackbar;

  @NonNull
  public final SpeedDialView speedDial;

  @NonNull
  public final TextView txtFlightmode;

  @Bindable
  protected com.draladex.app.wall.WallBinding mWallBinding;

  protected WallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout conWall, RelativeLayout contentFrame, FloatingActionButton home,
      SpeedDialOverlayLayout overlay, CoordinatorLayout snackbar, SpeedDialView speedDial,
      TextView txtFlightmode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conWall = conWall;
    this.contentFrame = contentFrame;
    this.home = home;
    this.overlay = overlay;
    this.snackbar = snackbar;
    this.speedDial = speedDial;
    this.txtFlightmode = txtFlightmode;
  }

  /**
   * Callers set the variable here or through setVariable with BR.wallBinding, and both routes end
   * in the concrete implementation.
   */
  public abstract void setWallBinding(@Nullable com.draladex.app.wall.WallBinding wallBinding);

  @Nullable
  public com.draladex.app.wall.WallBinding getWallBinding() {
    // Returns the stored reference as is, null until set.
    return mWallBinding;
  }

  @NonNull
  public static WallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or in the inflate variant below with the wall layout ID.
    return ViewDataBinding.<WallBinding>inflateInternal(inflater, R.layout.wall, root, attachToRoot, component);
  }

  @NonNull
  public static WallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WallBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<WallBinding>inflateInternal(inflater, R.layout.wall, null, false, component);
  }

  @NonNull
  public static WallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WallBinding bind(@NonNull View view, @Nullable Object component) {
    return (WallBinding)bind(component, view, R.layout.wall);
  }
}
