package com.draladex.app.family.common;

import com.draladex.R;
import com.dranero.fiz.api.account.FamilyAdminRightEnum;

public class AdminRightUtil {
	/**
	 * String resource naming a member's right in the family. Null and unknown rights are named as a
	 * plain member.
	 */
	public static int getNameForAdminRight(FamilyAdminRightEnum adminRight) {
		if (adminRight == null) {
			return R.string.family_adminRight_none;
		}
		switch (adminRight) {
			case SuperAdmin:
				return R.string.family_adminRight_superAdmin;
			case Admin:
				return R.string.family_adminRight_admin;
			case SubAccount:
				return R.string.family_adminRight_subAccount;
			default:
				return R.string.family_adminRight_none;
		}
	}
}
