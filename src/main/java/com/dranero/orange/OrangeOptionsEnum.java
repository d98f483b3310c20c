package com.dranero.orange;

/**
 * Orange offer the account holds (from the productName of the Orange auth answer).
 */
public enum OrangeOptionsEnum {
	NONE,
	BUNDLED,
	SUBSCRIBED,
	PURCHASED1,
	PURCHASED2,
	PURCHASED3,
	SOMETHING_ELSE;

	/**
	 * Maps an Orange productName to an option, ignoring case; null, blank or unknown names give NONE.
	 */
	public static OrangeOptionsEnum parseForOrange(String productName) {
		if (productName == null) {
			return NONE;
		}
		String trimmed = productName.trim();
		for (OrangeOptionsEnum option : values()) {
			if (option != SOMETHING_ELSE && option.name().equalsIgnoreCase(trimmed)) {
				return option;
			}
		}
		return NONE;
	}

}
