package com.dranero.fiz.api.account;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * The phone number is not valid; identifierInfo tells what the server understood of it.
 */
@EncodableClass(id = 22)
public class FizApiMsisdnInvalidException extends AFizApiException {

	private static final long serialVersionUID = -3328619915029589520L;

	private AccountIdentifierInfo identifierInfo;

	public FizApiMsisdnInvalidException() {
	}

	public FizApiMsisdnInvalidException(String message) {
		super(message);
	}

	public FizApiMsisdnInvalidException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApiMsisdnInvalidException(Throwable cause) {
		super(cause);
	}

	public AccountIdentifierInfo getIdentifierInfo() {
		return identifierInfo;
	}

	@Encodable(isNullable = true)
	public void setIdentifierInfo(AccountIdentifierInfo identifierInfo) {
		this.identifierInfo = identifierInfo;
	}
}
