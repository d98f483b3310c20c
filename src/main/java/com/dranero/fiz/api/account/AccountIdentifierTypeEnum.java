package com.dranero.fiz.api.account;

/**
 * Kind of an account identifier: a login name, an e-mail address or a phone number (msisdn).
 * Unknown names decode to SOMETHING_ELSE.
 */
public enum AccountIdentifierTypeEnum {
	Login,
	Email,
	Msisdn,
	SOMETHING_ELSE
}
