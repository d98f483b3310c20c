package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.Button;

/**
 * Holds the views of R.layout.create_child_account_end that have ids.
 */
public abstract class CreateChildAccountEndBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAccept;

  @NonNull
  public final TextView txtNotice;

  protected CreateChildAccountEndBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAccept,
      TextView txtNotice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccept = btnAccept;
    this.txtNotice = txtNotice;
  }

  @NonNull
  public static CreateChildAccountEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreateChildAccountEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CreateChildAccountEndBinding>inflateInternal(inflater, R.layout.create_child_account_end, root, attachToRoot, component);
  }

  @NonNull
  public static CreateChildAccountEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreateChildAccountEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CreateChildAccountEndBinding>inflateInternal(inflater, R.layout.create_child_account_end, null, false, component);
  }

  public static CreateChildAccountEndBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreateChildAccountEndBinding bind(@NonNull View view, @Nullable Object component) {
    return (CreateChildAccountEndBinding)bind(component, view, R.layout.create_child_account_end);
  }
}
