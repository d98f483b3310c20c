/*
 * Exposes the eight views of the activity_recipe_categories_edit layout and two bindable
 * variables, a MealPlannerCategory and an emoji string. Each variable has an abstract setter and a
 * getter that returns the stored field. All inflate and bind overloads resolve to
 * R.layout.activity_recipe_categories_edit and use DataBindingUtil.getDefaultComponent() when no
 * component is given.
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
import com.draladex.app.mealplanner.categories.MealPlannerCategory;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Abstract, because both setters are left to a subclass; the view fields and factories are
 * complete here.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityRecipeCategoriesEditBinding extends ViewDataBinding {
  /**
   * The category text field is typed as EmojiEditText, unlike the plain EditText used for input on
   * the categories screen.
   */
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

  /**
   * Both variables may be null; getCategory and getEmoji return the fields as stored, with no
   * default.
   */
  @Bindable
  protected MealPlannerCategory mCategory;

  @Bindable
  protected String mEmoji;

  /**
   * Forwards component, root and local field count, then stores the eight views in parameter
   * order; layContainer and linearLayout2 share the LinearLayout type, so swapping them would
   * still compile.
   */
  protected ActivityRecipeCategoriesEditBinding(Object _bindingComponent, View _root,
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

  public abstract void setCategory(@Nullable MealPlannerCategory category);

  @Nullable
  public MealPlannerCategory getCategory() {
    return mCategory;
  }

  public abstract void setEmoji(@Nullable String emoji);

  @Nullable
  public String getEmoji() {
    return mEmoji;
  }

  /**
   * Delegates to the four-argument overload with the default component.
   */
  @NonNull
  public static ActivityRecipeCategoriesEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRecipeCategoriesEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityRecipeCategoriesEditBinding)inflateInternal(inflater, R.layout.activity_recipe_categories_edit, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates detached, with a null root and attachToRoot false, so the caller must add the root
   * view to a hierarchy itself.
   */
  @NonNull
  public static ActivityRecipeCategoriesEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRecipeCategoriesEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ActivityRecipeCategoriesEditBinding)inflateInternal(inflater, R.layout.activity_recipe_categories_edit, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityRecipeCategoriesEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for a view whose layout maps to this binding type, here
   * R.layout.activity_recipe_categories_edit.
   */
  @Deprecated
  @NonNull
  public static ActivityRecipeCategoriesEditBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityRecipeCategoriesEditBinding)bind(bindingComponent, view, R.layout.activity_recipe_categories_edit);
  }
}
