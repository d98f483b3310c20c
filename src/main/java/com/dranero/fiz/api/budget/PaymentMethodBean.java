/*
 * Extends PaymentMethodInputBean with the account, family, locale, rights, default flag and
 * sorting index of a payment method. Equality comes from the parent, which compares only metaId
 * and exact classes. A PaymentMethodBean and a PaymentMethodInputBean with the same metaId are
 * therefore never equal.
 */
package com.dranero.fiz.api.budget;

import com.dranero.fiz.api.ISortableByIndex;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;

@EncodableClass(id = 52)
public class PaymentMethodBean extends PaymentMethodInputBean implements ISortableByIndex {

	private static final long serialVersionUID = -6969175938199768374L;
	private Long accountId;
	private Long familyId;
	private String locale;
	private Integer systemCategoryId;
	private FizRightBean rights;
	private Long persistentId;

	private Boolean isDefault;
	private Long sortingIndex;

	/**
	 * Overrides only to attach a different Encodable annotation to the setter. The stored value
	 * still lives in the parent.
	 */
	@Override
	public MetaId getMetaId() {
		return super.getMetaId();
	}

	/**
	 * Marks metaId as non-nullable and isExtends, where the parent setter marks it nullable. So
	 * this bean must carry an id, while an input may lack one.
	 */
	@Override
	@Encodable(isNullable = false, isExtends = true)
	public void setMetaId(MetaId metaId) {
		super.setMetaId(metaId);
	}

	public Long getAccountId() {
		return accountId;
	}

	@Encodable(isNullable = true)
	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public FizRightBean getRights() {
		return rights;
	}

	/**
	 * Carries serverinput = false, as do setSystemCategoryId and setDefault, while accountId,
	 * familyId, locale and sortingIndex do not.
	 */
	@Encodable(isNullable = true, serverinput = false)
	public void setRights(FizRightBean rights) {
		this.rights = rights;
	}

	public Long getPersistentId() {
		return persistentId;
	}

	/**
	 * This is the only setter in this class without an Encodable annotation.
	 */
	public void setPersistentId(Long persistentId) {
		this.persistentId = persistentId;
	}

	public Long getFamilyId() {
		return familyId;
	}

	@Encodable
	public void setFamilyId(Long familyId) {
		this.familyId = familyId;
	}

	public String getLocale() {
		return locale;
	}

	@Encodable(isNullable = true)
	public void setLocale(String locale) {
		this.locale = locale;
	}

	public Integer getSystemCategoryId() {
		return systemCategoryId;
	}

	@Encodable(isNullable = true, serverinput = false)
	public void setSystemCategoryId(Integer systemCategoryId) {
		this.systemCategoryId = systemCategoryId;
	}

	/**
	 * Returns a Boolean wrapper, so it can be null when the flag was never set. The matching
	 * setter is setDefault.
	 */
	public Boolean isDefault() {
		return isDefault;
	}

	@Encodable(isNullable = true, serverinput = false)
	public void setDefault(Boolean isDefault) {
		this.isDefault = isDefault;
	}

	/**
	 * Implements the ISortableByIndex accessor. The value is nullable and is not included in
	 * toString.
	 */
	@Override
	public Long getSortingIndex() {
		return sortingIndex;
	}

	@Override
	@Encodable(isNullable = true)
	public void setSortingIndex(Long sortingIndex) {
		this.sortingIndex = sortingIndex;
	}

	/**
	 * Lists only this class's fields, so the name, emoji and metaId held by the parent do not
	 * appear.
	 */
	@Override
	public String toString() {
		return "PaymentMethodBean [accountId=" + accountId + ", rights=" + rights + ", familyId=" + familyId
				+ ", locale=" + locale + ", systemCategoryId=" + systemCategoryId + ", persistentId=" + persistentId
				+ ", default=" + isDefault + "]";
	}

}
