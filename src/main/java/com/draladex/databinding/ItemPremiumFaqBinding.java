/*
 * Declares the typed binding for the premium FAQ item layout: public final fields expose the
 * chevron, texts, guidelines, motion layout and separator, and a bindable faq field holds the
 * bound item. The static inflate and bind methods create or attach a binding for that layout, with
 * the two-argument forms using the default binding component.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.app.premium.suggest.PremiumFAQ;
import com.draladex.widget.TextView;

/**
 * Concrete binding behaviour (setFaq, rebinding) lives in a subclass; this type only holds the
 * views and the factory methods.
 */
public abstract class ItemPremiumFaqBinding extends ViewDataBinding {
  @NonNull
  public final ImageView chevron;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView text;

  @Bindable
  protected PremiumFAQ mFaq;

  /**
   * Stores the views passed in by the subclass, which extracts them from the inflated hierarchy;
   * each is non-null per the annotations.
   */
  protected ItemPremiumFaqBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView chevron, TextView description, Guideline guidelineEnd, Guideline guidelineStart,
      Guideline guidelineTop, MotionLayout motionLayout, View separator, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chevron = chevron;
    this.description = description;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.motionLayout = motionLayout;
    this.separator = separator;
    this.text = text;
  }

  /**
   * Implementations store the item and schedule a rebind of the title and description texts.
   */
  public abstract void setFaq(@Nullable PremiumFAQ faq);

  @Nullable
  public PremiumFAQ getFaq() {
    return mFaq;
  }

  @NonNull
  public static ItemPremiumFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so both paths inflate
    // the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backwards compatibility
   */
  @Deprecated
  @NonNull
  public static ItemPremiumFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_premium_faq under root, attaching only when attachToRoot is true, and
    // returns the binding created for it.
    return ViewDataBinding.<ItemPremiumFaqBinding>inflateInternal(inflater, R.layout.item_premium_faq, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPremiumFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backwards compatibility
   */
  @Deprecated
  @NonNull
  public static ItemPremiumFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and no attachment, so the returned root view is not added to any
    // hierarchy.
    return ViewDataBinding.<ItemPremiumFaqBinding>inflateInternal(inflater, R.layout.item_premium_faq, null, false, component);
  }

  @NonNull
  public static ItemPremiumFaqBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backwards compatibility
   */
  @Deprecated
  @NonNull
  public static ItemPremiumFaqBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already-inflated view; the cast assumes the view came from the item_premium_faq
    // layout.
    return (ItemPremiumFaqBinding)bind(component, view, R.layout.item_premium_faq);
  }
}
