/*
 * Gives typed access to the seven views of the explore_pin_success_bottomsheet layout and creates
 * instances by inflating that layout or by binding an existing root view. Every inflate and bind
 * overload ends in ViewDataBinding's inflateInternal or bind with that layout id. The protected
 * constructor stores the views that a subclass has already located.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.widget.EmojiTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.draladex.R;
import com.draladex.widget.Button;

public abstract class ExplorePinSuccessBottomsheetBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationView;

  /**
   * The app's own Button widget, imported from com.draladex.widget rather than android.widget.
   */
  @NonNull
  public final Button bottomButton;

  @NonNull
  public final LinearLayout conRoot;

  /**
   * Same type as animationView, so nothing at compile time stops those two from being swapped.
   */
  @NonNull
  public final LottieAnimationView imgHandle;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final EmojiTextView txtTitle;

  /**
   * Parameters must come in this order. animationView and imgHandle share LottieAnimationView, so
   * swapping them would compile and give each field the other's view.
   */
  protected ExplorePinSuccessBottomsheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LottieAnimationView animationView, Button bottomButton,
      LinearLayout conRoot, LottieAnimationView imgHandle, NestedScrollView nestedScrollView,
      TextView txtDescription, EmojiTextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.bottomButton = bottomButton;
    this.conRoot = conRoot;
    this.imgHandle = imgHandle;
    this.nestedScrollView = nestedScrollView;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static ExplorePinSuccessBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. root supplies layout parameters, and attachToRoot
    // decides whether the new view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExplorePinSuccessBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ExplorePinSuccessBottomsheetBinding>inflateInternal(inflater, R.layout.explore_pin_success_bottomsheet, root, attachToRoot, component);
  }

  @NonNull
  public static ExplorePinSuccessBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The caller must place the returned root view in a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExplorePinSuccessBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixed to a null root and attachToRoot false before reaching inflateInternal.
    return ViewDataBinding.<ExplorePinSuccessBottomsheetBinding>inflateInternal(inflater, R.layout.explore_pin_success_bottomsheet, null, false, component);
  }

  /**
   * The view must be the root of explore_pin_success_bottomsheet for the lookup by layout id to
   * produce this binding.
   */
  public static ExplorePinSuccessBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExplorePinSuccessBottomsheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ExplorePinSuccessBottomsheetBinding)bind(component, view, R.layout.explore_pin_success_bottomsheet);
  }
}
