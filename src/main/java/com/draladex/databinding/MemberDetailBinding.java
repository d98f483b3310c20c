/*
 * Gives typed access to every view in the member_detail layout, plus two bindable values: an
 * account identifier and a premium flag. Callers get an instance through the static inflate or
 * bind methods, which hand the layout id to ViewDataBinding along with either the default binding
 * component or one they supply. A concrete subclass implements the two setters, storing into the
 * protected fields that the getters read back. Each view reference is assigned once in the
 * constructor and stays fixed, because the fields are final.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.draladex.R;
import com.draladex.widget.AvatarView;
import com.draladex.widget.IconView;
import com.draladex.widget.TextView;
import com.dranero.fiz.api.account.IAccountIdentifier;

/**
 * Abstract so that a subclass can supply the setter bodies, which decide how a new identifier or
 * premium value reaches the views. This class only holds the view references and the two bindable
 * fields.
 */
public abstract class MemberDetailBinding extends ViewDataBinding {
  /**
   * These three action views use the app's own TextView from com.draladex.widget, not
   * android.widget.TextView, as do all txt fields below. Code that expects the platform class must
   * go through this type.
   */
  @NonNull
  public final TextView btnLocate;

  @NonNull
  public final TextView btnMessage;

  @NonNull
  public final TextView btnPickMeUp;

  @NonNull
  public final RelativeLayout conAccountIdentifier;

  @NonNull
  public final LinearLayout conActionButtons;

  @NonNull
  public final RelativeLayout conBirthday;

  /**
   * The birthday, last event, last location and last shout action views are typed only as View, so
   * callers can use just the base View API on them.
   */
  @NonNull
  public final View conBirthdayAction;

  @NonNull
  public final LinearLayout conContent;

  @NonNull
  public final LinearLayout conContent2;

  @NonNull
  public final LinearLayout conContent3;

  @NonNull
  public final LinearLayout conContent4;

  @NonNull
  public final LinearLayout conContent5;

  @NonNull
  public final LinearLayout conContentIdentifier;

  @NonNull
  public final LinearLayout conEmpty;

  @NonNull
  public final LinearLayout conFields;

  @NonNull
  public final RelativeLayout conLastEvent;

  @NonNull
  public final View conLastEventAction;

  @NonNull
  public final RelativeLayout conLastLocation;

  @NonNull
  public final View conLastLocationAction;

  @NonNull
  public final RelativeLayout conLastMessage;

  @NonNull
  public final RelativeLayout conLastShout;

  @NonNull
  public final View conLastShoutAction;

  @NonNull
  public final FrameLayout conMain;

  @NonNull
  public final LinearLayout conMainAccountIdentifier;

  @NonNull
  public final LinearLayout conMainFields;

  @NonNull
  public final RelativeLayout conMap;

  @NonNull
  public final LinearLayout conPremium;

  @NonNull
  public final LinearLayout conSecondaryFields;

  /**
   * Typed as CoordinatorLayout, unlike the other containers, so it can serve as a
   * CoordinatorLayout parent where one is needed.
   */
  @NonNull
  public final CoordinatorLayout conSnack;

  @NonNull
  public final ImageView icoBirthday;

  @NonNull
  public final ImageView icoIdentifier;

  @NonNull
  public final ImageView icoIdentifierNotVerified;

  @NonNull
  public final ImageView icoLastEvent;

  @NonNull
  public final ImageView icoLastLocation;

  @NonNull
  public final ImageView icoLastMessage;

  @NonNull
  public final ImageView icoNote;

  /**
   * icoPin and imgMarker use the app's IconView, while the other ico and img fields are plain
   * ImageView. The exception is imgAvatarView, which is an AvatarView.
   */
  @NonNull
  public final IconView icoPin;

  @NonNull
  public final ImageView icoPremium;

  @NonNull
  public final AvatarView imgAvatarView;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final ImageView imgLastEvent;

  @NonNull
  public final ImageView imgLastLocation;

  @NonNull
  public final ImageView imgLastMessage;

  @NonNull
  public final ImageView imgMap;

  @NonNull
  public final IconView imgMarker;

  /**
   * Typed as LottieAnimationView, so Lottie animation calls are available on it directly without a
   * cast.
   */
  @NonNull
  public final LottieAnimationView imgPremium;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtBirthday;

  @NonNull
  public final TextView txtBirthdayCountdown;

  @NonNull
  public final TextView txtBirthdayTitle;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtFirstName;

  @NonNull
  public final TextView txtIdentifier;

  @NonNull
  public final TextView txtIdentifierStatus;

  @NonNull
  public final TextView txtIdentifierTitle;

  @NonNull
  public final TextView txtLastEvent;

