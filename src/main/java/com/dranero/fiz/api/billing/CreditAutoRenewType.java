package com.dranero.fiz.api.billing;

/**
 * Auto-renewal mode of a credit.
 */
public enum CreditAutoRenewType {
	AUTO_RENEW,
	NO_AUTO_RENEW,
	SOMETHING_ELSE
}
