/*
 * Holds typed references to the ten id-bearing views of the activity_rating layout, several of
 * them the app's own Button, TextView, IconView and CustomRatingView classes. It declares no
 * bindable variables. Instances come from the inflate overloads, which inflate the layout, or from
 * bind, which wraps an existing tree; the concrete subclass supplies the located views to the
 * protected constructor.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.Button;
import com.draladex.widget.CustomRatingView;
import com.draladex.widget.IconView;
import com.draladex.widget.TextView;

public abstract class ActivityRatingBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRateNo;

  @NonNull
  public final Button btnRateOk;

  @NonNull
  public final Button btnRateOnStore;

  @NonNull
  public final Button btnSubmitRate;

  @NonNull
  public final LinearLayout conYesNoButton;

  @NonNull
  public final IconView icoClose;

  @NonNull
  public final CustomRatingView ratingBar;

  @NonNull
  public final TextView txtRatingMessage;

  @NonNull
  public final TextView txtRatingQuestion;

  @NonNull
  public final TextView txtRatingTitle;

  /**
   * Stores each view found in the inflated tree in the field of the same name; four parameters are
   * Button and three are TextView, so a swapped argument would still compile.
   */
  protected ActivityRatingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRateNo, Button btnRateOk, Button btnRateOnStore, Button btnSubmitRate,
      LinearLayout conYesNoButton, IconView icoClose, CustomRatingView ratingBar,
      TextView txtRatingMessage, TextView txtRatingQuestion, TextView txtRatingTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRateNo = btnRateNo;
    this.btnRateOk = btnRateOk;
    this.btnRateOnStore = btnRateOnStore;
    this.btnSubmitRate = btnSubmitRate;
    this.conYesNoButton = conYesNoButton;
    this.icoClose = icoClose;
    this.ratingBar = ratingBar;
    this.txtRatingMessage = txtRatingMessage;
    this.txtRatingQuestion = txtRatingQuestion;
    this.txtRatingTitle = txtRatingTitle;
  }

  /**
   * Uses the default binding component; attachToRoot decides whether the new root is added to root
   * or root only supplies layout parameters.
   */
  @NonNull
  public static ActivityRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRatingBinding>inflateInternal(inflater, R.layout.activity_rating, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, so the caller must add the returned root to a
   * hierarchy.
   */
  @NonNull
  public static ActivityRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRatingBinding>inflateInternal(inflater, R.layout.activity_rating, null, false, component);
  }

  /**
   * Binds to a tree already inflated from activity_rating instead of inflating; view must be its
   * root.
   */
  public static ActivityRatingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the library's result for the fixed layout id to this type.
   */
  @Deprecated
  public static ActivityRatingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRatingBinding)bind(component, view, R.layout.activity_rating);
  }
}
