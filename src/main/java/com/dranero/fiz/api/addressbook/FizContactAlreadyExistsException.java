package com.dranero.fiz.api.addressbook;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * A contact with the same identity already exists.
 */
@EncodableClass(id = 200)
public class FizContactAlreadyExistsException extends AFizApiException {

	private static final long serialVersionUID = 2400405231589079760L;

	public FizContactAlreadyExistsException() {
	}

	public FizContactAlreadyExistsException(String message) {
		super(message);
	}

	public FizContactAlreadyExistsException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizContactAlreadyExistsException(Throwable cause) {
		super(cause);
	}
}
