/*
 * Maps family roles to avatar drawables and localized names, and maps typed role text back to a
 * role. getRole compares the text with the same localized strings that getName(role) returns, so
 * the six fixed roles round-trip; any other non-empty text becomes Custom, and null or empty text
 * becomes Unknown. The member and invitation overloads of getName return the stored custom text
 * for Custom, the localized string for a fixed role, and null when neither applies.
 */
package com.draladex.app.family.common;

import android.content.Context;

import com.draladex.R;
import com.dranero.fiz.api.account.FamilyRoleTypeEnum;
import com.dranero.fiz.api.account.IFamilyMember;
import com.dranero.fiz.api.account.IInvitation;

public class RoleUtil {
	/**
	 * Null, and any role outside the six fixed ones, such as Custom or Unknown, gets the generic
	 * avatar.
	 */
	public static int getAvatar(FamilyRoleTypeEnum role) {
		if (role == null) {
			return R.drawable.common_avatar_other;
		}
		switch (role) {
			case Dad:
				return R.drawable.avatar_father;
			case Mom:
				return R.drawable.avatar_mother;
			case Son:
				return R.drawable.avatar_son;
			case Daughter:
				return R.drawable.avatar_daughter;
			case GrandFather:
				return R.drawable.avatar_grand_father;
			case GrandMother:
				return R.drawable.avatar_grand_mother;
			default:
				return R.drawable.common_avatar_other;
		}
	}

	/**
	 * The match is exact and case-sensitive against the strings of the current locale, so text
	 * that differs only in case, or was typed in another language, comes back as Custom.
	 */
	public static FamilyRoleTypeEnum getRole(String roleStr, Context context) {
		if (roleStr == null || roleStr.length() == 0) {
			return FamilyRoleTypeEnum.Unknown;
		}
		if (roleStr.equals(context.getString(R.string.common_role_father))) {
			return FamilyRoleTypeEnum.Dad;
		}
		if (roleStr.equals(context.getString(R.string.common_role_mother))) {
			return FamilyRoleTypeEnum.Mom;
		}
		if (roleStr.equals(context.getString(R.string.common_role_daughter))) {
			return FamilyRoleTypeEnum.Daughter;
		}
		if (roleStr.equals(context.getString(R.string.common_role_son))) {
			return FamilyRoleTypeEnum.Son;
		}
		if (roleStr.equals(context.getString(R.string.common_role_grandFather))) {
			return FamilyRoleTypeEnum.GrandFather;
		}
		if (roleStr.equals(context.getString(R.string.common_role_grandMother))) {
			return FamilyRoleTypeEnum.GrandMother;
		}
		return FamilyRoleTypeEnum.Custom;
	}

	/**
	 * Zero means "no string resource" and is returned for null and for every role without a fixed
	 * name; callers must check it before calling getString, as both overloads below do.
	 */
	public static int getName(FamilyRoleTypeEnum role) {
		if (role == null) {
			return 0;
		}
		switch (role) {
			case Dad:
				return (R.string.common_role_father);
			case Mom:
				return (R.string.common_role_mother);
			case Son:
				return (R.string.common_role_son);
			case Daughter:
				return (R.string.common_role_daughter);
			case GrandFather:
				return (R.string.common_role_grandFather);
			case GrandMother:
				return (R.string.common_role_grandMother);
			default:
				return 0;
		}
	}

	/**
	 * Returns null for a null member, a null role, or a role with no string resource.
	 */
	public static String getName(Context context, IFamilyMember member) {
		if (member == null) {
			return null;
		}
		FamilyRoleTypeEnum familyRole = member.getFamilyRole();
		if (familyRole == null) {
			return null;
		}
		if (familyRole == FamilyRoleTypeEnum.Custom) {
			return member.getCustomFamilyRole();
		}
		int res = getName(familyRole);
		if (res == 0) {
			return null;
		}
		return context.getString(res);
	}

	/**
	 * Follows the same steps as the member overload, reading the role and custom text from the
	 * invitation.
	 */
	public static String getName(Context context, IInvitation invit) {
		FamilyRoleTypeEnum familyRole = invit.getFamilyRole();
		if (familyRole == null) {
			return null;
		}
		if (familyRole == FamilyRoleTypeEnum.Custom) {
			return invit.getCustomFamilyRole();
		}
		int res = getName(familyRole);
		if (res == 0) {
			return null;
		}
		return context.getString(res);
	}

}
