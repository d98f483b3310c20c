package com.dranero.fiz.api.billing;

/**
 * Main state of a credit.
 */
public enum CreditStatusEnum {
	ACTIVE,
	INACTIVE,
	SOMETHING_ELSE
}
