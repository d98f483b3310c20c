package com.dranero.fiz.api;

import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * The family named in the call or scope does not exist (unattended, id 510).
 */
@EncodableClass(id = 510)
public class FizFamilyDoesNotExistException extends AFizApiUnattendedException {

	private static final long serialVersionUID = -4025398984728964711L;

	public FizFamilyDoesNotExistException() {
	}

	public FizFamilyDoesNotExistException(String message) {
		super(message);
	}

	public FizFamilyDoesNotExistException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizFamilyDoesNotExistException(Throwable cause) {
		super(cause);
	}
}
