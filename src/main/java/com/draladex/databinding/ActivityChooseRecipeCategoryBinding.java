/*
 * Gives typed access to the views of the activity_choose_recipe_category layout, plus one bindable
 * String, mEmoji, that the layout reads. Callers get an instance from inflate, which inflates
 * R.layout.activity_choose_recipe_category, or from bind, which attaches to a view already
 * inflated from that layout. Both paths go through ViewDataBinding, which returns the concrete
 * subclass that fills the fields. The view fields are set once in the constructor and never
 * reassigned. setEmoji is abstract so the subclass can record the change and schedule the views to
 * refresh.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public abstract class ActivityChooseRecipeCategoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView blockedPremium;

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

  @Bindable
  protected String mEmoji;

  /**
   * Receives views the subclass has already located and stores them in the final fields.
   * _localFieldCount goes to ViewDataBinding unchanged and is the number of observable fields the
   * binding tracks.
   */
  protected ActivityChooseRecipeCategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView blockedPremium, RelativeLayout bottomSheet,
      ExtendedFloatingActionButton btnAddCategory, FrameLayout conCheck,
      EmojiPickerView conEmojiKeyboard, EditText edtInput1, EmptyScreenViews emptyScreen,
      View hideBottomSheet, IconView icCheck, CircularImageView icon, RelativeLayout iconContainer,
      ConstraintLayout linearLayout, ConstraintLayout popupNewRecipe, RecyclerView recycler,
      MaterialToolbar toolbar, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blockedPremium = blockedPremium;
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
   * The subclass stores the value, marks it dirty and requests a rebind. The views change only
   * when that rebind runs, not during this call.
   */
  public abstract void setEmoji(@Nullable String Emoji);

  @Nullable
  public String getEmoji() {
    return mEmoji;
  }

  /**
   * Uses the default DataBindingComponent. With attachToRoot true the inflated hierarchy is added
   * to root. With false, root only supplies layout parameters and the caller must add
   * binding.getRoot() itself.
   */
  @NonNull
  public static ActivityChooseRecipeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseRecipeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChooseRecipeCategoryBinding>inflateInternal(inflater, R.layout.activity_choose_recipe_category, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false. The returned root is detached and its own
   * layout_ attributes are not resolved against a parent. The caller must place getRoot(), for
   * example with setContentView.
   */
  @NonNull
  public static ActivityChooseRecipeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseRecipeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChooseRecipeCategoryBinding>inflateInternal(inflater, R.layout.activity_choose_recipe_category, null, false, component);
  }

  /**
   * Attaches to an existing view, using the default component. The cast in bind(View, Object)
   * assumes the view was inflated from activity_choose_recipe_category.
   */
  @NonNull
  public static ActivityChooseRecipeCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseRecipeCategoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityChooseRecipeCategoryBinding)bind(component, view, R.layout.activity_choose_recipe_category);
  }
}
