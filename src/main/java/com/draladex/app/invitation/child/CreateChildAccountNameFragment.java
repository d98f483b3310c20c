/*
 * Name step of the wizard. It pre-fills the first name from the shared Invitation, which the host
 * may have seeded from EXTRA_FIRST_NAME or an earlier pass through this screen. Both the keyboard
 * action and the button run continueNext. That method refuses a blank name with an error dialog,
 * or stores the name and moves on to the birthday step.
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
import com.draladex.app.common.base.BaseFragment;
import com.draladex.app.invitation.wizard.Invitation;
import com.draladex.databinding.CreateChildAccountNameBinding;
import com.draladex.util.dialog.NewDialogUtil;

public class CreateChildAccountNameFragment extends BaseFragment<CreateChildAccountCallbacks> {

    CreateChildAccountNameBinding mBinding;
    private Invitation tmpInvitation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.create_child_account_name, container, false);

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tmpInvitation = getCallbacks().getCurrentInvitation();
        // Going back to this step recreates its view, so onViewCreated runs again. Restoring from
        // the invitation brings back the name entered before. A null or empty name leaves the
        // field untouched.
        if (tmpInvitation.firstName != null && !tmpInvitation.firstName.isEmpty()) {
            mBinding.edtFirstName.setText(tmpInvitation.firstName);
        }
        // Returning true consumes every editor action, so the keyboard's action key behaves
        // exactly like the Continue button.
        mBinding.edtFirstName.getEditTextView().setOnEditorActionListener((v, actionId, event) -> {
            continueNext();
            return true;
        });
        mBinding.btnContinue.setOnClickListener(v -> {
            continueNext();
        });
    }

    private void continueNext() {
        // Trimming means "   " has length 0 and is rejected, while " Ana" passes. The return keeps
        // the invitation and the current step unchanged.
        if (mBinding.edtFirstName.getEditTextView().getText().toString().trim().length() < 1) {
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
            NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC).title(R.string.common_oops).message(getString(R.string.family_create_memberInfo_edtFirstName_validation))
            .positiveButton(R.string.common_got_it).setDialogListener(listener).show(getChildFragmentManager(), "error");
            return;
        }
        // The untrimmed text is stored, so " Ana " keeps its spaces and appears that way in the
        // later notice messages.
        tmpInvitation.firstName = mBinding.edtFirstName.getEditTextView().getText().toString();
        getCallbacks().updateInvitation(tmpInvitation);


        // true pushes a back-stack entry, so Back from the birthday step returns here with the
        // name pre-filled.
        getCallbacks().onSwitchFragment(new CreateChildAccountBirthdayFragment(), true);
    }

}
