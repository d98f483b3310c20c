/*
 * Holds the ten views of the rounded button layout. These are left and right variants of a border
 * layout, an emoji text view and an image view, plus a container, an editable text, a description
 * and a text-with-description view. The static inflate and bind overloads all reach
 * ViewDataBinding with R.layout.view_rounded_button_with_icon, using the default binding component
 * unless one is given. The concrete binding then fills the final fields through the protected
 * constructor.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.widget.EmojiTextView;

import com.draladex.R;
import com.draladex.widget.EditText;
import com.draladex.widget.TextView;

public abstract class ViewRoundedButtonWithIconBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final EmojiTextView emoji;

  @NonNull
  public final EmojiTextView emojiRight;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final RelativeLayout iconBorder;

  @NonNull
  public final RelativeLayout iconBorderRight;

  @NonNull
  public final AppCompatImageView iconRight;

  @NonNull
  public final EditText text;

  @NonNull
  public final TextView textWithDesc;

  protected ViewRoundedButtonWithIconBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout constraintLayout, TextView description,
      EmojiTextView emoji, EmojiTextView emojiRight, AppCompatImageView icon,
      RelativeLayout iconBorder, RelativeLayout iconBorderRight, AppCompatImageView iconRight,
      EditText text, TextView textWithDesc) {
    // Fields are taken by parameter position. Swapping two parameters of the same type, such as
    // the two EmojiTextView or the two RelativeLayout slots, would still compile but would mix up
    // the views.
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.description = description;
    this.emoji = emoji;
    this.emojiRight = emojiRight;
    this.icon = icon;
    this.iconBorder = iconBorder;
    this.iconBorderRight = iconBorderRight;
    this.iconRight = iconRight;
    this.text = text;
    this.textWithDesc = textWithDesc;
  }

  @NonNull
  public static ViewRoundedButtonWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is not null it supplies layout parameters. attachToRoot decides whether the
    // inflated view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewRoundedButtonWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewRoundedButtonWithIconBinding>inflateInternal(inflater, R.layout.view_rounded_button_with_icon, root, attachToRoot, component);
  }

  @NonNull
  public static ViewRoundedButtonWithIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewRoundedButtonWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewRoundedButtonWithIconBinding>inflateInternal(inflater, R.layout.view_rounded_button_with_icon, null, false, component);
  }

  @NonNull
  public static ViewRoundedButtonWithIconBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewRoundedButtonWithIconBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view inflated elsewhere from this layout. The result is cast to this type.
    return (ViewRoundedButtonWithIconBinding)bind(component, view, R.layout.view_rounded_button_with_icon);
  }
}
