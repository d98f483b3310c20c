/*
 * Gives typed access to the six views of the explore_welcome_bottomsheet layout and creates
 * instances by inflating that layout or by binding an existing root view. Every inflate and bind
 * overload ends in ViewDataBinding's inflateInternal or bind with that layout id. The protected
 * constructor stores, once, the views that a subclass has already located.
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

public abstract class ExploreWelcomeBottomsheetBinding extends ViewDataBinding {
  /**
   * Unlike the pin-success sheet, animationView here is a plain ImageView, so nothing in this
   * class can play an animation through it.
   */
  @NonNull
  public final ImageView animationView;

  /**
   * The app's own Button widget from com.draladex.widget, not android.widget.Button.
   */
  @NonNull
  public final Button bottomButton;

  @NonNull
  public final LinearLayout conRoot;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final EmojiTextView txtTitle;

  /**
   * Each parameter type appears only once, so a misordered call fails to compile. Even so, the
   * subclass must still pass the slot that matches each name.
   */
  protected ExploreWelcomeBottomsheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView animationView, Button bottomButton, LinearLayout conRoot,
      NestedScrollView nestedScrollView, TextView txtDescription, EmojiTextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.bottomButton = bottomButton;
    this.conRoot = conRoot;
    this.nestedScrollView = nestedScrollView;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static ExploreWelcomeBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. root supplies layout parameters, and attachToRoot
    // decides whether the new view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreWelcomeBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ExploreWelcomeBottomsheetBinding>inflateInternal(inflater, R.layout.explore_welcome_bottomsheet, root, attachToRoot, component);
  }

  @NonNull
  public static ExploreWelcomeBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The returned root view is detached until the caller adds it
    // somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreWelcomeBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixed to a null root and attachToRoot false before reaching inflateInternal.
    return ViewDataBinding.<ExploreWelcomeBottomsheetBinding>inflateInternal(inflater, R.layout.explore_welcome_bottomsheet, null, false, component);
  }

  /**
   * The view must be the root of explore_welcome_bottomsheet for the lookup by layout id to
   * produce this binding.
   */
  public static ExploreWelcomeBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExploreWelcomeBottomsheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ExploreWelcomeBottomsheetBinding)bind(component, view, R.layout.explore_welcome_bottomsheet);
  }
}
