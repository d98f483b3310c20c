package com.dranero.fiz.api.common;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * Same fields as FizRuntimeLimitReachedException (id 611), but on the AFizApiException base.
 */
@EncodableClass(id = 610)
public class FizLimitReachedException extends AFizApiException {

	private static final long serialVersionUID = -1409018123429177822L;

	private MetaIdTypeEnum type;

	private int limit;

	public FizLimitReachedException(String message, MetaIdTypeEnum type, int limit) {
		super(message);
		this.type = type;
		this.limit = limit;
	}

	/**
	 * The no-argument form leaves type null and limit 0 until the setters run.
	 */
	public FizLimitReachedException() {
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
