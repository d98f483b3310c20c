/*
 * Exposes the three views of the activity_partner_offers layout as typed fields and creates
 * bindings for that layout, either by inflating it or by attaching to a view that is already
 * inflated. Each inflate and bind overload that takes no component argument passes
 * DataBindingUtil's default component to its counterpart. That counterpart hands the layout
 * resource to ViewDataBinding, which does the actual work. The concrete subclass fills the view
 * fields through the protected constructor.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.TextView;

public abstract class ActivityPartnerOffersBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnOrangeOffer;

  @NonNull
  public final LinearLayout conCurrentPassword;

  @NonNull
  public final TextView txtOrangeOfferTerms;

  /**
   * Receives views the subclass has already located and forwards the local field count unchanged
   * to ViewDataBinding.
   */
  protected ActivityPartnerOffersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnOrangeOffer, LinearLayout conCurrentPassword, TextView txtOrangeOfferTerms) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOrangeOffer = btnOrangeOffer;
    this.conCurrentPassword = conCurrentPassword;
    this.txtOrangeOfferTerms = txtOrangeOfferTerms;
  }

  @NonNull
  public static ActivityPartnerOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPartnerOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPartnerOffersBinding>inflateInternal(inflater, R.layout.activity_partner_offers, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPartnerOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPartnerOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the layout is inflated detached, so its root layout
    // params are not resolved against any container.
    return ViewDataBinding.<ActivityPartnerOffersBinding>inflateInternal(inflater, R.layout.activity_partner_offers, null, false, component);
  }

  public static ActivityPartnerOffersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPartnerOffersBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_partner_offers, so that the base bind
    // returns a binding of this type.
    return (ActivityPartnerOffersBinding)bind(component, view, R.layout.activity_partner_offers);
  }
}
