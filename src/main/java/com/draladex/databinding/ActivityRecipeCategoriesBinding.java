/*
 * Exposes the fifteen views of the activity_recipe_categories layout and one bindable emoji
 * string. It uses the same inflate and bind factories as the other bindings in this package, each
 * resolving to R.layout.activity_recipe_categories with the component defaulted from
 * DataBindingUtil. setEmoji is abstract. ActivityRecipeCategoriesBindingImpl implements it and
 * uses the value to choose between the icon view and an emoji text view.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Abstract, because the one variable setter is left to a subclass; the view fields and factories
 * are complete here.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityRecipeCategoriesBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottomSheet;

  @NonNull
  public final ExtendedFloatingActionButton btnAddCategory;

  @NonNull
  public final FrameLayout conCheck;

  @NonNull
  public final EmojiPickerView conEmojiKeyboard;

  @NonNull
  public final EditText edtInput1;

  @NonNull
  public final EmptyScreenViews emptyScreen;

  @NonNull
  public final View hideBottomSheet;

  @NonNull
  public final IconView icCheck;

  /**
   * Declared as a CircularImageView; ActivityRecipeCategoriesBindingImpl hides it whenever mEmoji
   * is non-null.
   */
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

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView txtTitle;

  /**
   * Whether this is null, not its content, decides which of the icon and the emoji text view the
   * subclass shows; getEmoji returns it unchanged.
   */
  @Bindable
  protected String mEmoji;

  /**
   * Forwards component, root and local field count, then stores the fifteen views in parameter
   * order. The two ConstraintLayout parameters, or two of the RelativeLayout ones, could be
   * swapped without a compile error.
   */
  protected ActivityRecipeCategoriesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout bottomSheet,
      ExtendedFloatingActionButton btnAddCategory, FrameLayout conCheck,
      EmojiPickerView conEmojiKeyboard, EditText edtInput1, EmptyScreenViews emptyScreen,
      View hideBottomSheet, IconView icCheck, CircularImageView icon, RelativeLayout iconContainer,
      ConstraintLayout linearLayout, ConstraintLayout popupNewRecipe, RecyclerView recycler,
      MaterialToolbar toolbar, TextView txtTitle) {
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

  public abstract void setEmoji(@Nullable String emoji);

  @Nullable
  public String getEmoji() {
    return mEmoji;
  }

  /**
   * Delegates to the four-argument overload with the default component.
   */
  @NonNull
  public static ActivityRecipeCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRecipeCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityRecipeCategoriesBinding)inflateInternal(inflater, R.layout.activity_recipe_categories, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityRecipeCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null root and attachToRoot false, so the returned root stays detached until the
   * caller adds it.
   */
  @Deprecated
  @NonNull
  public static ActivityRecipeCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ActivityRecipeCategoriesBinding)inflateInternal(inflater, R.layout.activity_recipe_categories, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityRecipeCategoriesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast depends on R.layout.activity_recipe_categories mapping to this binding type; a view
   * inflated from another layout would fail it.
   */
  @Deprecated
  @NonNull
  public static ActivityRecipeCategoriesBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityRecipeCategoriesBinding)bind(bindingComponent, view, R.layout.activity_recipe_categories);
  }
}
