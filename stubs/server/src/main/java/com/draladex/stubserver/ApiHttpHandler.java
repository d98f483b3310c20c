/*
 * Stand-in for the app's backend server (not the real server): HTTP entry point of the stand-in.
 */
package com.draladex.stubserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import com.dranero.fiz.api.FizApiInvalidParameterException;
import com.dranero.fiz.core.codec.Request;
import com.dranero.fiz.core.codec.Response;
import com.dranero.fiz.core.codec.ResponseMap;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * One POST = one batch of calls a01, a02... run in order in the caller's session:
 * <ul>
 * <li>body: multipart/form-data (or urlencoded) text fields {@code a01call=..., a01identifier=...},
 * or a part named {@code json} holding {@code {"a01":{"call":..,..},..}}; file parts are kept in
 * the media store and replaced by their URL (GET /media/ID serves them back);</li>
 * <li>auth: {@code Authorization: Bearer TOKEN} (token from log2generateaccesstokenbypassword) or
 * {@code Basic base64(clientId:clientSecret)}; the JSESSIONID cookie keeps the session (created on
 * first request, logged in by log2create / log2in / log2generateaccesstokenbypassword);</li>
 * <li>answer: {@code {"a01":{"cn":CALL,"r":{"r":RESULT}}}} or {@code "ex"} (API exception) /
 * {@code "un"} (unattended), encoded by the fiz codec; {@code "transaction":"aborted"} when a
 * transactional batch stopped on an error.</li>
 * </ul>
 * Files sent by TUS before the calls go to {@code /tusupload} ({@link TusUploadHandler}).
 */
final class ApiHttpHandler implements HttpHandler {

	private static final Pattern CALL_KEY = Pattern.compile("^(a\\d+)(call)?$");

	private final ServerCodec codec;
	private final StubState state;
	private final HandlerTable table;
	private final TusUploadHandler tus;