  @NonNull
  public final TextView txtLastEventDate;

  @NonNull
  public final TextView txtLastEventTitle;

  @NonNull
  public final TextView txtLastLocation;

  @NonNull
  public final TextView txtLastLocationDate;

  @NonNull
  public final TextView txtLastLocationTitle;

  @NonNull
  public final TextView txtLastMessage;

  @NonNull
  public final TextView txtLastMessageDate;

  @NonNull
  public final TextView txtLastMessageTitle;

  @NonNull
  public final TextView txtLastShout;

  @NonNull
  public final TextView txtLastShoutDate;

  @NonNull
  public final TextView txtLastShoutTitle;

  @NonNull
  public final TextView txtPremium;

  /**
   * Typed as ImageView even though its name has the txt prefix, so no text-setting calls apply to
   * it.
   */
  @NonNull
  public final ImageView txtPremiumTag;

  @NonNull
  public final TextView txtPremiumTitle;

  @NonNull
  public final TextView txtRoleRight;

  @NonNull
  public final View vieCenterAnchor;

  @NonNull
  public final View vieHeaderOverlay;

  @Bindable
  protected IAccountIdentifier mIdentifier;

  /**
   * A boxed Boolean with three states: null before any set call or after setIsPremium(null), then
   * true or false. Code that unboxes getIsPremium() must check for null first, or it gets a
   * NullPointerException.
   */
  @Bindable
  protected Boolean mIsPremium;

  /**
   * Every view parameter is stored in the field of the same name, so callers must pass the views
   * in exactly this order. Two arguments of the same type that swap places would compile but wire
   * the wrong views. _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected MemberDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnLocate, TextView btnMessage, TextView btnPickMeUp,
      RelativeLayout conAccountIdentifier, LinearLayout conActionButtons,
      RelativeLayout conBirthday, View conBirthdayAction, LinearLayout conContent,
      LinearLayout conContent2, LinearLayout conContent3, LinearLayout conContent4,
      LinearLayout conContent5, LinearLayout conContentIdentifier, LinearLayout conEmpty,
      LinearLayout conFields, RelativeLayout conLastEvent, View conLastEventAction,
      RelativeLayout conLastLocation, View conLastLocationAction, RelativeLayout conLastMessage,
      RelativeLayout conLastShout, View conLastShoutAction, FrameLayout conMain,
      LinearLayout conMainAccountIdentifier, LinearLayout conMainFields, RelativeLayout conMap,
      LinearLayout conPremium, LinearLayout conSecondaryFields, CoordinatorLayout conSnack,
      ImageView icoBirthday, ImageView icoIdentifier, ImageView icoIdentifierNotVerified,
      ImageView icoLastEvent, ImageView icoLastLocation, ImageView icoLastMessage,
      ImageView icoNote, IconView icoPin, ImageView icoPremium, AvatarView imgAvatarView,
      ImageView imgCover, ImageView imgEmpty, ImageView imgLastEvent, ImageView imgLastLocation,
      ImageView imgLastMessage, ImageView imgMap, IconView imgMarker, LottieAnimationView imgPremium,
      NestedScrollView scrollView, Toolbar toolbar, TextView txtBirthday,
      TextView txtBirthdayCountdown, TextView txtBirthdayTitle, TextView txtEmpty,
      TextView txtFirstName, TextView txtIdentifier, TextView txtIdentifierStatus,
      TextView txtIdentifierTitle, TextView txtLastEvent, TextView txtLastEventDate,
      TextView txtLastEventTitle, TextView txtLastLocation, TextView txtLastLocationDate,
      TextView txtLastLocationTitle, TextView txtLastMessage, TextView txtLastMessageDate,
      TextView txtLastMessageTitle, TextView txtLastShout, TextView txtLastShoutDate,
      TextView txtLastShoutTitle, TextView txtPremium, ImageView txtPremiumTag,
      TextView txtPremiumTitle, TextView txtRoleRight, View vieCenterAnchor,
      View vieHeaderOverlay) {
    // The Java language requires the superclass constructor to run before any field is assigned.
    // ViewDataBinding keeps the root view and component here.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLocate = btnLocate;
    this.btnMessage = btnMessage;
    this.btnPickMeUp = btnPickMeUp;
    this.conAccountIdentifier = conAccountIdentifier;
    this.conActionButtons = conActionButtons;
    this.conBirthday = conBirthday;
    this.conBirthdayAction = conBirthdayAction;
    this.conContent = conContent;
    this.conContent2 = conContent2;
    this.conContent3 = conContent3;
    this.conContent4 = conContent4;
    this.conContent5 = conContent5;
    this.conContentIdentifier = conContentIdentifier;
    this.conEmpty = conEmpty;
    this.conFields = conFields;
    this.conLastEvent = conLastEvent;
    this.conLastEventAction = conLastEventAction;
    this.conLastLocation = conLastLocation;
    this.conLastLocationAction = conLastLocationAction;
    this.conLastMessage = conLastMessage;
    this.conLastShout = conLastShout;
    this.conLastShoutAction = conLastShoutAction;
    this.conMain = conMain;
    this.conMainAccountIdentifier = conMainAccountIdentifier;
    this.conMainFields = conMainFields;
    this.conMap = conMap;
    this.conPremium = conPremium;
    this.conSecondaryFields = conSecondaryFields;
    this.conSnack = conSnack;
    this.icoBirthday = icoBirthday;
    this.icoIdentifier = icoIdentifier;
    this.icoIdentifierNotVerified = icoIdentifierNotVerified;
    this.icoLastEvent = icoLastEvent;
    this.icoLastLocation = icoLastLocation;
    this.icoLastMessage = icoLastMessage;
    this.icoNote = icoNote;
    this.icoPin = icoPin;
    this.icoPremium = icoPremium;
    this.imgAvatarView = imgAvatarView;
    this.imgCover = imgCover;
    this.imgEmpty = imgEmpty;
    this.imgLastEvent = imgLastEvent;
    this.imgLastLocation = imgLastLocation;
    this.imgLastMessage = imgLastMessage;
    this.imgMap = imgMap;
    this.imgMarker = imgMarker;
    this.imgPremium = imgPremium;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.txtBirthday = txtBirthday;
    this.txtBirthdayCountdown = txtBirthdayCountdown;
    this.txtBirthdayTitle = txtBirthdayTitle;
    this.txtEmpty = txtEmpty;
    this.txtFirstName = txtFirstName;
    this.txtIdentifier = txtIdentifier;
    this.txtIdentifierStatus = txtIdentifierStatus;
    this.txtIdentifierTitle = txtIdentifierTitle;
    this.txtLastEvent = txtLastEvent;
    this.txtLastEventDate = txtLastEventDate;
    this.txtLastEventTitle = txtLastEventTitle;
    this.txtLastLocation = txtLastLocation;
    this.txtLastLocationDate = txtLastLocationDate;
    this.txtLastLocationTitle = txtLastLocationTitle;
    this.txtLastMessage = txtLastMessage;
    this.txtLastMessageDate = txtLastMessageDate;
    this.txtLastMessageTitle = txtLastMessageTitle;
    this.txtLastShout = txtLastShout;
    this.txtLastShoutDate = txtLastShoutDate;
    this.txtLastShoutTitle = txtLastShoutTitle;
    this.txtPremium = txtPremium;
    this.txtPremiumTag = txtPremiumTag;
    this.txtPremiumTitle = txtPremiumTitle;
    this.txtRoleRight = txtRoleRight;
    this.vieCenterAnchor = vieCenterAnchor;
    this.vieHeaderOverlay = vieHeaderOverlay;
  }

  /**
   * Has no body here. Each subclass decides how storing a new identifier updates the layout. A
   * null argument is allowed.
   */
  public abstract void setIdentifier(@Nullable IAccountIdentifier identifier);

