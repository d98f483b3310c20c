/*
 * Holds the fields a caller supplies to create or edit a budget: name, emoji, currency, main KPI,
 * recurrence, sharing, limits, recurrence start day and paid usage. Every field is a boxed or
 * object type, so null means the value was not given. Each setter is marked @Encodable with
 * isNullable = true. The name and emoji setters also take length caps from MaxLength constants. No
 * setter validates input or checks one field against another.
 */
package com.dranero.fiz.api.budget;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.IHasClientSideOperationId;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.ISharableByMember;
import com.dranero.fiz.api.common.MaxLength;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.RecurrencyDescriptor;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

@EncodableClass(id = 57)
public class BudgetInputBean implements IHasMetaId, Serializable, IHasClientSideOperationId, ISharableByMember {
	private static final long serialVersionUID = -6868105726172215664L;
	private String name;
	private String emoji;
	private MetaId metaId;
	private String clientOpId;
	private String currencyCode;
	private BudgetMainKPIEnum mainKPI;
	private RecurrencyDescriptor recurrencyDescriptor;
	/**
	 * Boxed, so it has three states: true, false, or null when not supplied. It is kept apart from
	 * sharedMemberIds, and the class does not reconcile the two.
	 */
	private Boolean sharedToAll;
	private Set<Long> sharedMemberIds;

	// BUDGET_LIMIT
	private Boolean budgetLimitActive;
	/**
	 * Kept separate from budgetLimitActive. Both are nullable, so each can be on, off or unset
	 * independently of the other.
	 */
	private Boolean budgetLimitCategoryActive;
	/**
	 * Stored as given, with no check for sign or for agreement with the per-category limits below.
	 */
	private Double budgetLimit;
	/**
	 * Per-category limits keyed by category MetaId. A null map and an empty map are distinct
	 * values, and no key is checked against existing categories here.
	 */
	private Map<MetaId, Double> budgetCategoryLimits;
	// /BUDGET_LIMIT

	// START_RECURRENCY
	private Integer recurrencyStartDay;
	// /START_RECURRENCY
	
	// PAID_USAGE
	private BudgetPaidUsageEnum paidUsage;
	// /PAID_USAGE

	public BudgetInputBean() {
	}

	public String getName() {
		return name;
	}

    /**
     * The cap comes from the shared MaxLength.BUDGET_NAME constant rather than a literal. Changing
     * that constant changes the limit everywhere it is used.
     */
    @Encodable(isNullable = true, maxUTF8length = MaxLength.BUDGET_NAME)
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

	@Override
	public MetaId getMetaId() {
		return metaId;
	}

	@Override
	@Encodable(isNullable = true)
	public void setMetaId(MetaId metaId) {
		this.metaId = metaId;
	}

	@Override
	public String getClientOpId() {
		return clientOpId;
	}

	@Override
	@Encodable(isNullable = true)
	public void setClientOpId(String clientOpId) {
		this.clientOpId = clientOpId;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	@Encodable(isNullable = true)
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public BudgetMainKPIEnum getMainKPI() {
		return mainKPI;
	}

	@Encodable(isNullable = true)
	public void setMainKPI(BudgetMainKPIEnum mainKPI) {
		this.mainKPI = mainKPI;
	}

	public BudgetPaidUsageEnum getPaidUsage() {
		return paidUsage;
	}

	@Encodable(isNullable = true)
	public void setPaidUsage(BudgetPaidUsageEnum paidUsage) {
		this.paidUsage = paidUsage;
	}

	@Override
	public Boolean isSharedToAll() {
		return sharedToAll;
	}

	@Override
	@Encodable(isNullable = true)
	public void setSharedToAll(Boolean sharedToAll) {
		this.sharedToAll = sharedToAll;
	}

	@Override
	public Set<Long> getSharedMemberIds() {
		return sharedMemberIds;
	}

	@Override
	@Encodable(isNullable = true)
	public void setSharedMemberIds(Set<Long> sharedMemberIds) {
		this.sharedMemberIds = sharedMemberIds;
	}

	public RecurrencyDescriptor getRecurrencyDescriptor() {
		return recurrencyDescriptor;
	}

	/**
	 * Besides isNullable, this setter also sets isInlined = true. The recurrence setter in
	 * BudgetTransactionInputBean is marked the same way.
	 */
	@Encodable(isInlined = true, isNullable = true)
	public void setRecurrencyDescriptor(RecurrencyDescriptor recurrencyDescriptor) {
		this.recurrencyDescriptor = recurrencyDescriptor;
	}

	public Integer getRecurrencyStartDay() {
		return recurrencyStartDay;
	}

	@Encodable(isNullable = true)
	public void setRecurrencyStartDay(Integer recurrencyStartDay) {
		// Any Integer is stored, null included; no day range is enforced in this class.
		this.recurrencyStartDay = recurrencyStartDay;
	}

	public Boolean getBudgetLimitActive() {
		return budgetLimitActive;
	}

	@Encodable(isNullable = true)
	public void setBudgetLimitActive(Boolean budgetLimitActive) {
		this.budgetLimitActive = budgetLimitActive;
	}

	public Boolean getBudgetLimitCategoryActive() {
		return budgetLimitCategoryActive;
	}

	@Encodable(isNullable = true)
	public void setBudgetLimitCategoryActive(Boolean budgetLimitCategoryActive) {
		this.budgetLimitCategoryActive = budgetLimitCategoryActive;
	}

	public Double getBudgetLimit() {
		return budgetLimit;
	}

	@Encodable(isNullable = true)
	public void setBudgetLimit(Double budgetLimit) {
		this.budgetLimit = budgetLimit;
	}

	public Map<MetaId, Double> getBudgetCategoryLimits() {
		return budgetCategoryLimits;
	}

	@Encodable(isNullable = true)
	public void setBudgetCategoryLimits(Map<MetaId, Double> budgetCategoryLimits) {
		this.budgetCategoryLimits = budgetCategoryLimits;
	}

	@Override
	public String toString() {
		// Lists only the fields up to sharedMemberIds. The limit, recurrence start day and paid
		// usage values never appear in the output, so log lines built from it will not show them.
		return "BudgetInputBean [name=" + name + ", emoji=" + emoji + ", metaId=" + metaId + ", clientOpId="
				+ clientOpId + ", currencyCode=" + currencyCode + ", mainKPI=" + mainKPI + ", recurrencyDescriptor="
				+ recurrencyDescriptor + ", sharedToAll=" + sharedToAll + ", sharedMemberIds=" + sharedMemberIds + "]";
	}

}
