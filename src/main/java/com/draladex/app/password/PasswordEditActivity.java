/*
 * Lets the user change the account password from three masked fields, or ask for a password reset
 * mail from a dialog. onInitViews wires the fields, a shared text watcher that enables saving only
 * when all three are filled, and validators for length and match. onSave sends the current
 * password with the confirmed new one through a request run by RequestWithDialog, which shows
 * progress and a success message and finishes the activity on success. The forgot-password link
 * opens a single-field dialog with this activity as listener. Its positive button leads to
 * sendForgotPasswordMail, which reads that dialog's input and reports the outcome in a second
 * dialog.
 */
package com.draladex.app.password;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.draladex.R;
import com.draladex.analytics.AnalyticEvents;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.app.common.edit.EditActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.dialog.NewDialogUtil;
import com.draladex.util.validation.TextViewValidator;
import com.draladex.util.validation.Validators;
import com.draladex.widget.TextView;
import com.dranero.fiz.api.account.FizAccountNotFoundException;
import com.dranero.fiz.api.account.FizApiAccIdentifierInvalidException;
import com.dranero.fiz.api.account.FizCredentialInvalidException;
import com.dranero.fiz.api.account.ForgotPasswordResponseBean;
import com.dranero.fiz.api.account.IAccountApiFutured;
import com.dranero.fiz.api.account.IAccountLoginApiNewFutured;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

public class PasswordEditActivity extends EditActivity implements NewDialogUtil.DialogListener {

    /**
     * Holds the existing password, which onSave sends as the first argument of changePassword.
     */
    private EditText mEdtCurrentPassword;

    private EditText mEdtNewPassword;

    /**
     * onSave sends this field's text, not the new-password field's, as the new password; the match
     * validator ties the two fields together.
     */
    private EditText mEdtConfirmNewPassword;

    private TextView mTxtForgotPassword;

    /**
     * Kept from onForgotPasswordClicked so sendForgotPasswordMail can read the email typed into
     * that dialog; it stays null until the link has been tapped.
     */
    private NewDialogUtil mNewDialogUtil;

    private Validators mValidators;

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        setContentView(R.layout.edit_password);
        setSupportActionBar(findViewById(R.id.toolbar));

        mTxtForgotPassword = findView(R.id.txtForgotPassword);
        mEdtCurrentPassword = findView(R.id.edtCurrentPassword);
        mEdtNewPassword = findView(R.id.edtNewPassword);
        mEdtConfirmNewPassword = findView(R.id.edtConfirmNewPassword);

        // All three fields share one watcher because the save rule looks at every field, whichever
        // one changed.
        mEdtCurrentPassword.addTextChangedListener(mTextWatcher);
        mEdtNewPassword.addTextChangedListener(mTextWatcher);
        mEdtConfirmNewPassword.addTextChangedListener(mTextWatcher);

        mEdtCurrentPassword.setTypeface(Typeface.SANS_SERIF);
        mEdtCurrentPassword.setTransformationMethod(new PasswordTransformationMethod());

        mEdtNewPassword.setTypeface(Typeface.SANS_SERIF);
        mEdtNewPassword.setTransformationMethod(new PasswordTransformationMethod());

        mEdtConfirmNewPassword.setTypeface(Typeface.SANS_SERIF);
        mEdtConfirmNewPassword.setTransformationMethod(new PasswordTransformationMethod());

        mTxtForgotPassword.setOnClickListener(view -> onForgotPasswordClicked());

        mValidators = Validators.newValidators();
        // Both new-password fields need at least 8 characters, and each reports a failure with the
        // same size message.
        mValidators.addMinLengthValidator(mEdtNewPassword, 8, R.string.EditPassword_invalid_size);
        mValidators.addMinLengthValidator(mEdtConfirmNewPassword, 8, R.string.EditPassword_invalid_size);
        // Attached to the confirmation field, so a mismatch is shown there. For example, new
        // "password1" and confirm "password2" both pass the length rule of 8 but fail this
        // comparison.
        mValidators.addValidator(new TextViewValidator(mEdtConfirmNewPassword, getString(R.string.password_edit_validation_passwordsDontMatch)) {
            @Override
            public boolean isValid() {
                return mEdtNewPassword.getText().toString().equals(mEdtConfirmNewPassword.getText().toString());
            }
        });
        mValidators.addListener(this);

        setSystemBarsColor(getResources().getColor(R.color.fwSurfaceContainer), 0);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {

    }

    @Override
    protected boolean showErrors() {
        // Delegates to the validators registered in onInitViews and returns whatever they report.
        return mValidators.showErrors();
    }

    @Override
    public void onLoadData(CacheControl cacheControl) {
        // Nothing has to be fetched before editing, so loading completes at once.
        notifyDataLoaded();
    }

