package com.dranero.fiz.api.wall;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.place.ILocation;
import java.io.Serializable;

/**
 * Latest activity of one account: its last status message, last changed event and last known location.
 */
@EncodableClass(id = 25)
public class AccountActivityBean implements Serializable {

	private static final long serialVersionUID = -2875293200062377941L;

	private Long accountId;
	private IWallMessage lastStatus;
	private IEvent lastModifiedEvent;
	private ILocation location;

	public Long getAccountId() {
		return accountId;
	}

	@Encodable(isNullable = true)
	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public IWallMessage getLastStatus() {
		return lastStatus;
	}

	@Encodable(isNullable = true)
	public void setLastStatus(IWallMessage lastStatus) {
		this.lastStatus = lastStatus;
	}

	public IEvent getLastModifiedEvent() {
		return lastModifiedEvent;
	}

	@Encodable(isNullable = true)
	public void setLastModifiedEvent(IEvent lastModifiedEvent) {
		this.lastModifiedEvent = lastModifiedEvent;
	}

	public ILocation getLocation() {
		return location;
	}

	@Encodable(isNullable = true)
	public void setLocation(ILocation location) {
		this.location = location;
	}
}
