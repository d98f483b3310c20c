package com.dranero.fiz.api.event;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * Thrown when subscribing to an iCal URL the family already subscribes to.
 */
@EncodableClass(id = 406)
public class FizApiIcalUrlDuplicateException extends AFizApiException {

	private static final long serialVersionUID = -806210362048253812L;

	public FizApiIcalUrlDuplicateException() {
		super();
	}

	public FizApiIcalUrlDuplicateException(String message) {
		super(message);
	}

	public FizApiIcalUrlDuplicateException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApiIcalUrlDuplicateException(Throwable cause) {
		super(cause);
	}

}
