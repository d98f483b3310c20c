/*
 * Extends the editable category input with owner, rights, sorting, locale and system fields.
 * Equality and hashing are inherited, so two of these beans are equal when their metaIds match,
 * whatever their other fields hold.
 */
package com.dranero.fiz.api.budget;

import com.dranero.fiz.api.ISortableByIndex;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;

@EncodableClass(id = 51)
public class BudgetCategoryBean extends BudgetCategoryInputBean implements ISortableByIndex {

	private static final long serialVersionUID = 8394124307975748911L;

	private Long accountId;

	private FizRightBean rights;
	
	/**
	 * Index for sorting the categories
	 */
	private Long sortingIndex;

	private Long persistentId;

	private Long familyId;

	private String locale;

	private Integer systemCategoryId;
	
	private Boolean isDefault;

	@Override
	public MetaId getMetaId() {
		return super.getMetaId();
	}

	/**
	 * Overridden only to change the encoding rule: here metaId is required and marked isExtends,
	 * while the parent setter allows null.
	 */
	@Override
	@Encodable(isExtends = true, isNullable = false)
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
	 * Marked serverinput false, as are systemCategoryId and isDefault.
	 */
	@Encodable(isNullable = true, serverinput = false)
	public void setRights(FizRightBean rights) {
		this.rights = rights;
	}

	public Long getPersistentId() {
		return persistentId;
	}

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
	 * Returns a Boolean that may be null; unboxing it directly in a condition throws
	 * NullPointerException.
	 */
	public Boolean isDefault() {
		return isDefault;
	}

	@Encodable(isNullable = true, serverinput = false)
	public void setDefault(Boolean isDefault) {
		this.isDefault = isDefault;
	}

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
	 * Output leaves out sortingIndex and isDefault and includes the parent's text.
	 */
	@Override
	public String toString() {
		return "BudgetCategoryBean [accountId=" + accountId + ", rights=" + rights + ", familyId=" + familyId
				+ ", locale=" + locale + ", systemCategoryId=" + systemCategoryId + ", persistentId=" + persistentId
				+ "budgetCategoryInputBean=" + super.toString() + "]";
	}

}
