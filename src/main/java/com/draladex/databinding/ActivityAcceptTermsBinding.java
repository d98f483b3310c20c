/*
 * Typed handle on the accept-terms layout: the accept and refuse texts, a top image and the
 * content text. It holds no bindable state. Every inflate and bind factory resolves to
 * R.layout.activity_accept_terms and returns a binding whose final fields point at the views of
 * that tree.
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
import com.draladex.widget.TextView;

public abstract class ActivityAcceptTermsBinding extends ViewDataBinding {
  public final TextView btnAcceptTerms;
  public final TextView btnRefuseTerms;
  public final ImageView imgDialogTop;
  public final TextView txtContentText;

  /**
   * Arguments are stored as given, so callers must pass them in this order; swapping two of the
   * TextView arguments would compile and still wire the wrong views.
   */
  protected ActivityAcceptTermsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnAcceptTerms, TextView btnRefuseTerms, ImageView imgDialogTop, TextView txtContentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAcceptTerms = btnAcceptTerms;
    this.btnRefuseTerms = btnRefuseTerms;
    this.imgDialogTop = imgDialogTop;
    this.txtContentText = txtContentText;
  }

  //region Creation
  @NonNull
  public static ActivityAcceptTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses DataBindingUtil's default component, as every overload without a component does.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAcceptTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // If attachToParent is true the root is added to parent; if false, parent only supplies layout
    // parameters.
    return ViewDataBinding.<ActivityAcceptTermsBinding>inflateInternal(inflater, R.layout.activity_accept_terms, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityAcceptTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same fallback to the default component, this time with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAcceptTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the root is neither attached nor given layout parameters from
    // a container.
    return ViewDataBinding.<ActivityAcceptTermsBinding>inflateInternal(inflater, R.layout.activity_accept_terms, null, false, component);
  }

  public static ActivityAcceptTermsBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAcceptTermsBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses an existing view tree from this layout instead of inflating a new one; the cast
    // relies on the view coming from that layout.
    return (ActivityAcceptTermsBinding) bind(component, view, R.layout.activity_accept_terms);
  }
  //endregion
}
