package com.dranero.tools;

import java.nio.charset.StandardCharsets;

/**
 * Standard Base64 (RFC 4648, "+/" alphabet, "=" padding, no line breaks), written out here
 * because java.util.Base64 needs Android API 26.
 */
public final class Base64 {

	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	private Base64() {
	}

	/**
	 * Encodes the UTF-8 bytes of s; used for the HTTP Basic authorization header.
	 */
	public static String encodeString(String s) {
		if (s == null) {
			return null;
		}
		return encode(s.getBytes(StandardCharsets.UTF_8));
	}

	public static String encode(byte[] data) {
		StringBuilder sb = new StringBuilder(((data.length + 2) / 3) * 4);
		for (int i = 0; i < data.length; i += 3) {
			int b0 = data[i] & 0xff;
			int b1 = i + 1 < data.length ? data[i + 1] & 0xff : 0;
			int b2 = i + 2 < data.length ? data[i + 2] & 0xff : 0;
			int triple = (b0 << 16) | (b1 << 8) | b2;
			sb.append(ALPHABET[(triple >> 18) & 0x3f]);
			sb.append(ALPHABET[(triple >> 12) & 0x3f]);
			sb.append(i + 1 < data.length ? ALPHABET[(triple >> 6) & 0x3f] : '=');
			sb.append(i + 2 < data.length ? ALPHABET[triple & 0x3f] : '=');
		}
		return sb.toString();
	}
}
