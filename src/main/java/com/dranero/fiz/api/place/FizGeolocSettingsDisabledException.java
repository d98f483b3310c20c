package com.dranero.fiz.api.place;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * Thrown when the location sharing settings of the member forbid publishing a position.
 */
@EncodableClass(id = 30)
public class FizGeolocSettingsDisabledException extends AFizApiException {

	private static final long serialVersionUID = 2546616518798095891L;

	public FizGeolocSettingsDisabledException() {
		super();
	}

	public FizGeolocSettingsDisabledException(String message) {
		super(message);
	}

	public FizGeolocSettingsDisabledException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizGeolocSettingsDisabledException(Throwable cause) {
		super(cause);
	}

}
