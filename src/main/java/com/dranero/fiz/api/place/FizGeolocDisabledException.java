package com.dranero.fiz.api.place;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * Thrown when geolocation is switched off for the account or family, so positions are refused.
 */
@EncodableClass(id = 27)
public class FizGeolocDisabledException extends AFizApiException {

	private static final long serialVersionUID = 2234753674698060882L;

	public FizGeolocDisabledException() {
		super();
	}

	public FizGeolocDisabledException(String message) {
		super(message);
	}

	public FizGeolocDisabledException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizGeolocDisabledException(Throwable cause) {
		super(cause);
	}

}
