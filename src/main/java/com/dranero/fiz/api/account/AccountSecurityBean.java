package com.dranero.fiz.api.account;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import java.io.Serializable;

/**
 * Security facts of the logged account (whether a password is set).
 */
@EncodableClass(id = -1560622075)
public class AccountSecurityBean implements Serializable {

	private static final long serialVersionUID = 2671521945691753783L;

	private Boolean hasPassword;

	public Boolean getHasPassword() {
		return hasPassword;
	}

	@Encodable(isNullable = true)
	public void setHasPassword(Boolean hasPassword) {
		this.hasPassword = hasPassword;
	}
}
