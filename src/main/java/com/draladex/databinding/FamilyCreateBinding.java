/*
 * Holds typed handles to the ten views of the family_create layout and offers static entry points
 * that either inflate that layout or attach to a view tree that is already inflated. Every inflate
 * and bind overload ends in a ViewDataBinding helper keyed by R.layout.family_create. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent() instead. A
 * concrete subclass fills the final view fields once, through the protected constructor, so
 * callers reach views directly rather than calling findViewById.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.app.dashboard.PushScale;
import com.draladex.widget.Button;
import com.draladex.widget.EditText;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class FamilyCreateBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSend;

  @NonNull
  public final PushScale cardView;

  @NonNull
  public final View conDarkOverlay;

  @NonNull
  public final ScrollView conScrollRoot;

  @NonNull
  public final ConstraintLayout constraintLayoutCover;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final LinearLayout imgCoverIcon;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Receives views the subclass has already resolved. The subclass must pass them in this
   * parameter order, or views would land in the wrong fields. _localFieldCount is passed on to
   * ViewDataBinding as the number of observable fields to track.
   */
  protected FamilyCreateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSend, PushScale cardView, View conDarkOverlay, ScrollView conScrollRoot,
      ConstraintLayout constraintLayoutCover, EditText edtName, ImageView imgCover,
      LinearLayout imgCoverIcon, ProgressBar progress, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSend = btnSend;
    this.cardView = cardView;
    this.conDarkOverlay = conDarkOverlay;
    this.conScrollRoot = conScrollRoot;
    this.constraintLayoutCover = constraintLayoutCover;
    this.edtName = edtName;
    this.imgCover = imgCover;
    this.imgCoverIcon = imgCoverIcon;
    this.progress = progress;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FamilyCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the caller must add the
    // returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FamilyCreateBinding>inflateInternal(inflater, R.layout.family_create, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root view gets no parent layout
    // parameters until the caller places it.
    return ViewDataBinding.<FamilyCreateBinding>inflateInternal(inflater, R.layout.family_create, null, false, component);
  }

  @NonNull
  public static FamilyCreateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyCreateBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static helper is keyed by the family_create layout id, and its general
    // ViewDataBinding result is cast to this type.
    return (FamilyCreateBinding)bind(component, view, R.layout.family_create);
  }
}
