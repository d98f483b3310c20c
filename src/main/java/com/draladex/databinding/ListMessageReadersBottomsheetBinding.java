/*
 * Exposes the views of the message readers bottom sheet. These are a card app bar, a close button,
 * a header title, a mask view, a container, a cursor image, a title and the recycler that lists
 * readers. No bindable variables are declared, so callers use these fields directly. The static
 * inflate and bind overloads build the concrete binding from list_message_readers_bottomsheet and
 * supply the default DataBindingComponent when none is given.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.widget.TextView;

public abstract class ListMessageReadersBottomsheetBinding extends ViewDataBinding {
  @NonNull
  public final CardView appbar;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView cursor;

  @NonNull
  public final View mask;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleHeader;

  /**
   * Parameters come in alphabetical order, not layout order. The subclass passes its binding slots
   * in this same order, so the two lists must stay aligned.
   */
  protected ListMessageReadersBottomsheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView appbar, ImageView btnClose, LinearLayout container,
      ImageView cursor, View mask, RecyclerView recycler, TextView title, TextView titleHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.btnClose = btnClose;
    this.container = container;
    this.cursor = cursor;
    this.mask = mask;
    this.recycler = recycler;
    this.title = title;
    this.titleHeader = titleHeader;
  }

  @NonNull
  public static ListMessageReadersBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListMessageReadersBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the returned root is already a child of root.
    return ViewDataBinding.<ListMessageReadersBottomsheetBinding>inflateInternal(inflater, R.layout.list_message_readers_bottomsheet, root, attachToRoot, component);
  }

  @NonNull
  public static ListMessageReadersBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListMessageReadersBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // itself.
    return ViewDataBinding.<ListMessageReadersBottomsheetBinding>inflateInternal(inflater, R.layout.list_message_readers_bottomsheet, null, false, component);
  }

  public static ListMessageReadersBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListMessageReadersBottomsheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from list_message_readers_bottomsheet.
    return (ListMessageReadersBottomsheetBinding)bind(component, view, R.layout.list_message_readers_bottomsheet);
  }
}
