package com.dranero.fiz.api.account;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.profile.IProfile;
import java.io.Serializable;

/**
 * Answer of a forgot-password request: the identifier asked for and the profile the reset was sent to.
 */
@EncodableClass(id = -1766321561)
public class ForgotPasswordResponseBean implements Serializable {

	private static final long serialVersionUID = -2875293200062377941L;

	private String requestedIdentifier;
	private IProfile infoSentTo;

	public String getRequestedIdentifier() {
		return requestedIdentifier;
	}

	@Encodable(isNullable = true)
	public void setRequestedIdentifier(String requestedIdentifier) {
		this.requestedIdentifier = requestedIdentifier;
	}

	public IProfile getInfoSentTo() {
		return infoSentTo;
	}

	@Encodable(isNullable = true)
	public void setInfoSentTo(IProfile infoSentTo) {
		this.infoSentTo = infoSentTo;
	}
}
