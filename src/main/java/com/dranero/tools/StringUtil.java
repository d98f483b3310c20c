package com.dranero.tools;

import java.text.Normalizer;

/**
 * String helpers of the fiz library.
 */
public final class StringUtil {

	private StringUtil() {
	}

	/**
	 * Removes diacritics: "Crème brûlée" gives "Creme brulee". Characters with no plain form
	 * (non-latin letters, "œ"...) are kept, so a non-empty word never becomes empty.
	 */
	public static String flattenToAscii(String s) {
		if (s == null) {
			return null;
		}
		String decomposed = Normalizer.normalize(s, Normalizer.Form.NFD);
		StringBuilder sb = new StringBuilder(decomposed.length());
		for (int i = 0; i < decomposed.length(); i++) {
			char c = decomposed.charAt(i);
			if (Character.getType(c) != Character.NON_SPACING_MARK) {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * toString for error messages: never throws, even when the object's toString does.
	 */
	public static String toStringSafe(Object o) {
		if (o == null) {
			return "null";
		}
		try {
			return String.valueOf(o);
		} catch (RuntimeException e) {
			return o.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(o)) + " (toString failed: " + e + ")";
		}
	}
}
