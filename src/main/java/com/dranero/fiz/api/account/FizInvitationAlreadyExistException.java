package com.dranero.fiz.api.account;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * An invitation already exists for this person.
 */
@EncodableClass(id = 19)
public class FizInvitationAlreadyExistException extends AFizApiException {

	private static final long serialVersionUID = 2059302750433891009L;

	public FizInvitationAlreadyExistException() {
	}

	public FizInvitationAlreadyExistException(String message) {
		super(message);
	}

	public FizInvitationAlreadyExistException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizInvitationAlreadyExistException(Throwable cause) {
		super(cause);
	}
}
