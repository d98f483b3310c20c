package com.dranero.fiz.api.billing;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * The server could not reach Apple to check the receipt.
 */
@EncodableClass(id = 401)
public class FizITunesCannotTalkToAppleException extends AFizApiException {

	private static final long serialVersionUID = -95721507792613932L;

	public FizITunesCannotTalkToAppleException() {
	}

	public FizITunesCannotTalkToAppleException(String message) {
		super(message);
	}

	public FizITunesCannotTalkToAppleException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizITunesCannotTalkToAppleException(Throwable cause) {
		super(cause);
	}
}
