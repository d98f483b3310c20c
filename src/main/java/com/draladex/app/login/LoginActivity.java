/*
 * Signs a user in by sending the typed credentials together with several account lookups in one
 * batched request. The result reported to the calling activity depends on that outcome: family
 * creation when the account has no family, otherwise the logged account with RESULT_OK. The screen
 * also offers a password-reset mail, a show-password toggle, and a sign-up exit that returns its
 * own result code. After a successful login where autotrack or geofencing is on and another device
 * is recorded as the location device, a dialog offers to move location tracking to this device,
 * and the activity finishes from that dialog's buttons.
 */
package com.draladex.app.login;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;

import com.draladex.R;
import com.draladex.analytics.AdjustEvent;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.analytics.Event;
import com.draladex.analytics.IAnalyticPage;
import com.draladex.analytics.Page;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.devtools.DevToolsActivity;
import com.draladex.app.location.geofencing.GeofencingManager;
import com.draladex.app.location.geotracking.GeotrackingManager;
import com.draladex.applicationmanagement.FcmFirebaseInstanceIdService;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.event.ReminderManager;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.crashlytics.CrashlyticsHelper;
import com.draladex.databinding.LoginBinding;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.sync.AccountHelper;
import com.draladex.util.AccountUtil;
import com.draladex.util.BitmapUtil;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.util.dialog.AlertDialogListener;
import com.draladex.util.dialog.NewDialogUtil;
import com.draladex.util.exception.ExceptionUtil;
import com.draladex.util.handler.HandlerUtil;
import com.draladex.util.log.Log;
import com.draladex.util.validation.Validators;
import com.dranero.fiz.api.FizAccountDoesNotExistException;
import com.dranero.fiz.api.FizFamilyDoesNotExistException;
import com.dranero.fiz.api.account.AccessTokenBean;
import com.dranero.fiz.api.account.AccessTokenTypeEnum;
import com.dranero.fiz.api.account.AccountIdentifierTypeEnum;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.FizAccountAlreadyExistsException;
import com.dranero.fiz.api.account.FizAccountNotFoundException;
import com.dranero.fiz.api.account.FizApiAccIdentifierInvalidException;
import com.dranero.fiz.api.account.FizCredentialInvalidException;
import com.dranero.fiz.api.account.ForgotPasswordResponseBean;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IAccountApiFutured;
import com.dranero.fiz.api.account.IAccountLoginApiNewFutured;
import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.place.LocationDeviceFlags;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

import java.io.IOException;
import java.util.Locale;

/**
 * Implements AlertDialogListener for the other-device dialog and NewDialogUtil.DialogListener for
 * the forgot-password dialog.
 */
public class LoginActivity extends BaseActivity implements AlertDialogListener, NewDialogUtil.DialogListener {

    /**
     * Holds the forgot-password input dialog so sendForgotPasswordMail can read the address typed
     * into it; it is set only in onForgotPasswordClicked.
     */
    private NewDialogUtil mNewDialogUtil;

    /**
     * Tags this screen as the login page for analytics.
     */
    @Override
    protected IAnalyticPage[] getAnalyticsPage() {
        return new IAnalyticPage[] { Page.LOGIN_SCREEN };
    }

    /**
     * Namespaces the extra keys with the class name, so EXTRA_ACCOUNT becomes
     * "com.draladex.app.login.LoginActivity.EXTRA_ACCOUNT".
     */
    private static final String                         PREFIX                 = LoginActivity.class.getName() + '.';
    /**
     * Result codes returned to the caller. Android's RESULT_OK is -1 and RESULT_CANCELED is 0, so
     * 1 and 2 cannot be mistaken for either.
     */
    public static final int                             RESULT_START_ACCOUNT_CREATE_ACTIVITY = 1;
    public static final int                             RESULT_START_FAMILY_CREATE_ACTIVITY = 2;
    /**
     * When this extra is present, its number pre-fills the login field and, on login, is attached
     * to the account as an Msisdn identifier.
     */
    public static final String                          EXTRA_MSISDN_LOGIN     = PREFIX + "EXTRA_MSISDN_LOGIN";
    /**
     * Carries the logged IAccount back to the caller on RESULT_OK.
     */
    public static final String                          EXTRA_ACCOUNT          = PREFIX + "EXTRA_ACCOUNT";
    /**
     * Id passed to AlertDialogFragment and matched in onDialogClickPositive's switch.
     */
    private static final int                            DIALOG_OTHER_DEVICE = 0;

    // UI
    private LoginBinding mBinding;

    // Models
    private String                                      msisdnLogin;

