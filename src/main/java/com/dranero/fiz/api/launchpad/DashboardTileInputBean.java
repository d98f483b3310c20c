/*
 * Carries the fields sent to updateTile: a tile's meta id and an optional active flag.
 */
package com.dranero.fiz.api.launchpad;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;

@EncodableClass(id=11001)
public class DashboardTileInputBean {

	private MetaId metaId;
	/**
	 * Boxed, so it may hold null as the nullable setter allows; callers that unbox the result of
	 * isActive must check for null first.
	 */
	private Boolean active;

	public DashboardTileInputBean() {}
	public DashboardTileInputBean(MetaId metaId, Boolean active) {
		
		this.active = active;
		this.metaId = metaId;
	}

	public MetaId getMetaId() {
		return metaId;
	}
	@Encodable
	public void setMetaId(MetaId metaId) {
		this.metaId = metaId;
	}

	public Boolean isActive() {
		return active;
	}
	@Encodable(isNullable=true)
	public void setActive(Boolean active) {
		this.active = active;
	}

}
