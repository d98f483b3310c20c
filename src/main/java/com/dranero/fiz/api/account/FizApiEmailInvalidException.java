package com.dranero.fiz.api.account;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * The e-mail address is not valid.
 */
@EncodableClass(id = 17)
public class FizApiEmailInvalidException extends AFizApiException {

	private static final long serialVersionUID = 267862638804716035L;

	public FizApiEmailInvalidException() {
	}

	public FizApiEmailInvalidException(String message) {
		super(message);
	}

	public FizApiEmailInvalidException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApiEmailInvalidException(Throwable cause) {
		super(cause);
	}
}
