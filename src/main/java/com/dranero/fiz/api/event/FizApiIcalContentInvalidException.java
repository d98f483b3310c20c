package com.dranero.fiz.api.event;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * Thrown by evticalimport/evticalsend when the iCal file cannot be parsed.
 */
@EncodableClass(id = 408)
public class FizApiIcalContentInvalidException extends AFizApiException {

	private static final long serialVersionUID = 2877850687046235931L;

	public FizApiIcalContentInvalidException() {
		super();
	}

	public FizApiIcalContentInvalidException(String message) {
		super(message);
	}

	public FizApiIcalContentInvalidException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApiIcalContentInvalidException(Throwable cause) {
		super(cause);
	}

}
