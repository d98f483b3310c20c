package com.dranero.fiz.api.account;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import java.util.Date;
import java.util.Set;

/**
 * Bean form of IAccount. Bound to IAccount in the codec; the wire annotations live on IAccount.
 */
@EncodableClass(id = -1656273499)
public class AccountBean implements IAccount {

	private Long accountId;
	private String name;
	private Date creationDate;
	private Date lastLoginDate;
	private boolean deleted;
	private Set<IAccountIdentifier> accountIdentifiers;
	private boolean termsChecked;
	private Boolean termsHtcChecked;
	private boolean termsOrangeFamilyPlaceChecked;
	private Boolean termsProximusFamilyChecked;
	private Boolean termsSprintChecked;

	public AccountBean() {
	}

	public AccountBean(Long accountId, String name) {
		this.accountId = accountId;
		this.name = name;
	}

	@Override
	public Long getAccountId() {
		return accountId;
	}

	@Override
	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	/**
	 * Built from accountId on each call; setting it stores only the id part.
	 */
	@Override
	public MetaId getMetaId() {
		return accountId == null ? null : new MetaId(MetaIdTypeEnum.account, accountId);
	}

	@Override
	public void setMetaId(MetaId metaId) {
		this.accountId = metaId == null ? null : metaId.getOwnerId();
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
	public boolean isDeleted() {
		return deleted;
	}

	@Override
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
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
	public boolean getTermsChecked() {
		return termsChecked;
	}

	@Override
	public void setTermsChecked(boolean termsChecked) {
		this.termsChecked = termsChecked;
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
	public Boolean getTermsHtcChecked() {
		return termsHtcChecked;
	}

	@Override
	public void setTermsHtcChecked(Boolean termsHtcChecked) {
		this.termsHtcChecked = termsHtcChecked;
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
	public Date getLastLoginDate() {
		return lastLoginDate;
	}

	@Override
	public void setLastLoginDate(Date lastLoginDate) {
		this.lastLoginDate = lastLoginDate;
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
	public String toString() {
		return "AccountBean [accountId=" + accountId + ", name=" + name + "]";
	}
}
