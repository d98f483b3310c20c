package com.dranero.fiz.api.account;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * The account identifier (e-mail or phone) is not validated yet.
 */
@EncodableClass(id = 4)
public class FizAccountIdentifierNotValidatedException extends AFizApiException {

	private static final long serialVersionUID = -2726239161229308039L;

	public FizAccountIdentifierNotValidatedException() {
	}

	public FizAccountIdentifierNotValidatedException(String message) {
		super(message);
	}

	public FizAccountIdentifierNotValidatedException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizAccountIdentifierNotValidatedException(Throwable cause) {
		super(cause);
	}
}
