/*
 * Declares the public face of the item_subfeature layout binding: final references to a guideline,
 * an image view and two text views, plus a bindable SubFeature slot that a subclass fills through
 * setSubfeature. The static inflate methods build the layout and its binding from a
 * LayoutInflater. The bind methods attach a binding to a view that is already inflated. Overloads
 * without a component use DataBindingUtil's default component.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.app.premium.SubFeature;

public abstract class ItemSubfeatureBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final com.draladex.widget.TextView textView13;

  /**
   * Holds whatever setSubfeature last stored; it is null until that is called, and getSubfeature
   * returns it unchanged.
   */
  @Bindable
  protected SubFeature mSubfeature;

  /**
   * The subclass supplies the view references already cast from the mapped layout, and
   * _localFieldCount tells the base class how many observable fields to track.
   */
  protected ItemSubfeatureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline3, ImageView imageView9, TextView textView12,
      com.draladex.widget.TextView textView13) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline3 = guideline3;
    this.imageView9 = imageView9;
    this.textView12 = textView12;
    this.textView13 = textView13;
  }

  public abstract void setSubfeature(@Nullable SubFeature subfeature);

  @Nullable
  public SubFeature getSubfeature() {
    return mSubfeature;
  }

  @NonNull
  public static ItemSubfeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSubfeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with it false, root only
    // supplies layout parameters.
    return ViewDataBinding.<ItemSubfeatureBinding>inflateInternal(inflater, R.layout.item_subfeature, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSubfeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSubfeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the new view is not attached anywhere and gets no parent layout
    // parameters.
    return ViewDataBinding.<ItemSubfeatureBinding>inflateInternal(inflater, R.layout.item_subfeature, null, false, component);
  }

  public static ItemSubfeatureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSubfeatureBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_subfeature.
    return (ItemSubfeatureBinding)bind(component, view, R.layout.item_subfeature);
  }
}
