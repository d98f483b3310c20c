/*
 * Declares the typed view holder for a layout with a close icon, an avatar, a message text and six
 * TemporaryTimersettinsView entries, together with the static entry points that produce it. Each
 * inflate overload ends in ViewDataBinding.inflateInternal with the same layout resource, and bind
 * wraps a view that is already inflated. Overloads without a component fill in DataBindingUtil's
 * default component. Subclasses pass the views in through the constructor, which only stores them.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.app.location.TemporaryTimersettinsView;
import com.draladex.widget.AvatarView;
import com.draladex.widget.TextView;

public abstract class ActivityTemporaryDurationChooserBinding extends ViewDataBinding {
  @NonNull
  public final TemporaryTimersettinsView case1;

  @NonNull
  public final TemporaryTimersettinsView case2;

  @NonNull
  public final TemporaryTimersettinsView case3;

  @NonNull
  public final TemporaryTimersettinsView case4;

  @NonNull
  public final TemporaryTimersettinsView case5;

  @NonNull
  public final TemporaryTimersettinsView case6;

  @NonNull
  public final ImageView icoCloseDialog;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final AvatarView vieAvatar;

  /**
   * Views arrive by position, and case1 to case6 share one type. Swapping two of them would still
   * compile but bind the wrong views.
   */
  protected ActivityTemporaryDurationChooserBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TemporaryTimersettinsView case1, TemporaryTimersettinsView case2,
      TemporaryTimersettinsView case3, TemporaryTimersettinsView case4,
      TemporaryTimersettinsView case5, TemporaryTimersettinsView case6, ImageView icoCloseDialog,
      TextView txtMessage, AvatarView vieAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.case1 = case1;
    this.case2 = case2;
    this.case3 = case3;
    this.case4 = case4;
    this.case5 = case5;
    this.case6 = case6;
    this.icoCloseDialog = icoCloseDialog;
    this.txtMessage = txtMessage;
    this.vieAvatar = vieAvatar;
  }

  @NonNull
  public static ActivityTemporaryDurationChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container's layout parameters apply and the caller must
    // attach the root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTemporaryDurationChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTemporaryDurationChooserBinding>inflateInternal(inflater, R.layout.activity_temporary_duration_chooser, null, false, component);
  }

  @NonNull
  public static ActivityTemporaryDurationChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the root view is added to the given parent during inflation. With
    // false, the parent only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTemporaryDurationChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTemporaryDurationChooserBinding>inflateInternal(inflater, R.layout.activity_temporary_duration_chooser, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTemporaryDurationChooserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTemporaryDurationChooserBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout, because the library builds the binding from the
    // layout id passed here.
    return (ActivityTemporaryDurationChooserBinding)bind(component, view, R.layout.activity_temporary_duration_chooser);
  }
}
