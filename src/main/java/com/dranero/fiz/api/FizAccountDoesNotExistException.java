package com.dranero.fiz.api;

import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * The account named in the call does not exist (unattended, id 507).
 */
@EncodableClass(id = 507)
public class FizAccountDoesNotExistException extends AFizApiUnattendedException {

	private static final long serialVersionUID = -2557990164069516899L;

	public FizAccountDoesNotExistException() {
	}

	public FizAccountDoesNotExistException(String message) {
		super(message);
	}

	public FizAccountDoesNotExistException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizAccountDoesNotExistException(Throwable cause) {
		super(cause);
	}
}
