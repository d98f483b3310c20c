/*
 * Extends the category input with server-side data: a system category, an owner account, rights, a
 * sort index, persistent and family ids, and a listed flag. It overrides the metaId accessors only
 * to change their encoding annotation, and it implements ISortableByIndex through the sortingIndex
 * accessors.
 */
package com.dranero.fiz.api.mealplanner;

import com.dranero.fiz.api.ISortableByIndex;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.annotation.Generator;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;

@EncodableClass(id=37)
public class CategoryBean extends CategoryInputBean implements ISortableByIndex {

	private static final long serialVersionUID = 4523158220866544558L;

	private RecipeSystemCategoryEnum categorySystem;	
	private Long accountId;
	private FizRightBean rights;
	private Long sortingIndex;
	private Long persistentId;
	private Long familyId;
	private boolean listed;

	public CategoryBean() {
	}

	@Override
	public MetaId getMetaId() {
		return super.getMetaId();
	}
	
	/**
	 * Delegates to the parent but re-annotates the setter as isExtends and non-nullable, whereas
	 * CategoryInputBean declares the same property nullable.
	 */
	@Override
	@Encodable(isExtends = true, isNullable = false)
	public void setMetaId(MetaId metaId) {
		super.setMetaId(metaId);
	}

	public RecipeSystemCategoryEnum getCategorySystem() {
		return categorySystem;
	}

	@Encodable(isNullable = true)
	public void setCategorySystem(RecipeSystemCategoryEnum categorySystem) {
		this.categorySystem = categorySystem;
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

	@Encodable(isNullable = true, serverinput = false)
	@Generator("com.dranero.fiz.apiimpl.common.FizRightGenerator")
	public void setRights(FizRightBean rights) {
		this.rights = rights;
	}

	@Override
	public Long getSortingIndex() {
		return sortingIndex;
	}

	@Override
	@Encodable
	public void setSortingIndex(Long sortingIndex) {
		this.sortingIndex = sortingIndex;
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

	public boolean isListed() {
		return listed;
	}

	@Encodable
	public void setListed(boolean listed) {
		this.listed = listed;
	}

	/**
	 * Leaves out metaId, persistentId, familyId and listed, and reads name through the parent
	 * getter because that field is private there.
	 */
	@Override
	public String toString() {
		return "CategoryBean [categorySystem=" + categorySystem + ", accountId=" + accountId + ", rights=" + rights + ", name=" + getName()
				+ ", sortingIndex=" + sortingIndex + "]";
	}

}
