/*
 * Confirmation screen that greets the child by the first name stored in the shared Invitation.
 * Accept ends the host activity with RESULT_OK.
 */
package com.draladex.app.invitation.child;

import android.app.Activity;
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
import com.draladex.databinding.CreateChildAccountEndBinding;

public class CreateChildAccountEndFragment extends BaseFragment<CreateChildAccountCallbacks> {

	CreateChildAccountEndBinding mBinding;

	Invitation tmpInvitation;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mBinding = DataBindingUtil.inflate(inflater, R.layout.create_child_account_end, container, false);

		return mBinding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		tmpInvitation = getCallbacks().getCurrentInvitation();

		// The first name is formatted into the notice string. If the name step was never
		// completed, firstName is whatever the host seeded, possibly null.
		mBinding.txtNotice.setText(getString(R.string.invitation_child_end_message, tmpInvitation.firstName));
		mBinding.btnAccept.setOnClickListener((v) -> {
			// The click can arrive while the fragment is detached or the activity is already
			// finishing. The guard avoids setting a result or finishing twice in those cases.
			if ((getActivity() != null) && !getActivity().isFinishing()) {
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();
			}
		});
	}
}
