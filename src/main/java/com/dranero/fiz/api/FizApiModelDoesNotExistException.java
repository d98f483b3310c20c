package com.dranero.fiz.api;

import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * The model object named in the call does not exist or was deleted (unattended, id 503).
 */
@EncodableClass(id = 503)
public class FizApiModelDoesNotExistException extends AFizApiUnattendedException {

	private static final long serialVersionUID = -2720983794578792279L;

	public FizApiModelDoesNotExistException() {
	}

	public FizApiModelDoesNotExistException(String message) {
		super(message);
	}

	public FizApiModelDoesNotExistException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApiModelDoesNotExistException(Throwable cause) {
		super(cause);
	}
}
