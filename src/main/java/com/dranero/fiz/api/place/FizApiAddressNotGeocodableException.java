package com.dranero.fiz.api.place;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * Thrown when an address cannot be turned into coordinates.
 */
@EncodableClass(id = 28)
public class FizApiAddressNotGeocodableException extends AFizApiException {

	private static final long serialVersionUID = 3461536847049003027L;

	public FizApiAddressNotGeocodableException() {
		super();
	}

	public FizApiAddressNotGeocodableException(String message) {
		super(message);
	}

	public FizApiAddressNotGeocodableException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApiAddressNotGeocodableException(Throwable cause) {
		super(cause);
	}

}