    /**
     * Built in onInitViews; onLoginClicked stops early unless every registered field passes.
     */
    private Validators mValidators;


    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
    }

    /**
     * Inflates the layout with data binding, so mBinding is non-null for every handler below.
     */
    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        // set UI
        mBinding = DataBindingUtil.setContentView(this, R.layout.login);

        setSupportActionBar(mBinding.toolbar);
        // A close icon, tinted with the action bar color, replaces the default up arrow.
        Drawable upArrow = BitmapUtil.getDrawable(getResources(), R.drawable.common_close_24dp, null);
        upArrow.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.actionBar_uparrow, null), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        // Get msisdn
        msisdnLogin = getIntent().getStringExtra(EXTRA_MSISDN_LOGIN);
        // With a number supplied, the login field already holds text, so focus jumps straight to
        // the password.
        if (msisdnLogin != null) {
            mBinding.edtLogin.append(msisdnLogin);
            mBinding.edtPassword.requestFocus();
        }

        // Any editor action on the password field, such as the keyboard's done key, starts the
        // login. The listener returns true, so the action is consumed.
        mBinding.edtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return onPasswordSend();
            }
        });

        // manage Validators
        mValidators = Validators.newValidators();
        // Both fields must be non-empty before a login request is built.
        mValidators.addNotEmptyValidator(mBinding.edtLogin);
        mValidators.addNotEmptyValidator(mBinding.edtPassword);
        setSystemBarsColor(getResources().getColor(R.color.fwSurfaceContainer), 0);
    }

    /**
     * Opens a single-field dialog pre-filled with the current login in lower case. The address is
     * read back from that dialog, not from the login field.
     */
    public void onForgotPasswordClicked(View pView) {
        String login = mBinding.edtLogin.getText().toString().toLowerCase();
        mNewDialogUtil = NewDialogUtil.newInstance(NewDialogUtil.DialogType.SINGLE_TEXTFIELD);
        mNewDialogUtil.title(R.string.signin_forgotPasswordDialog_title)
                .positiveButton(R.string.signin_forgotPasswordDialog_positive)
                .negativeButton(R.string.common_cancel)
                .emailPreview(login)
                .show(thiz);
    }

    /**
     * A positive click on the forgot-password dialog sends the reset mail. The result dialogs
     * shown later install their own empty listeners, so their buttons do not come back here.
     */
    @Override
    public void onPositiveButtonClick() {
        sendForgotPasswordMail();
    }

    /**
     * Remaining listener callbacks are not used by the forgot-password flow.
     */
    @Override
    public void onPositiveButtonClick(String selectedAvatarURL) {

    }

    @Override
    public void onPositiveButtonClick(String editInput1, String editInput2) {

    }

    @Override
    public void onNegativeButtonClick() {

    }

    @Override
    public void onDismiss() {

    }

    /**
     * Reads the trimmed address from the dialog and attaches a callback to the forgotPassword2
     * future. The request then runs through RequestWithDialog, which shows an ongoing message. The
     * callback must be added before doIt starts the request.
     */
    protected void sendForgotPasswordMail() {
        String mail = mNewDialogUtil.getEditInput1().trim();
        // No user token is passed, since the user is not logged in at this point.
        IApiClientRequest request = ApiClientRequestFactory.newRequest(null);
        FutureResult<ForgotPasswordResponseBean> forgotPassword = request.getStub(IAccountLoginApiNewFutured.class)
            .forgotPassword2(mail);
        forgotPassword.addCallback(new IFutureCallback<ForgotPasswordResponseBean>() {
            @Override
            public void onResult(ForgotPasswordResponseBean result) {
                String message;
                // When the server says where the info went, the message names that person's first
                // name. Otherwise a generic success text is used.
                if (result.getInfoSentTo() != null) {
                    message = getString(R.string.signin_forgotPasswordDialog_kid_success_message, result.getInfoSentTo().getFirstName());
                } else {
                    message = getString(R.string.signin_forgotPasswordDialog_success_message);
                }
                NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                        .title(R.string.signin_forgotPasswordDialog_title)
                        .message(message)
                        .positiveButton(R.string.common_got_it)
                        .setDialogListener(new NewDialogUtil.DialogListener() {
                            @Override
                            public void onPositiveButtonClick() {

                            }

                            @Override
                            public void onPositiveButtonClick(String s) {

                            }

                            @Override
                            public void onPositiveButtonClick(String editInput1, String editInput2) {

                            }

                            @Override
                            public void onNegativeButtonClick() {

                            }

                            @Override
                            public void onDismiss() {

                            }
                        })
                        .show(thiz);
            }

            @Override
            public void onException(Exception ex) {
                int message;
                // An unknown or malformed identifier gets a specific "unknown email" message. Any
                // other failure, including network errors, falls back to the generic failure text.
                if (ex instanceof FizAccountNotFoundException || ex instanceof FizApiAccIdentifierInvalidException) {
                    message = R.string.signin_forgotPasswordDialog_unknownEmail_message;
                } else {
                    message = R.string.common_failToast;
                }
                NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                        .title(R.string.common_oops)
                        .message(message)
                        .positiveButton(R.string.signin_forgotPasswordDialog_unknownEmail_positive)
                        .setDialogListener(new NewDialogUtil.DialogListener() {
                            @Override
                            public void onPositiveButtonClick() {

                            }

                            @Override
                            public void onPositiveButtonClick(String s) {

                            }

                            @Override
                            public void onPositiveButtonClick(String editInput1, String editInput2) {

                            }

                            @Override
                            public void onNegativeButtonClick() {

                            }

                            @Override
                            public void onDismiss() {

                            }
                        })
                        .show(thiz);

            }
        });

        RequestWithDialog.getBuilder()
                .messageOngoing()
                .build()
                .doIt(thiz, request);
    }

    /**
     * Routes the keyboard action to the same path as the login button and reports the event as
     * handled.
     */
    protected boolean onPasswordSend() {
        onLoginClicked(null);
        return true;
    }

    /**
     * Queues all login calls on one request, then runs the whole batch once at the end through
     * RequestWithDialog. That shows progress on the login button and leaves error display to the
     * callback.
     */
    public void onLoginClicked(View pView) {
        // showErrors marks empty fields on screen; a false result means at least one field is
        // empty, so nothing is sent.
        if (!mValidators.showErrors()) {
            return;
        }

        // first of all, track event!!
        AnalyticsHelperFactory.get().trackEvent(new Event(Event.Category.LOGIN, Event.Action.LOGIN, Event.Label.LOGIN));

        // reset oauth token (avoid wrong credential)
        ApiClientRequestFactory.get().resetOauthToken();

        final String login, password;
        final IApiClientRequest request = ApiClientRequestFactory.newRequest(null);
        // Both values are trimmed, so leading or trailing spaces typed in the password are not
        // sent.
        login = mBinding.edtLogin.getText().toString().trim();
        password = mBinding.edtPassword.getText().toString().trim();

        // prepare requests to run in parallel (without oauth user token)
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(request);
        DataAccess dataAccess = DataAccessFactory.getDataAccess();

        final FutureResult<AccessTokenBean> accessTokenBean = request.getStub(IAccountLoginApiNewFutured.class)
                .generateAccessTokenByPassword(null, login, Locale.getDefault().getCountry(), password, AccessTokenTypeEnum.Bearer,
                        EnvironmentUtil.getUniqueDeviceId(thiz), null, null);
        // These futures and cache results are only filled once the batch run at the end of this
        // method completes. The callback reads them only after that point.
        final FutureResult<IAccount> account = request.getStub(IAccountApiFutured.class).getLoggedAccount();
        final CacheResult<AccountStateBean> accountState = dataAccess.getAccountState(cacheRequest, CacheControl.NETWORK);
        final CacheResult<LocationDeviceFlags> locationDeviceFlags = dataAccess.getLocationDeviceFlag(cacheRequest, CacheControl.NETWORK);
        // Its result is not kept; the call only adds the profile fetch to the same batch.
        dataAccess.getProfileMap(cacheRequest, CacheControl.NETWORK);
        // The extra number is bound with country code "BR" and the typed password, in the same
        // batch as the login.
        if (msisdnLogin != null) {
            request.getStub(IAccountApiFutured.class).addAccountIdentifier2(AccountIdentifierTypeEnum.Msisdn, msisdnLogin, "BR", null, password);
        }

        // Receives the outcome of the whole cache batch. Each part is then read from its own
        // future.
        IFutureCallback<Boolean> cb = new IFutureCallback<Boolean>() {

            @Override
            public void onResult(Boolean data) {
                // The batch callback does not by itself prove the token call succeeded. A failed
                // token future is routed to onException with the token's own exception.
                if (accessTokenBean.isError()) {
                    onException(accessTokenBean.getException());
                    return;
                }

                AccessTokenBean accessTokenBeanResult = accessTokenBean.getResult();
                String oauthToken = accessTokenBeanResult.getAccessToken();
                // Token and account id are stored before any later step, so later requests and the
                // sync account can use them.
                AppPrefsHelper.get(thiz).putOauthAccessToken(oauthToken);
                AppPrefsHelper.get(thiz).putLoggedAccountId(accessTokenBeanResult.getAccountId());
                final IAccount accountResult = account.getResult();
                // user authenticated, reset the oauth token
                ApiClientRequestFactory.get().resetOauthToken();

                // register for push notifications
                FcmFirebaseInstanceIdService.registerForPushToken(getApplicationContext(), false, false);

                // create the sync account after a delay
                new Thread() {
                    @Override
                    public void run() {
                        // Runs on a plain background thread that sleeps 25 seconds, so the sync
                        // account is created even if the activity has already finished.
                        SystemClock.sleep(25L * 1000);
                        AccountHelper.get().createSyncAccount(login);
                    }
                }.start();

                // Track user on crashlytics
                CrashlyticsHelper.get().setUserIdentifier(accessTokenBeanResult.getAccountId() + "/" + login);
                // update user info for analytics
                AccountUtil.updateUserInfoForAnalytics(thiz, true);

                AnalyticsHelperFactory.get().trackEvent(new AdjustEvent(AdjustEvent.EventEnum.Login));

                // The family flag comes from the token response, not from accountState.
                final boolean hasFamily = accessTokenBeanResult.getLoginInfos().getHasFamily();
                HandlerUtil.runOnUiThread(() -> {

                    // If the family scope cannot be initialized, the error is logged and shown.
                    // The family branch below still runs, because hasFamily is unchanged.
                    if (hasFamily) {
                        try {
                            MultiFamilyManager.get().initializeFamilyScope();
                        } catch (Exception e) {
                            Log.e(e, "Could not initialize family scope");
                            errorMessage(e);
                        }
                    }

                    // With no family, the login is returned under the unprefixed key
                    // "EXTRA_ACCOUNT_IDENTIFIER", so the caller can open family creation.
                    if (!hasFamily) {
                        // no family yet: ask for family creation
                        Intent intent = new Intent();
                        intent.putExtra("EXTRA_ACCOUNT_IDENTIFIER", login);
                        LoginActivity.this.setResult(RESULT_START_FAMILY_CREATE_ACTIVITY, intent);
                        LoginActivity.this.finish();
                    } else {
                        // a family exists, resync reminders
                        ReminderManager.get().fireReminderChanged(true);
                        // return account
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_ACCOUNT, accountResult);
                        // RESULT_OK is set before the device check, so both the dialog path and
                        // the direct finish return the account. Example: geofencing on, recorded
                        // device id "A", this device "B" gives the dialog. A null recorded id, or
                        // one equal to this device's id, finishes right away.
                        setResult(RESULT_OK, intent);

                        // check if user has autotrack or geofence activated
                        PremiumRightBean premiumRight = accountState.getCurrent().getPremium();
                        // The prompt appears only when autotrack or geofencing is on and another
                        // device is recorded as the location device.
                        if ((premiumRight.isGeoLocAutotrackActivated() || premiumRight.getGeoFencingActivated())
                                && locationDeviceFlags.getCurrent().getLocationDeviceId() != null
                                && !locationDeviceFlags.getCurrent().getLocationDeviceId().equals(EnvironmentUtil.getUniqueDeviceId(thiz))) {
                            // ask user if he wants to swap to that device, finish will be done by dialog
                            showOtherDeviceDialog();
                        } else {
                            // finish activity
                            LoginActivity.this.finish();
                        }
                    }
                });
            }

            @Override
            public void onException(Exception ex) {
                // An already-existing-account exception, which can come from the identifier call,
                // is only logged here; the checks below still decide what is shown.
                if (ex instanceof FizAccountAlreadyExistsException) {
                    Log.e("FizAccountAlreadyExistsException " + ex);
                }
                // If the token call has not finished, the exception comes from another part of the
                // batch. It is reported to Crashlytics and shown. A network cause is also tracked
                // as a no-network failure, and a missing family clears the family scope.
                if (!accessTokenBean.isDone()) {
                    CrashlyticsHelper.get().logException(new FizRuntimeException("accessTokenBean while login not done but already an exception in cacheRequest", ex));

                    // accessTokenBean (so login unfortunately) not already done, ex is the main exception to show
                    if (ExceptionUtil.hasCause(ex, IOException.class)) {
                        AnalyticsHelperFactory.get()
                                .trackEvent(new Event(Event.Category.LOGIN, Event.Action.JOIN, Event.Label.FAILED_NO_NETWORK));
                    } else if (ExceptionUtil.hasCause(ex, FizFamilyDoesNotExistException.class)) {
                        MultiFamilyManager.get().resetFamilyScope();
                    }
                    errorMessage(ex);
                } else {
                    // Once the token call is done, a message appears only when its exception is a
                    // missing account, deleted account or invalid credential. That case is tracked
                    // as bad credentials.
                    if (accessTokenBean.getException() != null
                            && ExceptionUtil.hasCause(accessTokenBean.getException(), FizAccountNotFoundException.class, FizAccountDoesNotExistException.class, FizCredentialInvalidException.class)) {
                        // wrong token (deleted account, wrong credentials)
                        AnalyticsHelperFactory.get()
                                .trackEvent(new Event(Event.Category.LOGIN, Event.Action.JOIN, Event.Label.FAILED_BAD_CREDENTIALS));
                        errorMessage(accessTokenBean.getException());
                    }
                }
            }
        };
        // showErrorOnFail(false) leaves every failure message to cb's onException.
        RequestWithDialog.getBuilder()
                .emptyTextAndShowView(mBinding.btnLogin, mBinding.progress)
                .messageOngoing(R.string.login_loggingIn)
                .callback(cb, true).showErrorOnFail(false).build().doIt(thiz, cacheRequest);
    }

    /**
     * Switches between visible and masked password input according to the checkbox.
     */
    public void onShowPasswordClicked(View pView) {
        if (mBinding.chkShowPassword.isChecked()) {
            mBinding.edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            mBinding.edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // The typeface is set again after the input type change, so both states draw in
        // sans-serif.
        mBinding.edtPassword.setTypeface(Typeface.SANS_SERIF);
        // Keeps the cursor at the end of the password after the input type is replaced.
        mBinding.edtPassword.setSelection(mBinding.edtPassword.getText().length());
    }

    public void onDevToolsClicked(View view) {
        startActivity(new Intent(this, DevToolsActivity.class));
    }

    /**
     * Returns without any intent so the caller can start account creation.
     */
    public void onSignUpClicked(View pView) {
        setResult(RESULT_START_ACCOUNT_CREATE_ACTIVITY);
        finish();
    }

    /**
     * Shown only from the login callback; the activity finishes through this dialog's positive or
     * negative handler.
     */
    private void showOtherDeviceDialog() {
        AlertDialogFragment.newInstance(DIALOG_OTHER_DEVICE)
                .title(R.string.location_map_otherDeviceDialog_title)
                .message(R.string.location_map_otherDeviceDialog_message)
                .positiveButton(R.string.location_map_otherDeviceDialog_positive)
                .negativeButton(R.string.common_cancel)
                .show(thiz);
    }

    // AlertDialogListener (for other device dialog)
    @Override
    public void onDialogClickListItem(int which, int index, Object pExtra) {
    }

    @Override
    public void onDialogClickPositive(int which, Object pExtra) {
        // Only DIALOG_OTHER_DEVICE is handled; any other id does nothing.
        switch (which) {
        case DIALOG_OTHER_DEVICE:
            // Update the current geoloc user device
            CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
            DataAccess dataAccess = DataAccessFactory.getDataAccess();

            LocationDeviceFlags locationDeviceFlags = new LocationDeviceFlags();
            locationDeviceFlags.setLocationDeviceId(EnvironmentUtil.getUniqueDeviceId(thiz));
            // Records this device as the location device; the update is queued and sent by doIt
            // below.
            dataAccess.locationDeviceFlagUpdate(cacheRequest, locationDeviceFlags);

            IFutureCallback<Boolean> cb = new IFutureCallback<Boolean>() {

                @Override
                public void onResult(Boolean data) {
                    // Restart geotracking service on this device
                    GeotrackingManager.startStopService(thiz, false, false, null, 0);
                    // Start/resume geofencing service
                    GeofencingManager.startStopService(thiz, false, true, 0);
                }

                @Override
                public void onException(Exception ex) {
                    // not relevant here
                }
            };

            // On success, geotracking is restarted and geofencing started on this device, then
            // finishOnSuccess closes the activity with the RESULT_OK set earlier. A failure only
            // shows the fail message.
            RequestWithDialog.getBuilder()
                    .messageFail()
                    .callback(cb)
                    .messageOngoing()
                    .finishOnSuccess(true)
                    .build().doIt(thiz, cacheRequest);
            break;
        }
    }

    @Override
    public void onDialogClickNegative(int which, Object pExtra) {
        // Cancelling keeps the recorded location device and finishes with the RESULT_OK and
        // account already set.
        finish();
    }
}
