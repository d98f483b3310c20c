package com.dranero.fiz.api.account;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

/**
 * A cover is different depending on the devices
 * For Phone and Tablet, we can show a different cover in relation to a specific configuration
 *
 */
@EncodableClass(id = 82)
public class CoverUriPhoneAndTabletBean implements Serializable {

	/**
	 * Encoded with id 82. Each device kind holds its own light and dark URI pair.
	 */
	private CoverUriConfigurableBean phone;
	private CoverUriConfigurableBean tablet;

	public CoverUriConfigurableBean getPhone() {
		return phone;
	}

	/**
	 * Not nullable. The tablet cover is required as well, so both device kinds must be present.
	 */
	@Encodable
	public void setPhone(CoverUriConfigurableBean phone) {
		this.phone = phone;
	}

	public CoverUriConfigurableBean getTablet() {
		return tablet;
	}

	@Encodable
	public void setTablet(CoverUriConfigurableBean tablet) {
		this.tablet = tablet;
	}

}
