/*
 * Declares the typed binding for the activity_verify_mail layout, holding non-null references to
 * its two text views, close and image views, and verify button. It has no bindable variables, so
 * it only gives typed view access. The static factories either inflate the layout or bind an
 * already inflated view, and the overloads without a component forward DataBindingUtil's default
 * component.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.Button;
import com.draladex.widget.TextView;

public abstract class ActivityVerifyMailBinding extends ViewDataBinding {
  /**
   * Uses the app's own TextView widget, not android.widget.TextView.
   */
  @NonNull
  public final TextView btnChangeMail;

  @NonNull
  public final ImageView btnClose;

  /**
   * This is the app's own Button class, not android.widget.Button.
   */
  @NonNull
  public final Button btnVerifyMail;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final TextView txtEmailToVerif;

  protected ActivityVerifyMailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnChangeMail, ImageView btnClose, Button btnVerifyMail, ImageView imageView6,
      TextView txtEmailToVerif) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChangeMail = btnChangeMail;
    this.btnClose = btnClose;
    this.btnVerifyMail = btnVerifyMail;
    this.imageView6 = imageView6;
    this.txtEmailToVerif = txtEmailToVerif;
  }

  @NonNull
  public static ActivityVerifyMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVerifyMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the layout to root; false uses root only for layout params.
    return ViewDataBinding.<ActivityVerifyMailBinding>inflateInternal(inflater, R.layout.activity_verify_mail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVerifyMailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVerifyMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root gets no layout params from the XML and is not attached.
    return ViewDataBinding.<ActivityVerifyMailBinding>inflateInternal(inflater, R.layout.activity_verify_mail, null, false, component);
  }

  public static ActivityVerifyMailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVerifyMailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_verify_mail.
    return (ActivityVerifyMailBinding)bind(component, view, R.layout.activity_verify_mail);
  }
}
