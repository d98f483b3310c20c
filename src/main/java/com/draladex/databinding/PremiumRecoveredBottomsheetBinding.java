/*
 * Declares the view fields and factory methods for the premium recovered bottom sheet layout, with
 * no bindable variables. The inflate overloads build R.layout.premium_recovered_bottomsheet
 * through ViewDataBinding.inflateInternal, and the bind overloads wrap a view that is already
 * inflated. The overloads without a component argument pass DataBindingUtil.getDefaultComponent.
 * The constructor only stores the six views that the concrete subclass hands in, and that subclass
 * owns the dirty-flag state.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.widget.EmojiTextView;

import com.draladex.R;
import com.draladex.widget.Button;

public abstract class PremiumRecoveredBottomsheetBinding extends ViewDataBinding {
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

  @NonNull
  public final EmojiTextView txtTitle;

  protected PremiumRecoveredBottomsheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button bottomButton, LinearLayout conRoot, ImageView imgHandle,
      NestedScrollView nestedScrollView, TextView txtDescription, EmojiTextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomButton = bottomButton;
    this.conRoot = conRoot;
    this.imgHandle = imgHandle;
    this.nestedScrollView = nestedScrollView;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static PremiumRecoveredBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true and a non-null root, the inflated tree is added to root. With a null
    // root, the tree comes back detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PremiumRecoveredBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PremiumRecoveredBottomsheetBinding>inflateInternal(inflater, R.layout.premium_recovered_bottomsheet, root, attachToRoot, component);
  }

  @NonNull
  public static PremiumRecoveredBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PremiumRecoveredBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false. The returned tree is detached, and its root layout params
    // are not resolved against any parent.
    return ViewDataBinding.<PremiumRecoveredBottomsheetBinding>inflateInternal(inflater, R.layout.premium_recovered_bottomsheet, null, false, component);
  }

  public static PremiumRecoveredBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PremiumRecoveredBottomsheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from premium_recovered_bottomsheet.
    return (PremiumRecoveredBottomsheetBinding)bind(component, view, R.layout.premium_recovered_bottomsheet);
  }
}
