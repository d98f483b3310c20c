/*
 * Exposes the views of the task category management layout as public final fields and offers
 * static inflate and bind factories for it. Fifteen views are passed to the constructor, including
 * a RecyclerView, an EmojiPickerView and an EmptyScreenViews widget. One bindable variable,
 * mEmoji, is declared. Its getter returns the stored field, and its setter is abstract so a
 * subclass can pair storing the value with a rebind request.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.emojipicker.EmojiPickerView;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.widget.EditText;
import com.draladex.widget.EmptyScreenViews;
import com.draladex.widget.IconView;
import com.draladex.widget.TextView;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public abstract class ActivityTaskCategoriesManagementBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottomSheet;

  @NonNull
  public final ExtendedFloatingActionButton btnAddCategory;

  @NonNull
  public final FrameLayout conCheck;

  @NonNull
  public final EmojiPickerView conEmojiKeyboard;

  /**
   * The type is com.draladex.widget.EditText from the imports, not android.widget.EditText.
   */
  @NonNull
  public final EditText edtInput1;

  @NonNull
  public final EmptyScreenViews emptyScreen;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View hideBottomSheet;

  @NonNull
  public final IconView icCheck;

  @NonNull
  public final CircularImageView icon;

  @NonNull
  public final RelativeLayout iconContainer;

  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final ConstraintLayout popupNewRecipe;

  @NonNull
  public final RecyclerView recycler;

  /**
   * This is the androidx.appcompat Toolbar, unlike the MaterialToolbar used by
   * ActivitySubscribeCalendarBinding.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * The type is com.draladex.widget.TextView, from the import, not android.widget.TextView.
   */
  @NonNull
  public final TextView txtTitle;

  /**
   * Null until setEmoji is called. This layout has no category variable.
   */
  @Bindable
  protected String mEmoji;

  /**
   * The parameters must arrive in the order the subclass passes the located views. Two
   * ConstraintLayouts and two RelativeLayouts share types, so swapping them would still compile.
   */
  protected ActivityTaskCategoriesManagementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout bottomSheet, ExtendedFloatingActionButton btnAddCategory,
      FrameLayout conCheck, EmojiPickerView conEmojiKeyboard, EditText edtInput1,
      EmptyScreenViews emptyScreen, View hideBottomSheet, IconView icCheck,
      CircularImageView icon, RelativeLayout iconContainer, ConstraintLayout linearLayout,
      ConstraintLayout popupNewRecipe, RecyclerView recycler, Toolbar toolbar, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheet = bottomSheet;
    this.btnAddCategory = btnAddCategory;
    this.conCheck = conCheck;
    this.conEmojiKeyboard = conEmojiKeyboard;
    this.edtInput1 = edtInput1;
    this.emptyScreen = emptyScreen;
    this.hideBottomSheet = hideBottomSheet;
    this.icCheck = icCheck;
    this.icon = icon;
    this.iconContainer = iconContainer;
    this.linearLayout = linearLayout;
    this.popupNewRecipe = popupNewRecipe;
    this.recycler = recycler;
    this.toolbar = toolbar;
    this.txtTitle = txtTitle;
  }

  /**
   * Abstract, so the concrete subclass decides how a new value reaches the views; callers should
   * use this rather than the field.
   */
  public abstract void setEmoji(@Nullable String emoji);

  @Nullable
  public String getEmoji() {
    return mEmoji;
  }

  @NonNull
  public static ActivityTaskCategoriesManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot true the inflated view is added to root; with
    // false, root is used only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskCategoriesManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTaskCategoriesManagementBinding>inflateInternal(inflater, R.layout.activity_task_categories_management, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTaskCategoriesManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root view is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskCategoriesManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTaskCategoriesManagementBinding>inflateInternal(inflater, R.layout.activity_task_categories_management, null, false, component);
  }

  /**
   * view must be the root of an inflated activity_task_categories_management layout.
   */
  public static ActivityTaskCategoriesManagementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTaskCategoriesManagementBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityTaskCategoriesManagementBinding)bind(component, view, R.layout.activity_task_categories_management);
  }
}
