/*
 * Lists the values for a budget's paid-usage setting in BudgetInputBean.
 */
package com.dranero.fiz.api.budget;

public enum BudgetPaidUsageEnum {
	NONE, PAID, UNPAID, SOMETHING_ELSE
}
