package com.draladex.app.family.manage.members;

import com.dranero.fiz.api.account.IExtendedFamilyMember;

/**
 * Host of the administration list ({@link FamilyManageMembersListFragment}).
 */
public interface FamilyManageMembersCallbacks {

	void onMemberPicked(IExtendedFamilyMember member);

	/**
	 * The admin switch of a member was toggled: grant (isAdmin) or revoke the admin right.
	 */
	void changeAdminRight(IExtendedFamilyMember member, boolean isAdmin);

	void onDeleteFamilyClicked();
}
