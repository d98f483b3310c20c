package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.Button;

/**
 * Holds the views of R.layout.new_repeating_task_bottomsheet that have ids, plus the variable isPremium.
 */
public abstract class NewRepeatingTaskBottomsheetBinding extends ViewDataBinding {
  @NonNull
  public final Button bottomButton;

  @NonNull
  public final ScrollView conRoot;

  @NonNull
  public final TextView descNormal;

  @NonNull
  public final ImageView imgNormal;

  @Bindable
  protected Boolean mIsPremium;

  protected NewRepeatingTaskBottomsheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button bottomButton,
      ScrollView conRoot,
      TextView descNormal,
      ImageView imgNormal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomButton = bottomButton;
    this.conRoot = conRoot;
    this.descNormal = descNormal;
    this.imgNormal = imgNormal;
  }

  public abstract void setIsPremium(@Nullable Boolean isPremium);

  @Nullable
  public Boolean getIsPremium() {
    return mIsPremium;
  }

  @NonNull
  public static NewRepeatingTaskBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewRepeatingTaskBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewRepeatingTaskBottomsheetBinding>inflateInternal(inflater, R.layout.new_repeating_task_bottomsheet, root, attachToRoot, component);
  }

  @NonNull
  public static NewRepeatingTaskBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewRepeatingTaskBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewRepeatingTaskBottomsheetBinding>inflateInternal(inflater, R.layout.new_repeating_task_bottomsheet, null, false, component);
  }

  public static NewRepeatingTaskBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewRepeatingTaskBottomsheetBinding bind(@NonNull View view, @Nullable Object component) {
    return (NewRepeatingTaskBottomsheetBinding)bind(component, view, R.layout.new_repeating_task_bottomsheet);
  }
}
