package com.dranero.fiz.api;

import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * Thrown by a codec configuration that refuses deprecated APIs, classes or properties.
 */
public class FizApiDeprecatedException extends AFizApiUnattendedException {

	private static final long serialVersionUID = 3127088741924030710L;

	public FizApiDeprecatedException() {
	}

	public FizApiDeprecatedException(String message) {
		super(message);
	}

	public FizApiDeprecatedException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApiDeprecatedException(Throwable cause) {
		super(cause);
	}
}
