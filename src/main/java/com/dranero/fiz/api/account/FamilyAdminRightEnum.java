package com.dranero.fiz.api.account;

/**
 * Right of a member inside a family. SuperAdmin and Admin may manage the family, None is a plain member,
 * SubAccount a managed member without own login.
 */
public enum FamilyAdminRightEnum {
	SuperAdmin,
	Admin,
	None,
	SubAccount,
	SOMETHING_ELSE;

	/**
	 * True for SuperAdmin and Admin; null and every other right give false.
	 */
	public static boolean isAdmin(FamilyAdminRightEnum right) {
		return right == SuperAdmin || right == Admin;
	}

}
