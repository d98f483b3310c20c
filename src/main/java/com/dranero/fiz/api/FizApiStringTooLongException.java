package com.dranero.fiz.api;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * A string parameter is longer than allowed (unattended, id 5020).
 */
@EncodableClass(id = 5020)
public class FizApiStringTooLongException extends AFizApiUnattendedException {

	private static final long serialVersionUID = 520026739990732204L;

	private String paramName;

	private Integer maxlength;

	private String truncatedProposal;

	public FizApiStringTooLongException() {
	}

	public FizApiStringTooLongException(String message) {
		super(message);
	}

	public FizApiStringTooLongException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApiStringTooLongException(Throwable cause) {
		super(cause);
	}

	/**
	 * truncatedProposal is the value cut to the allowed length, which the client may offer instead.
	 */
	public FizApiStringTooLongException(String message, String paramName, Integer maxlength, String truncatedProposal) {
		super(message);
		this.paramName = paramName;
		this.maxlength = maxlength;
		this.truncatedProposal = truncatedProposal;
	}

	public String getTruncatedProposal() {
		return truncatedProposal;
	}

	@Encodable(isNullable = true)
	public void setTruncatedProposal(String truncatedProposal) {
		this.truncatedProposal = truncatedProposal;
	}

	public String getParamName() {
		return paramName;
	}

	@Encodable(isNullable = true)
	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public Integer getMaxlength() {
		return maxlength;
	}

	@Encodable(isNullable = true)
	public void setMaxlength(Integer maxlength) {
		this.maxlength = maxlength;
	}
}
