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
 * Holds the views of R.layout.choose_circle_share_bottomsheet that have ids.
 */
public abstract class ChooseCircleShareBottomsheetBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycler;

  protected ChooseCircleShareBottomsheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
  }

  @NonNull
  public static ChooseCircleShareBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChooseCircleShareBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChooseCircleShareBottomsheetBinding>inflateInternal(inflater, R.layout.choose_circle_share_bottomsheet, root, attachToRoot, component);
  }

  @NonNull
  public static ChooseCircleShareBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChooseCircleShareBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChooseCircleShareBottomsheetBinding>inflateInternal(inflater, R.layout.choose_circle_share_bottomsheet, null, false, component);
  }

  public static ChooseCircleShareBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChooseCircleShareBottomsheetBinding bind(@NonNull View view, @Nullable Object component) {
    return (ChooseCircleShareBottomsheetBinding)bind(component, view, R.layout.choose_circle_share_bottomsheet);
  }
}
