/*
 * Lists the kinds of signal a BroadcastSignalMessage can carry.
 */
package com.dranero.fiz.api.push;

public enum BroadcastSignalTypeEnum {
	
	CONNECT,
	HELLO,
	MESSAGE,
	PING,
	PONG,
	DISCONNECT,
	SOMETHING_ELSE;
	
}
