package com.dranero.fiz.api.account;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * The account identifier is not a valid e-mail or phone number.
 */
@EncodableClass(id = 21)
public class FizApiAccIdentifierInvalidException extends AFizApiException {

	private static final long serialVersionUID = 2010314685177554839L;

	public FizApiAccIdentifierInvalidException() {
	}

	public FizApiAccIdentifierInvalidException(String message) {
		super(message);
	}

	public FizApiAccIdentifierInvalidException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApiAccIdentifierInvalidException(Throwable cause) {
		super(cause);
	}
}
