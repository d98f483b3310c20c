package com.dranero.fiz.api.account;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * The account is blocked after too many password failures.
 */
@EncodableClass(id = 26)
public class FizAccountBlockedForPasswordException extends AFizApiException {

	private static final long serialVersionUID = -639848168207580880L;

	public FizAccountBlockedForPasswordException() {
	}

	public FizAccountBlockedForPasswordException(String message) {
		super(message);
	}

	public FizAccountBlockedForPasswordException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizAccountBlockedForPasswordException(Throwable cause) {
		super(cause);
	}
}
