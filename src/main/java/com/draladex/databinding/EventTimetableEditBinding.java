/*
 * Exposes the views of the event_timetable_edit layout as typed fields and creates an instance
 * either by inflating that layout or by binding a root view that is already inflated. Every
 * inflate and bind overload ends in ViewDataBinding's inflateInternal or bind with
 * R.layout.event_timetable_edit, so the concrete object returned comes from the library's lookup
 * for that layout id. The protected constructor fills each field once from views a subclass has
 * already located, and the final fields never change after that.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.widget.IconView;

/**
 * Abstract because it cannot find the views itself; a subclass locates them and passes them to the
 * constructor in its fixed order.
 */
public abstract class EventTimetableEditBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnEndDay;

  @NonNull
  public final TextView btnEndTime;

  @NonNull
  public final IconView btnPlaceClear;

  @NonNull
  public final TextView btnStartDay;

  @NonNull
  public final TextView btnStartTime;

  @NonNull
  public final LinearLayout conColorSelector;

  @NonNull
  public final RelativeLayout conPhotoSelector;

  @NonNull
  public final RelativeLayout conPicture;

  @NonNull
  public final RelativeLayout conPlacePicker;

  @NonNull
  public final RelativeLayout conRecurrency;

  @NonNull
  public final LinearLayout conWeek;

  @NonNull
  public final RelativeLayout contentFiler;

  @NonNull
  public final EditText edtDescription;

  @NonNull
  public final EditText edtTitle;

  /**
   * This field, filerAttachementTitle and txtPhoto use the app's own TextView class. It is written
   * out in full because the import of android.widget.TextView already claims the short name.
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
  public final ImageView icoPhoto;

  @NonNull
  public final ImageView imgEndRecurrency;

  @NonNull
  public final ImageView imgEventColor;

  @NonNull
  public final ImageView imgPicture;

  @NonNull
  public final ImageView imgPlacePicker;

  @NonNull
  public final ImageView imgRecurrency;

  @NonNull
  public final ImageView imgWeek;

  @NonNull
  public final IconView pictureClose;

  @NonNull
  public final RecyclerView recyclerSuggestions;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtEventColor;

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
  public final TextView txtWeek;

  @NonNull
  public final TextView txtWeekValue;

  /**
   * The views must arrive in exactly this parameter order. Many parameters share a type, such as
   * the ten android TextViews and nine ImageViews, so swapping two of the same type still compiles
   * but points each field at the other's view.
   */
  protected EventTimetableEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnEndDay, TextView btnEndTime, IconView btnPlaceClear, TextView btnStartDay,
      TextView btnStartTime, LinearLayout conColorSelector, RelativeLayout conPhotoSelector,
      RelativeLayout conPicture, RelativeLayout conPlacePicker, RelativeLayout conRecurrency,
      LinearLayout conWeek, RelativeLayout contentFiler, EditText edtDescription,
      EditText edtTitle,
      com.draladex.widget.TextView filerAttachementDescription, ImageView filerAttachementIcon,
      com.draladex.widget.TextView filerAttachementTitle, ImageView icoAddNote,
      ImageView icoPhoto, ImageView imgEndRecurrency, ImageView imgEventColor, ImageView imgPicture,
      ImageView imgPlacePicker, ImageView imgRecurrency, ImageView imgWeek, IconView pictureClose,
      RecyclerView recyclerSuggestions, Toolbar toolbar, TextView txtEventColor,
      com.draladex.widget.TextView txtPhoto, TextView txtPlaceAddress, TextView txtPlacePicker,
      TextView txtRecurrency, TextView txtRecurrencyEndDate, TextView txtWeek,
      TextView txtWeekValue) {
    // _localFieldCount tells the base class how many observable fields to track. The subclass in
    // this package passes 0 because the layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEndDay = btnEndDay;
    this.btnEndTime = btnEndTime;
    this.btnPlaceClear = btnPlaceClear;
    this.btnStartDay = btnStartDay;
    this.btnStartTime = btnStartTime;
    this.conColorSelector = conColorSelector;
    this.conPhotoSelector = conPhotoSelector;
    this.conPicture = conPicture;
    this.conPlacePicker = conPlacePicker;
    this.conRecurrency = conRecurrency;
    this.conWeek = conWeek;
    this.contentFiler = contentFiler;
    this.edtDescription = edtDescription;
    this.edtTitle = edtTitle;
    this.filerAttachementDescription = filerAttachementDescription;
    this.filerAttachementIcon = filerAttachementIcon;
    this.filerAttachementTitle = filerAttachementTitle;
    this.icoAddNote = icoAddNote;
    this.icoPhoto = icoPhoto;
    this.imgEndRecurrency = imgEndRecurrency;
    this.imgEventColor = imgEventColor;
    this.imgPicture = imgPicture;
    this.imgPlacePicker = imgPlacePicker;
    this.imgRecurrency = imgRecurrency;
    this.imgWeek = imgWeek;
    this.pictureClose = pictureClose;
    this.recyclerSuggestions = recyclerSuggestions;
    this.toolbar = toolbar;
    this.txtEventColor = txtEventColor;
    this.txtPhoto = txtPhoto;
    this.txtPlaceAddress = txtPlaceAddress;
    this.txtPlacePicker = txtPlacePicker;
    this.txtRecurrency = txtRecurrency;
    this.txtRecurrencyEndDate = txtRecurrencyEndDate;
    this.txtWeek = txtWeek;
    this.txtWeekValue = txtWeekValue;
  }

  /**
   * Uses the default binding component. root, when given, supplies the layout parameters for the
   * inflated root, and attachToRoot decides whether that view is also added to root.
   */
  @NonNull
  public static EventTimetableEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventTimetableEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All attached or parented inflation ends here, with the layout resource id that identifies
    // which binding the library returns.
    return ViewDataBinding.<EventTimetableEditBinding>inflateInternal(inflater, R.layout.event_timetable_edit, root, attachToRoot, component);
  }

  @NonNull
  public static EventTimetableEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so a null root and attachToRoot false are passed. The caller must
    // add the returned root view to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventTimetableEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path as the overload above, but with root fixed to null and attachToRoot fixed to
    // false.
    return ViewDataBinding.<EventTimetableEditBinding>inflateInternal(inflater, R.layout.event_timetable_edit, null, false, component);
  }

  /**
   * Wraps a view already inflated from event_timetable_edit. The view must be that layout's root
   * for the lookup by layout id to match.
   */
  public static EventTimetableEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EventTimetableEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding, so the result is cast to this type.
    return (EventTimetableEditBinding)bind(component, view, R.layout.event_timetable_edit);
  }
}
