package com.dranero.fiz.api.device;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * The device must register a push token first.
 */
@EncodableClass(id = 31)
public class FizTokenNeededException extends AFizApiException {

	private static final long serialVersionUID = 3915509830908165871L;

	public FizTokenNeededException() {
	}

	public FizTokenNeededException(String message) {
		super(message);
	}

	public FizTokenNeededException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizTokenNeededException(Throwable cause) {
		super(cause);
	}
}
