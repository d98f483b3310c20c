/*
 * Declares the view references and two bindable values, a meal type bean and an emoji string, for
 * the meal type edit layout. Subclasses implement both setters and must store the values in
 * mMealtype and mEmoji, because the getters only read those fields. The static inflate and bind
 * methods build the concrete binding for activity_meal_type_edit, and the shorter overloads fill
 * in DataBindingUtil's default component.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.emojipicker.EmojiPickerView;
import androidx.emoji2.widget.EmojiEditText;

import com.draladex.R;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.appbar.MaterialToolbar;
import com.dranero.fiz.api.mealplanner.MealSettingsColumnBean;

public abstract class ActivityMealTypeEditBinding extends ViewDataBinding {
  @NonNull
  public final EmojiEditText categ;

  @NonNull
  public final EmojiPickerView conEmojiKeyboard;

  @NonNull
  public final CircularImageView icon;

  @NonNull
  public final RelativeLayout iconContainer;

  @NonNull
  public final LinearLayout layContainer;

  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final MaterialToolbar toolbar;

  @Bindable
  protected MealSettingsColumnBean mMealtype;

  /**
   * Null until setEmoji is called; ActivityMealTypeEditBindingImpl treats null as no emoji and
   * shows the icon instead.
   */
  @Bindable
  protected String mEmoji;

  /**
   * Subclasses pass the views in exactly this order.
   */
  protected ActivityMealTypeEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EmojiEditText categ, EmojiPickerView conEmojiKeyboard,
      CircularImageView icon, RelativeLayout iconContainer, LinearLayout layContainer,
      ConstraintLayout linearLayout, LinearLayout linearLayout2, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categ = categ;
    this.conEmojiKeyboard = conEmojiKeyboard;
    this.icon = icon;
    this.iconContainer = iconContainer;
    this.layContainer = layContainer;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.toolbar = toolbar;
  }

  /**
   * Left abstract so the implementation can also mark its dirty bit and request a rebind when it
   * stores the value.
   */
  public abstract void setMealtype(@Nullable MealSettingsColumnBean mealtype);

  @Nullable
  public MealSettingsColumnBean getMealtype() {
    return mMealtype;
  }

  /**
   * Implementations store the value in mEmoji so getEmoji returns it.
   */
  public abstract void setEmoji(@Nullable String emoji);

  @Nullable
  public String getEmoji() {
    return mEmoji;
  }

  @NonNull
  public static ActivityMealTypeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new view is added to root or root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMealTypeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMealTypeEditBinding>inflateInternal(inflater, R.layout.activity_meal_type_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMealTypeEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMealTypeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view is returned unattached.
    return ViewDataBinding.<ActivityMealTypeEditBinding>inflateInternal(inflater, R.layout.activity_meal_type_edit, null, false, component);
  }

  @NonNull
  public static ActivityMealTypeEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMealTypeEditBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from activity_meal_type_edit.
    return (ActivityMealTypeEditBinding)bind(component, view, R.layout.activity_meal_type_edit);
  }
}
