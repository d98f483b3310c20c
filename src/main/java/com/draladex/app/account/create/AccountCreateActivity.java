/*
 * Sign-up screen. It collects first and last name, email and password, plus an optional avatar.
 * Sending requires the terms checkbox and passing validators. It then queues account creation,
 * terms acceptance, profile, password token, welcome email and own-account fetch on one
 * transactional request, run behind a progress view. On success it stores the token and account
 * id, sets crash and analytics user ids, and hands off to FamilyCreateActivity. Avatar picking
 * goes through MediaPicker, gated by the storage permission, and its result returns through
 * onActivityResult.
 */
package com.draladex.app.account.create;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;

import com.draladex.R;
import com.draladex.analytics.AdjustEvent;
import com.draladex.analytics.AnalyticEvents;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.analytics.Event;
import com.draladex.analytics.DralaDexEvent;
import com.draladex.analytics.IAnalyticPage;
import com.draladex.analytics.Page;
import com.draladex.app.common.ToastHelper;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.family.create.FamilyCreateActivity;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.app.webview.WebViewActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.crashlytics.CrashlyticsHelper;
import com.draladex.databinding.AccountCreateBinding;
import com.draladex.mediapicker.MediaPicker;
import com.draladex.mediapicker.Options;
import com.draladex.util.BitmapUtil;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.KeyboardUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.StringUtil;
import com.draladex.util.UiUtil;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.util.log.Log;
import com.draladex.util.validation.Validators;
import com.dranero.fiz.api.account.AccessTokenBean;
import com.dranero.fiz.api.account.AccountLoginInfo;
import com.dranero.fiz.api.account.AccessTokenTypeEnum;
import com.dranero.fiz.api.account.AccountIdentifierTypeEnum;
import com.dranero.fiz.api.account.AccountIdentifierValidationMethodEnum;
import com.dranero.fiz.api.account.FizAccountAlreadyExistsException;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IAccountApiFutured;
import com.dranero.fiz.api.account.IAccountLoginApiNewFutured;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class AccountCreateActivity extends BaseActivity {

    /**
     * When an activity result comes back with this request code, onActivityResult finishes the
     * screen.
     */
    private static final int REQUEST_DIALOG_CHILDREN_UNDER_13 = 0;

    private static final int REQUEST_DIALOG_CHECK_TERMS = 1;

    /**
     * Used only when asking for storage for the avatar picker; onRequestPermissionsResult checks
     * for this code to resume picking.
     */
    private static final int REQUEST_PERMISSION_FOR_PHOTODIALOG = 599;

    private Validators mValidators;

    /**
     * When null, the profile call sends a null birth date.
     */
    private Calendar mBirthDateCalendar;

    /**
     * Null until the avatar is first clicked or storage permission is granted; while null, no
     * avatar is sent.
     */
    private MediaPicker mMediaPicker;

    private AccountCreateBinding mBinding;

    /**
     * Set to true in onSendClicked when a picked file exists. The success callback reads it to
     * choose the WITH_AVATAR or WITHOUT_AVATAR label.
     */
    private Boolean mHasCustomAvatar = false;

    /**
     * Result a caller receives when the user chooses to log in instead; it equals
     * RESULT_FIRST_USER.
     */
    public static final int RESULT_START_LOGIN_ACTIVITY = RESULT_FIRST_USER;

    @Override
    protected IAnalyticPage[] getAnalyticsPage() {
        return new IAnalyticPage[]{Page.SIGN_UP_PROFILE_SCREEN};
    }

    @Override
    protected void onInit(final Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
    }

    @Override
    protected void onInitViews(final Bundle savedInstanceState) {
        // Layout
        mBinding = DataBindingUtil.setContentView(this, R.layout.account_create);

        // ActionBar
        setSupportActionBar(mBinding.toolbar);
        Drawable drawable = BitmapUtil.getDrawable(getResources(), R.drawable.common_close_24dp, null);
        // SRC_ATOP tints the close icon with the up-arrow color and keeps the icon's shape.
        drawable.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.actionBar_uparrow, null), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);

        // Terms and Conditions
        String begin = getString(R.string.account_create_terms_begin);
        String terms = getString(R.string.account_create_terms_link_terms);
        String and = getString(R.string.account_create_terms_middle);
        String privacy = getString(R.string.account_create_terms_link_privacy);
        String disclaimerText;

        // With a privacy URL the text is begin + terms + " " + and + " " + privacy; with an empty
        // one it is just begin + terms, so the privacy link below finds no matching text.
        disclaimerText = !TextUtils.isEmpty(getString(R.string.url_privacy)) ? begin + terms + " " + and + " " + privacy : begin + terms;
        mBinding.txtDisclaimer.setText(disclaimerText);
        int secondaryColor = ResourcesCompat.getColor(getResources(), R.color.common_secondary, null);
        // Link matches its literal text in the disclaimer. Clicking it opens the terms URL in
        // WebViewActivity, with the terms title as the extra.
        Link linkTerms = new Link(terms).setTextColor(secondaryColor).setUnderlined(false).setOnClickListener(new Link.OnClickListener() {
            @Override
            public void onClick(String clickedText) {
                Intent intent = new Intent(thiz, WebViewActivity.class);
                intent.setData(Uri.parse(getString(R.string.url_termsAndConditions)));
                intent.putExtra(WebViewActivity.EXTRA_TITLE, getString(R.string.terms_title));
                startActivity(intent);
            }
        });
        Link linkPrivacy = new Link(privacy).setTextColor(secondaryColor).setUnderlined(false).setOnClickListener(new Link.OnClickListener() {
            @Override
            public void onClick(String clickedText) {
                Intent intent = new Intent(thiz, WebViewActivity.class);
                intent.setData(Uri.parse(getString(R.string.url_privacy)));
                // The privacy page's title reuses the link text, not a separate title string.
                intent.putExtra(WebViewActivity.EXTRA_TITLE, privacy);
                startActivity(intent);
            }
        });
        // Both links are applied after setText, so their texts are present in the view to match
        // against.
        LinkBuilder.on(mBinding.txtDisclaimer).addLink(linkTerms)
                .addLink(linkPrivacy).build();

        // validators
        mValidators = Validators.newValidators();
        // Each add registers a field; showErrors in onSendClicked checks all of them together.
        mValidators.addNotEmptyValidator(mBinding.edtFirstName);
        mValidators.addNotEmptyValidator(mBinding.edtLastName);
        mValidators.addEmailValidator(mBinding.edtEmail);
        // The mail disclaimer is visible only while the email field has focus.
        mBinding.edtEmail.setOnFocusChangeListener((v, focused) -> {
            if (focused) {
                mBinding.txtDisclaimerMail.setVisibility(View.VISIBLE);
            } else {
                mBinding.txtDisclaimerMail.setVisibility(View.GONE);
            }
        });

        // The password needs at least 8 characters, or the field shows
        // validation_minLength_password.
        mValidators.addMinLengthValidator(mBinding.edtPassword, 8, R.string.validation_minLength_password);

        // fill email
        try {
            // Prefills the email with the first Google account whose name is a valid email. append
            // keeps any text already typed. Any Throwable, for example a missing accounts
            // permission, only logs a warning.
            for (final Account account : AccountManager.get(thiz).getAccountsByType("com.google")) {
                if (StringUtil.isValidEmail(account.name)) {
                    mBinding.edtEmail.append(account.name);
                    break;
                }
            }
        } catch (Throwable t) {
            Log.w(t, "Could not retrieve account info");
        }

        KeyboardUtil.setKeyboardVisibilityListener(thiz, new KeyboardUtil.KeyboardVisibilityListener() {
            @Override
            public void onKeyboardVisibilityChanged(boolean keyboardVisible) {
                if (keyboardVisible) {
                    // location.y + height is the avatar's bottom edge inside the scroll root.
                    // Scrolling there moves the avatar out of view, leaving room for the form
                    // above the keyboard.
                    Point location = UiUtil.getLocationInParent(mBinding.imgAvatar, mBinding.conScrollRoot);
                    mBinding.conScrollRoot.scrollTo(0, (location.y + mBinding.imgAvatar.getHeight()));
                }
            }
        });

        mBinding.edtPassword.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears a validation error as soon as the password is edited, so an old error
                // does not stay while the user fixes it.
                mBinding.edtPassword.setError(null);
            }
        });
        setSystemBarsColor(getResources().getColor(R.color.fwSurfaceContainer), 0);
    }

    public void onShowPasswordClicked(View v) {
        if (mBinding.chkShowPassword.isChecked()) {
            mBinding.edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            mBinding.edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type can change the field's typeface, so it is reset to sans serif to
        // keep both modes alike. The cursor is then moved back to the end of the text.
        mBinding.edtPassword.setTypeface(Typeface.SANS_SERIF);
        mBinding.edtPassword.setSelection(mBinding.edtPassword.getText().length());
    }

    public void onCheckedTerms(View v) {
        // Only the button background changes; the button stays clickable, and onSendClicked checks
        // the box again.
        if (mBinding.chkTerms.isChecked()) {
            mBinding.btnSend.setBackgroundResource(R.drawable.shape_button_first_use);
        } else {
            mBinding.btnSend.setBackgroundResource(R.drawable.shape_button_first_use_disabled);
        }
    }

    public void onAvatarClicked(View v) {
        // Tracked before the permission check, so the click is counted even when permission is
        // then denied.
        AnalyticsHelperFactory.get().trackEvent(new Event(Event.Category.CUSTOMIZE_PROFILE, Event.Action.CHANGE_PHOTO, Event.Label.CHANGE_PHOTO));
        if (mMediaPicker == null) {
            mMediaPicker = new MediaPicker(thiz);
        }

        // With permission granted, picking starts now. Otherwise the system dialog is shown and
        // picking continues in onRequestPermissionsResult.
        if (PermissionManager.checkPermission(thiz, FWPermission.STORAGE)) {
            mMediaPicker.pick(new Options(mBinding.imgAvatar).round(true), mBinding.imgAvatar);
        } else {
            PermissionManager.askPermissionAndroid(thiz, FWPermission.STORAGE, REQUEST_PERMISSION_FOR_PHOTODIALOG);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This code is requested only from onAvatarClicked, which creates mMediaPicker first; an
        // activity recreated while the permission dialog was open has none yet, so it is created
        // here. Denial just leaves the avatar unchanged.
        if (requestCode == REQUEST_PERMISSION_FOR_PHOTODIALOG) {
            if (PermissionManager.checkPermission(thiz, FWPermission.STORAGE)) {
                if (mMediaPicker == null) {
                    mMediaPicker = new MediaPicker(thiz);
                }
                mMediaPicker.pick(new Options(mBinding.imgAvatar).round(true), mBinding.imgAvatar);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // MediaPicker checks the result first and returns true only when it handled a pick; only
        // then is the photo-changed event tracked.
        if (mMediaPicker != null && mMediaPicker.onActivityResult(requestCode, resultCode, data)) {
            AnalyticsHelperFactory.get().trackEvent(new Event(Event.Category.CUSTOMIZE_PROFILE, Event.Action.CHANGE_PHOTO, Event.Label.PHOTO_CHANGED));
        }
        if (requestCode == REQUEST_DIALOG_CHILDREN_UNDER_13) {
            finish();
        }
    }

    public void onAlreadyHaveAccountClicked(View v) {
        AnalyticsHelperFactory.get().trackEvent(new DralaDexEvent(DralaDexEvent.Category.ACCOUNT_CREATION, DralaDexEvent.Action.SWITCH_TO_LOGIN, DralaDexEvent.Label.SWITCH_TO_LOGIN,
                1));
        // The caller gets RESULT_START_LOGIN_ACTIVITY and can open the login screen.
        setResult(RESULT_START_LOGIN_ACTIVITY);
        finish();
    }

    public void onSendClicked(View v) {

        // check terms
        if (!mBinding.chkTerms.isChecked()) {
            // An unchecked terms box shows an explanatory dialog and stops before any validation
            // or network work.
            AlertDialogFragment.newInstance(REQUEST_DIALOG_CHECK_TERMS).title(getString(R.string.account_create_terms_link_terms)).message(getString(R.string.account_create_terms_error))
                    .positiveButton(getString(R.string.common_got_it)).show(thiz);
            return;
        }

        // check form valid
        if (!mValidators.showErrors()) {
            return;
        }

        ApiClientRequestFactory.get().resetOauthToken();
        final IApiClientRequest request = ApiClientRequestFactory.newRequest(null);
        // The stub calls below only queue work on this request. Their FutureResults are read in
        // the callback after doIt has run the whole batch.
        request.setTransactional(true);

        // create account, send terms, set profile, generate access token, and get own account
        final String email = mBinding.edtEmail.getText().toString().trim();
        final String password = mBinding.edtPassword.getText().toString().trim();
        AccountIdentifierTypeEnum identifierType = AccountIdentifierTypeEnum.Email;
        // locale gets only the country code, for example "US", while deviceLanguage gets the full
        // locale string, for example "en_US".
        String locale = Locale.getDefault().getCountry();
        String deviceLanguage = Locale.getDefault().toString();
        FutureResult<AccountLoginInfo> futureAccount = request.getStub(IAccountLoginApiNewFutured.class).createAccount(identifierType, email, locale, password, null, AccountIdentifierValidationMethodEnum.TOKEN, deviceLanguage);
        // Always true here, because the checkbox was verified above.
        boolean terms = true;
        request.getStub(IAccountApiFutured.class).setTerms(terms, null, null, null, null);
        final String firstName = mBinding.edtFirstName.getText().toString().trim();
        final String lastName = mBinding.edtLastName.getText().toString().trim();
        Date birthDate = mBirthDateCalendar == null ? null : mBirthDateCalendar.getTime();
        TimeZone timeZone = TimeZone.getDefault();
        FizFile avatarFile = null;
        // mHasCustomAvatar is set before the file is wrapped. If wrapping throws an IOException,
        // the flag stays true and avatarFile stays null.
        if (mMediaPicker != null && mMediaPicker.getPickedFile() != null) {
            final File file = mMediaPicker.getPickedFile();
            mHasCustomAvatar = true;
            try {
                avatarFile = new FizFile(file, "image/jpeg");
            } catch (IOException e) {
                // ignore
            }
        }
        // The last name is not part of this call; it goes to the family screen as an extra.
        request.getStub(IAccountApiFutured.class).setProfile(null, null, firstName, null, null, null, null, email, birthDate, timeZone, deviceLanguage, avatarFile, null, null, null, null, null, null);
        // Logs in with the same email and password just used for the new account, bound to this
        // device's unique id, so the callback gets a Bearer token.
        FutureResult<AccessTokenBean> accessToken = request.getStub(IAccountLoginApiNewFutured.class).generateAccessTokenByPassword(identifierType, email, locale, password,
                AccessTokenTypeEnum.Bearer, EnvironmentUtil.getUniqueDeviceId(thiz), null, null);
        request.getStub(IAccountApiFutured.class).sendWelcomeEmail();
        FutureResult<IAccount> account = request.getStub(IAccountApiFutured.class).getLoggedAccount();
        // execute
        IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>() {
            @Override
            public void onResult(final Boolean result) {
                AnalyticsHelperFactory.get().trackEvent(new DralaDexEvent(DralaDexEvent.Category.ACCOUNT_CREATION, DralaDexEvent.Action.B_ACCOUNT_CREATED,
                        mHasCustomAvatar ? DralaDexEvent.Label.WITH_AVATAR : DralaDexEvent.Label.WITHOUT_AVATAR, 1));
                AnalyticsHelperFactory.get().trackEvent(new AdjustEvent(AdjustEvent.EventEnum.Signup));
                AnalyticsHelperFactory.get().trackEvent(new AnalyticEvents.OnboardingStepCompleted("account"));
                // A null token result is handled like an existing account: a toast is shown and
                // the screen stays open.
                AccessTokenBean accessTokenBean = accessToken.getResult();
                if (accessTokenBean == null) {
                    ToastHelper.get().longToast(R.string.common_exception_accountAlreadyExists);
                    return;
                }
                String accessTokenStr = accessTokenBean.getAccessToken();
                // The token and account id are saved before moving on, so the next screens start
                // logged in.
                AppPrefsHelper.get(thiz).putOauthAccessToken(accessTokenStr);
                ApiClientRequestFactory.get().resetOauthToken();
                AppPrefsHelper.get(thiz).putLoggedAccountId(accessTokenBean.getAccountId());
                IAccount iaccount = account.getResult();
                // The crash identifier has the form accountId/email, for example 42/name@domain.
                CrashlyticsHelper.get().setUserIdentifier(accessTokenBean.getAccountId() + "/" + email);
                AnalyticsHelperFactory.get().setUserId(String.valueOf(accessTokenBean.getAccountId()));

                // A new account starts with the wall-seen counter at 0.
                AppPrefsHelper.get(thiz).putWallSeenCounter(0);
                Intent intent = new Intent(thiz, FamilyCreateActivity.class);
                intent.putExtra(FamilyCreateActivity.EXTRA_EMAIL_FOR_SYNC_ACCOUNT, email);
                intent.putExtra(FamilyCreateActivity.EXTRA_IS_FIRST_FAMILY, true);
                intent.putExtra(FamilyCreateActivity.EXTRA_LASTNAME, lastName);
                // FLAG_ACTIVITY_FORWARD_RESULT passes the family screen's result to whoever
                // started this activity, which finishes right after.
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
                finish();
            }

            @Override
            public void onException(final Exception ex) {
                Log.d(ex, "");
                // A specific message is shown only when the createAccount call itself failed with
                // FizAccountAlreadyExistsException; any other failure shows the generic fail
                // toast.
                if (futureAccount.isError() && futureAccount.getAex() != null && futureAccount.getAex() instanceof FizAccountAlreadyExistsException) {
                    ToastHelper.get().longToast(R.string.common_exception_accountAlreadyExists);
                } else {
                    errorMessage(R.string.common_failToast);
                }
            }
        };
        // While the request runs, the send button's text is emptied and the progress view shown.
        // Built-in error display is off because the callback's onException shows the messages.
        RequestWithDialog.getBuilder().emptyTextAndShowView(mBinding.btnSend, mBinding.progress).showErrorOnFail(false).messageOngoing(R.string.account_create_creating).callback(callback, false).build()
                .doIt(thiz, request);
    }

}