	ApiHttpHandler(ServerCodec codec, StubState state, HandlerTable table) {
		this.codec = codec;
		this.state = state;
		this.table = table;
		this.tus = new TusUploadHandler(state);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/media/")) {
				serveMedia(exchange, path.substring("/media/".length()));
				return;
			}
			if (path.equals(TusUploadHandler.PATH) || path.startsWith(TusUploadHandler.PATH + "/")) {
				tus.handle(exchange, path);
				return;
			}
			if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
				send(exchange, HttpURLConnection.HTTP_OK, "text/plain", "stand-in backend server: POST the API calls here\n");
				return;
			}
			byte[] body = FormBody.readAll(exchange.getRequestBody());
			FormBody form = FormBody.parse(exchange.getRequestHeaders().getFirst("Content-Type"), body);
			String baseUrl = "http://" + exchange.getRequestHeaders().getFirst("Host");
			String answer;
			synchronized (state) {
				Session session = openSession(exchange);
				applyAuthorization(session, exchange.getRequestHeaders().getFirst("Authorization"));
				answer = runBatch(session, form, baseUrl, exchange.getRequestHeaders().getFirst("partnerScope"));
				if (!state.sessions.containsKey(session.id) && session.accountId != null) {
					// log2out dropped the session, then a later call of the batch logged in again
					state.sessions.put(session.id, session);
				}
			}
			send(exchange, HttpURLConnection.HTTP_OK, "application/json; charset=UTF-8", answer);
		} catch (BadRequest e) {
			StubLog.log("400 " + e.getMessage());
			send(exchange, HttpURLConnection.HTTP_BAD_REQUEST, "text/plain", e.getMessage() + "\n");
		} catch (Exception e) {
			StubLog.log("500 " + e);
			e.printStackTrace();
			send(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, "text/plain", "stub server error: " + e + "\n");
		} finally {
			exchange.close();
		}
	}

	private Session openSession(HttpExchange exchange) {
		String sessionId = null;
		List<String> cookies = exchange.getRequestHeaders().get("Cookie");
		if (cookies != null) {
			for (String header : cookies) {
				for (String piece : header.split(";")) {
					String p = piece.trim();
					if (p.startsWith("JSESSIONID=")) {
						sessionId = p.substring("JSESSIONID=".length());
					}
				}
			}
		}
		Session session = sessionId == null ? null : state.sessions.get(sessionId);
		if (session == null) {
			session = state.newSession();
			HttpCookie cookie = new HttpCookie("JSESSIONID", session.id);
			exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + cookie.getValue() + "; Path=/; HttpOnly");
		}
		return session;
	}

	private void applyAuthorization(Session session, String authorization) {
		session.clientId = null;
		session.tokenAccountId = null;
		if (authorization == null) {
			return;
		}
		String value = authorization.trim();
		if (value.regionMatches(true, 0, "Bearer ", 0, 7)) {
			String token = value.substring(7).trim();
			Long accountId = state.tokens.get(token);
			if (accountId != null && state.accounts.containsKey(accountId)) {
				session.tokenAccountId = accountId;
			} else {
				StubLog.log("unknown bearer token: the session is not logged any more");
				session.endLogin();
			}
		} else if (value.regionMatches(true, 0, "Basic ", 0, 6)) {
			try {
				String decoded = new String(Base64.getDecoder().decode(value.substring(6).trim()), StandardCharsets.UTF_8);
				int colon = decoded.indexOf(':');
				if (colon > 0 && colon < decoded.length() - 1) {
					session.clientId = decoded.substring(0, colon);
				}
			} catch (IllegalArgumentException e) {
				StubLog.log("bad Basic authorization header");
			}
		}
	}

	private String runBatch(Session session, FormBody form, String baseUrl, String partnerScope) throws Exception {
		// files -> media store, fields/json reference them by URL
		Map<String, String> fields = new TreeMap<>(form.fields);
		String json = fields.remove("json");
		for (FormBody.FilePart file : form.files.values()) {
			String url = state.media.store(baseUrl, file.fileName, file.contentType, file.content);
			if (json != null) {
				json = json.replace(file.name, url);
			}
			fields.put(file.name, url);
		}
		boolean transactional = "true".equalsIgnoreCase(fields.get("transactional"));

		// prefix -> call (decoded lazily, in order)
		TreeMap<Integer, String> prefixes = new TreeMap<>();
		JSONObject jsonCalls = null;
		if (json != null) {
			jsonCalls = (JSONObject) new JSONParser().parse(json);
			if (jsonCalls.get("transactional") != null) {
				transactional = "true".equals(String.valueOf(jsonCalls.get("transactional")));
			}
			for (Object key : jsonCalls.keySet()) {
				Matcher m = CALL_KEY.matcher(String.valueOf(key));
				if (m.matches() && jsonCalls.get(key) instanceof JSONObject) {
					prefixes.put(Integer.parseInt(m.group(1).substring(1)), m.group(1));
				}
			}
		} else {
			for (String key : fields.keySet()) {
				Matcher m = CALL_KEY.matcher(key);
				if (m.matches()) {
					prefixes.put(Integer.parseInt(m.group(1).substring(1)), m.group(1));
					if (m.group(2) == null && !fields.containsKey(key + "call")) {
						// short form "a01=log2get"
						fields.put(key + "call", fields.get(key));
					}
				}
			}
		}
		if (prefixes.isEmpty()) {
			throw new BadRequest("no call in the request (expected fields a01call=... or a json part)");
		}

		ResponseMap responses = new ResponseMap();
		responses.setTransactionOnGroupedCalls(transactional);
		List<String> log = new ArrayList<>();
		for (String prefix : prefixes.values()) {
			String callName = jsonCalls != null ? String.valueOf(((JSONObject) jsonCalls.get(prefix)).get("call")) : fields.get(prefix + "call");
			if (transactional && responses.isTransactionAborted()) {
				break;
			}
			Response response;
			Request request;
			try {
				request = jsonCalls != null ? codec.decodeJsonCall(prefix, (JSONObject) jsonCalls.get(prefix)) : codec.decodeFormCall(prefix, fields);
			} catch (Exception e) {
				if (!table.isRegistered(callName)) {
					throw new BadRequest("call " + prefix + "=" + callName + " is not an API call: " + e.getMessage());
				}
				response = new Response(callName, prefix, null, null, new FizApiInvalidParameterException("cannot decode " + callName + ": " + e.getMessage()),
						null);
				responses.getResponseMap().put(prefix, response);
				log.add(prefix + " " + callName + " -> bad parameters: " + e.getMessage());
				responses.setTransactionAborted(transactional);
				continue;
			}
			CallContext context = new CallContext(state, session, request, baseUrl, partnerScope);
			response = table.dispatch(context);
			responses.getResponseMap().put(prefix, response);
			log.add(prefix + " " + response.toStringSimple());
			if (response.isError() && transactional) {
				responses.setTransactionAborted(true);
			}
		}
		for (String line : log) {
			StubLog.log("session " + session.id.substring(0, 8) + " " + line);
		}
		return codec.encodeResponses(responses, false);
	}

	private void serveMedia(HttpExchange exchange, String id) throws IOException {
		MediaStore.Media media = state.media.get(id);
		if (media == null) {
			send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "no media " + id + "\n");
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", media.contentType == null ? "application/octet-stream" : media.contentType);
		exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, media.content.length == 0 ? -1 : media.content.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(media.content);
		}
	}

	private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	static final class BadRequest extends Exception {
		private static final long serialVersionUID = 1L;

		BadRequest(String message) {
			super(message);
		}
	}
}
