/*
 * Carries the editable fields of a budget category: identity, name, emoji, transaction type, a
 * client operation id and a hidden flag. Identity rests on metaId alone: equals and hashCode read
 * only that field.
 */
package com.dranero.fiz.api.budget;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.IHasClientSideOperationId;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MaxLength;
import com.dranero.fiz.api.common.MetaId;

import java.util.Objects;

import java.io.Serializable;

@EncodableClass(id = 54)
public class BudgetCategoryInputBean implements IHasMetaId, Serializable, IHasClientSideOperationId {
	
	private static final long serialVersionUID = 3925627731588903955L;

	private MetaId metaId;

	private String name;

	private String emoji;

	private BudgetTransactionType budgetTransactionType;
	
	private String clientOpId;
	
	/**
	 * Boxed Boolean, so it can be true, false or null when never set.
	 */
	private Boolean hidden;
	
	@Override
	public MetaId getMetaId() {
		return metaId;
	}
	
	@Encodable(isNullable = true)
	@Override
	public void setMetaId(MetaId metaId) {
		this.metaId = metaId;
	}

	public String getName() {
		return name;
	}

	/**
	 * Name is nullable and its declared UTF-8 length limit is 60.
	 */
	@Encodable(isNullable = true, maxUTF8length = 60)
	public void setName(String name) {
		this.name = name;
	}

	public String getEmoji() {
		return emoji;
	}

	@Encodable(isNullable = true, maxUTF8length = MaxLength.Emoji)
	public void setEmoji(String emoji) {
		this.emoji = emoji;
	}

	public BudgetTransactionType getBudgetTransactionType() {
		return budgetTransactionType;
	}
	
	@Encodable(isNullable= true)
	public void setBudgetTransactionType(BudgetTransactionType budgetTransactionType) {
		this.budgetTransactionType = budgetTransactionType;
	}

	@Override
	public String getClientOpId() {
		return clientOpId;
	}
	
	
	@Override
	public void setClientOpId(String clientOpId) {
		this.clientOpId = clientOpId;
	}

	public Boolean isHidden() {
		return hidden;
	}
	
	@Encodable(isNullable = true)
	public void setHidden(Boolean hidden) {
		this.hidden = hidden;
	}

	/**
	 * Hashes only metaId; every bean with a null metaId gets Objects.hash(null), which is 31, so
	 * they all land in the same hash bucket.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(metaId);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so a BudgetCategoryBean never equals a BudgetCategoryInputBean, even
		// when both share the same metaId.
		if (getClass() != obj.getClass())
			return false;
		BudgetCategoryInputBean other = (BudgetCategoryInputBean) obj;
		// Objects.equals treats two null metaIds as equal, so two unsaved beans with no metaId
		// compare equal.
		return Objects.equals(metaId, other.metaId);
	}

	@Override
	public String toString() {
		return "BudgetCategoryInputBean [name=" + name + ", emoji=" + emoji + ", metaId=" + metaId
				+ ", clientOpId=" + clientOpId + ", budgetTransactionType=" + budgetTransactionType + ", hidden="+hidden+"]";
	}

	
}