  @Nullable
  public IAccountIdentifier getIdentifier() {
    // Returns whatever the last set call stored, or null if nothing has been set yet.
    return mIdentifier;
  }

  /**
   * Accepts null as well as true and false. See mIsPremium for how the getter then behaves.
   */
  public abstract void setIsPremium(@Nullable Boolean isPremium);

  @Nullable
  public Boolean getIsPremium() {
    return mIsPremium;
  }

  @NonNull
  public static MemberDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default binding component, so these calls behave like the
    // deprecated overload given DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MemberDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.member_detail with the given parent. When attachToRoot is true the new
    // view is added to root. When it is false, root only supplies layout parameters, and the
    // caller adds the view.
    return ViewDataBinding.<MemberDetailBinding>inflateInternal(inflater, R.layout.member_detail, root, attachToRoot, component);
  }

  @NonNull
  public static MemberDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers that have no parent view group yet. The default component is used here too.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MemberDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false for attach, so no parent layout parameters apply. The caller
    // must add getRoot() to a hierarchy itself.
    return ViewDataBinding.<MemberDetailBinding>inflateInternal(inflater, R.layout.member_detail, null, false, component);
  }

  @NonNull
  public static MemberDetailBinding bind(@NonNull View view) {
    // Wraps an already-inflated view instead of inflating a new one, using the default binding
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MemberDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's bind with the member_detail layout id and casts the result to this
    // type. The cast only holds if the view's layout is member_detail.
    return (MemberDetailBinding)bind(component, view, R.layout.member_detail);
  }
}
