package com.dranero.fiz.api.account;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.place.ILocation;

import java.util.Date;
import java.util.Set;

/**
 * A family member as the app shows it: the profile (inherited from ProfileBean), the account
 * data and the membership data in one bean. The member is its own account, so getAccount returns
 * this and an "account" value received is dropped (setNullAccount).
 */
@EncodableClass(id = 2070629919)
public class ExtendedFamilyMemberBean extends ProfileBean implements IExtendedFamilyMember {

	private static final long serialVersionUID = 6217393092751064417L;

	// membership
	private MetaId familyId;
	private FamilyRoleTypeEnum familyRole;
	private String customFamilyRole;
	private FamilyAdminRightEnum adminRight;
	private Boolean isFirstFamily;
	private Date joinDate;
	private Date lastLoginDate;
	// account
	private String name;
	private Date creationDate;
	private boolean deleted;
	private Set<IAccountIdentifier> accountIdentifiers;
	private boolean termsChecked;
	private Boolean termsHtcChecked;
	private boolean termsOrangeFamilyPlaceChecked;
	private Boolean termsProximusFamilyChecked;
	private Boolean termsSprintChecked;
	// member state
	private Boolean loggedAccount;
	private ILocation currentLocation;
	private Boolean panicButtonActivated;
	private Boolean fWPremiumMemberSubscriber;

	public ExtendedFamilyMemberBean() {
	}

	@Override
	public IAccount getAccount() {
		return this;
	}

	/**
	 * The member is its own account; nothing is stored.
	 */
	@Override
	public void setAccount(IAccount account) {
	}

	public IAccount getNullAccount() {
		return null;
	}

	/**
	 * Receives the "account" value of the wire form, which repeats this member; it is dropped.
	 */
	public void setNullAccount(IAccount account) {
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
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public Date getCreationDate() {
		return creationDate;
	}

	@Override
	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	@Override
	public boolean isDeleted() {
		return deleted;
	}

	@Override
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	@Override
	public Set<IAccountIdentifier> getAccountIdentifiers() {
		return accountIdentifiers;
	}

	@Override
	public void setAccountIdentifiers(Set<IAccountIdentifier> accountIdentifiers) {
		this.accountIdentifiers = accountIdentifiers;
	}

	@Override
	public boolean getTermsChecked() {
		return termsChecked;
	}

	@Override
	public void setTermsChecked(boolean termsChecked) {
		this.termsChecked = termsChecked;
	}

	@Override
	public Boolean getTermsHtcChecked() {
		return termsHtcChecked;
	}

	@Override
	public void setTermsHtcChecked(Boolean termsHtcChecked) {
		this.termsHtcChecked = termsHtcChecked;
	}

	@Override
	public boolean getTermsOrangeFamilyPlaceChecked() {
		return termsOrangeFamilyPlaceChecked;
	}

	@Override
	public void setTermsOrangeFamilyPlaceChecked(boolean termsChecked) {
		this.termsOrangeFamilyPlaceChecked = termsChecked;
	}

	@Override
	public Boolean getTermsProximusFamilyChecked() {
		return termsProximusFamilyChecked;
	}

	@Override
	public void setTermsProximusFamilyChecked(Boolean termsChecked) {
		this.termsProximusFamilyChecked = termsChecked;
	}

	@Override
	public Boolean getTermsSprintChecked() {
		return termsSprintChecked;
	}

	@Override
	public void setTermsSprintChecked(Boolean termsSprintChecked) {
		this.termsSprintChecked = termsSprintChecked;
	}

	@Override
	public Boolean isLoggedAccount() {
		return loggedAccount;
	}

	@Override
	public void setLoggedAccount(Boolean loggedAccount) {
		this.loggedAccount = loggedAccount;
	}

	@Override
	public ILocation getCurrentLocation() {
		return currentLocation;
	}

	@Override
	public void setCurrentLocation(ILocation currentLocation) {
		this.currentLocation = currentLocation;
	}

	@Override
	public Boolean isPanicButtonActivated() {
		return panicButtonActivated;
	}

	@Override
	public void setPanicButtonActivated(Boolean panicButtonActivated) {
		this.panicButtonActivated = panicButtonActivated;
	}

	@Override
	public Boolean isFWPremiumMemberSubscriber() {
		return fWPremiumMemberSubscriber;
	}

	@Override
	public void setFWPremiumMemberSubscriber(Boolean fWPremiumMemberSubscriber) {
		this.fWPremiumMemberSubscriber = fWPremiumMemberSubscriber;
	}

	@Override
	public String toString() {
		return "ExtendedFamilyMemberBean [accountId=" + getAccountId() + ", name=" + name + ", firstName=" + getFirstName() + ", familyId=" + familyId + ", role=" + familyRole + ", right=" + adminRight + "]";
	}
}
