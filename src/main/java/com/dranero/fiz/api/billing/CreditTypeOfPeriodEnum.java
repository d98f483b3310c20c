package com.dranero.fiz.api.billing;

/**
 * Billing period of a subscription credit.
 */
public enum CreditTypeOfPeriodEnum {
	MONTHLY,
	YEARLY,
	SOMETHING_ELSE
}
