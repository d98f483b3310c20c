/*
 * Exposes the views of the event_edit layout as typed final fields, so callers reach each view
 * without looking it up by id. A concrete subclass finds the views and passes them to the
 * protected constructor, which stores each one once. The static inflate overloads build a new view
 * tree through ViewDataBinding.inflateInternal, and the bind overloads wrap a tree that already
 * exists. Each overload without a component argument forwards to its deprecated counterpart with
 * the default component from DataBindingUtil, so both routes end at the same layout resource.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.widget.IconView;

public abstract class EventEditBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so code that needs more than View methods has to cast it first.
   */
  @NonNull
  public final View blockEditDate;

  @NonNull
  public final TextView btnEndDate;

  @NonNull
  public final TextView btnEndTime;

  /**
   * IconView is the app's own widget type, so only the members of that class are reachable through
   * this field; the other clear buttons and pictureClose have the same type.
   */
  @NonNull
  public final IconView btnPlaceClear;

  @NonNull
  public final IconView btnReminderClear;

  @NonNull
  public final IconView btnSecondReminderClear;

  @NonNull
  public final TextView btnStartDate;

  @NonNull
  public final TextView btnStartTime;

  @NonNull
  public final IconView btnThirdReminderClear;

  /**
   * ComposeView shows nothing until a caller sets Compose content on it, and
   * emailImportBannerComposeView below works the same way.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final LinearLayout conAttendeeList;

  @NonNull
  public final LinearLayout conAttendeeSelector;

  @NonNull
  public final LinearLayout conColorSelector;

  @NonNull
  public final LinearLayout conModifDates;

  @NonNull
  public final RelativeLayout conMore;

  @NonNull
  public final LinearLayout conMoreInfo;

  @NonNull
  public final RelativeLayout conPhotoSelector;

  @NonNull
  public final RelativeLayout conPicture;

  @NonNull
  public final RelativeLayout conPlacePicker;

  @NonNull
  public final RelativeLayout conRecurrency;

  @NonNull
  public final RelativeLayout conReminder;

  @NonNull
  public final RelativeLayout conRoot;

  @NonNull
  public final LinearLayout conTimezone;

  @NonNull
  public final LinearLayout conVisibleBy;

  @NonNull
  public final RelativeLayout contentFiler;

  @NonNull
  public final EditText edtDescription;

  @NonNull
  public final EditText edtTitle;

  @NonNull
  public final ComposeView emailImportBannerComposeView;

  /**
   * Typed as com.draladex.widget.TextView rather than the android.widget.TextView used by most
   * text fields, so its members come from that class. filerAttachementTitle, txtAttendeeList,
   * txtPhoto, txtTimezone and txtVisibleBy share this type.
   */
  @NonNull
  public final com.draladex.widget.TextView filerAttachementDescription;

  @NonNull
  public final ImageView filerAttachementIcon;

  @NonNull
  public final com.draladex.widget.TextView filerAttachementTitle;

  @NonNull
  public final ImageView icoAddNote;

  @NonNull
  public final ImageView icoAttendees;

  @NonNull
  public final ImageView icoPhoto;

  @NonNull
  public final ImageView imgEndRecurrency;

  @NonNull
  public final ImageView imgEventColor;

  @NonNull
  public final ImageView imgEventReminder;

  @NonNull
  public final ImageView imgPicture;

  @NonNull
  public final ImageView imgPlacePicker;

  @NonNull
  public final ImageView imgRecurrency;

  @NonNull
  public final ImageView imgTimezone;

  @NonNull
  public final ImageView imgVisibleBy;

  /**
   * Typed as plain View like blockEditDate, so anything beyond View behaviour needs a cast.
   */
  @NonNull
  public final View maskHideKeyboard;

  @NonNull
  public final IconView pictureClose;

  @NonNull
  public final RecyclerView recyclerSuggestions;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Exposed as the framework Switch, so listeners and checked state use the android.widget.Switch
   * API.
   */
  @NonNull
  public final Switch swiAllDay;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final com.draladex.widget.TextView txtAttendeeList;

  @NonNull
  public final TextView txtEventColor;

  @NonNull
  public final TextView txtEventReminder;

  @NonNull
  public final TextView txtEventSecondReminder;

  @NonNull
  public final TextView txtEventThirdReminder;

  @NonNull
  public final com.draladex.widget.TextView txtPhoto;

  @NonNull
  public final TextView txtPlaceAddress;

  @NonNull
  public final TextView txtPlacePicker;

  @NonNull
  public final TextView txtRecurrency;

  @NonNull
  public final TextView txtRecurrencyEndDate;

  @NonNull
  public final com.draladex.widget.TextView txtTimezone;

  @NonNull
  public final com.draladex.widget.TextView txtVisibleBy;

  @NonNull
  public final HorizontalScrollView vieHorizontalScrollView;

  /**
   * The parameters run in the same order as the fields, and a subclass must pass its views in
   * exactly this order. Many neighbouring parameters share a type (the TextView and ImageView
   * runs), so swapping two of them still compiles but points a field at the wrong view.
   */
  protected EventEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View blockEditDate, TextView btnEndDate, TextView btnEndTime, IconView btnPlaceClear,
      IconView btnReminderClear, IconView btnSecondReminderClear, TextView btnStartDate,
      TextView btnStartTime, IconView btnThirdReminderClear, ComposeView composeView,
      LinearLayout conAttendeeList, LinearLayout conAttendeeSelector,
      LinearLayout conColorSelector, LinearLayout conModifDates, RelativeLayout conMore,
      LinearLayout conMoreInfo, RelativeLayout conPhotoSelector, RelativeLayout conPicture,
      RelativeLayout conPlacePicker, RelativeLayout conRecurrency, RelativeLayout conReminder,
      RelativeLayout conRoot, LinearLayout conTimezone, LinearLayout conVisibleBy,
      RelativeLayout contentFiler, EditText edtDescription, EditText edtTitle,
      ComposeView emailImportBannerComposeView,
      com.draladex.widget.TextView filerAttachementDescription,
      ImageView filerAttachementIcon, com.draladex.widget.TextView filerAttachementTitle,
      ImageView icoAddNote,
      ImageView icoAttendees, ImageView icoPhoto, ImageView imgEndRecurrency,
      ImageView imgEventColor, ImageView imgEventReminder, ImageView imgPicture,
      ImageView imgPlacePicker, ImageView imgRecurrency, ImageView imgTimezone,
      ImageView imgVisibleBy, View maskHideKeyboard, IconView pictureClose,
      RecyclerView recyclerSuggestions, ScrollView scrollView, Switch swiAllDay, Toolbar toolbar,
      com.draladex.widget.TextView txtAttendeeList, TextView txtEventColor,
      TextView txtEventReminder,
      TextView txtEventSecondReminder, TextView txtEventThirdReminder,
      com.draladex.widget.TextView txtPhoto,
      TextView txtPlaceAddress, TextView txtPlacePicker, TextView txtRecurrency,
      TextView txtRecurrencyEndDate, com.draladex.widget.TextView txtTimezone,
      com.draladex.widget.TextView txtVisibleBy,
      HorizontalScrollView vieHorizontalScrollView) {
    // The Java rules make this call come first. It hands the component, the root view and the
    // count of observed local fields to ViewDataBinding before any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is final and is assigned only here, so a field never points to a different view
    // during the life of this binding.
    this.blockEditDate = blockEditDate;
    this.btnEndDate = btnEndDate;
    this.btnEndTime = btnEndTime;
    this.btnPlaceClear = btnPlaceClear;
    this.btnReminderClear = btnReminderClear;
    this.btnSecondReminderClear = btnSecondReminderClear;
    this.btnStartDate = btnStartDate;
    this.btnStartTime = btnStartTime;
    this.btnThirdReminderClear = btnThirdReminderClear;
    this.composeView = composeView;
    this.conAttendeeList = conAttendeeList;
    this.conAttendeeSelector = conAttendeeSelector;
    this.conColorSelector = conColorSelector;
    this.conModifDates = conModifDates;
    this.conMore = conMore;
    this.conMoreInfo = conMoreInfo;
    this.conPhotoSelector = conPhotoSelector;
    this.conPicture = conPicture;
    this.conPlacePicker = conPlacePicker;
    this.conRecurrency = conRecurrency;
    this.conReminder = conReminder;
    this.conRoot = conRoot;
    this.conTimezone = conTimezone;
    this.conVisibleBy = conVisibleBy;
    this.contentFiler = contentFiler;
    this.edtDescription = edtDescription;
    this.edtTitle = edtTitle;
    this.emailImportBannerComposeView = emailImportBannerComposeView;
    this.filerAttachementDescription = filerAttachementDescription;
    this.filerAttachementIcon = filerAttachementIcon;
    this.filerAttachementTitle = filerAttachementTitle;
    this.icoAddNote = icoAddNote;
    this.icoAttendees = icoAttendees;
    this.icoPhoto = icoPhoto;
    this.imgEndRecurrency = imgEndRecurrency;
    this.imgEventColor = imgEventColor;
    this.imgEventReminder = imgEventReminder;
    this.imgPicture = imgPicture;
    this.imgPlacePicker = imgPlacePicker;
    this.imgRecurrency = imgRecurrency;
    this.imgTimezone = imgTimezone;
    this.imgVisibleBy = imgVisibleBy;
    this.maskHideKeyboard = maskHideKeyboard;
    this.pictureClose = pictureClose;
    this.recyclerSuggestions = recyclerSuggestions;
    this.scrollView = scrollView;
    this.swiAllDay = swiAllDay;
    this.toolbar = toolbar;
    this.txtAttendeeList = txtAttendeeList;
    this.txtEventColor = txtEventColor;
    this.txtEventReminder = txtEventReminder;
    this.txtEventSecondReminder = txtEventSecondReminder;
    this.txtEventThirdReminder = txtEventThirdReminder;
    this.txtPhoto = txtPhoto;
    this.txtPlaceAddress = txtPlaceAddress;
    this.txtPlacePicker = txtPlacePicker;
    this.txtRecurrency = txtRecurrency;
    this.txtRecurrencyEndDate = txtRecurrencyEndDate;
    this.txtTimezone = txtTimezone;
    this.txtVisibleBy = txtVisibleBy;
    this.vieHorizontalScrollView = vieHorizontalScrollView;
  }

  /**
   * Uses the default component so the caller never deals with one. If attachToRoot is true the new
   * tree is added to root; if it is false, root, when given, only supplies layout parameters.
   */
  @NonNull
  public static EventEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the deprecated four-argument overload, which is the only one here that takes
    // root and attachToRoot together with a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EventEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The type argument fixes the result to EventEditBinding, and the layout id pins the resource
    // to event_edit whatever the caller passes.
    return ViewDataBinding.<EventEditBinding>inflateInternal(inflater, R.layout.event_edit, root, attachToRoot, component);
  }

  /**
   * Suited to a screen whose content view is set from the returned root, because nothing is
   * attached.
   */
  @NonNull
  public static EventEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument overload, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EventEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the tree detached. The root element's layout
    // parameters are not resolved against a parent until the caller adds binding.getRoot() to one.
    return ViewDataBinding.<EventEditBinding>inflateInternal(inflater, R.layout.event_edit, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from event_edit instead of inflating a new tree.
   */
  public static EventEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EventEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast matches the type argument of the inflate paths, because the base bind call is given
    // the same event_edit layout id.
    return (EventEditBinding)bind(component, view, R.layout.event_edit);
  }
}
