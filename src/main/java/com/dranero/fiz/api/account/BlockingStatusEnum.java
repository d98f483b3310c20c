package com.dranero.fiz.api.account;

/**
 * Whether the inviter of a received invitation is blocked by the invited account.
 */
public enum BlockingStatusEnum {
	NOT_BLOCKED,
	BLOCKED,
	SOMETHING_ELSE
}
