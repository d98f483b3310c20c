/*
 * Declares the public face of the item_timetable layout binding: final references to the card,
 * layouts, separators, icons and text views in the row, plus a bindable TimeTableModel slot. A
 * subclass resolves every view and hands them to the constructor, then implements setObj to store
 * the model and refresh the views. The static inflate methods create the layout with its binding.
 * The bind methods wrap a view that was already inflated, passing DataBindingUtil's default
 * component unless one is given.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.app.timetables.model.TimeTableModel;
import com.draladex.widget.IconView;
import com.draladex.widget.TextView;
import com.google.android.material.card.MaterialCardView;

public abstract class ItemTimetableBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardView3;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final CardView dropHelper;

  @NonNull
  public final ImageView filerAttachementIcon;

  /**
   * A ConstraintLayout Group applies its visibility to all the views it references in one call.
   */
  @NonNull
  public final Group group2;

  @NonNull
  public final IconView icoRepeat;

  /**
   * Held as a plain View, so widget-specific methods need a cast.
   */
  @NonNull
  public final View simpleSeparator;

  @NonNull
  public final View simpleSeparatorelevated;

  /**
   * This is com.draladex.widget.TextView, imported in place of the Android class; only textView9
   * uses AppCompatTextView.
   */
  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final AppCompatTextView textView9;

  @NonNull
  public final LinearLayout timetableDescriptionLabel;

  @NonNull
  public final View view3;

  /**
   * Null until setObj is called; getObj returns it unchanged.
   */
  @Bindable
  protected TimeTableModel mObj;

  /**
   * All fourteen view references are marked non-null, and _localFieldCount is the number of
   * observable fields the base class tracks.
   */
  protected ItemTimetableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardView3, ConstraintLayout constraintLayout, LinearLayout detailsContainer,
      CardView dropHelper, ImageView filerAttachementIcon, Group group2, IconView icoRepeat,
      View simpleSeparator, View simpleSeparatorelevated, TextView textView10, TextView textView11,
      AppCompatTextView textView9, LinearLayout timetableDescriptionLabel, View view3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView3 = cardView3;
    this.constraintLayout = constraintLayout;
    this.detailsContainer = detailsContainer;
    this.dropHelper = dropHelper;
    this.filerAttachementIcon = filerAttachementIcon;
    this.group2 = group2;
    this.icoRepeat = icoRepeat;
    this.simpleSeparator = simpleSeparator;
    this.simpleSeparatorelevated = simpleSeparatorelevated;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView9 = textView9;
    this.timetableDescriptionLabel = timetableDescriptionLabel;
    this.view3 = view3;
  }

  public abstract void setObj(@Nullable TimeTableModel obj);

  @Nullable
  public TimeTableModel getObj() {
    return mObj;
  }

  @NonNull
  public static ItemTimetableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTimetableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the layout is built with root's layout parameters but is not added
    // to it.
    return ViewDataBinding.<ItemTimetableBinding>inflateInternal(inflater, R.layout.item_timetable, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTimetableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTimetableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the row comes back detached.
    return ViewDataBinding.<ItemTimetableBinding>inflateInternal(inflater, R.layout.item_timetable, null, false, component);
  }

  public static ItemTimetableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTimetableBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_timetable.
    return (ItemTimetableBinding)bind(component, view, R.layout.item_timetable);
  }
}
