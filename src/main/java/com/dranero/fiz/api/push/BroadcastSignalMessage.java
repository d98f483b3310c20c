/*
 * Wraps one broadcast signal: its type, an optional string value and an optional nested payload.
 * Because the payload is itself an IBroadcastable, a signal can carry any other broadcastable
 * bean, such as PingPongPayloadBean.
 */
package com.dranero.fiz.api.push;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass(id = BroadcastSignalMessage.FIZ_ID)
public class BroadcastSignalMessage implements IBroadcastable {

	public static final int FIZ_ID = 800;
	
	private BroadcastSignalTypeEnum signalType;
	private String signalStringVal;
	private IBroadcastable payload;
	
	public BroadcastSignalTypeEnum getSignalType() {
		return signalType;
	}
	
	@Encodable
	public void setSignalType(BroadcastSignalTypeEnum signalType) {
		this.signalType = signalType;
	}
	
	public String getSignalStringVal() {
		return signalStringVal;
	}
	
	@Encodable(isNullable = true)
	public void setSignalStringVal(String signalStringVal) {
		this.signalStringVal = signalStringVal;
	}
	
	public IBroadcastable getPayload() {
		return payload;
	}
	
	/**
	 * The declared type is an interface, and the annotation marks it dynamic and nullable, so the
	 * concrete payload class can vary from message to message.
	 */
	@Encodable(isNullable = true, isDynamic = true)
	public void setPayload(IBroadcastable payload) {
		this.payload = payload;
	}

	@Override
	public String toString() {
		return "BroadcastSignalMessage [signalType=" + signalType + ", signalStringVal=" + signalStringVal + ", payload=" + payload + "]";
	}
	
}
