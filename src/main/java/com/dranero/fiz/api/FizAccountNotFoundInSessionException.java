package com.dranero.fiz.api;

import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * No account is logged in the server session (unattended, id 501); the client logs out on it.
 */
@EncodableClass(id = 501)
public class FizAccountNotFoundInSessionException extends AFizApiUnattendedException {

	private static final long serialVersionUID = -94228626355498409L;

	public FizAccountNotFoundInSessionException() {
	}

	public FizAccountNotFoundInSessionException(String message) {
		super(message);
	}

	public FizAccountNotFoundInSessionException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizAccountNotFoundInSessionException(Throwable cause) {
		super(cause);
	}
}
