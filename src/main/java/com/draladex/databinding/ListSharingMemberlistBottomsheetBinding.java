package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.widget.IconView;

/**
 * Holds the views of R.layout.list_sharing_memberlist_bottomsheet that have ids.
 */
public abstract class ListSharingMemberlistBottomsheetBinding extends ViewDataBinding {
  @NonNull
  public final IconView btnClose;

  @NonNull
  public final View mask;

  @NonNull
  public final RecyclerView recycler;

  protected ListSharingMemberlistBottomsheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconView btnClose,
      View mask,
      RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.mask = mask;
    this.recycler = recycler;
  }

  @NonNull
  public static ListSharingMemberlistBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListSharingMemberlistBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListSharingMemberlistBottomsheetBinding>inflateInternal(inflater, R.layout.list_sharing_memberlist_bottomsheet, root, attachToRoot, component);
  }

  @NonNull
  public static ListSharingMemberlistBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListSharingMemberlistBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListSharingMemberlistBottomsheetBinding>inflateInternal(inflater, R.layout.list_sharing_memberlist_bottomsheet, null, false, component);
  }

  public static ListSharingMemberlistBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListSharingMemberlistBottomsheetBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListSharingMemberlistBottomsheetBinding)bind(component, view, R.layout.list_sharing_memberlist_bottomsheet);
  }
}
