/*
 * Extends the import counters with a preview: a list of EventInputBean content, a nullable limit
 * and a premium right flag. content starts as an empty ArrayList and rightFlag as OK. An untouched
 * bean therefore reports no events and the OK flag.
 */
package com.dranero.fiz.api.event;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.auth.PremiumRightFlagEnum;

import java.util.ArrayList;
import java.util.List;

@EncodableClass
public class IcalImportPreviewBean extends IcalImportResultBean {
	
	private Integer limit;
	private PremiumRightFlagEnum rightFlag = PremiumRightFlagEnum.OK;
	private List<EventInputBean> content = new ArrayList<>();
	
	public PremiumRightFlagEnum getRightFlag() {
		return rightFlag;
	}
	@Encodable
	public void setRightFlag(PremiumRightFlagEnum rightFlag) {
		this.rightFlag = rightFlag;
	}
	public List<EventInputBean> getContent() {
		return content;
	}

	@Encodable
	public void setContent(List<EventInputBean> content) {
		this.content = content;
	}
	public Integer getLimit() {
		return limit;
	}
	
	@Encodable(isNullable = true)
	public void setLimit(Integer limit) {
		this.limit = limit;
	}
}
