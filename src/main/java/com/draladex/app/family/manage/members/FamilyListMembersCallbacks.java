package com.draladex.app.family.manage.members;

import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.account.IInvitation;

/**
 * Host of the member list of one family ({@link FamilyListMembersFragment}, {@link FamilyListMembersAdapter}).
 */
public interface FamilyListMembersCallbacks {

	/**
	 * The leave (isSelf) or remove button of a member was tapped.
	 */
	void onLeaveOrRemoveClick(IExtendedFamilyMember member, boolean isSelf);

	void onPendingInvitationClick(IInvitation invitation);

	/**
	 * The "invite members" row was tapped, for the family of the list.
	 */
	void onInvitationClick(String familyId);

	/**
	 * A member without admin right tapped an admin-only action.
	 */
	void displayNonAdminErrorMessage();
}
