/*
 * Stand-in for the app's backend server (not the real server): family right checks of the stand-in.
 */
package com.draladex.stubserver;

import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.admin.FizNotEnougthRightException;

/** who may do what in a family */
public final class Rights {

	private Rights() {
	}

	public static boolean isAdmin(FamilyAdminRightEnum right) {
		return right == FamilyAdminRightEnum.SuperAdmin || right == FamilyAdminRightEnum.Admin;
	}

	/** the account must be an admin of the family */
	public static void requireAdmin(StubState.Family family, long accountId) throws FizNotEnougthRightException {
		StubState.Member member = family.members.get(accountId);
		if (member == null || !isAdmin(member.right)) {
			throw new FizNotEnougthRightException("account " + accountId + " is not an admin of family " + family.id);
		}
	}
}
