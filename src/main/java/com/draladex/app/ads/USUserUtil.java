package com.draladex.app.ads;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/**
 * Core US user detection logic with no Android dependencies.
 * Based on locale + timezone heuristics.
 */
public final class USUserUtil {

	// Known US timezones
	private static final Set<String> US_TIMEZONES =
			Collections.unmodifiableSet(
					new HashSet<>(
							Arrays.asList("Pacific/Honolulu",
									"America/Adak",
									"America/Anchorage",
									"America/Metlakatla",
									"America/Los_Angeles",
									"America/Phoenix",
									"America/Denver",
									"America/Chicago",
									"America/New_York"
							)
					)
			);

	private USUserUtil() {
		// Prevent instantiation
	}

	/**
	 * Detect US users by:
	 *  - Country == "US" (USA only)
	 *  - Timezone is one of the known US timezones or starts with "US/"
	 * Returns false when the locale or the timezone is null.
	 */
	public static boolean isUSUser(Locale locale,
								   TimeZone timeZone) {
		if (locale == null || timeZone == null) {
			return false;
		}

		// Country alone is not enough. The time zone must also be a US zone, so a US locale on a
		// device set to another zone returns false.
		if (!"US".equalsIgnoreCase(locale.getCountry())) {
			return false;
		}

		String id = timeZone.getID();
		if (id == null) {
			return false;
		}

		if (US_TIMEZONES.contains(id)) {
			return true;
		}

		// Also accepts "US/" alias IDs such as US/Eastern, which are not in the set above.
		if (id.startsWith("US/")) {
			return true;
		}

		return false;
	}

	/**
	 * Convenience overload using the default locale + timezone of the JVM.
	 */
	public static boolean isUSUser() {
		// Reads the JVM defaults on every call, so the result follows later changes to locale or
		// zone.
		return isUSUser(Locale.getDefault(), TimeZone.getDefault());
	}
}
