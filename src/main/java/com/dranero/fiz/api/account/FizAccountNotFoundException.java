package com.dranero.fiz.api.account;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * No account matches the given identifier.
 */
@EncodableClass(id = 1)
public class FizAccountNotFoundException extends AFizApiException {

	private static final long serialVersionUID = 2396735774704677137L;

	public FizAccountNotFoundException() {
	}

	public FizAccountNotFoundException(String message) {
		super(message);
	}

	public FizAccountNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizAccountNotFoundException(Throwable cause) {
		super(cause);
	}
}
