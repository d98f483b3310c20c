/*
 * Gives typed access to the views of the about layout, plus one bindable value, the header text
 * color. Each inflate and bind factory ends in the framework's inflateInternal or bind with
 * R.layout.about, which returns a concrete subclass that fills these final fields. Callers read
 * the view fields and call setHeaderTextColor; the subclass applies the new color on the next
 * rebind.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.IconView;
import com.draladex.widget.TextView;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class AboutBinding extends ViewDataBinding {
  /**
   * Holds the headerTextColor value: the subclass's setter writes it and getHeaderTextColor reads
   * it back.
   */
  @Bindable
  protected int mHeaderTextColor;

  public final ListView aboutList;
  public final ImageView img;
  public final ImageView imgBkg;
  public final IconView imgLogo;
  public final MaterialToolbar toolbar;
  public final TextView txtCopyright;
  public final TextView txtVersion;

  /**
   * _localFieldCount tells the base class how many observable local fields to watch; the views
   * arrive already resolved from the inflated tree.
   */
  protected AboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView aboutList, ImageView img, ImageView imgBkg, IconView imgLogo,
      MaterialToolbar toolbar, TextView txtCopyright, TextView txtVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutList = aboutList;
    this.img = img;
    this.imgBkg = imgBkg;
    this.imgLogo = imgLogo;
    this.toolbar = toolbar;
    this.txtCopyright = txtCopyright;
    this.txtVersion = txtVersion;
  }

  /**
   * The subclass stores the value, marks it dirty, notifies listeners and schedules a rebind.
   */
  public abstract void setHeaderTextColor(int headerTextColor);

  public int getHeaderTextColor() {
    return mHeaderTextColor;
  }

  //region Creation
  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Overloads without a component fall back to DataBindingUtil's default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // When attachToParent is false, parent only supplies layout parameters and the caller must add
    // the root view itself.
    return ViewDataBinding.<AboutBinding>inflateInternal(inflater, R.layout.about, parent, attachToParent, component);
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent the root is not attached and gets no layout parameters from a container.
    return ViewDataBinding.<AboutBinding>inflateInternal(inflater, R.layout.about, null, false, component);
  }

  public static AboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AboutBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view tree that is already inflated instead of inflating a new one.
    return (AboutBinding) bind(component, view, R.layout.about);
  }
  //endregion
}
