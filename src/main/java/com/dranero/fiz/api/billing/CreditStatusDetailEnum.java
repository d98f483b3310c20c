package com.dranero.fiz.api.billing;

/**
 * Detailed state of a subscription credit (see GPlaySubscriptionV2PaymentStateEnum for the store mapping).
 */
public enum CreditStatusDetailEnum {
	ACTIVE,
	TRIAL,
	PENDING,
	PAUSED,
	IN_GRACE,
	ON_HOLD,
	CANCELLED,
	EXPIRED,
	SOMETHING_ELSE
}
