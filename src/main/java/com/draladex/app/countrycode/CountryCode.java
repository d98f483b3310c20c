/*
 * Turns "code:prefix" entries from a string-array resource into phone country codes with display
 * names. Both the name map and the finished list are kept in static caches, each built once under
 * class-level locking. getCountryCodeList drops entries whose code has no name among the available
 * locales and sorts the rest by name. getPrefixForCurrentLocale searches that list for the default
 * locale's country.
 */
package com.draladex.app.countrycode;

import android.content.Context;

import com.draladex.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CountryCode {

	public String countryCode;
	public String countryName;
	public String prefix;

	/**
	 * Splits on ':', taking the first part as the country code and the second as the prefix. A
	 * string with no colon throws ArrayIndexOutOfBoundsException, and a code that no available
	 * locale has gives a null name.
	 */
	public CountryCode(String prefixConfig) {
		String[] keyValueArr = prefixConfig.split(":");
		this.countryCode = keyValueArr[0];
		this.prefix = keyValueArr[1];
		this.countryName = getCodeToNameMap().get(countryCode);
	}

	/**
	 * Names come from getDisplayCountry in the default locale at the first call, and stay cached
	 * after that.
	 */
	private static synchronized Map<String, String> getCodeToNameMap() {
		if (sCodeToNameMap == null) {
			// Create the country id => country name map.
			sCodeToNameMap = new HashMap<>();
			Locale[] locales = Locale.getAvailableLocales();
			for (Locale locale : locales)
				sCodeToNameMap.put(locale.getCountry(), locale.getDisplayCountry());
		}
		return sCodeToNameMap;
	}

	public static String getPrefixForCurrentLocale(Context context) {
		String countryCode = Locale.getDefault().getCountry();
		CountryCode[] countries = CountryCode.getCountryCodeList(context);
		for (CountryCode countryCode2 : countries)
			if (countryCode2.countryCode.equals(countryCode))
				return countryCode2.prefix;
		// Returned when no listed country matches the default locale's country.
		return "+1";
	}

	public static CountryCode[] getCountryCodeList(Context context) {
		synchronized(CountryCode.class) {
			if (sCountryCodeList == null) {
				// Load the list of country prefix codes.
				String[] prefixCodes = context.getResources().getStringArray(R.array.phone_country_prefixes);
				ArrayList<CountryCode> countryCodeList = new ArrayList<>();
				for (String prefixCode : prefixCodes) {
					CountryCode countryCode = new CountryCode(prefixCode);
					// If there's no country name, then its not a valid country code.
					if (countryCode.countryName != null)
						countryCodeList.add(countryCode);
				}

				// Sort the list by country name, ascending.
				Collections.sort(countryCodeList, new Comparator<CountryCode>() {
					public int compare(CountryCode lhs, CountryCode rhs) {
						// String.compareTo is case-sensitive and compares UTF-16 code units, so
						// this is not locale-aware collation.
						return lhs.countryName.compareTo(rhs.countryName);
					}
				});

				sCountryCodeList = countryCodeList.toArray(new CountryCode[countryCodeList.size()]);
			}

			return CountryCode.sCountryCodeList;
		}
	}

	private static CountryCode[] sCountryCodeList;
	private static HashMap<String, String> sCodeToNameMap;
}
