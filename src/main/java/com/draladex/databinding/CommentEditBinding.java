/*
 * Declares the binding for the comment_edit layout, exposing an AppBarLayout, a toolbar and a text
 * field. Each static inflate or bind overload ends in inflateInternal or bind with
 * R.layout.comment_edit. Each uses the default DataBindingComponent when the caller passes none.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.EditText;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class CommentEditBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * This is com.draladex.widget.EditText, not the platform EditText used by other bindings.
   */
  @NonNull
  public final EditText edtText;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Each view is assigned once; the subclass supplies them already cast from their mapped slots.
   */
  protected CommentEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, EditText edtText, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.edtText = edtText;
    this.toolbar = toolbar;
  }

  @NonNull
  public static CommentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The four-argument form lets a caller choose the parent, the attach mode and the component;
    // the three-argument form only adds the default component.
    return ViewDataBinding.<CommentEditBinding>inflateInternal(inflater, R.layout.comment_edit, root, attachToRoot, component);
  }

  @NonNull
  public static CommentEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the inflated tree stays detached until the caller adds
    // getRoot() to a container.
    return ViewDataBinding.<CommentEditBinding>inflateInternal(inflater, R.layout.comment_edit, null, false, component);
  }

  public static CommentEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommentEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must already be the root of a comment_edit tree for this lookup to return this
    // type.
    return (CommentEditBinding)bind(component, view, R.layout.comment_edit);
  }
}
