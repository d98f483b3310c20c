/*
 * Serializable holder of a single active flag, registered for encoding with id 78, where only
 * setActive is marked @Encodable.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

@EncodableClass (id=78)
public class ProgrammaticAdsBean implements Serializable {
	
	private boolean active;
	
	public ProgrammaticAdsBean() {
	}

	public boolean isActive() {
		return active;
	}

	@Encodable
	public void setActive(boolean active) {
		this.active = active;
	}

}
