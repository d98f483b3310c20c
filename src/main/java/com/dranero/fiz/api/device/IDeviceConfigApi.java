package com.dranero.fiz.api.device;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.push.PushMessageBean;

import java.util.List;

/**
 * Registration of this device for push messages, and the pull/ack of pending pushes. Call names are
 * "device" + the method name (devicesetconfig, devicecheckpush, deviceackpush, devicedelete).
 */
@ApiInterface(name = "device")
public interface IDeviceConfigApi {

	/**
	 * Registers or updates this device (push token, model, versions). The config is sent inlined.
	 */
	@ApiMethod(name = "setconfig")
	public Boolean setConfig(@Encodable(value = "config", isInlined = true) IDeviceConfig config);

	/**
	 * Returns the push messages not yet acknowledged by this device.
	 *
	 * @throws FizTokenNeededException when the device has no push token registered yet
	 */
	@ApiMethod(name = "checkpush")
	public List<PushMessageBean> checkPush(@Encodable(value = "config", isInlined = true) IDeviceConfig config,
			@Encodable(value = "runInBackground", isNullable = true) Boolean runInBackground) throws FizTokenNeededException;

	/**
	 * Acknowledges received push messages by id.
	 */
	@ApiMethod(name = "ackpush")
	public Boolean ackPush(@Encodable("ids") List<MetaId> ids);

	/**
	 * Unregisters a device (by device id or push token), e.g. on logout.
	 */
	@ApiMethod(name = "delete")
	public Boolean delete(@Encodable("deviceId") String deviceId);
}
