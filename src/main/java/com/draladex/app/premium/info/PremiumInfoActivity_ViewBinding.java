/*
 * Butter Knife binder for PremiumInfoActivity: the constructor looks up required views under a
 * root and writes them into the activity's fields, and it wires btnClose to
 * onPositiveButtonClicked through a debouncing listener. unbind reverses this by nulling those
 * fields and detaching the listener; it may be called only once.
 */
package com.draladex.app.premium.info;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draladex.R;

public class PremiumInfoActivity_ViewBinding implements Unbinder {
  private PremiumInfoActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View btnCloseView;

  public PremiumInfoActivity_ViewBinding(PremiumInfoActivity target) {
    // With no explicit root, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PremiumInfoActivity_ViewBinding(final PremiumInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    target.mBtnPositive = Utils.findRequiredViewAsType(source, R.id.btnPositive, "field 'mBtnPositive'", TextView.class);
    target.mConFeatures = Utils.findRequiredViewAsType(source, R.id.conFeatures, "field 'mConFeatures'", ViewGroup.class);
    target.mConScrollItems = Utils.findRequiredViewAsType(source, R.id.conScrollItems, "field 'mConScrollItems'", ScrollView.class);
    target.mTxtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'mTxtDescription'", TextView.class);
    target.mTxtFooter = Utils.findRequiredViewAsType(source, R.id.txtFeaturesFooter, "field 'mTxtFooter'", TextView.class);
    // Note that btnClose, not btnPositive, triggers onPositiveButtonClicked; the description
    // string appears in the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onPositiveButtonClicked'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPositiveButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PremiumInfoActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mBtnPositive = null;
    target.mConFeatures = null;
    target.mConScrollItems = null;
    target.mTxtDescription = null;
    target.mTxtFooter = null;

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
