package com.dranero.fiz.api.account;

import com.dranero.fiz.api.AFizApiUnattendedException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * The user is blocked (unattended, id 18).
 */
@EncodableClass(id = 18)
public class FizApiUserBlockedException extends AFizApiUnattendedException {

	private static final long serialVersionUID = -1064587648484681281L;

	public FizApiUserBlockedException() {
	}

	public FizApiUserBlockedException(String message) {
		super(message);
	}

	public FizApiUserBlockedException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApiUserBlockedException(Throwable cause) {
		super(cause);
	}
}
