package com.dranero.fiz.api.event;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * Thrown when an iCal subscription URL cannot be reached or does not hold a calendar.
 */
@EncodableClass(id = 405)
public class FizApiIcalUrlInvalidException extends AFizApiException {

	private static final long serialVersionUID = -2523472189042316574L;

	public FizApiIcalUrlInvalidException() {
		super();
	}

	public FizApiIcalUrlInvalidException(String message) {
		super(message);
	}

	public FizApiIcalUrlInvalidException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApiIcalUrlInvalidException(Throwable cause) {
		super(cause);
	}

}
