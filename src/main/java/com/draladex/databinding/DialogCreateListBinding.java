/*
 * Typed holder for the create-list dialog layout: nineteen view references plus one bindable emoji
 * string. Callers set the emoji through the abstract setEmoji, which a subclass implements, and
 * read it back with getEmoji. The inflate and bind overloads resolve the default binding component
 * and delegate to the ViewDataBinding base with R.layout.dialog_create_list to produce that
 * subclass.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.emojipicker.EmojiPickerView;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.github.siyamed.shapeimageview.CircularImageView;

public abstract class DialogCreateListBinding extends ViewDataBinding {
  /**
   * Holds the emoji passed to the binding. It is null until a subclass stores a value. It is
   * marked bindable so the data-binding library can notify observers when it changes.
   */
  @Bindable
  protected String mEmoji;

  @NonNull
  public final RecyclerView colorRecycler;

  /**
   * An emoji picker view from the androidx emoji2 library.
   */
  @NonNull
  public final EmojiPickerView conEmojiKeyboard;

  @NonNull
  public final RelativeLayout conRoot;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView coverImage;

  /**
   * The close and save controls are CardViews, not buttons, so click handling attaches to the card
   * itself.
   */
  @NonNull
  public final CardView icClose;

  @NonNull
  public final CardView icSave;

  /**
   * A circular image view from a third-party library, not a platform ImageView.
   */
  @NonNull
  public final CircularImageView icon;

  @NonNull
  public final RelativeLayout iconContainer;

  @NonNull
  public final LinearLayout memberSelectorContainer;

  @NonNull
  public final ImageView memberSelectorIcon;

  @NonNull
  public final TextView memberSelectorText;

  /**
   * An editable text field, held as platform EditText.
   */
  @NonNull
  public final EditText name;

  @NonNull
  public final TextView sharebaseline;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final LinearLayout typeSelectorContainer;

  @NonNull
  public final ImageView typeSelectorIcon;

  @NonNull
  public final TextView typeSelectorText;

  @NonNull
  public final TextView visibleForLabel;

  /**
   * Parameters are in alphabetical order of field name, and a subclass must pass its located views
   * in exactly this order.
   */
  protected DialogCreateListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView colorRecycler, EmojiPickerView conEmojiKeyboard, RelativeLayout conRoot,
      LinearLayout container, ImageView coverImage, CardView icClose, CardView icSave,
      CircularImageView icon, RelativeLayout iconContainer, LinearLayout memberSelectorContainer,
      ImageView memberSelectorIcon, TextView memberSelectorText, EditText name, TextView sharebaseline,
      LinearLayout titleContainer, LinearLayout typeSelectorContainer, ImageView typeSelectorIcon,
      TextView typeSelectorText, TextView visibleForLabel) {
    // The local field count goes straight to the base before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.colorRecycler = colorRecycler;
    this.conEmojiKeyboard = conEmojiKeyboard;
    this.conRoot = conRoot;
    this.container = container;
    this.coverImage = coverImage;
    this.icClose = icClose;
    this.icSave = icSave;
    this.icon = icon;
    this.iconContainer = iconContainer;
    this.memberSelectorContainer = memberSelectorContainer;
    this.memberSelectorIcon = memberSelectorIcon;
    this.memberSelectorText = memberSelectorText;
    this.name = name;
    this.sharebaseline = sharebaseline;
    this.titleContainer = titleContainer;
    this.typeSelectorContainer = typeSelectorContainer;
    this.typeSelectorIcon = typeSelectorIcon;
    this.typeSelectorText = typeSelectorText;
    this.visibleForLabel = visibleForLabel;
  }

  /**
   * Left to the subclass, which decides how the value reaches mEmoji and the views.
   */
  public abstract void setEmoji(@Nullable String Emoji);

  @Nullable
  public String getEmoji() {
    // Returns the field directly, with no copy or default; null means nothing has been stored.
    return mEmoji;
  }

  @NonNull
  public static DialogCreateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCreateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCreateListBinding>inflateInternal(inflater, R.layout.dialog_create_list, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCreateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCreateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout is inflated detached and not attached anywhere.
    return ViewDataBinding.<DialogCreateListBinding>inflateInternal(inflater, R.layout.dialog_create_list, null, false, component);
  }

  public static DialogCreateListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCreateListBinding bind(@NonNull View view, @Nullable Object component) {
    // The base result is cast to this type; the view must come from the dialog_create_list layout.
    return (DialogCreateListBinding)bind(component, view, R.layout.dialog_create_list);
  }
}
