package com.dranero.fiz.api.addressbook;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import java.io.Serializable;

/**
 * Bean form of IDevice (a phone number, e-mail... of a person); the wire annotations live on IDevice.
 */
@EncodableClass(id = -972828722)
public class DeviceBean implements IDevice, Serializable {

	private static final long serialVersionUID = -3720958657989204912L;

	private MetaId deviceId;
	private DeviceTypeEnum deviceType;
	private String value;

	public DeviceBean() {
	}

	public DeviceBean(DeviceTypeEnum deviceType, String value) {
		this.deviceType = deviceType;
		this.value = value;
	}

	@Override
	public String toString() {
		return "DeviceBean [deviceId=" + deviceId + ", deviceType=" + deviceType + ", value=" + value + "]";
	}

	public MetaId getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(MetaId deviceId) {
		this.deviceId = deviceId;
	}

	public DeviceTypeEnum getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(DeviceTypeEnum deviceType) {
		this.deviceType = deviceType;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
