/*
 * Holds typed references to the views of the shout edit layout and offers two ways to create them:
 * inflate overloads that build the layout fresh, and bind overloads that wrap an already inflated
 * view. Every overload ends in a ViewDataBinding helper with the layout fixed to
 * R.layout.shout_edit. A concrete subclass fills the fields through the protected constructor.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.EditText;
import com.draladex.widget.IconView;
import com.draladex.widget.UrlPreviewer;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class ShoutEditBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final IconView btnAddGif;

  @NonNull
  public final ImageView btnRemove;

  @NonNull
  public final LinearLayout conGifSe;

  @NonNull
  public final UrlPreviewer conUrlPreviewer;

  @NonNull
  public final EditText edtText;

  @NonNull
  public final View layGifBar;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The local field count is handed to the base class unchanged, and each view is stored exactly
   * as passed in.
   */
  protected ShoutEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, IconView btnAddGif, ImageView btnRemove, LinearLayout conGifSe,
      UrlPreviewer conUrlPreviewer, EditText edtText, View layGifBar, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.btnAddGif = btnAddGif;
    this.btnRemove = btnRemove;
    this.conGifSe = conGifSe;
    this.conUrlPreviewer = conUrlPreviewer;
    this.edtText = edtText;
    this.layGifBar = layGifBar;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ShoutEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Overloads without a component use the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShoutEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShoutEditBinding>inflateInternal(inflater, R.layout.shout_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ShoutEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShoutEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the view is inflated detached: root is null and attachToRoot is false.
    return ViewDataBinding.<ShoutEditBinding>inflateInternal(inflater, R.layout.shout_edit, null, false, component);
  }

  public static ShoutEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShoutEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The helper returns a plain ViewDataBinding, so the result is cast; the cast assumes the view
    // was inflated from this layout.
    return (ShoutEditBinding)bind(component, view, R.layout.shout_edit);
  }
}
