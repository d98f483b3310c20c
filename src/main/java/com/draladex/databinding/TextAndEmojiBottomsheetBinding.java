/*
 * Declares the typed view holder for the text_and_emoji_bottomsheet layout. It exposes ten of that
 * layout's views as final fields and keeps the bound emoji string for the subclass. The inflate
 * overloads all reach ViewDataBinding.inflateInternal with that layout. bind attaches to a view
 * already inflated from it. setEmoji is left to the subclass, which stores the value and updates
 * the views.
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

import com.draladex.R;
import com.draladex.widget.EditText;
import com.draladex.widget.IconView;
import com.draladex.widget.TextView;
import com.github.siyamed.shapeimageview.CircularImageView;

public abstract class TextAndEmojiBottomsheetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final EmojiPickerView conEmojiKeyboard;

  @NonNull
  public final EditText edtInput1;

  @NonNull
  public final View hideBottomSheet;

  @NonNull
  public final RelativeLayout icCheck;

  @NonNull
  public final IconView icCheckIcon;

  @NonNull
  public final CircularImageView icon;

  @NonNull
  public final RelativeLayout iconContainer;

  @NonNull
  public final ConstraintLayout popupNewRecipe;

  @NonNull
  public final TextView txtTitle;

  /**
   * Set only through setEmoji in the subclass; getEmoji returns it as stored, so it is null until
   * set.
   */
  @Bindable
  protected String mEmoji;

  /**
   * All ten views arrive already located in the inflated tree, and none is looked up again here.
   */
  protected TextAndEmojiBottomsheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomSheet, EmojiPickerView conEmojiKeyboard, EditText edtInput1,
      View hideBottomSheet, RelativeLayout icCheck, IconView icCheckIcon, CircularImageView icon,
      RelativeLayout iconContainer, ConstraintLayout popupNewRecipe, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheet = bottomSheet;
    this.conEmojiKeyboard = conEmojiKeyboard;
    this.edtInput1 = edtInput1;
    this.hideBottomSheet = hideBottomSheet;
    this.icCheck = icCheck;
    this.icCheckIcon = icCheckIcon;
    this.icon = icon;
    this.iconContainer = iconContainer;
    this.popupNewRecipe = popupNewRecipe;
    this.txtTitle = txtTitle;
  }

  public abstract void setEmoji(@Nullable String emoji);

  @Nullable
  public String getEmoji() {
    return mEmoji;
  }

  @NonNull
  public static TextAndEmojiBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TextAndEmojiBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot keeps the LayoutInflater meaning: when true, the inflated root is added to
    // root.
    return ViewDataBinding.<TextAndEmojiBottomsheetBinding>inflateInternal(inflater, R.layout.text_and_emoji_bottomsheet, root, attachToRoot, component);
  }

  @NonNull
  public static TextAndEmojiBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TextAndEmojiBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the caller must add the returned root view to a
    // hierarchy.
    return ViewDataBinding.<TextAndEmojiBottomsheetBinding>inflateInternal(inflater, R.layout.text_and_emoji_bottomsheet, null, false, component);
  }

  public static TextAndEmojiBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TextAndEmojiBottomsheetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from text_and_emoji_bottomsheet; the layout id lets
    // ViewDataBinding choose the matching binding.
    return (TextAndEmojiBottomsheetBinding)bind(component, view, R.layout.text_and_emoji_bottomsheet);
  }
}
