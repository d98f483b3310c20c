/*
 * Lists the kinds a budget transaction can have, as stored in BudgetTransactionInputBean.
 */
package com.dranero.fiz.api.budget;

public enum BudgetTransactionType {
    EXPENSE, REVENUE, SOMETHING_ELSE;
}
