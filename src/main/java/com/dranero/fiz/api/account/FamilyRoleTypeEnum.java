package com.dranero.fiz.api.account;

/**
 * Role of a member in the family. Custom goes with a free text role (customFamilyRole).
 */
public enum FamilyRoleTypeEnum {
	Unknown,
	Dad,
	Mom,
	Son,
	Daughter,
	GrandFather,
	GrandMother,
	Custom,
	SOMETHING_ELSE
}
