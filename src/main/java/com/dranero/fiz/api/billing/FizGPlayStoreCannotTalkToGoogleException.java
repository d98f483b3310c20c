package com.dranero.fiz.api.billing;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * The server could not reach Google Play to check the purchase.
 */
@EncodableClass(id = 402)
public class FizGPlayStoreCannotTalkToGoogleException extends AFizApiException {

	private static final long serialVersionUID = -3294542180162099797L;

	public FizGPlayStoreCannotTalkToGoogleException() {
	}

	public FizGPlayStoreCannotTalkToGoogleException(String message) {
		super(message);
	}

	public FizGPlayStoreCannotTalkToGoogleException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizGPlayStoreCannotTalkToGoogleException(Throwable cause) {
		super(cause);
	}
}
