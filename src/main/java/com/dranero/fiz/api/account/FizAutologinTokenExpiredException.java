package com.dranero.fiz.api.account;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * The auto-login token has expired.
 */
@EncodableClass(id = 8)
public class FizAutologinTokenExpiredException extends AFizApiException {

	private static final long serialVersionUID = 3863207113179247568L;

	public FizAutologinTokenExpiredException() {
	}

	public FizAutologinTokenExpiredException(String message) {
		super(message);
	}

	public FizAutologinTokenExpiredException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizAutologinTokenExpiredException(Throwable cause) {
		super(cause);
	}
}
