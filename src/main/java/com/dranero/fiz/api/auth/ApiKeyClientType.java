/*
 * Lists the API key client kinds: Confidential, Public and SOMETHING_ELSE.
 */
package com.dranero.fiz.api.auth;

public enum ApiKeyClientType {
	Confidential,
	Public,
	SOMETHING_ELSE;
}
