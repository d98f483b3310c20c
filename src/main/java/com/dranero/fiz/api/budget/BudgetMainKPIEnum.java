/*
 * Lists the choices for a budget's main KPI, as set through BudgetInputBean.setMainKPI.
 */
package com.dranero.fiz.api.budget;

public enum BudgetMainKPIEnum {
	TOTAL_REVENUES, TOTAL_EXPENSES, BALANCE, SOMETHING_ELSE
}
