/*
 * Login-ID step of the wizard. The typed login is checked locally first: its trimmed length must
 * be at least 5. It is then sent, with all whitespace removed, to the account API's availability
 * check through RequestWithDialog, which runs the request while showing a dialog. An available
 * login is stored in the shared Invitation and the wizard moves to the password step; a taken one
 * produces a toast. Input that fails the local check shows an error dialog instead and sends no
 * request.
 */
package com.draladex.app.invitation.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.common.base.BaseFragment;
import com.draladex.app.invitation.wizard.Invitation;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.databinding.CreateChildAccountIdBinding;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.dialog.NewDialogUtil;
import com.dranero.fiz.api.account.IAccountLoginApiNewFutured;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.Locale;

public class CreateChildAccountIdFragment extends BaseFragment<CreateChildAccountCallbacks> {

    CreateChildAccountIdBinding mBinding;
    private Invitation tmpInvitation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.create_child_account_id, container, false);

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tmpInvitation = getCallbacks().getCurrentInvitation();

        mBinding.txtNotice.setText(getString(R.string.invitation_child_id_notice, tmpInvitation.firstName));

        // The keyboard action and the button share continueNext. Returning true consumes every
        // editor action, whatever its actionId.
        mBinding.edtLogin.getEditTextView().setOnEditorActionListener((v, actionId, event) -> {
            continueNext();
            return true;
        });
        mBinding.btnContinue.setOnClickListener(v -> {
            continueNext();
        });
    }

    private void continueNext() {

        // Only leading and trailing spaces are trimmed here, so inner spaces count toward the 5.
        // For example, "ab c d" has length 6 and passes, but the login sent on the next line is
        // "abcd".
        if (mBinding.edtLogin.getEditTextView().getText().toString().trim().length() >= 5) {
            IApiClientRequest apiRequest = ApiClientRequestFactory.newRequest(null);

            // Strips every whitespace character, including inner ones, so the checked and stored
            // login never contains spaces.
            String login = mBinding.edtLogin.getEditTextView().getText().toString().replaceAll("\\s", "");
            // The country passed is the two-letter region of the device's default locale, e.g.
            // "US" for en_US.
            final FutureResult<Boolean> isAvailableResult = apiRequest.getStub(IAccountLoginApiNewFutured.class).check(null, login, Locale.getDefault()
                .getCountry(), null);
            IFutureCallback<Boolean> dataCallback = new IFutureCallback<Boolean>() {

                @Override
                public void onResult(Boolean result) {
                    // Availability is read from isAvailableResult, the future returned by check,
                    // rather than from the callback argument. true stores the login and advances;
                    // false keeps the user on this step.
                    if (isAvailableResult.getResult()) {
                        tmpInvitation.login = login;
                        getCallbacks().updateInvitation(tmpInvitation);

                        getCallbacks().onSwitchFragment(new CreateChildAccountPasswordFragment(), true);
                    } else {
                        CreateChildAccountIdFragment.this.longToast(getString(R.string.invitation_child_id_error));
                    }
                }

                @Override
                public void onException(Exception exception) {
                }

            };

            // doIt needs the host activity to be a BaseActivity, because getActivity() is cast
            // before the request runs.
            RequestWithDialog.Builder builder = RequestWithDialog.getBuilder();
            builder.callback(dataCallback, true);
            builder.build().doIt((BaseActivity) getActivity(), apiRequest);

        } else {
            // Every listener method is empty, so tapping the button or dismissing the dialog just
            // closes it and leaves the user on this step.
            NewDialogUtil.DialogListener listener = new NewDialogUtil.DialogListener() {
                @Override
                public void onPositiveButtonClick() {

                }

                @Override
                public void onPositiveButtonClick(String selectedAvatarURL) {

                }


                @Override
                public void onPositiveButtonClick(String redirectLink, String redirectTitle) {
                }

                @Override
                public void onNegativeButtonClick() {

                }

                @Override
                public void onDismiss() {
                }
            };
            // An empty or all-space field gets the "not empty" message; 1 to 4 non-space
            // characters, e.g. "abc", get the characters error.
            NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC).title(R.string.common_oops).message(getString(mBinding.edtLogin.getEditTextView().getText().toString().trim()
            .length() == 0 ? R.string.validation_notEmpty : R.string.invitation_child_id_error_caracters)).positiveButton(R.string.common_got_it)
            .setDialogListener(listener).show(getChildFragmentManager(), "error");
        }
    }

}
