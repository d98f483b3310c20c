/*
 * Encodable unattended exception with id 504 whose constructors only forward message and cause to
 * the parent class.
 */
package com.dranero.fiz.api;

import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass(id = 504)
@Deprecated(since = "2022/08/04")
public class FizApiModelRightException extends AFizApiUnattendedException {
	private static final long serialVersionUID = 1830838623048505511L;

	public FizApiModelRightException() {
	}

	public FizApiModelRightException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApiModelRightException(String message) {
		super(message);
	}

	public FizApiModelRightException(Throwable cause) {
		super(cause);
	}

	/**
	 * Returns true whatever flag was stored, so this type always asks for its stack trace.
	 */
	@Override
	public boolean isShowStacktrace() {
		return true;
	}


}
