/*
 * Encodable exception with id 63 extending AFizApiException; it adds no state, and each
 * constructor forwards its message and cause unchanged to the matching superclass constructor.
 */
package com.dranero.fiz.api;

import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass(id = 63)
public class FizApiDuplicateModelException extends AFizApiException {
	private static final long serialVersionUID = -3772525404997124443L;

	public FizApiDuplicateModelException() {
	}

	public FizApiDuplicateModelException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApiDuplicateModelException(String message) {
		super(message);
	}

	public FizApiDuplicateModelException(Throwable cause) {
		super(cause);
	}

}
