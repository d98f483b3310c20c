package com.dranero.fiz.api;

import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * The API key of the caller does not grant the called method (unattended, id 509).
 */
@EncodableClass(id = 509)
public class FizApiKeyInsufficientRightsException extends AFizApiUnattendedException {

	private static final long serialVersionUID = -2037665623954925858L;

	public FizApiKeyInsufficientRightsException() {
	}

	public FizApiKeyInsufficientRightsException(String message) {
		super(message);
	}

	public FizApiKeyInsufficientRightsException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApiKeyInsufficientRightsException(Throwable cause) {
		super(cause);
	}
}
