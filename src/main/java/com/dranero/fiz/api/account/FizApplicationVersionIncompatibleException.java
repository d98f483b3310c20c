package com.dranero.fiz.api.account;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * This application version is no longer accepted by the server.
 */
@EncodableClass(id = 14)
public class FizApplicationVersionIncompatibleException extends AFizApiException {

	private static final long serialVersionUID = -3810166901877770881L;

	public FizApplicationVersionIncompatibleException() {
	}

	public FizApplicationVersionIncompatibleException(String message) {
		super(message);
	}

	public FizApplicationVersionIncompatibleException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApplicationVersionIncompatibleException(Throwable cause) {
		super(cause);
	}
}
