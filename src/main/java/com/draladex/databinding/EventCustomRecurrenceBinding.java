/*
 * Declares typed references to the views of a custom-recurrence layout: a day list, a RadioGroup
 * of monthly options, a counter field, a spinner and a label. It defines no bindable variables,
 * and the concrete binding fills these fields through the constructor. Every inflate overload
 * resolves to inflateInternal with the event_custom_recurrence layout, and the shorter ones supply
 * the default DataBindingComponent. bind attaches to an existing view of that layout.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;

public abstract class EventCustomRecurrenceBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView conDays;

  @NonNull
  public final RadioGroup conMonthDays;

  @NonNull
  public final EditText edtCounter;

  /**
   * The four rdMonth views are typed as plain View, so code that needs radio-button methods must
   * cast them.
   */
  @NonNull
  public final View rdMonthDay;

  @NonNull
  public final View rdMonthLast;

  @NonNull
  public final View rdMonthLastDay;

  @NonNull
  public final View rdMonthWeek;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView txtLabel;

  /**
   * Fields are assigned once here and are final, so they stay the same views for the binding's
   * lifetime.
   */
  protected EventCustomRecurrenceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView conDays, RadioGroup conMonthDays, EditText edtCounter,
      View rdMonthDay, View rdMonthLast, View rdMonthLastDay, View rdMonthWeek, Spinner spinner,
      TextView txtLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conDays = conDays;
    this.conMonthDays = conMonthDays;
    this.edtCounter = edtCounter;
    this.rdMonthDay = rdMonthDay;
    this.rdMonthLast = rdMonthLast;
    this.rdMonthLastDay = rdMonthLastDay;
    this.rdMonthWeek = rdMonthWeek;
    this.spinner = spinner;
    this.txtLabel = txtLabel;
  }

  @NonNull
  public static EventCustomRecurrenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventCustomRecurrenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EventCustomRecurrenceBinding>inflateInternal(inflater, R.layout.event_custom_recurrence, root, attachToRoot, component);
  }

  @NonNull
  public static EventCustomRecurrenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventCustomRecurrenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the returned root is detached and gets no parent
    // layout params.
    return ViewDataBinding.<EventCustomRecurrenceBinding>inflateInternal(inflater, R.layout.event_custom_recurrence, null, false, component);
  }

  public static EventCustomRecurrenceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EventCustomRecurrenceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id matching this class's layout.
    return (EventCustomRecurrenceBinding)bind(component, view, R.layout.event_custom_recurrence);
  }
}
