package com.dranero.fiz.api.account;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * A family with this name already exists.
 */
@EncodableClass(id = 13)
public class FizFamilyAlreadyExistWithThisNameException extends AFizApiException {

	private static final long serialVersionUID = -3158078971402804973L;

	public FizFamilyAlreadyExistWithThisNameException() {
	}

	public FizFamilyAlreadyExistWithThisNameException(String message) {
		super(message);
	}

	public FizFamilyAlreadyExistWithThisNameException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizFamilyAlreadyExistWithThisNameException(Throwable cause) {
		super(cause);
	}
}
