package com.dranero.fiz.api.auth;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * The API key is unknown.
 */
@EncodableClass(id = 10)
public class FizApiKeyNotFoundException extends AFizApiException {

	private static final long serialVersionUID = -1611247526304439231L;

	public FizApiKeyNotFoundException() {
	}

	public FizApiKeyNotFoundException(String message) {
		super(message);
	}

	public FizApiKeyNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApiKeyNotFoundException(Throwable cause) {
		super(cause);
	}
}
