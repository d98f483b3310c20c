package com.dranero.fiz.api.account;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;

import java.util.Date;

/**
 * Bean form of IFamilyMember: the account, its role and admin right in one family, on top of the
 * member profile (ProfileBean). The wire annotations live on IFamilyMember and IProfile.
 */
@EncodableClass(id = -125860154)
public class FamilyMemberBean extends ProfileBean implements IFamilyMember {

	private static final long serialVersionUID = -2916488731544126502L;

	private IAccount account;
	private MetaId familyId;
	private FamilyRoleTypeEnum familyRole;
	private String customFamilyRole;
	private FamilyAdminRightEnum adminRight;
	private Boolean isFirstFamily;
	private Date joinDate;
	private Date lastLoginDate;

	public FamilyMemberBean() {
	}

	@Override
	public IAccount getAccount() {
		return account;
	}

	@Override
	public void setAccount(IAccount account) {
		this.account = account;
	}

	/**
	 * The profile account id when set, else the id of the account held (null when neither is set).
	 */
	@Override
	public Long getAccountId() {
		Long accountId = super.getAccountId();
		if (accountId == null && account != null) {
			return account.getAccountId();
		}
		return accountId;
	}

	@Override
	public MetaId getFamilyId() {
		return familyId;
	}

	@Override
	public void setFamilyId(MetaId familyId) {
		this.familyId = familyId;
	}

	@Override
	public FamilyRoleTypeEnum getFamilyRole() {
		return familyRole;
	}

	@Override
	public void setFamilyRole(FamilyRoleTypeEnum familyRole) {
		this.familyRole = familyRole;
	}

	@Override
	public String getCustomFamilyRole() {
		return customFamilyRole;
	}

	@Override
	public void setCustomFamilyRole(String customFamilyRole) {
		this.customFamilyRole = customFamilyRole;
	}

	@Override
	public FamilyAdminRightEnum getAdminRight() {
		return adminRight;
	}

	@Override
	public void setAdminRight(FamilyAdminRightEnum adminRight) {
		this.adminRight = adminRight;
	}

	@Override
	public Boolean getIsFirstFamily() {
		return isFirstFamily;
	}

	@Override
	public void setIsFirstFamily(Boolean isFirstFamily) {
		this.isFirstFamily = isFirstFamily;
	}

	@Override
	public Date getJoinDate() {
		return joinDate;
	}

	@Override
	public void setJoinDate(Date joinDate) {
		this.joinDate = joinDate;
	}

	@Override
	public Date getLastLoginDate() {
		return lastLoginDate;
	}

	@Override
	public void setLastLoginDate(Date lastLoginDate) {
		this.lastLoginDate = lastLoginDate;
	}

	@Override
	public String toString() {
		return "FamilyMemberBean [accountId=" + getAccountId() + ", familyId=" + familyId + ", role=" + familyRole + ", right=" + adminRight + "]";
	}
}
