/*
 * Declares the typed view fields and the card variable for the item_explore_smartcard layout, plus
 * static factories that inflate or bind that layout. The concrete subclass implements setCard and
 * supplies the five views through the constructor, and getCard returns whatever setCard stored
 * last. The inflate and bind overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads, which pass the layout id on
 * to ViewDataBinding.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public abstract class ItemExploreSmartcardBinding extends ViewDataBinding {
  @Bindable
  protected LaunchpadActivityBean mCard;

  @NonNull
  public final RelativeLayout conDarkOverlay;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final CardView imgThumbnail;

  @NonNull
  public final LottieAnimationView skeleton;

  @NonNull
  public final EmojiTextView title;

  /**
   * The local field count goes unchanged to ViewDataBinding. The view arguments are views that
   * were already mapped, and they are kept as final fields.
   */
  protected ItemExploreSmartcardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout conDarkOverlay, ImageView imgCover, CardView imgThumbnail,
      LottieAnimationView skeleton, EmojiTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conDarkOverlay = conDarkOverlay;
    this.imgCover = imgCover;
    this.imgThumbnail = imgThumbnail;
    this.skeleton = skeleton;
    this.title = title;
  }

  public abstract void setCard(@Nullable LaunchpadActivityBean Card);

  @Nullable
  public LaunchpadActivityBean getCard() {
    return mCard;
  }

  @NonNull
  public static ItemExploreSmartcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_explore_smartcard, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemExploreSmartcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root; root may be null.
    return ViewDataBinding.<ItemExploreSmartcardBinding>inflateInternal(inflater, R.layout.item_explore_smartcard, root, attachToRoot, component);
  }

  @NonNull
  public static ItemExploreSmartcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_explore_smartcard, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemExploreSmartcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false return a view tree that is not attached to any parent.
    return ViewDataBinding.<ItemExploreSmartcardBinding>inflateInternal(inflater, R.layout.item_explore_smartcard, null, false, component);
  }

  public static ItemExploreSmartcardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemExploreSmartcardBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of an item_explore_smartcard layout; the result is cast to
    // this type.
    return (ItemExploreSmartcardBinding)bind(component, view, R.layout.item_explore_smartcard);
  }
}
