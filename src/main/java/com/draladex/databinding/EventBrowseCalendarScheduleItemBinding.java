/*
 * Declares the view handles and bindable values for one calendar schedule item row. The four
 * @Bindable fields hold the values a subclass displays. Their setters are abstract so the subclass
 * can record what changed and schedule a rebind, while the getters here just return the stored
 * field. The static inflate and bind methods create or attach the binding for
 * R.layout.event_browse_calendar_schedule_item, in the same way as EventBrowseBinding does for its
 * layout.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.dranero.fiz.api.mealplanner.MealSettingsColumnBean;

public abstract class EventBrowseCalendarScheduleItemBinding extends ViewDataBinding {

  @NonNull
  public final RelativeLayout conCalendarGoogle;

  @NonNull
  public final LinearLayout conName;

  @NonNull
  public final TextView emoji;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView txtTime;

  /**
   * Holds the column bean whose emoji the row shows. Null is allowed, and the subclass then sets
   * the emoji text to null.
   */
  @Bindable
  protected MealSettingsColumnBean mSettingColumn;

  @Bindable
  protected String mColumnName;

  @Bindable
  protected String mColumnTime;

  @Bindable
  protected String mSubtitle;

  /**
   * Views are stored once here. The bindable values stay null until a setter is called.
   */
  protected EventBrowseCalendarScheduleItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout conCalendarGoogle, LinearLayout conName, TextView emoji,
      TextView name, TextView txtTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conCalendarGoogle = conCalendarGoogle;
    this.conName = conName;
    this.emoji = emoji;
    this.name = name;
    this.txtTime = txtTime;
  }

  public abstract void setSettingColumn(@Nullable MealSettingsColumnBean settingColumn);

  @Nullable
  public MealSettingsColumnBean getSettingColumn() {
    // Returns whatever was last stored, which may be null. It does not read anything back from the
    // views.
    return mSettingColumn;
  }

  public abstract void setColumnName(@Nullable String columnName);

  @Nullable
  public String getColumnName() {
    return mColumnName;
  }

  public abstract void setColumnTime(@Nullable String columnTime);

  @Nullable
  public String getColumnTime() {
    return mColumnTime;
  }

  public abstract void setSubtitle(@Nullable String subtitle);

  @Nullable
  public String getSubtitle() {
    return mSubtitle;
  }

  @NonNull
  public static EventBrowseCalendarScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component. With attachToRoot false, the new row is not added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventBrowseCalendarScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EventBrowseCalendarScheduleItemBinding>inflateInternal(inflater, R.layout.event_browse_calendar_schedule_item, root, attachToRoot, component);
  }

  @NonNull
  public static EventBrowseCalendarScheduleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventBrowseCalendarScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the row is inflated without attaching it to any container.
    return ViewDataBinding.<EventBrowseCalendarScheduleItemBinding>inflateInternal(inflater, R.layout.event_browse_calendar_schedule_item, null, false, component);
  }

  public static EventBrowseCalendarScheduleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EventBrowseCalendarScheduleItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id is passed explicitly, so the view is treated as this schedule item layout when
    // its binding is created.
    return (EventBrowseCalendarScheduleItemBinding)bind(component, view, R.layout.event_browse_calendar_schedule_item);
  }
}
