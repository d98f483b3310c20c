/*
 * Gives typed access to the views of the activity_daily_briefing_settings layout, plus three
 * bindable values: the date text, the time text and an ISettingsPerFamily whose flags drive the
 * two switches. inflate and bind create or attach an instance for that layout through
 * ViewDataBinding. The concrete subclass supplies the setters, which store a value and schedule
 * the views to refresh. The getters return the stored field, so they reflect the last value set
 * even before the views have caught up.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.dranero.fiz.api.settings.ISettingsPerFamily;

public abstract class ActivityDailyBriefingSettingsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnDate;

  @NonNull
  public final LinearLayout btnTime;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imgDate;

  @NonNull
  public final ImageView imgTime;

  @NonNull
  public final SwitchCompat switch1;

  @NonNull
  public final SwitchCompat switch2;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Shown by a text view that has no public field. It is null until setTextDate runs.
   */
  @Bindable
  protected String mTextDate;

  /**
   * Shown by a second text view without a public field. It is null until setTextTime runs.
   */
  @Bindable
  protected String mTextTime;

  /**
   * Source of the two flags read during a rebind. When it is null, both flags count as false.
   */
  @Bindable
  protected ISettingsPerFamily mSettings;

  /**
   * Stores the views the subclass located. container is taken from slot 0 of the subclass's
   * bindings array, and switch1 and switch2 from slots 1 and 5.
   */
  protected ActivityDailyBriefingSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout btnDate, LinearLayout btnTime, LinearLayout container,
      ImageView imgDate, ImageView imgTime, SwitchCompat switch1, SwitchCompat switch2,
      TextView textView4, TextView textView5, TextView textView6, TextView textView7,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDate = btnDate;
    this.btnTime = btnTime;
    this.container = container;
    this.imgDate = imgDate;
    this.imgTime = imgTime;
    this.switch1 = switch1;
    this.switch2 = switch2;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.toolbar = toolbar;
  }

  public abstract void setTextDate(@Nullable String TextDate);

  @Nullable
  public String getTextDate() {
    return mTextDate;
  }

  public abstract void setTextTime(@Nullable String TextTime);

  @Nullable
  public String getTextTime() {
    return mTextTime;
  }

  /**
   * The new object takes effect on the next rebind. Changing the same object's state without
   * calling setSettings again does not refresh the views, because the subclass tracks no
   * observable fields.
   */
  public abstract void setSettings(@Nullable ISettingsPerFamily Settings);

  @Nullable
  public ISettingsPerFamily getSettings() {
    return mSettings;
  }

  /**
   * Uses the default DataBindingComponent. When attachToRoot is true, the hierarchy is added to
   * root.
   */
  @NonNull
  public static ActivityDailyBriefingSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDailyBriefingSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDailyBriefingSettingsBinding>inflateInternal(inflater, R.layout.activity_daily_briefing_settings, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with a null parent and attachToRoot false. The caller must place getRoot().
   */
  @NonNull
  public static ActivityDailyBriefingSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDailyBriefingSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDailyBriefingSettingsBinding>inflateInternal(inflater, R.layout.activity_daily_briefing_settings, null, false, component);
  }

  /**
   * Expects a view inflated from activity_daily_briefing_settings and uses the default component.
   */
  @NonNull
  public static ActivityDailyBriefingSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDailyBriefingSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityDailyBriefingSettingsBinding)bind(component, view, R.layout.activity_daily_briefing_settings);
  }
}
