/*
 * Typed holder for the views of the debug layout: twelve buttons, four checkboxes, five text
 * fields, nine radio buttons and three labels, all public final references. The constructor takes
 * them in a fixed order, grouped by widget type and alphabetical within each group. Any subclass
 * must follow that order when passing the views it has located. The static inflate and bind
 * overloads resolve the default binding component and delegate to the ViewDataBinding base with
 * R.layout.debug to create that subclass.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.Button;
import com.draladex.widget.TextView;

public abstract class DebugBinding extends ViewDataBinding {
  /**
   * The buttons use the app's own Button class rather than the platform one, so code reading these
   * fields gets that type.
   */
  @NonNull
  public final Button btnAutoFill;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnCrash;

  @NonNull
  public final Button btnCreateEvents;

  @NonNull
  public final Button btnRequestCookie;

  @NonNull
  public final Button btnResetAllPopups;

  @NonNull
  public final Button btnResetFamilyScope;

  @NonNull
  public final Button btnSaveOAuthAccessToken;

  @NonNull
  public final Button btnSendLogs;

  @NonNull
  public final Button btnSendSmsByApi;

  @NonNull
  public final Button btnSendSmsByIntent;

  @NonNull
  public final Button btnViewLogs;

  /**
   * The four checkboxes start here, held as platform CheckBox.
   */
  @NonNull
  public final CheckBox chkForceTutorial;

  @NonNull
  public final CheckBox chkSimulateBadNetwork;

  @NonNull
  public final CheckBox chkSimulateNoTelephony;

  @NonNull
  public final CheckBox chkUseProxy;

  /**
   * The five editable fields start here, held as platform EditText.
   */
  @NonNull
  public final EditText edtAccountId;

  @NonNull
  public final EditText edtMsisdn;

  @NonNull
  public final EditText edtOAuthAccessToken;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final EditText edtUniqueDeviceId;

  /**
   * The nine radio buttons start here, listed alphabetically rather than in their layout order.
   */
  @NonNull
  public final RadioButton radSimulateEagleAlbaniaMccMnc;

  @NonNull
  public final RadioButton radSimulateNonExistingMccMnc;

  @NonNull
  public final RadioButton radSimulateOrangeMccMnc;

  @NonNull
  public final RadioButton radSimulateSprintMccMnc;

  @NonNull
  public final RadioButton radSimulateTMobileMccMnc;

  @NonNull
  public final RadioButton radSimulateTelekomAlbaniaMccMnc;

  @NonNull
  public final RadioButton radSimulateVerizonMccMnc;

  @NonNull
  public final RadioButton radSimulateVivoMccMnc;

  @NonNull
  public final RadioButton radUseRealMccMnc;

  /**
   * The three labels use the app's own TextView class, not the platform TextView.
   */
  @NonNull
  public final TextView txtMccMnc;

  @NonNull
  public final TextView txtOperator;

  @NonNull
  public final TextView txtStatus;

  /**
   * Parameter order must match the field grouping: buttons, checkboxes, edit texts, radio buttons,
   * then labels, each group alphabetical. Two same-typed views passed in swapped positions still
   * compile but end up in the wrong fields.
   */
  protected DebugBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnAutoFill,
      Button btnClear, Button btnCrash, Button btnCreateEvents, Button btnRequestCookie,
      Button btnResetAllPopups, Button btnResetFamilyScope, Button btnSaveOAuthAccessToken,
      Button btnSendLogs, Button btnSendSmsByApi, Button btnSendSmsByIntent, Button btnViewLogs,
      CheckBox chkForceTutorial, CheckBox chkSimulateBadNetwork, CheckBox chkSimulateNoTelephony,
      CheckBox chkUseProxy, EditText edtAccountId, EditText edtMsisdn, EditText edtOAuthAccessToken,
      EditText edtPassword, EditText edtUniqueDeviceId, RadioButton radSimulateEagleAlbaniaMccMnc,
      RadioButton radSimulateNonExistingMccMnc, RadioButton radSimulateOrangeMccMnc,
      RadioButton radSimulateSprintMccMnc, RadioButton radSimulateTMobileMccMnc,
      RadioButton radSimulateTelekomAlbaniaMccMnc, RadioButton radSimulateVerizonMccMnc,
      RadioButton radSimulateVivoMccMnc, RadioButton radUseRealMccMnc, TextView txtMccMnc,
      TextView txtOperator, TextView txtStatus) {
    // The local field count goes straight to the base; the subclass in this package passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // Each reference is assigned once. Nothing here checks for null, so the caller must supply
    // every view.
    this.btnAutoFill = btnAutoFill;
    this.btnClear = btnClear;
    this.btnCrash = btnCrash;
    this.btnCreateEvents = btnCreateEvents;
    this.btnRequestCookie = btnRequestCookie;
    this.btnResetAllPopups = btnResetAllPopups;
    this.btnResetFamilyScope = btnResetFamilyScope;
    this.btnSaveOAuthAccessToken = btnSaveOAuthAccessToken;
    this.btnSendLogs = btnSendLogs;
    this.btnSendSmsByApi = btnSendSmsByApi;
    this.btnSendSmsByIntent = btnSendSmsByIntent;
    this.btnViewLogs = btnViewLogs;
    this.chkForceTutorial = chkForceTutorial;
    this.chkSimulateBadNetwork = chkSimulateBadNetwork;
    this.chkSimulateNoTelephony = chkSimulateNoTelephony;
    this.chkUseProxy = chkUseProxy;
    this.edtAccountId = edtAccountId;
    this.edtMsisdn = edtMsisdn;
    this.edtOAuthAccessToken = edtOAuthAccessToken;
    this.edtPassword = edtPassword;
    this.edtUniqueDeviceId = edtUniqueDeviceId;
    this.radSimulateEagleAlbaniaMccMnc = radSimulateEagleAlbaniaMccMnc;
    this.radSimulateNonExistingMccMnc = radSimulateNonExistingMccMnc;
    this.radSimulateOrangeMccMnc = radSimulateOrangeMccMnc;
    this.radSimulateSprintMccMnc = radSimulateSprintMccMnc;
    this.radSimulateTMobileMccMnc = radSimulateTMobileMccMnc;
    this.radSimulateTelekomAlbaniaMccMnc = radSimulateTelekomAlbaniaMccMnc;
    this.radSimulateVerizonMccMnc = radSimulateVerizonMccMnc;
    this.radSimulateVivoMccMnc = radSimulateVivoMccMnc;
    this.radUseRealMccMnc = radUseRealMccMnc;
    this.txtMccMnc = txtMccMnc;
    this.txtOperator = txtOperator;
    this.txtStatus = txtStatus;
  }

  @NonNull
  public static DebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Resolves the default component from DataBindingUtil before delegating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The base inflates R.layout.debug and returns the binding it creates for that layout, cast to
    // this type.
    return ViewDataBinding.<DebugBinding>inflateInternal(inflater, R.layout.debug, root, attachToRoot, component);
  }

  @NonNull
  public static DebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the layout is inflated detached and not attached anywhere.
    return ViewDataBinding.<DebugBinding>inflateInternal(inflater, R.layout.debug, null, false, component);
  }

  @NonNull
  public static DebugBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DebugBinding bind(@NonNull View view, @Nullable Object component) {
    // The base result is cast to this type; the view must come from the debug layout.
    return (DebugBinding)bind(component, view, R.layout.debug);
  }
}
