package com.dranero.fiz.api.account;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * The account already has a first family.
 */
@EncodableClass(id = 11)
public class FizAccountAlreadyHasAFirstFamilyException extends AFizApiException {

	private static final long serialVersionUID = 3184173655424320378L;

	public FizAccountAlreadyHasAFirstFamilyException() {
	}

	public FizAccountAlreadyHasAFirstFamilyException(String message) {
		super(message);
	}

	public FizAccountAlreadyHasAFirstFamilyException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizAccountAlreadyHasAFirstFamilyException(Throwable cause) {
		super(cause);
	}
}
