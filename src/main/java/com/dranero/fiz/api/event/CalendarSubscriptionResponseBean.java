/*
 * Carries the list of MetaId values held in createdMetaId. The constructor and the @Encodable
 * setter both store the caller's list reference as given, and the no-argument constructor leaves
 * the field null.
 */
package com.dranero.fiz.api.event;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;

import java.util.List;

@EncodableClass
public class CalendarSubscriptionResponseBean
{

	List<MetaId> createdMetaId;

	public CalendarSubscriptionResponseBean()
	{
	}

	public CalendarSubscriptionResponseBean(List<MetaId> metaId)
	{
		// The list is not copied, so later changes the caller makes to it show up through
		// getCreatedMetaId.
		createdMetaId = metaId;
	}

	public List<MetaId> getCreatedMetaId()
	{
		return createdMetaId;
	}

	@Encodable
	public void setCreatedMetaId(List<MetaId> createdMetaId)
	{
		this.createdMetaId = createdMetaId;
	}
}
