/*
 * Gives typed access to the views of the premium_error_bottomsheet layout, plus one bindable
 * value, isOnHold. The value is held in mIsOnHold, and getIsOnHold returns it. setIsOnHold is
 * abstract, so a concrete subclass decides how a new value is stored and reaches the views.
 * inflate and bind create or wrap the tree through ViewDataBinding helpers, with
 * DataBindingUtil.getDefaultComponent() as the default component.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.Button;
import com.draladex.widget.TextView;

public abstract class PremiumErrorBottomsheetBinding extends ViewDataBinding {
  @NonNull
  public final Button bottomButton;

  @NonNull
  public final LinearLayout conRoot;

  @NonNull
  public final ImageView imgHandle;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView txtDescription;

  /**
   * Uses the platform TextView, while txtDescription and txtTitle use
   * com.draladex.widget.TextView. Any cast or use of this field must match that type.
   */
  @NonNull
  public final android.widget.TextView txtLater;

  @NonNull
  public final TextView txtTitle;

  /**
   * Boxed, so it can be null. The constructor never sets it, so it stays null until a subclass
   * writes it.
   */
  @Bindable
  protected Boolean mIsOnHold;

  /**
   * Stores only the views. mIsOnHold is left untouched.
   */
  protected PremiumErrorBottomsheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button bottomButton, LinearLayout conRoot, ImageView imgHandle,
      NestedScrollView nestedScrollView, TextView txtDescription, android.widget.TextView txtLater,
      TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomButton = bottomButton;
    this.conRoot = conRoot;
    this.imgHandle = imgHandle;
    this.nestedScrollView = nestedScrollView;
    this.txtDescription = txtDescription;
    this.txtLater = txtLater;
    this.txtTitle = txtTitle;
  }

  /**
   * getIsOnHold reflects a new value only if the implementation writes it to mIsOnHold.
   */
  public abstract void setIsOnHold(@Nullable Boolean isOnHold);

  @Nullable
  public Boolean getIsOnHold() {
    // Returns null before any value has been stored.
    return mIsOnHold;
  }

  @NonNull
  public static PremiumErrorBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root gives the new tree no parent layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PremiumErrorBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument returns the result as this type without a cast.
    return ViewDataBinding.<PremiumErrorBottomsheetBinding>inflateInternal(inflater, R.layout.premium_error_bottomsheet, root, attachToRoot, component);
  }

  @NonNull
  public static PremiumErrorBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // The caller must attach getRoot() to a parent before the sheet's views can appear.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PremiumErrorBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the new tree is never attached here.
    return ViewDataBinding.<PremiumErrorBottomsheetBinding>inflateInternal(inflater, R.layout.premium_error_bottomsheet, null, false, component);
  }

  @NonNull
  public static PremiumErrorBottomsheetBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from premium_error_bottomsheet.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PremiumErrorBottomsheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the base bind result to this type.
    return (PremiumErrorBottomsheetBinding)bind(component, view, R.layout.premium_error_bottomsheet);
  }
}
