/*
 * Stand-in for the app's backend server (not the real server): request body parsing of the stand-in.
 */
package com.draladex.stubserver;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The body of one POST: text fields (multipart/form-data parts without a file name, or
 * application/x-www-form-urlencoded pairs) and file parts (by part name).
 */
public final class FormBody {

	/** one file part */
	public static final class FilePart {
		public final String name;
		public final String fileName;
		public final String contentType;
		public final byte[] content;

		FilePart(String name, String fileName, String contentType, byte[] content) {
			this.name = name;
			this.fileName = fileName;
			this.contentType = contentType;
			this.content = content;
		}
	}

	public final Map<String, String> fields = new LinkedHashMap<>();
	public final Map<String, FilePart> files = new LinkedHashMap<>();

	/**
	 * @param contentType the Content-Type header of the request (may be null)
	 */
	public static FormBody parse(String contentType, byte[] body) {
		FormBody form = new FormBody();
		String ct = contentType == null ? "" : contentType;
		String lower = ct.toLowerCase();
		if (lower.startsWith("multipart/")) {
			String boundary = headerParam(ct, "boundary");
			if (boundary == null) {
				throw new IllegalArgumentException("multipart body without boundary");
			}
			form.parseMultipart(boundary, body);
		} else if (lower.startsWith("application/json")) {
			form.fields.put("json", new String(body, StandardCharsets.UTF_8));
		} else {
			// application/x-www-form-urlencoded (or no type)
			form.parseUrlEncoded(new String(body, StandardCharsets.ISO_8859_1));
		}
		return form;
	}

	private void parseUrlEncoded(String text) {
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	private void parseMultipart(String boundary, byte[] body) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int afterDelimiter = pos + delimiter.length;
			if (afterDelimiter + 1 < body.length && body[afterDelimiter] == '-' && body[afterDelimiter + 1] == '-') {
				return; // closing delimiter
			}
			int headerStart = skipLineEnd(body, afterDelimiter);
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
			int contentStart;
			if (headerEnd < 0) {
				headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
				if (headerEnd < 0) {
					return;
				}
				contentStart = headerEnd + 2;
			} else {
				contentStart = headerEnd + 4;
			}
			String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
			int next = indexOf(body, delimiter, contentStart);
			if (next < 0) {
				return;
			}
			int contentEnd = next;
			// the CRLF before the delimiter belongs to the delimiter
			if (contentEnd >= 2 && body[contentEnd - 2] == '\r' && body[contentEnd - 1] == '\n') {
				contentEnd -= 2;
			} else if (contentEnd >= 1 && body[contentEnd - 1] == '\n') {
				contentEnd -= 1;
			}
			addPart(headers, body, contentStart, Math.max(contentStart, contentEnd));
			pos = next;
		}
	}

	private void addPart(String headers, byte[] body, int from, int to) {
		String name = null;
		String fileName = null;
		String partType = null;
		for (String line : headers.split("\r?\n")) {
			int colon = line.indexOf(':');
			if (colon < 0) {
				continue;
			}
			String headerName = line.substring(0, colon).trim().toLowerCase();
			String value = line.substring(colon + 1).trim();
			if (headerName.equals("content-disposition")) {
				name = headerParam(value, "name");
				fileName = headerParam(value, "filename");
			} else if (headerName.equals("content-type")) {
				partType = value;
			}
		}
		if (name == null) {
			return;
		}
		byte[] content = new byte[to - from];
		System.arraycopy(body, from, content, 0, content.length);
		String charsetName = partType == null ? null : headerParam(partType, "charset");
		if (fileName == null && (partType == null || partType.toLowerCase().startsWith("text/") || partType.toLowerCase().startsWith("application/json"))) {
			java.nio.charset.Charset charset = StandardCharsets.UTF_8;
			if (charsetName != null) {
				try {
					charset = java.nio.charset.Charset.forName(charsetName);
				} catch (RuntimeException e) {
					// keep UTF-8
				}
			}
			fields.put(name, new String(content, charset));
		} else {
			files.put(name, new FilePart(name, fileName, partType, content));
		}
	}

	/** the value of a {@code key=value} or {@code key="value"} parameter of a header */
	static String headerParam(String header, String key) {
		for (String piece : header.split(";")) {
			String p = piece.trim();
			int eq = p.indexOf('=');
			if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(key)) {
				String v = p.substring(eq + 1).trim();
				if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
					v = v.substring(1, v.length() - 1);
				}
				return v;
			}
		}
		return null;
	}

	private static int skipLineEnd(byte[] body, int pos) {
		if (pos < body.length && body[pos] == '\r') {
			pos++;
		}
		if (pos < body.length && body[pos] == '\n') {
			pos++;
		}
		return pos;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
