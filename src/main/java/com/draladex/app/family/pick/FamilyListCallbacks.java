package com.draladex.app.family.pick;

import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.InvitationReceivedBean;

import java.util.List;

/**
 * Host of a {@link com.draladex.app.family.list.FamilyListFragment}: the family switcher of the
 * home screen, the family pickers and the multiple family selection of the post screens.
 */
public interface FamilyListCallbacks {

	/**
	 * A family row was tapped (single selection mode).
	 */
	void onFamilyPicked(IExtendedFamily family);

	/**
	 * The checked families changed (multiple selection mode). The list holds all checked families.
	 */
	void onFamilySelectionChanged(List<IExtendedFamily> selectedFamilyList);

	/**
	 * The "new family" row was tapped.
	 */
	void onNewFamily();

	/**
	 * A received invitation row was tapped.
	 */
	void onInvitationPicked(InvitationReceivedBean invitationReceived);

	/**
	 * Called after each load with the first pending invitation, or null when there is none.
	 */
	void showInvitationDialog(InvitationReceivedBean firstInvitation);

	/**
	 * Called after each load: the number of pending invitations and the unread wall count of the
	 * families other than the current one.
	 */
	void setWallCount(int invitationCount, int wallCount);

	/**
	 * Called after each load with the name of the family in scope.
	 */
	void onFamilyNameAvailable(String familyName);

	/**
	 * Activities get it from BaseActivity.
	 */
	void onShowPremiumDialog();
}
