/*
 * Holds two views of the activity_change_mail layout, an IconView back button and a ViewPager2, as
 * final fields, with no bindable variables. The inflate overloads without a component delegate to
 * the ones that take DataBindingUtil.getDefaultComponent(). Those call
 * ViewDataBinding.inflateInternal with R.layout.activity_change_mail, and bind casts the binding
 * found for that layout to this type.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.draladex.R;
import com.draladex.widget.IconView;

public abstract class ActivityChangeMailBinding extends ViewDataBinding {
  @NonNull
  public final IconView btnBack;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * _localFieldCount is the number of observable fields a subclass tracks. btnBack and viewPager
   * are stored unchanged in the public final fields.
   */
  protected ActivityChangeMailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconView btnBack, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityChangeMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root is used as the parent. With attachToRoot false, the inflated view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangeMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit component is passed through, and the result is typed by the generic argument to
    // inflateInternal.
    return ViewDataBinding.<ActivityChangeMailBinding>inflateInternal(inflater, R.layout.activity_change_mail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChangeMailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangeMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root view is detached.
    return ViewDataBinding.<ActivityChangeMailBinding>inflateInternal(inflater, R.layout.activity_change_mail, null, false, component);
  }

  public static ActivityChangeMailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChangeMailBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for this layout id back to this type.
    return (ActivityChangeMailBinding)bind(component, view, R.layout.activity_change_mail);
  }
}
