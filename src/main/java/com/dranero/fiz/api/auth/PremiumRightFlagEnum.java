package com.dranero.fiz.api.auth;

/**
 * Answer of a premium right check: OK, KO_PREMIUM (needs premium: suggest it), KO_HIDE (feature hidden),
 * KO_LIMIT (free limit reached).
 */
public enum PremiumRightFlagEnum {
	OK,
	KO_PREMIUM,
	KO_HIDE,
	KO_LIMIT,
	SOMETHING_ELSE
}
