/*
 * Reports that a media quota was exceeded and carries the MediaQuota involved; the encoding
 * annotation registers the class under id 601.
 */
package com.dranero.fiz.api.media;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass(id = 601)
public class FizMediaQuotaExceededException extends AFizApiException {

	private static final long serialVersionUID = 2554420817775569646L;
	/**
	 * Leaves quota null, for setQuota, the encodable setter, to fill.
	 */
	public FizMediaQuotaExceededException() {		
	}
	public FizMediaQuotaExceededException(MediaQuota mq, String msg) {	
		super(msg);
		this.quota = mq;
	}
	private MediaQuota quota;
	public MediaQuota getQuota() {
		return quota;
	}
	@Encodable
	public void setQuota(MediaQuota quota) {
		this.quota = quota;
	}
}
