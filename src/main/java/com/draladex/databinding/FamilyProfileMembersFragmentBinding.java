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

/**
 * Holds the views of R.layout.family_profile_members_fragment that have ids.
 */
public abstract class FamilyProfileMembersFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycler;

  protected FamilyProfileMembersFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
  }

  @NonNull
  public static FamilyProfileMembersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyProfileMembersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FamilyProfileMembersFragmentBinding>inflateInternal(inflater, R.layout.family_profile_members_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyProfileMembersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyProfileMembersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FamilyProfileMembersFragmentBinding>inflateInternal(inflater, R.layout.family_profile_members_fragment, null, false, component);
  }

  public static FamilyProfileMembersFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FamilyProfileMembersFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (FamilyProfileMembersFragmentBinding)bind(component, view, R.layout.family_profile_members_fragment);
  }
}
