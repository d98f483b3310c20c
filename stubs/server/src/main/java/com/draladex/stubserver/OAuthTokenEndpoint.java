/*
 * Stand-in for the app's backend server (not the real server): the token endpoint of the calendar sign-in
 * (res/raw/auth_config.json's token_endpoint_uri, taken on this server by the app's dev-tools environment).
 */
package com.draladex.stubserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/** POST grant_type=authorization_code&code=...: a code the sign-in handed out buys tokens once (OAuth 2 token response). */
final class OAuthTokenEndpoint implements HttpHandler {

	static final String PATH = "/oauth/token";
	private final Set<String> usedCodes = ConcurrentHashMap.newKeySet();

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		String code = form.get("code");
		boolean ok = "POST".equals(exchange.getRequestMethod()) && "authorization_code".equals(form.get("grant_type")) && code != null
				&& !code.isEmpty() && usedCodes.add(code);
		String body = ok ? "{\"access_token\":\"at-" + code + "\",\"token_type\":\"Bearer\",\"expires_in\":3600,\"refresh_token\":\"rt-" + code + "\"}"
				: "{\"error\":\"invalid_grant\"}";
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", "application/json");
		exchange.sendResponseHeaders(ok ? HttpURLConnection.HTTP_OK : HttpURLConnection.HTTP_BAD_REQUEST, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
