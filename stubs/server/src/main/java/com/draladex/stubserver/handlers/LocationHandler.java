/*
 * Stand-in for the app's backend server (not the real server): "loc" calls (this version: device flag only).
 */
package com.draladex.stubserver.handlers;

import com.draladex.stubserver.ApiHandler;
import com.draladex.stubserver.StubState;
import com.dranero.fiz.api.FizAccountNotFoundInSessionException;
import com.dranero.fiz.api.place.ILocationApi;
import com.dranero.fiz.api.place.LocationDeviceFlags;

/** {@link ILocationApi}: locgetdeviceflag, locsetdeviceflag (positions, places, geofencing: later areas). */
public class LocationHandler extends ApiHandler {

	public LocationHandler(StubState state) {
		super(state);
	}

	@Override
	public Class<?> apiInterface() {
		return ILocationApi.class;
	}

	public LocationDeviceFlags setLocationDeviceFlag(LocationDeviceFlags flag) throws FizAccountNotFoundInSessionException {
		StubState.Account account = account();
		LocationDeviceFlags stored = state.deviceFlags.computeIfAbsent(account.id, id -> new LocationDeviceFlags());
		if (flag != null) {
			if (flag.isLocationServiceActive() != null) {
				stored.setLocationServiceActive(flag.isLocationServiceActive());
			}
			if (flag.getLocationDeviceId() != null) {
				stored.setLocationDeviceId(flag.getLocationDeviceId());
			}
		}
		return stored;
	}

	public LocationDeviceFlags getLocationDeviceFlag() throws FizAccountNotFoundInSessionException {
		StubState.Account account = account();
		LocationDeviceFlags flags = state.deviceFlags.get(account.id);
		if (flags == null) {
			flags = new LocationDeviceFlags();
			flags.setLocationServiceActive(Boolean.FALSE);
			flags.setLocationDeviceId(account.deviceId);
		}
		return flags;
	}
}
