package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

/**
 * Holds the views of R.layout.temporary_timersettings_view that have ids, plus the variable text.
 */
public abstract class TemporaryTimersettingsViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView img;

  @Bindable
  protected String mText;

  protected TemporaryTimersettingsViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView img) {
    super(_bindingComponent, _root, _localFieldCount);
    this.img = img;
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  @NonNull
  public static TemporaryTimersettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TemporaryTimersettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TemporaryTimersettingsViewBinding>inflateInternal(inflater, R.layout.temporary_timersettings_view, root, attachToRoot, component);
  }

  @NonNull
  public static TemporaryTimersettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TemporaryTimersettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TemporaryTimersettingsViewBinding>inflateInternal(inflater, R.layout.temporary_timersettings_view, null, false, component);
  }

  public static TemporaryTimersettingsViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TemporaryTimersettingsViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (TemporaryTimersettingsViewBinding)bind(component, view, R.layout.temporary_timersettings_view);
  }
}
