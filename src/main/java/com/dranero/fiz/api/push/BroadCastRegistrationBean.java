/*
 * Carries a broadcast registration as an encodable message: an owner id and a server number. Its
 * toString labels the server number as serverUri, so log lines show that name for it.
 */
package com.dranero.fiz.api.push;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass(id = BroadCastRegistrationBean.FIZ_ID)
public class BroadCastRegistrationBean implements IBroadcastable {

	public static final int FIZ_ID = -1746892054;

	/**
	 * These fields are package-private, unlike the private fields of the other beans in this
	 * package.
	 */
	Long ownerId;
	int serverNb;
    
	public Long getOwnerId() {
		return ownerId;
	}

	@Encodable
	public void setOwnerId(Long ownerId) {
		this.ownerId = ownerId;
	}

	public int getServerNb() {
		return serverNb;
	}

	@Encodable
	public void setServerNb(int serverNb) {
		this.serverNb = serverNb;
	}

	@Override
	public String toString() {
		Long ownerId = this.ownerId;
		int serverNb = this.serverNb;
		return "BroadCastRegistrationBean [ownerId=" + ownerId + ", serverUri=" + serverNb + "]";
	}

}
