package com.dranero.fiz.api.status;

/**
 * Health of the server as reported by the status API.
 */
public enum StatusServerEnum {
	OK,
	DEGRADED,
	KO,
	SOMETHING_ELSE
}
