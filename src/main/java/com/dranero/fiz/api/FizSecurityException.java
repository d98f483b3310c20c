package com.dranero.fiz.api;

import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * The call was refused for security reasons (unattended, id 506).
 */
@EncodableClass(id = 506)
public class FizSecurityException extends AFizApiUnattendedException {

	private static final long serialVersionUID = -319850027525035893L;

	public FizSecurityException() {
	}

	public FizSecurityException(String message) {
		super(message);
	}

	public FizSecurityException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizSecurityException(Throwable cause) {
		super(cause);
	}
}
