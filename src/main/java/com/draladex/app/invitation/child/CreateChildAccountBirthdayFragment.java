/*
 * First data step of the child-account wizard: it reads the shared Invitation from the host
 * through CreateChildAccountCallbacks and records the child's birthday. Continue writes the date
 * picker's selected day, as epoch milliseconds, into the invitation, hands it back and moves to
 * the login-ID step. Skip logs an analytics event and moves to the same step without touching the
 * birthday. Both paths push a back-stack entry, so Back returns here.
 */
package com.draladex.app.invitation.child;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;

import com.draladex.R;
import com.draladex.analytics.AnalyticEvents;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.app.common.base.BaseFragment;
import com.draladex.app.invitation.wizard.Invitation;
import com.draladex.databinding.CreateChildAccountBirthdayBinding;

public class CreateChildAccountBirthdayFragment extends BaseFragment<CreateChildAccountCallbacks> {

    CreateChildAccountBirthdayBinding mBinding;
    private Invitation tmpInvitation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.create_child_account_birthday, container, false);

        String manufacturer = Build.MANUFACTURER;
        // Forces the soft keyboard open only on Samsung devices running below Android O (API 26).
        // Other devices are left alone.
        if (getActivity() != null && ("samsung".equals(manufacturer)) && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host returns its own Invitation object, so fields set here change the activity's
        // copy even before updateInvitation is called.
        tmpInvitation = getCallbacks().getCurrentInvitation();

        // A maximum of the current time stops the picker from offering future birthdays.
        mBinding.dateField.setMaxDate(System.currentTimeMillis());


        // getCalendarView().getDate() returns the selected date in epoch milliseconds.
        // InvitationChildActivity later turns this value into a java.util.Date.
        mBinding.btnContinue.setOnClickListener(v -> {
            //Save current date
            tmpInvitation.birthday = mBinding.dateField.getCalendarView().getDate();
            getCallbacks().updateInvitation(tmpInvitation);

            getCallbacks().onSwitchFragment(new CreateChildAccountIdFragment(), true);
        });


        mBinding.btnSkip.setOnClickListener(v -> {
            AnalyticsHelperFactory.get().trackEvent(new AnalyticEvents.OnboardingStepSkipped("child_account_birthday"));
            getCallbacks().onSwitchFragment(new CreateChildAccountIdFragment(), true);
        });
    }
}
