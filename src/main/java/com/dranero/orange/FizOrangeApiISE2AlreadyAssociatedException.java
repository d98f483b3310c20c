/*
 * Exception type with the encodable class id -201, offering the four usual constructors that hand
 * message and cause on to AFizApiException.
 */
package com.dranero.orange;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * Matches the id returned by getFizClassId in its bean serializer.
 */
@EncodableClass(id=-201)
public class FizOrangeApiISE2AlreadyAssociatedException extends AFizApiException {

	private static final long serialVersionUID = 1856425694666074210L;


	public FizOrangeApiISE2AlreadyAssociatedException() {
		super();
	}

	public FizOrangeApiISE2AlreadyAssociatedException(String message) {
		super(message);
	}

	public FizOrangeApiISE2AlreadyAssociatedException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizOrangeApiISE2AlreadyAssociatedException(Throwable cause) {
		super(cause);
	}

}
