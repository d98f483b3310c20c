package com.draladex.util;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Patterns;

import java.util.Locale;

public class StringUtil {


	/**
	 * @param object - any object the string calculation is based on
	 * 
	 * @return String representation of object calculated as: Class name + "@" + object's identity hash code
	 */
	public static String identityToString(final Object object) {
		if (object == null) {
			return "null";
		} else {
			return new StringBuilder(object.getClass().getSimpleName()).append("@").append(System.identityHashCode(object)).toString();
		}
	}

	public static String capitalizeFirstLetter(final String original) {
		if (original == null) {
			return null;
		}
		if (original.length() == 0) {
			return "";
		}
		// Only the first UTF-16 char changes, and it uses the default locale, so in Turkish "i"
		// becomes a dotted capital I.
		return original.substring(0, 1).toUpperCase(Locale.getDefault()) + original.substring(1);
	}

	public static boolean isValidEmail(final String email) {
		// A null email throws, because matcher needs non-null input.
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	public static boolean isValidPhoneNumber(final String phone) {
		return Patterns.PHONE.matcher(phone).matches();
	}

	/**
	 * A valid password has at least 8 chars, at least one digit and at least one uppercase letter.
	 * Lowercase letters and symbols are not required.
	 */
	public static boolean isValidPassword(final String password) {
		if (password == null || password.length() < 8) {
			return false;
		}
		boolean hasDigit = false;
		boolean hasLetterUpper = false;

		for (int i = 0; i < password.length(); i++) {
			char c = password.charAt(i);
			if (Character.isDigit(c)) {
				hasDigit = true;
			} else if (Character.isUpperCase(c)) {
				hasLetterUpper = true;
			}

			if (hasDigit && hasLetterUpper) {
				return true;
			}
		}
		return false;
	}

	// some toString because they don't in android SDK
	public static String toString(final Bundle extras) {
		if (extras == null) {
			return "null";
		}
		// unparcels the bundle so that toString shows its content
		extras.isEmpty();
		return extras.toString();
	}

	public static String toString(final Intent intent) {
		if (intent == null) {
			return "null";
		}
		return intent + ", extras=" + toString(intent.getExtras());
	}

	/**
	 * <p>Capitalizes all the whitespace separated words in a String. Only the first letter of each word is changed.</p>
	 * <p/>
	 * <p>Whitespace is defined by {@link Character#isWhitespace(char)}. A <code>null</code> input String returns <code>null</code>.</p>
	 * 
	 * @param str
	 *            the String to capitalize, may be null
	 * @return capitalized String, <code>null</code> if null String input
	 */
	public static String capitalizeWords(String str) {
		return capitalizeWords(str, null);
	}

	/**
	 * <p>Capitalizes all the delimiter separated words in a String. Only the first letter of each word is changed.</p>
	 * <p/>
	 * <p>The delimiters represent a set of characters understood to separate words. The first string character and the first non-delimiter character after a delimiter will be capitalized. </p>
	 * <p/>
	 * <p>A <code>null</code> input String returns <code>null</code>. Capitalization uses the Unicode title case, normally equivalent to upper case.</p>
	 * 
	 * @param str
	 *            the String to capitalize, may be null
	 * @param delimiters
	 *            set of characters to determine capitalization, null means whitespace
	 * @return capitalized String, <code>null</code> if null String input
	 */
	public static String capitalizeWords(String str, char[] delimiters) {
		// -1 stands for null delimiters, meaning whitespace. An empty array means no delimiters,
		// and the string is returned unchanged.
		int delimLen = (delimiters == null ? -1 : delimiters.length);
		if (str == null || str.length() == 0 || delimLen == 0) {
			return str;
		}
		int strLen = str.length();
		StringBuffer buffer = new StringBuffer(strLen);
		boolean capitalizeNext = true;
		for (int i = 0; i < strLen; i++) {
			char ch = str.charAt(i);

			// Runs of delimiters are kept as they are: "hello  world" becomes "Hello  World".
			if (isDelimiter(ch, delimiters)) {
				buffer.append(ch);
				capitalizeNext = true;
			} else if (capitalizeNext) {
				buffer.append(Character.toTitleCase(ch));
				capitalizeNext = false;
			} else {
				buffer.append(ch);
			}
		}
		return buffer.toString();
	}

	/**
	 * <p>Capitalizes all the delimiter separated words in a String. Only the first letter of each word is changed.</p>
	 * <p/>
	 * <p>The delimiters represent a set of characters understood to separate words. The first string character and the first non-delimiter character after a delimiter will be capitalized
	 * if it is an upper or lower case letter. </p>
	 * <p/>
	 * <p>A <code>null</code> input String returns <code>null</code>. Capitalization uses the Unicode title case, normally equivalent to upper case.</p>
	 * 
	 * @param str
	 *            the String to capitalize, may be null
	 * @param delimiters
	 *            set of characters to determine capitalization, null means whitespace
	 * @return capitalized String, <code>null</code> if null String input
	 */
	public static String capitalizeWordsSafe(String str, char[] delimiters) {
		int delimLen = (delimiters == null ? -1 : delimiters.length);
		if (str == null || str.length() == 0 || delimLen == 0) {
			return str;
		}
		int strLen = str.length();
		StringBuffer buffer = new StringBuffer(strLen);
		boolean capitalizeNext = true;
		for (int i = 0; i < strLen; i++) {
			char ch = str.charAt(i);

			if (isDelimiter(ch, delimiters)) {
				buffer.append(ch);
				capitalizeNext = true;
			} else if (capitalizeNext && (Character.isUpperCase(ch) || Character.isLowerCase(ch))) {
				buffer.append(Character.toTitleCase(ch));
				capitalizeNext = false;
			} else {
				buffer.append(ch);
			}
		}
		return buffer.toString();
	}

	/**
	 * <p>Is the character a delimiter.</p>
	 * 
	 * @param ch
	 *            the character to check
	 * @param delimiters
	 *            the delimiters
	 * @return true if it is a delimiter
	 */
	private static boolean isDelimiter(char ch, char[] delimiters) {
		if (delimiters == null) {
			return Character.isWhitespace(ch);
		}
		for (char delimiter : delimiters) {
			if (ch == delimiter) {
				return true;
			}
		}
		return false;
	}

	public static String notNull(final String original) {
		return (original == null) ? "" : original;
	}

	public static String stringToHumanReadable(String string, boolean capitalizeFirst) {
		if (string == null) {
			return "null";
		}
		// Example: "NEW_MESSAGE" becomes "new message" and then "New Message". trim runs after the
		// underscores are replaced, so leading or trailing ones leave no spaces.
		string = StringUtil.capitalizeWords(string.toLowerCase(Locale.US).replace('_', ' ')).trim();
		if (capitalizeFirst) {
			string = StringUtil.capitalizeFirstLetter(string);
		}
		return string;
	}

	public static String stringToAnalytics(String string) {
		if (string == null) {
			return "null";
		}
		// Only spaces become underscores: "NEW MESSAGE" becomes "new_message" and then
		// "New_Message".
		string = StringUtil.capitalizeWords(string.toLowerCase(Locale.US).replace(' ', '_'), new char[] { '_' });
		return string;
	}

	public static String activityToHumanReadable(final Activity activity) {
		String className = activity.getClass().getSimpleName();
		// The simple name must contain "Activity", or indexOf returns -1 and substring throws. For
		// example, "EventEditActivity" becomes "EventEdit" and then "Event Edit".
		className = className.substring(0, className.indexOf("Activity"));
		return camelCaseToWords(className);
	}

	/**
	 * @param camelStr
	 *            CamelCase String
	 * @return CamelCaseString converted to Camel Case String
	 */
	public static String camelCaseToWords(String camelStr) {
		// Every capital after the first gets a space, so "URLLink" becomes "U R L Link". Twice the
		// length is the worst-case size.
		StringBuilder builder = new StringBuilder(camelStr.length() * 2);
		for (int i = 0, length = camelStr.length(); i < length; i++) {
			char current = camelStr.charAt(i);
			if (Character.isUpperCase(current) && i != 0) {
				builder.append(' ');
			}
			builder.append(current);
		}
		return builder.toString();
	}

	public static String leftPad(final String str, final int size, final char padChar) {
		if (str == null) {
			return null;
		}
		final int pads = size - str.length();
		if (pads <= 0) {
			return str; // returns original String when possible
		}
		// For example, leftPad("7", 3, '0') gives "007".
		return StringUtil.repeat(padChar, pads).concat(str);
	}

	public static String repeat(final char c, final int count) {
		// A negative count throws NegativeArraySizeException; leftPad only passes positive counts.
		final char[] result = new char[count];
		for (int i = count - 1; i >= 0; i--) {
			result[i] = c;
		}
		return new String(result);
	}

	public static String normalizeMsisdn(String msisdn) {
		if (msisdn == null) {
			return null;
		}
		String result;
		StringBuilder sb = new StringBuilder();
		char ch;
		for (int i = 0, length = msisdn.length(); i < length; ++i) {
			ch = msisdn.charAt(i);
			// Keeps "+" wherever it appears and only ASCII digits: "+33 (0)6-12" becomes
			// "+330612".
			if (ch == '+' || ('0' <= ch && ch <= '9')) {
				sb.append(ch);
			}
		}
		result = sb.toString();
		return result;
	}

	public static boolean isNullOrEmpty(String val) {
		return val == null || val.isEmpty();
	}

	public static String getQuantityStringZero(Resources resources, int resId, int resIdZero, int quantity) {
		String result;
		// Zero gets its own string because plural rules such as English pick the "other" form for
		// 0. Otherwise quantity is passed twice, once to choose the plural form and once as the
		// format argument.
		if (quantity == 0) {
			result = resources.getString(resIdZero);
		} else {
			result = resources.getQuantityString(resId, quantity, quantity);
		}
		return result;
	}
}
