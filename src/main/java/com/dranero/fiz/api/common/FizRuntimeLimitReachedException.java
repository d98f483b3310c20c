/*
 * Reports that a limit was reached, holding the meta id type involved and the numeric limit. It is
 * the unattended counterpart of FizLimitReachedException and has the same fields.
 */
package com.dranero.fiz.api.common;

import com.dranero.fiz.api.AFizApiUnattendedException;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass(id = 611)
public class FizRuntimeLimitReachedException extends AFizApiUnattendedException {

	private static final long serialVersionUID = 1243160750331287946L;

	private MetaIdTypeEnum type;

	/**
	 * A primitive int, so a bean built by the no-argument constructor reports 0 until setLimit is
	 * called.
	 */
	private int limit;

	public FizRuntimeLimitReachedException(String message, MetaIdTypeEnum type, int limit) {
		super(message);
		this.type = type;
		this.limit = limit;
	}

	/**
	 * Leaves the message unset and type null.
	 */
	public FizRuntimeLimitReachedException() {
	}

	/**
	 * @return the type
	 */
	public MetaIdTypeEnum getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	@Encodable
	public void setType(MetaIdTypeEnum type) {
		this.type = type;
	}

	/**
	 * @return the limit
	 */
	public int getLimit() {
		return limit;
	}

	/**
	 * @param limit the limit to set
	 */
	@Encodable
	public void setLimit(int limit) {
		this.limit = limit;
	}

}
