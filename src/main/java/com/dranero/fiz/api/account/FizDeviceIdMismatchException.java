package com.dranero.fiz.api.account;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * The device id does not match the one known for this session.
 */
@EncodableClass(id = 15)
public class FizDeviceIdMismatchException extends AFizApiException {

	private static final long serialVersionUID = -2309049766932758907L;

	public FizDeviceIdMismatchException() {
	}

	public FizDeviceIdMismatchException(String message) {
		super(message);
	}

	public FizDeviceIdMismatchException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizDeviceIdMismatchException(Throwable cause) {
		super(cause);
	}
}
