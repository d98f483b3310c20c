package com.dranero.fiz.api.account;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * The account identifier must be validated before this call.
 */
@EncodableClass(id = 24)
public class FizApiAccIdentifierNotvalidatedException extends AFizApiException {

	private static final long serialVersionUID = 1733177160508990483L;

	public FizApiAccIdentifierNotvalidatedException() {
	}

	public FizApiAccIdentifierNotvalidatedException(String message) {
		super(message);
	}

	public FizApiAccIdentifierNotvalidatedException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApiAccIdentifierNotvalidatedException(Throwable cause) {
		super(cause);
	}
}
