package com.dranero.fiz.api.addressbook;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MaxLength;
import com.dranero.fiz.api.common.MetaId;

/**
 * The Interface IDevice.
 */
@EncodableClass
public interface IDevice {
	/** Get the  id. */
	public MetaId getDeviceId();

	/** Get the type. */
	public DeviceTypeEnum getDeviceType();

	/** Gets the value. */
	public String getValue();

	/**
	 * Sets the id.
	 *
	 * @param id
	 *            the new id
	 */
	@Encodable(isNullable = true)
	public void setDeviceId(MetaId id);

	/**
	 * Sets the type.
	 *
	 * @param type
	 *            the new type
	 */
	@Encodable
	public void setDeviceType(DeviceTypeEnum type);

	/**
	 * Sets the value.
	 *
	 * @param value
	 *            the new value
	 */
	@Encodable(maxUTF8length = MaxLength.ContactDevice)
	public void setValue(String value);

}
