package com.dranero.fiz.api.account;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * The account is already a member of this family.
 */
@EncodableClass(id = 12)
public class FizAccountAlreadyInThisFamilyException extends AFizApiException {

	private static final long serialVersionUID = 514135525554825334L;

	public FizAccountAlreadyInThisFamilyException() {
	}

	public FizAccountAlreadyInThisFamilyException(String message) {
		super(message);
	}

	public FizAccountAlreadyInThisFamilyException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizAccountAlreadyInThisFamilyException(Throwable cause) {
		super(cause);
	}
}
