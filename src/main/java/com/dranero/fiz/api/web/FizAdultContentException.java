package com.dranero.fiz.api.web;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * The page was refused because of adult content.
 */
@EncodableClass(id = 181818)
public class FizAdultContentException extends AFizApiException {

	private static final long serialVersionUID = -560501175425416647L;

	public FizAdultContentException() {
	}

	public FizAdultContentException(String message) {
		super(message);
	}

	public FizAdultContentException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizAdultContentException(Throwable cause) {
		super(cause);
	}
}
