/*
 * Declares the data binding for the event detail screen. It holds one final reference for each
 * view of the event_detail layout that the binding reaches, plus two bindable variables: a
 * calendar and a flag for another family's calendar. The concrete subclass in this document finds
 * those views and passes them through the protected constructor. The static inflate and bind
 * methods obtain instances through ViewDataBinding. Callers change the variables through the
 * abstract setters, which the subclass implements by storing the value, marking it dirty and
 * scheduling a rebind; the getters read back what was last stored.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.IconView;
import com.draladex.widget.TextView;
import com.dranero.fiz.api.event.CalendarBean;

/**
 * The class is abstract because the variable setters have no body here; the subclass supplies them
 * along with the dirty tracking. The view fields are final and annotated non-null, so each must be
 * found in the layout when the subclass is constructed.
 */
public abstract class EventDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomIncludeContainer;

  @NonNull
  public final CardView cardView;

  /**
   * Typed as plain View rather than a layout class, so only View methods are available on it
   * without a cast.
   */
  @NonNull
  public final View conActions;

  @NonNull
  public final LinearLayout conActionsIncludeContainer;

  @NonNull
  public final RelativeLayout conAssigneesBlock;

  @NonNull
  public final LinearLayout conColor;

  /**
   * Like conActions, this is a plain View, and a cast is needed for anything beyond View methods.
   */
  @NonNull
  public final View conComentBar;

  @NonNull
  public final LinearLayout conComments;

  @NonNull
  public final LinearLayout conDescription;

  @NonNull
  public final LinearLayout conDescriptionLink;

  @NonNull
  public final RelativeLayout conImportedEvent;

  @NonNull
  public final LinearLayout conMainBlock;

  @NonNull
  public final RelativeLayout conPlace;

  @NonNull
  public final LinearLayout conReminder;

  @NonNull
  public final RelativeLayout conRepeat;

  @NonNull
  public final RelativeLayout conRoot;

  @NonNull
  public final RelativeLayout conTime;

  @NonNull
  public final RelativeLayout conTimeInTimezone;

  @NonNull
  public final LinearLayout conTxtDetailsContainer;

  @NonNull
  public final ConstraintLayout conZoneInTimezone;

  @NonNull
  public final RelativeLayout contentFiler;

  @NonNull
  public final TextView filerAttachementDescription;

  @NonNull
  public final ImageView filerAttachementIcon;

  @NonNull
  public final TextView filerAttachementTitle;

  @NonNull
  public final IconView icDescription;

  @NonNull
  public final IconView icLocation;

  @NonNull
  public final ImageView icTz;

  @NonNull
  public final IconView icoAttendees;

  @NonNull
  public final IconView icoRepeat;

  @NonNull
  public final ImageView imgEventColor;

  @NonNull
  public final IconView imgIcon;

  @NonNull
  public final ImageView imgIconCalendar;

  @NonNull
  public final ImageView imgIconCalendarFromOther;

  @NonNull
  public final ImageView imgIconImportedEvent;

  @NonNull
  public final IconView imgIconInTimezone;

  @NonNull
  public final ImageView imgPicture;

  /**
   * The subclass sets this text from the calendar's name whenever the calendar variable is dirty.
   */
  @NonNull
  public final TextView name;

  /**
   * The subclass fills this from the calendar's subtitle, the same value that option receives.
   */
  @NonNull
  public final TextView nameFromOther;

  @NonNull
  public final TextView nameImportedEvent;

  /**
   * Also shows the calendar subtitle; the subclass sets it to GONE when the subtitle is null or
   * has length 0, and to VISIBLE otherwise.
   */
  @NonNull
  public final TextView option;

  @NonNull
  public final ScrollView scrMain;

  @NonNull
  public final CoordinatorLayout snackbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtAssignees;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtDescriptionLink;

  /**
   * This is the platform android.widget.TextView. All the other TextView fields use
   * com.draladex.widget.TextView, so a cast or a helper written for that class does not apply
   * here.
   */
  @NonNull
  public final android.widget.TextView txtDetails;

  @NonNull
  public final TextView txtEventColor;

  @NonNull
  public final TextView txtPlaceAddress;

  @NonNull
  public final TextView txtPlaceTitle;

  @NonNull
  public final TextView txtPrivate;

  @NonNull
  public final TextView txtRecurrence;

  @NonNull
  public final TextView txtReminder;

  @NonNull
  public final TextView txtStartDate;

  @NonNull
  public final TextView txtStartDateInTimezone;

  @NonNull
  public final TextView txtText;

  @NonNull
  public final TextView txtZoneInTimezone;

  @NonNull
  public final TextView txtZoneLocal;

  /**
   * Boxed so it can hold null; the subclass unboxes null as false when it decides which of its two
   * containers to pass as visible.
   */
  @Bindable
  protected Boolean mIsOtherFamilyCalendar;

  /**
   * Source of the name and subtitle texts; while it is null, both texts are bound as null and
   * option is hidden.
   */
  @Bindable
  protected CalendarBean mCalendar;

  /**
   * Receives every view already cast by the subclass. The argument order there must match this
   * parameter order, because two neighbouring parameters of the same type could be swapped without
   * a compile error and would bind the wrong view.
   */
  protected EventDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomIncludeContainer, CardView cardView, View conActions,
      LinearLayout conActionsIncludeContainer, RelativeLayout conAssigneesBlock,
      LinearLayout conColor, View conComentBar, LinearLayout conComments,
      LinearLayout conDescription, LinearLayout conDescriptionLink,
      RelativeLayout conImportedEvent, LinearLayout conMainBlock, RelativeLayout conPlace,
      LinearLayout conReminder, RelativeLayout conRepeat, RelativeLayout conRoot,
      RelativeLayout conTime, RelativeLayout conTimeInTimezone,
      LinearLayout conTxtDetailsContainer, ConstraintLayout conZoneInTimezone,
      RelativeLayout contentFiler, TextView filerAttachementDescription,
      ImageView filerAttachementIcon, TextView filerAttachementTitle, IconView icDescription,
      IconView icLocation, ImageView icTz, IconView icoAttendees, IconView icoRepeat,
      ImageView imgEventColor, IconView imgIcon, ImageView imgIconCalendar,
      ImageView imgIconCalendarFromOther, ImageView imgIconImportedEvent,
      IconView imgIconInTimezone, ImageView imgPicture, TextView name, TextView nameFromOther,
      TextView nameImportedEvent, TextView option, ScrollView scrMain, CoordinatorLayout snackbar,
      Toolbar toolbar, TextView txtAssignees, TextView txtDescription,
      TextView txtDescriptionLink, android.widget.TextView txtDetails, TextView txtEventColor,
      TextView txtPlaceAddress, TextView txtPlaceTitle, TextView txtPrivate,
      TextView txtRecurrence, TextView txtReminder, TextView txtStartDate,
      TextView txtStartDateInTimezone, TextView txtText, TextView txtZoneInTimezone,
      TextView txtZoneLocal) {
    // Records the binding component, the root and the local field count (zero in the subclass)
    // before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomIncludeContainer = bottomIncludeContainer;
    this.cardView = cardView;
    this.conActions = conActions;
    this.conActionsIncludeContainer = conActionsIncludeContainer;
    this.conAssigneesBlock = conAssigneesBlock;
    this.conColor = conColor;
    this.conComentBar = conComentBar;
    this.conComments = conComments;
    this.conDescription = conDescription;
    this.conDescriptionLink = conDescriptionLink;
    this.conImportedEvent = conImportedEvent;
    this.conMainBlock = conMainBlock;
    this.conPlace = conPlace;
    this.conReminder = conReminder;
    this.conRepeat = conRepeat;
    this.conRoot = conRoot;
    this.conTime = conTime;
    this.conTimeInTimezone = conTimeInTimezone;
    this.conTxtDetailsContainer = conTxtDetailsContainer;
    this.conZoneInTimezone = conZoneInTimezone;
    this.contentFiler = contentFiler;
    this.filerAttachementDescription = filerAttachementDescription;
    this.filerAttachementIcon = filerAttachementIcon;
    this.filerAttachementTitle = filerAttachementTitle;
    this.icDescription = icDescription;
    this.icLocation = icLocation;
    this.icTz = icTz;
    this.icoAttendees = icoAttendees;
    this.icoRepeat = icoRepeat;
    this.imgEventColor = imgEventColor;
    this.imgIcon = imgIcon;
    this.imgIconCalendar = imgIconCalendar;
    this.imgIconCalendarFromOther = imgIconCalendarFromOther;
    this.imgIconImportedEvent = imgIconImportedEvent;
    this.imgIconInTimezone = imgIconInTimezone;
    this.imgPicture = imgPicture;
    this.name = name;
    this.nameFromOther = nameFromOther;
    this.nameImportedEvent = nameImportedEvent;
    this.option = option;
    this.scrMain = scrMain;
    this.snackbar = snackbar;
    this.toolbar = toolbar;
    this.txtAssignees = txtAssignees;
    this.txtDescription = txtDescription;
    this.txtDescriptionLink = txtDescriptionLink;
    this.txtDetails = txtDetails;
    this.txtEventColor = txtEventColor;
    this.txtPlaceAddress = txtPlaceAddress;
    this.txtPlaceTitle = txtPlaceTitle;
    this.txtPrivate = txtPrivate;
    this.txtRecurrence = txtRecurrence;
    this.txtReminder = txtReminder;
    this.txtStartDate = txtStartDate;
    this.txtStartDateInTimezone = txtStartDateInTimezone;
    this.txtText = txtText;
    this.txtZoneInTimezone = txtZoneInTimezone;
    this.txtZoneLocal = txtZoneLocal;
  }

  /**
   * The subclass implements this: it stores the value, sets dirty bit 0x2 and requests a rebind.
   * The views change on the next binding pass, not during this call.
   */
  public abstract void setIsOtherFamilyCalendar(@Nullable Boolean isOtherFamilyCalendar);

  /**
   * Returns the last value given to the setter, or null before any call; no unboxing happens here.
   */
  @Nullable
  public Boolean getIsOtherFamilyCalendar() {
    return mIsOtherFamilyCalendar;
  }

  /**
   * The subclass implementation stores the calendar, sets dirty bit 0x1 and requests a rebind.
   */
  public abstract void setCalendar(@Nullable CalendarBean calendar);

  /**
   * Returns the last stored calendar, or null if none was set.
   */
  @Nullable
  public CalendarBean getCalendar() {
    return mCalendar;
  }

  /**
   * Inflates event_detail with the default binding component. With attachToRoot true, the layout
   * is added to root; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static EventDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a caller-chosen component; inflateInternal builds the view tree from
   * R.layout.event_detail and returns the binding for it.
   */
  @NonNull
  @Deprecated
  public static EventDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EventDetailBinding>inflateInternal(inflater, R.layout.event_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is detached and gets no parent layout parameters.
   */
  @NonNull
  public static EventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EventDetailBinding>inflateInternal(inflater, R.layout.event_detail, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from event_detail instead of inflating a new one.
   */
  public static EventDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EventDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the layout id passed here is the layout the view was inflated from.
    return (EventDetailBinding)bind(component, view, R.layout.event_detail);
  }
}
