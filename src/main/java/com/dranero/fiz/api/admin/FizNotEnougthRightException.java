package com.dranero.fiz.api.admin;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * The caller lacks the admin right for this change; subCode tells which.
 */
@EncodableClass(id = 7)
public class FizNotEnougthRightException extends AFizApiException {

	private static final long serialVersionUID = 3752257785176868665L;

	private String subCode;

	public FizNotEnougthRightException() {
	}

	public FizNotEnougthRightException(String message) {
		super(message);
	}

	public FizNotEnougthRightException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizNotEnougthRightException(Throwable cause) {
		super(cause);
	}

	public String getSubCode() {
		return subCode;
	}

	@Encodable(isNullable = true)
	public void setSubCode(String subCode) {
		this.subCode = subCode;
	}
}
