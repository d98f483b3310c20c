/*
 * Stand-in for the app's backend server (not the real server): TUS upload endpoint of the stand-in.
 */
package com.draladex.stubserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

/**
 * Resumable uploads (TUS 1.0.0) under {@code /tusupload}, where the app sends a call's files before the call (server URL
 * with {@code api} replaced by {@code tusupload}); the call then carries the upload's URL:
 * <ul>
 * <li>{@code POST /tusupload} with {@code Upload-Length} and {@code Upload-Metadata} (filename, mimetype): 201 and the
 * upload's {@code Location};</li>
 * <li>{@code PATCH /tusupload/ID} (or POST with {@code X-HTTP-Method-Override: PATCH}) with {@code Upload-Offset}: appends
 * the body, 204 and the new {@code Upload-Offset}; 409 when the offset is not the bytes received so far;</li>
 * <li>{@code HEAD /tusupload/ID}: the {@code Upload-Offset} reached, to resume;</li>
 * <li>{@code GET /tusupload/ID}: the file, once complete.</li>
 * </ul>
 * Only a logged-in caller (session cookie or Bearer token) may upload.
 */
final class TusUploadHandler {

	static final String PATH = "/tusupload";

	private final StubState state;

	TusUploadHandler(StubState state) {
		this.state = state;
	}

	void handle(HttpExchange exchange, String path) throws IOException {
		Headers in = exchange.getRequestHeaders();
		String method = in.getFirst("X-HTTP-Method-Override") != null ? in.getFirst("X-HTTP-Method-Override") : exchange.getRequestMethod();
		String id = path.length() > PATH.length() + 1 ? path.substring(PATH.length() + 1) : null;
		exchange.getResponseHeaders().set("Tus-Resumable", "1.0.0");
		if ("GET".equalsIgnoreCase(method) && id != null) {
			MediaStore.Media media = state.media.get(id);
			if (media == null || state.media.upload(id) == null) {
				reply(exchange, HttpURLConnection.HTTP_NOT_FOUND, null);
				return;
			}
			exchange.getResponseHeaders().set("Content-Type", media.contentType == null ? "application/octet-stream" : media.contentType);
			exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, media.content.length == 0 ? -1 : media.content.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(media.content);
			}
			return;
		}
		if (!loggedIn(in)) {
			FormBody.readAll(exchange.getRequestBody());
			reply(exchange, HttpURLConnection.HTTP_UNAUTHORIZED, null);
			return;
		}
		if ("POST".equalsIgnoreCase(method) && id == null) {
			long length;
			try {
				length = Long.parseLong(in.getFirst("Upload-Length"));
			} catch (NumberFormatException e) {
				reply(exchange, HttpURLConnection.HTTP_BAD_REQUEST, null);
				return;
			}
			Map<String, String> metadata = metadata(in.getFirst("Upload-Metadata"));
			String baseUrl = "http://" + in.getFirst("Host");
			String url = state.media.createUpload(baseUrl, length, metadata.get("filename"), metadata.get("mimetype"));
			FormBody.readAll(exchange.getRequestBody());
			exchange.getResponseHeaders().set("Location", url);
			exchange.getResponseHeaders().set("Upload-Offset", "0");
			reply(exchange, HttpURLConnection.HTTP_CREATED, null);
			StubLog.log("tus upload " + url + " of " + length + " bytes");
			return;
		}
		MediaStore.Upload upload = id == null ? null : state.media.upload(id);
		if (upload == null) {
			FormBody.readAll(exchange.getRequestBody());
			reply(exchange, HttpURLConnection.HTTP_NOT_FOUND, null);
			return;
		}
		if ("HEAD".equalsIgnoreCase(method)) {
			reply(exchange, HttpURLConnection.HTTP_OK, upload);
		} else if ("PATCH".equalsIgnoreCase(method)) {
			byte[] bytes = FormBody.readAll(exchange.getRequestBody());
			long offset;
			try {
				offset = Long.parseLong(in.getFirst("Upload-Offset"));
			} catch (NumberFormatException e) {
				reply(exchange, HttpURLConnection.HTTP_BAD_REQUEST, null);
				return;
			}
			reply(exchange, state.media.append(upload, offset, bytes) < 0 ? HttpURLConnection.HTTP_CONFLICT : HttpURLConnection.HTTP_NO_CONTENT, upload);
		} else {
			FormBody.readAll(exchange.getRequestBody());
			reply(exchange, HttpURLConnection.HTTP_BAD_METHOD, null);
		}
	}

	/** a session cookie of a logged-in session, or a known Bearer token */
	private boolean loggedIn(Headers in) {
		synchronized (state) {
			String authorization = in.getFirst("Authorization");
			if (authorization != null && authorization.regionMatches(true, 0, "Bearer ", 0, 7)
					&& state.tokens.containsKey(authorization.substring(7).trim())) {
				return true;
			}
			List<String> cookies = in.get("Cookie");
			if (cookies != null) {
				for (String header : cookies) {
					for (String piece : header.split(";")) {
						String p = piece.trim();
						if (p.startsWith("JSESSIONID=")) {
							Session session = state.sessions.get(p.substring("JSESSIONID=".length()));
							if (session != null && session.accountId != null) {
								return true;
							}
						}
					}
				}
			}
			return false;
		}
	}

	/** "key base64value,key base64value" */
	private static Map<String, String> metadata(String header) {
		Map<String, String> out = new HashMap<>();
		if (header == null) {
			return out;
		}
		for (String pair : header.split(",")) {
			String[] kv = pair.trim().split(" ", 2);
			try {
				out.put(kv[0], kv.length < 2 ? "" : new String(Base64.getDecoder().decode(kv[1].trim()), StandardCharsets.UTF_8));
			} catch (IllegalArgumentException e) {
				StubLog.log("bad tus metadata " + pair);
			}
		}
		return out;
	}

	private static void reply(HttpExchange exchange, int status, MediaStore.Upload upload) throws IOException {
		if (upload != null) {
			exchange.getResponseHeaders().set("Upload-Offset", String.valueOf(upload.offset()));
			exchange.getResponseHeaders().set("Upload-Length", String.valueOf(upload.length));
			exchange.getResponseHeaders().set("Cache-Control", "no-store");
		}
		exchange.sendResponseHeaders(status, -1);
	}
}
