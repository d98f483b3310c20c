package com.dranero.orange;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import java.io.Serializable;

/**
 * Orange integration state of an account: the SIM id (euid) it is linked with and the Orange offer.
 */
@EncodableClass
public class OrangeStateBean implements Serializable {

	private static final long serialVersionUID = 2671521945691753783L;

	private String euid;
	private OrangeOptionsEnum option;

	public String getEuid() {
		return euid;
	}

	@Encodable(isNullable = true)
	public void setEuid(String euid) {
		this.euid = euid;
	}

	public OrangeOptionsEnum getOption() {
		return option;
	}

	@Encodable(isNullable = true)
	public void setOption(OrangeOptionsEnum option) {
		this.option = option;
	}
}
