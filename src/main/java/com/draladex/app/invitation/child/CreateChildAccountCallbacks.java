/*
 * Contract between the child-account wizard fragments and their host activity: switching steps,
 * reading and replacing the shared Invitation, closing the flow, and sending the final invite.
 */
package com.draladex.app.invitation.child;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.draladex.app.invitation.wizard.Invitation;

public interface CreateChildAccountCallbacks {

	void onClose(View view);

	void onSwitchFragment(Fragment fragment, boolean isForwardButtonPush);

	void updateInvitation(Invitation invitation);

	Invitation getCurrentInvitation();

	void inviteToFamily();
}
