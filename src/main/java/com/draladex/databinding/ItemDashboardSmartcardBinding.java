/*
 * Holds typed references to the eleven views of the dashboard smart card layout. It also declares
 * four bindable variables: a LaunchpadActivityBean card and three LaunchpadActivityItemBean
 * entries. The setters are abstract and left to the concrete binding for this layout, while the
 * getters return the stored field, which is null until a setter runs. Instances come from the
 * inflate and bind factories, which all pass R.layout.item_dashboard_smartcard to ViewDataBinding
 * and cast the result.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.widget.EmojiTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.draladex.R;
import com.dranero.fiz.api.launchpad.LaunchpadActivityBean;
import com.dranero.fiz.api.launchpad.LaunchpadActivityItemBean;

@SuppressWarnings("unchecked")
public abstract class ItemDashboardSmartcardBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout conDarkOverlay;

  @NonNull
  public final View eventColor1;

  @NonNull
  public final View eventColor2;

  @NonNull
  public final View eventColor3;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final CardView imgThumbnail;

  @NonNull
  public final LinearLayout layoutEvent1;

  @NonNull
  public final LinearLayout layoutEvent2;

  @NonNull
  public final LinearLayout layoutEvent3;

  @NonNull
  public final LottieAnimationView skeleton;

  @NonNull
  public final EmojiTextView title;

  @Bindable
  protected LaunchpadActivityBean mCard;

  @Bindable
  protected LaunchpadActivityItemBean mItem1;

  @Bindable
  protected LaunchpadActivityItemBean mItem2;

  @Bindable
  protected LaunchpadActivityItemBean mItem3;

  /**
   * Stores the already-located views without checks. _localFieldCount tells ViewDataBinding how
   * many observable local fields it must track.
   */
  protected ItemDashboardSmartcardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout conDarkOverlay, View eventColor1, View eventColor2,
      View eventColor3, ImageView imgCover, CardView imgThumbnail, LinearLayout layoutEvent1,
      LinearLayout layoutEvent2, LinearLayout layoutEvent3, LottieAnimationView skeleton,
      EmojiTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conDarkOverlay = conDarkOverlay;
    this.eventColor1 = eventColor1;
    this.eventColor2 = eventColor2;
    this.eventColor3 = eventColor3;
    this.imgCover = imgCover;
    this.imgThumbnail = imgThumbnail;
    this.layoutEvent1 = layoutEvent1;
    this.layoutEvent2 = layoutEvent2;
    this.layoutEvent3 = layoutEvent3;
    this.skeleton = skeleton;
    this.title = title;
  }

  /**
   * Declared abstract so the layout-specific subclass decides how a new card reaches the views.
   */
  public abstract void setCard(@Nullable LaunchpadActivityBean card);

  public abstract void setItem1(@Nullable LaunchpadActivityItemBean item1);

  public abstract void setItem2(@Nullable LaunchpadActivityItemBean item2);

  public abstract void setItem3(@Nullable LaunchpadActivityItemBean item3);

  /**
   * Returns whatever was last stored in mCard, which is null before any card is set.
   */
  @Nullable
  public LaunchpadActivityBean getCard() {
    return mCard;
  }

  @Nullable
  public LaunchpadActivityItemBean getItem1() {
    return mItem1;
  }

  @Nullable
  public LaunchpadActivityItemBean getItem2() {
    return mItem2;
  }

  @Nullable
  public LaunchpadActivityItemBean getItem3() {
    return mItem3;
  }

  @NonNull
  public static ItemDashboardSmartcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one has been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemDashboardSmartcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the card to root, while false only borrows root's layout params. The
    // same binding type is returned in both cases.
    return (ItemDashboardSmartcardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_dashboard_smartcard, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDashboardSmartcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemDashboardSmartcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the card is returned detached and has no parent layout params.
    return (ItemDashboardSmartcardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_dashboard_smartcard, null, false, component);
  }

  @NonNull
  public static ItemDashboardSmartcardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemDashboardSmartcardBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view inflated from item_dashboard_smartcard rather than inflating a new
    // one.
    return (ItemDashboardSmartcardBinding)bind(component, view, R.layout.item_dashboard_smartcard);
  }
}
