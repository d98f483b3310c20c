package com.dranero.fiz.api.account;

/**
 * How is the code send to the new Account Identifier by back-end.
 * 
 */
public enum AccountIdentifierValidationMethodEnum {

	/**
	 * This validation is done with a pincode. User need to enter a numeric code sent in a text message or email.
	 */
	PINCODE,

	/**
	 * This validation is done with a token. User need to click on a link/button and come back to the application. This link/button is send in an email.
	 */
	TOKEN,
	
	/**
	 * customer code can load unkwnon value by bucket
	 */
	SOMETHING_ELSE
}
