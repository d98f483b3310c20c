/*
 * Abstract base for web calendar credentials, holding a credential id, a display name, and an
 * error code and message. Only setCredentialId is encodable without isNullable=true; the name and
 * both error fields may be null. Being abstract, it is used only through subclasses.
 */
package com.dranero.fiz.api.event;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;

@EncodableClass
public abstract class AWebCalendarCredentialBean {

	private MetaId credentialId;
	private String name;
	private String errorCode;
	private String errorMessage;
	
	public MetaId getCredentialId() {
		return credentialId;
	}
	@Encodable
	public void setCredentialId(MetaId credentialId) {
		this.credentialId = credentialId;
	}
	
	public String getName() {
		return name;
	}
	@Encodable(isNullable=true)
	public void setName(String name) {
		this.name = name;
	}
	
	public String getErrorCode() {
		return errorCode;
	}
	@Encodable(isNullable = true)
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	@Encodable(isNullable = true)
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
