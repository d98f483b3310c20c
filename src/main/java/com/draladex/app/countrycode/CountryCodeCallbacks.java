package com.draladex.app.countrycode;

/**
 * Implemented by the host of {@link CountryCodeListFragment}.
 */
public interface CountryCodeCallbacks {
	/** A row was tapped; prefix is its dialling prefix. */
	void onCountryCodePicked(String prefix);
}
