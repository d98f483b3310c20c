package com.dranero.fiz.api.account;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * An account already uses this identifier.
 */
@EncodableClass(id = 2)
public class FizAccountAlreadyExistsException extends AFizApiException {

	private static final long serialVersionUID = -1666491545550181443L;

	public FizAccountAlreadyExistsException() {
	}

	public FizAccountAlreadyExistsException(String message) {
		super(message);
	}

	public FizAccountAlreadyExistsException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizAccountAlreadyExistsException(Throwable cause) {
		super(cause);
	}
}
