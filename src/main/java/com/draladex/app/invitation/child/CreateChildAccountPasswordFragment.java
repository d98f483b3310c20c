/*
 * Last input step of the wizard. The password field starts masked, and tapping its icon toggles
 * visibility through onShowPasswordClicked, with showPass recording the current state.
 * continueNext accepts a password whose trimmed length is at least 8. It stores the raw text in
 * the shared Invitation, logs two analytics events, hands the invitation back and asks the host to
 * send the invite. A shorter entry shows an error dialog and nothing is sent.
 */
package com.draladex.app.invitation.child;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.draladex.R;
import com.draladex.analytics.AdjustEvent;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.analytics.DralaDexEvent;
import com.draladex.app.common.base.BaseFragment;
import com.draladex.app.invitation.wizard.Invitation;
import com.draladex.databinding.CreateChildAccountPasswordBinding;
import com.draladex.util.dialog.NewDialogUtil;

public class CreateChildAccountPasswordFragment extends BaseFragment<CreateChildAccountCallbacks> {

    private CreateChildAccountPasswordBinding mBinding;
    private Invitation tmpInvitation;
    /**
     * false matches the masked input type set in onViewCreated. Each toggle flips it, and the icon
     * and input type follow it.
     */
    public boolean showPass = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.create_child_account_password, container, false);

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tmpInvitation = getCallbacks().getCurrentInvitation();
        // A password variation masks the characters. Setting a password input type also switches a
        // TextView to a monospace font, so the typeface is set back to sans serif right after,
        // here and in each toggle branch.
        mBinding.edtPassword.getEditTextView().setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        mBinding.edtPassword.getEditTextView().setTypeface(Typeface.SANS_SERIF);

        // Tapping the field's icon toggles visibility. The null return only satisfies the
        // listener's return type.
        mBinding.edtPassword.setOnEmojiClickListener(() -> {
            onShowPasswordClicked(null);
            return null;
        });

        // Focus goes to the password field as soon as the step opens.
        mBinding.edtPassword.requestFocus();

        mBinding.edtPassword.getEditTextView().setOnEditorActionListener((v, actionId, event) -> {
            continueNext();
            return true;
        });
        mBinding.btnContinue.setOnClickListener(v -> {
            continueNext();
        });
    }

    private void continueNext() {

        // Spaces count only between other characters: "abcdefg " trims to 7 and fails, while "
        // abcdefgh" trims to 8 and passes. The stored password keeps its leading space.
        if (mBinding.edtPassword.getEditTextView().getText().toString().trim().length() >= 8) {
            tmpInvitation.password = mBinding.edtPassword.getEditTextView().getText().toString();

            // Both events are tracked when the user submits, before inviteToFamily is called, so
            // they are logged whatever the request's later outcome.
            AnalyticsHelperFactory.get().trackEvent(
                new DralaDexEvent(DralaDexEvent.Category.INVITE_MEMBER, DralaDexEvent.Action.B_INVITATION_COMPLETED, DralaDexEvent.Label.MANUAL_INVITATION, 1));
            AnalyticsHelperFactory.get().trackEvent(new AdjustEvent(AdjustEvent.EventEnum.Invite_child));
            // Must come before inviteToFamily, because the host builds the request from its own
            // stored invitation.
            getCallbacks().updateInvitation(tmpInvitation);
            getCallbacks().inviteToFamily();

        } else {
            NewDialogUtil.DialogListener listener = new NewDialogUtil.DialogListener() {
                @Override
                public void onPositiveButtonClick(String selectedAvatarURL) {

                }

                @Override
                public void onPositiveButtonClick(String redirectLink, String redirectTitle) {
                }

                @Override
                public void onPositiveButtonClick() {

                }

                @Override
                public void onNegativeButtonClick() {

                }

                @Override
                public void onDismiss() {
                }
            };
            // Only one failure reason exists here (too short), so the message is always the size
            // error.
            NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC).title(R.string.common_oops).message(getString(R.string.EditPassword_invalid_size)).positiveButton(R.string.common_got_it)
            .setDialogListener(listener).show(getChildFragmentManager(), "error");
        }
    }

    /**
     * The View argument is not used; the icon callback passes null. The field is switched between
     * VISIBLE_PASSWORD and PASSWORD while staying in the text class, and the icon is swapped to
     * show the new state.
     */
    public void onShowPasswordClicked(View v) {
        showPass = !showPass;
        if (showPass) {
            mBinding.edtPassword.setDrawable(ContextCompat.getDrawable(mBinding.getRoot().getContext(), com.draladex.R.drawable.ic_signup_password_visible));
            mBinding.edtPassword.getEditTextView().setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            mBinding.edtPassword.getEditTextView().setTypeface(Typeface.SANS_SERIF);
        } else {
            mBinding.edtPassword.setDrawable(ContextCompat.getDrawable(mBinding.getRoot().getContext(), com.draladex.R.drawable.ic_signup_password_hidden));
            mBinding.edtPassword.getEditTextView().setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            mBinding.edtPassword.getEditTextView().setTypeface(Typeface.SANS_SERIF);
        }

        // Puts the cursor after the last character once the input type changes. For example, it
        // lands at index 9 for a 9-character password.
        mBinding.edtPassword.getEditTextView().setSelection(mBinding.edtPassword.getEditTextView().getText().length());
    }


}
