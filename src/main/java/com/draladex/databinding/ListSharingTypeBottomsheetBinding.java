package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.Button;

/**
 * Holds the views of R.layout.list_sharing_type_bottomsheet that have ids.
 */
public abstract class ListSharingTypeBottomsheetBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonEveryoneInCircle;

  @NonNull
  public final Button buttonOnlyMe;

  @NonNull
  public final Button buttonSpecificMembers;

  protected ListSharingTypeBottomsheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonEveryoneInCircle,
      Button buttonOnlyMe,
      Button buttonSpecificMembers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonEveryoneInCircle = buttonEveryoneInCircle;
    this.buttonOnlyMe = buttonOnlyMe;
    this.buttonSpecificMembers = buttonSpecificMembers;
  }

  @NonNull
  public static ListSharingTypeBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListSharingTypeBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListSharingTypeBottomsheetBinding>inflateInternal(inflater, R.layout.list_sharing_type_bottomsheet, root, attachToRoot, component);
  }

  @NonNull
  public static ListSharingTypeBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListSharingTypeBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListSharingTypeBottomsheetBinding>inflateInternal(inflater, R.layout.list_sharing_type_bottomsheet, null, false, component);
  }

  public static ListSharingTypeBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListSharingTypeBottomsheetBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListSharingTypeBottomsheetBinding)bind(component, view, R.layout.list_sharing_type_bottomsheet);
  }
}
