/*
 * Declares the views and bindable state for one row of the recipe category management list: a
 * category name, an optional emoji and a nullable editable flag. Each @Bindable field has a public
 * getter here. Its setter is abstract, so the concrete subclass can set its own dirty bit and
 * schedule a rebind. The inflate and bind factories create or attach a binding for
 * R.layout.recipe_category_management_item and use DataBindingUtil.getDefaultComponent when no
 * component is given.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.widget.EmojiTextView;

import com.draladex.R;
import com.draladex.widget.IconView;
import com.github.siyamed.shapeimageview.CircularImageView;

public abstract class RecipeCategoryManagementItemBinding extends ViewDataBinding {
  @NonNull
  public final EmojiTextView categ;

  @NonNull
  public final CircularImageView icoLockStatus;

  @NonNull
  public final IconView icoSelected;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout layContainer;

  @NonNull
  public final View vieSeparator;

  /**
   * Getters read these fields directly, and only the subclass setters write them. A null value is
   * kept as it is.
   */
  @Bindable
  protected String mCategory;

  @Bindable
  protected String mEmoji;

  @Bindable
  protected Boolean mIsEditable;

  protected RecipeCategoryManagementItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EmojiTextView categ, CircularImageView icoLockStatus, IconView icoSelected,
      ImageView icon, LinearLayout layContainer, View vieSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categ = categ;
    this.icoLockStatus = icoLockStatus;
    this.icoSelected = icoSelected;
    this.icon = icon;
    this.layContainer = layContainer;
    this.vieSeparator = vieSeparator;
  }

  /**
   * In the shown implementation, the setter stores the value and requests a rebind. The views
   * change on the next executeBindings pass, not inside this call.
   */
  public abstract void setCategory(@Nullable String Category);

  @Nullable
  public String getCategory() {
    return mCategory;
  }

  public abstract void setEmoji(@Nullable String Emoji);

  @Nullable
  public String getEmoji() {
    return mEmoji;
  }

  public abstract void setIsEditable(@Nullable Boolean IsEditable);

  /**
   * Returns null when the flag was never set. The implementation binds a null flag as not
   * editable.
   */
  @Nullable
  public Boolean getIsEditable() {
    return mIsEditable;
  }

  @NonNull
  public static RecipeCategoryManagementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers need no DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecipeCategoryManagementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecipeCategoryManagementItemBinding>inflateInternal(inflater, R.layout.recipe_category_management_item, root, attachToRoot, component);
  }

  @NonNull
  public static RecipeCategoryManagementItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecipeCategoryManagementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the row comes back detached and the caller attaches it.
    return ViewDataBinding.<RecipeCategoryManagementItemBinding>inflateInternal(inflater, R.layout.recipe_category_management_item, null, false, component);
  }

  public static RecipeCategoryManagementItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecipeCategoryManagementItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from recipe_category_management_item.
    return (RecipeCategoryManagementItemBinding)bind(component, view, R.layout.recipe_category_management_item);
  }
}
