/*
 * Serializable pair of device state values: whether location service is active, which starts as
 * true, and a device id. Both setters are marked @Encodable(isNullable = true), so either value
 * may be null.
 */
package com.dranero.fiz.api.place;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

@EncodableClass
public class LocationDeviceFlags implements Serializable {

	private static final long serialVersionUID = -3694979420148309991L;

	/**
	 * A boxed Boolean: after setLocationServiceActive(null), unboxing the getter's result into a
	 * boolean throws NullPointerException.
	 */
	private Boolean locationServiceActive = true;
	private String deviceId;

	public Boolean isLocationServiceActive() {
		return locationServiceActive;
	}

	@Encodable(isNullable = true)
	public void setLocationServiceActive(Boolean locationServiceActive) {
		this.locationServiceActive = locationServiceActive;
	}

	public String getLocationDeviceId() {
		return deviceId;
	}

	@Encodable(isNullable = true)
	public void setLocationDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	@Override
	public String toString() {
		return "LocationDeviceFlags [locationServiceActive=" + locationServiceActive + ", deviceId=" + deviceId + "]";
	}

}
