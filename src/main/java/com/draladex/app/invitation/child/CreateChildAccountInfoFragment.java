/*
 * Introductory screen of the child-account wizard. It holds no invitation data: Back closes the
 * whole flow through the host, and Accept pushes the name step onto the back stack.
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
import com.draladex.databinding.CreateChildAccountInfoBinding;

public class CreateChildAccountInfoFragment extends BaseFragment<CreateChildAccountCallbacks> {

    CreateChildAccountInfoBinding mBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.create_child_account_info, container, false);

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.btnBack.setOnClickListener(v -> {
            // The host's onClose ignores its View argument and finishes the activity, so passing
            // null is enough here.
            getCallbacks().onClose(null);
        });
        mBinding.btnAccept.setOnClickListener(v -> {
            getCallbacks().onSwitchFragment(new CreateChildAccountNameFragment(), true);
        });
    }
}