    @Override
    public void onDataLoaded() {

    }

    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Saving is enabled only when none of the three fields is empty. For example, current
            // "abc", new "" and confirm "x" give false. Length and match are left to the
            // validators.
            setSaveEnabled(mEdtCurrentPassword.getText().length() > 0 && mEdtNewPassword.getText().length() > 0 && mEdtConfirmNewPassword.getText().length() > 0);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public void onForgotPasswordClicked() {
        // Stored in a field because the positive-button callback later reads this dialog's text
        // input.
        mNewDialogUtil = NewDialogUtil.newInstance(NewDialogUtil.DialogType.SINGLE_TEXTFIELD);
        mNewDialogUtil.title(R.string.signin_forgotPasswordDialog_title)
                .positiveButton(R.string.signin_forgotPasswordDialog_positive)
                .negativeButton(R.string.common_cancel)
                .show(thiz);
    }

    @Override
    public void onPositiveButtonClick(String selectedAvatarURL) {

    }

    @Override
    public void onPositiveButtonClick(String input1, String input2) {

    }

    @Override
    public void onNegativeButtonClick() {

    }

    @Override
    public void onDismiss() {

    }

    /**
     * Only the no-argument positive click starts the reset mail; the other listener overloads do
     * nothing here.
     */
    @Override
    public void onPositiveButtonClick() {
        sendForgotPasswordMail();
    }

    protected void sendForgotPasswordMail() {
        // Depends on mNewDialogUtil set by onForgotPasswordClicked. Leading and trailing spaces
        // are removed before the email is sent.
        String email = mNewDialogUtil.getEditInput1().trim();
        final IApiClientRequest request = ApiClientRequestFactory.newRequest(null);
        final IAccountLoginApiNewFutured fziAccountLoginFutured = request.getStub(IAccountLoginApiNewFutured.class);
        // The call and its callback are set up on the request's stub before the request is handed
        // to RequestWithDialog below.
        fziAccountLoginFutured.forgotPassword2(email).addCallback(new IFutureCallback<ForgotPasswordResponseBean>() {
            @Override
            public void onResult(ForgotPasswordResponseBean result) {
                String message;
                // When the response names the account the mail went to, the message includes that
                // account's first name; otherwise a generic success text is used.
                if (result.getInfoSentTo() != null)
                    message = getString(R.string.signin_forgotPasswordDialog_kid_success_message, result.getInfoSentTo().getFirstName());
                else
                    message = getString(R.string.signin_forgotPasswordDialog_success_message);

                NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                        .title(R.string.signin_forgotPasswordDialog_title)
                        .message(message)
                        .positiveButton(R.string.common_got_it)
                        .setDialogListener(new NewDialogUtil.DialogListener() {
                            @Override
                            public void onPositiveButtonClick() {

                            }

                            @Override
                            public void onPositiveButtonClick(String selectedAvatarURL) {

                            }

                            @Override
                            public void onPositiveButtonClick(String input1, String input2) {

                            }

                            @Override
                            public void onNegativeButtonClick() {

                            }

                            @Override
                            public void onDismiss() {

                            }
                        }).show(thiz);
            }

            @Override
            public void onException(Exception e) {
                int message;
                // An unknown account or an invalid identifier both mean the entered email was not
                // recognised; every other exception gets the generic failure text.
                if (e instanceof FizAccountNotFoundException || e instanceof FizApiAccIdentifierInvalidException) {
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
                            public void onPositiveButtonClick(String selectedAvatarURL) {

                            }

                            @Override
                            public void onPositiveButtonClick(String input1, String input2) {

                            }

                            @Override
                            public void onNegativeButtonClick() {

                            }

                            @Override
                            public void onDismiss() {

                            }
                        }).show(thiz);
            }

        });
        // Runs the request with an ongoing-progress message and sets no success message, since the
        // result dialogs above report the outcome.
        RequestWithDialog.getBuilder()
                .messageOngoing()
                .build().doIt(thiz, request);

    }

    @Override
    protected void onSave() {
        final IApiClientRequest req = ApiClientRequestFactory.newRequest();
        final IAccountApiFutured fziAccountApi = req.getStub(IAccountApiFutured.class);
        // Passes the confirmation field as the new password; once the match validator passes, both
        // fields hold the same text.
        fziAccountApi.changePassword(mEdtCurrentPassword.getText().toString(), mEdtConfirmNewPassword.getText().toString());

        IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>() {
            @Override
            public void onException(Exception e) {
                // A rejected current password gets its own message; any other error gets the
                // generic posting-failure toast.
                if (e instanceof FizCredentialInvalidException) {
                    longToast(R.string.EditPassword_toast_failureInvalidPassword);
                } else {
                    longToast(R.string.EditPassword_toast_postingFailure);
                }
            }

            @Override
            public void onResult(Boolean result) {
                // Only successful changes are tracked in analytics.
                AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.SettingPasswordChanged.INSTANCE);
            }
        };

        // The builder handles progress, the success message and finishing the activity, so the
        // callback only deals with tracking and error toasts.
        RequestWithDialog.getBuilder()
                .messageOngoing(R.string.EditPassword_progressDialog_posting)
                .messageSuccess(R.string.EditPassword_toast_updateSuccess)
                .finishOnSuccess(true)
                .callback(callback)
                .build().doIt(this, req);
    }
}
