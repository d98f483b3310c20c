/*
 * Declares the typed view holder for the timetable list bottom sheet layout. It exposes the
 * layout's seven named views as final fields and keeps the bindable title string, while the
 * concrete subclass decides how the title reaches the screen. Every static inflate and bind method
 * ends in ViewDataBinding, which either inflates R.layout.timetable_list_bottomsheet or wraps a
 * view already inflated from it. The caller gets back an instance whose fields the constructor has
 * filled, so one of these methods must run before any field is read.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;

public abstract class TimetableListBottomsheetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnCreate;

  @NonNull
  public final ComposeView composeHandle;

  @NonNull
  public final ConstraintLayout conRoot;

  @NonNull
  public final LinearLayout nestedScrollView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final View spacer;

  @NonNull
  public final EmojiTextView txtNew;

  /**
   * Holds the last value passed to setTitle and may be null. getTitle returns it directly, and the
   * subclass reads it when it rebinds.
   */
  @Bindable
  protected String mTitle;

  /**
   * Only stores the views handed in by the subclass constructor. The base ViewDataBinding receives
   * the component, the root and the count of observed fields.
   */
  protected TimetableListBottomsheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnCreate, ComposeView composeHandle, ConstraintLayout conRoot,
      LinearLayout nestedScrollView, RecyclerView recycler, View spacer, EmojiTextView txtNew) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCreate = btnCreate;
    this.composeHandle = composeHandle;
    this.conRoot = conRoot;
    this.nestedScrollView = nestedScrollView;
    this.recycler = recycler;
    this.spacer = spacer;
    this.txtNew = txtNew;
  }

  /**
   * The subclass stores the value, marks it dirty and schedules a rebind, so the view text changes
   * only when that rebind runs.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static TimetableListBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, and root and attachToRoot go straight to the inflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TimetableListBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TimetableListBottomsheetBinding>inflateInternal(inflater, R.layout.timetable_list_bottomsheet, root, attachToRoot, component);
  }

  @NonNull
  public static TimetableListBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TimetableListBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view is inflated detached and no parent
    // layout params are applied.
    return ViewDataBinding.<TimetableListBottomsheetBinding>inflateInternal(inflater, R.layout.timetable_list_bottomsheet, null, false, component);
  }

  public static TimetableListBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TimetableListBottomsheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from timetable_list_bottomsheet, because bind
    // resolves the binding class from that layout id.
    return (TimetableListBottomsheetBinding)bind(component, view, R.layout.timetable_list_bottomsheet);
  }
}
