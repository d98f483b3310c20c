package com.dranero.fiz.api.account;

/**
 * Delivery state of an invitation. ERR_* values tell why the e-mail or SMS could not be delivered.
 */
public enum InvitationStatusEnum {
	PENDING,
	PENDING_EMAIL_DELIVERED,
	ERR_EMAIL_BOUNCED,
	ERR_EMAIL_DEFFERED,
	ERR_EMAIL_INVALID_ADDRESS,
	ERR_SMS_INVALID_ADDRESS,
	SOMETHING_ELSE
}
