package com.dranero.orange;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import java.io.Serializable;

/**
 * Answer of an Orange integration call: whether something changed, the resulting offer and the
 * ISE2 token the account is now linked with (null when none).
 */
@EncodableClass
public class OrangeIntegrationStatusBean implements Serializable {

	private static final long serialVersionUID = -3720958657989204912L;

	private Boolean changed;
	private OrangeOptionsEnum option;

	private String ise2;

	public String getISE2() {
		return ise2;
	}

	@Encodable(value = "ISE2", isNullable = true)
	public void setISE2(String ise2) {
		this.ise2 = ise2;
	}

	public Boolean getChanged() {
		return changed;
	}

	@Encodable(isNullable = true)
	public void setChanged(Boolean changed) {
		this.changed = changed;
	}

	public OrangeOptionsEnum getOption() {
		return option;
	}

	@Encodable(isNullable = true)
	public void setOption(OrangeOptionsEnum option) {
		this.option = option;
	}
}
