package com.dranero.fiz.api.account;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.profile.IProfile;
import java.util.Date;

/**
 * Membership of an account in a family: role, admin right, join date, on top of the member profile.
 * FamilyMemberBean implements it.
 */
@EncodableClass(id = -1192827385)
public interface IFamilyMember extends IProfile {

	IAccount getAccount();

	@Encodable(isNullable = true)
	void setAccount(IAccount account);

	MetaId getMetaId();

	@Encodable(isNullable = true)
	void setMetaId(MetaId metaId);

	MetaId getFamilyId();

	@Encodable(isNullable = true)
	void setFamilyId(MetaId familyId);

	FamilyRoleTypeEnum getFamilyRole();

	@Encodable(value = "role", isNullable = true)
	void setFamilyRole(FamilyRoleTypeEnum familyRole);

	String getCustomFamilyRole();

	@Encodable(value = "customRole", isNullable = true)
	void setCustomFamilyRole(String customFamilyRole);

	FamilyAdminRightEnum getAdminRight();

	@Encodable(value = "right", isNullable = true)
	void setAdminRight(FamilyAdminRightEnum adminRight);

	Boolean getIsFirstFamily();

	@Encodable(isNullable = true)
	void setIsFirstFamily(Boolean isFirstFamily);

	Date getJoinDate();

	@Encodable(isNullable = true)
	void setJoinDate(Date joinDate);

	Date getLastLoginDate();

	@Encodable(isNullable = true)
	void setLastLoginDate(Date lastLoginDate);
}
