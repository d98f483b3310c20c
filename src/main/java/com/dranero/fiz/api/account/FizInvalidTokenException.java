package com.dranero.fiz.api.account;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * The token is unknown, used or expired.
 */
@EncodableClass(id = 16)
public class FizInvalidTokenException extends AFizApiException {

	private static final long serialVersionUID = 796498599332710641L;

	public FizInvalidTokenException() {
	}

	public FizInvalidTokenException(String message) {
		super(message);
	}

	public FizInvalidTokenException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizInvalidTokenException(Throwable cause) {
		super(cause);
	}
}
