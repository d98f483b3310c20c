package com.dranero.fiz.api.account;

/**
 * Constant names are kept as written, lowercase included. Renaming one changes its name().
 */
public enum AccessTokenTypeEnum {
	Bearer,
	mac,
	/**
	 * customer code can load unkwnon value by bucket
	 *
	 */
	SOMETHING_ELSE
}
