/*
 * Sends calls to the server URL as multipart/form-data requests built with
 * MultipartClientHttpRequest, adding an Authorization header, partner scope, user agent, extra
 * headers and a JSESSIONID cookie. performHttpCallInternal turns each named value into a text
 * part, a file part, an uploaded file's URL or an "$empty" marker. performHttpCallJsonInternal
 * sends one JSON part plus any generated files waiting in the FizFileCodec. Both read the response
 * headers to pick the charset from Content-Type and to store JSESSIONID from Set-Cookie, then
 * return a Reader over the response. While no session id is known, sessionIdLock lets only one
 * call run at a time, so the first response can set the id before later calls go out.
 */
package com.dranero.fiz.core.codec.impl;

import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.AHttpClient;
import com.dranero.fiz.core.codec.ICodecConfiguration;
import com.dranero.fiz.core.codec.IHttpClient;
import com.dranero.fiz.core.codec.impl.types.FizFileCodec;
import com.dranero.tools.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;

/**
 * Simple client calling JSON web services through multipart HTTP requests.
 */
public class MultipartHttpClient extends AHttpClient implements IHttpClient {
	/**
	 * JSESSIONID value taken from Set-Cookie, read and written only through synchronized
	 * accessors; null means no session yet.
	 */
	private String sessionId;
	/**
	 * Taken only by a call that starts with no session id; calls that already see an id run
	 * without it.
	 */
	private final Lock sessionIdLock = new ReentrantLock();

	public MultipartHttpClient() {
		super();
	}

	public MultipartHttpClient(PartnerTypeEnum partnerScope, String oauthClientId,
			String oauthClientSecret) {
		super(partnerScope, oauthClientId, oauthClientSecret);
	}

	@Override
	public synchronized String getSessionId() {
		return sessionId;
	}

	@Override
	public synchronized void clearCookies() {
		// Only the session id is dropped, so the next call takes sessionIdLock again.
		sessionId = null;
	}

	protected synchronized void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * Wraps the checked IOException from openConnection in an unchecked exception; protected so a
	 * subclass can supply the connection.
	 */
	protected HttpURLConnection newHttpURLConnection(URL url) {
		try {
			return (HttpURLConnection) url.openConnection();
		} catch (IOException e) {
			throw FizRuntimeException.propagate(e);
		}
	}

	@Override
	public Reader performHttpCallInternal(Map<String, String> uniqueNameToJsonWrappedLocalizedResponses)
			throws IOException {

		try {

			logRequestParameter(uniqueNameToJsonWrappedLocalizedResponses);
			URL servicePlace = new URL(getServerUrl());

			HttpURLConnection connection = newHttpURLConnection(servicePlace);

			// Explicit header first, otherwise basic authentication with the OAuth client credentials
			String authorizationHeader = getAuthorizationHeader();
			if (authorizationHeader != null) {
				connection.setRequestProperty("Authorization", authorizationHeader);
			} else if (getOAuthClientId() != null && getOAuthClientSecret() != null) {
				connection.setRequestProperty(
						"Authorization",
						"Basic "
								+ Base64.encodeString(getOAuthClientId() + ":"
										+ getOAuthClientSecret()));
			}
			// Sent as a custom header holding the enum constant's name.
			if (getPartnerScope() != null) {
				connection.setRequestProperty("partnerScope", getPartnerScope().name());
			}
			if (getUserAgent() != null) {
				connection.setRequestProperty("User-Agent", getUserAgent());
			}
			// Applied last, so an additional header with the same name replaces Authorization,
			// User-Agent or partnerScope set above.
			if (getAdditionalHeaders() != null) {
				Iterator<Entry<String, String>> iterator = getAdditionalHeaders().entrySet()
						.iterator();
				while (iterator.hasNext()) {
					Entry<String, String> entry = iterator.next();
					connection.setRequestProperty(entry.getKey(), entry.getValue());
				}
			}

			// The constructor sets the multipart Content-Type with its random boundary, replacing
			// any Content-Type given in the additional headers.
			MultipartClientHttpRequest req = new MultipartClientHttpRequest(connection);

			// Serialize calls until a session id is known
			boolean shouldUnlock = false;
			// Checked before locking; if another thread stores an id in the meantime this call
			// still takes the lock.
			if (getSessionId() == null) {
				sessionIdLock.lock();
				shouldUnlock = true;
			}
			try {
				// Read again because a call that held the lock may have stored an id while this
				// one waited.
				String currentSessionId = getSessionId();
				if (currentSessionId != null) {

					req.setCookie("JSESSIONID", currentSessionId);
				}

				for (Entry<String, String> localizedJsonEntrySet : uniqueNameToJsonWrappedLocalizedResponses
						.entrySet()) {
					// A null result sends the raw JSON-wrapped value as a plain text part.
					FizFile fizFile = getCodecConfiguration().getObjectFactory()
							.get(FizFileCodec.class)
							.decodeClient(localizedJsonEntrySet.getValue());
					if (fizFile != null) {
						if (!fizFile.isEmpty()) {
							// With a tus client set, a local file is uploaded first and only the
							// returned URL string goes in the request.
							if ((fizFile.getLocalFile() != null) && (getTusClient() != null)) {
								String tusUploadUrl = tusUpload(fizFile);
								req.addParameter(localizedJsonEntrySet.getKey(), tusUploadUrl);
							} else {
								// A FizFile with no local file but a URL is sent as a text part
								// holding the URL; with neither, its size is unknown and the
								// request switches to chunked streaming.
								req.addParameter(localizedJsonEntrySet.getKey(), fizFile);
							}
						} else {
							// An empty file is sent as the literal text "$empty" instead of a file
							// part.
							req.addParameter(localizedJsonEntrySet.getKey(), "$empty");
						}
					} else {
						req.addParameter(localizedJsonEntrySet.getKey(),
								localizedJsonEntrySet.getValue());
					}
				}

				Map<String, List<String>> headers = new HashMap<>();
				InputStream is = null;
				// close sends all parts and the closing boundary, fills headers and returns the
				// response stream, or null when the request was disconnected.
				if (!req.isDisconnected()) {
					is = req.close(headers);
				} else {
					return null;
				}
				if (is == null) {
					return null;
				}

				String contentType = null;
				try {
					List<String> contentTypes = getHeader(headers, "Content-Type");
					if (contentTypes != null) {
						// Only the first Content-Type value is used.
						contentType = contentTypes.get(0);
					}
					// Fallback when no charset parameter is found. For "application/json;
					// charset=UTF-8; q=1" the index of "charset=" plus 8 starts the value and the
					// next ";" ends it, giving "UTF-8".
					String charSet = "ISO-8859-1";
					if (contentType != null) {
						int charSetIndex = contentType.indexOf("charset=");
						if (charSetIndex > 0) {
							charSetIndex += 8;
							int endIndex = contentType.indexOf(";", charSetIndex);
							if (endIndex > -1) {
								charSet = contentType.substring(charSetIndex, endIndex);
							} else {
								charSet = contentType.substring(charSetIndex);
							}
						}
					}

					List<String> setCookies = getHeader(headers, "Set-Cookie");
					if (setCookies != null) {
						for (String cookie : setCookies) {
							// "JSESSIONID=" is 11 characters, so substring(11) starts at the
							// value: "JSESSIONID=abc; Path=/" gives "abc". A later matching cookie
							// overwrites an earlier one.
							if (cookie.startsWith("JSESSIONID=")) {
								int cookieEnd = cookie.indexOf(";");
								setSessionId(cookieEnd > -1 ? cookie.substring(11, cookieEnd)
										: cookie.substring(11));
							}
						}
					}
					try {
						// An unknown charset name makes the constructor throw an IOException; the
						// stream is closed before rethrowing so it is not left open.
						return new InputStreamReader(is, charSet);
					} catch (IOException e) {
						is.close();
						throw e;
					}

				} catch (OutOfMemoryError e) {
					ICodecConfiguration codecConfiguration = getCodecConfiguration();
					if (codecConfiguration != null) {
						codecConfiguration
								.log(Level.SEVERE,
										"Could not read the whole response in memory! Returning an empty string",
										e);
					}
					return null;
				}
			} finally {
				// Released only by the call that locked, on every exit path; the new session id is
				// stored before this, so waiting calls see it.
				if (shouldUnlock) {
					sessionIdLock.unlock();
				}
			}
		} catch (IOException ioe) {
			// Any IOException resets the client before it is rethrown.
			resetHttpClient();
			throw ioe;
		}

	}

	@Override
	protected Reader performHttpCallJsonInternal(String jsonWrapper) throws IOException {

		ICodecConfiguration codecConfiguration = getCodecConfiguration();
		if (codecConfiguration != null) {
			codecConfiguration.log(Level.INFO, String.valueOf(jsonWrapper));
		}

		URL servicePlace = new URL(getServerUrl());

		HttpURLConnection connection = newHttpURLConnection(servicePlace);

		// Explicit header first, otherwise basic authentication with the OAuth client credentials
		String authorizationHeader = getAuthorizationHeader();
		if (authorizationHeader != null) {
			connection.setRequestProperty("Authorization", authorizationHeader);
		} else if (getOAuthClientId() != null && getOAuthClientSecret() != null) {
			connection.setRequestProperty(
					"Authorization",
					"Basic "
							+ Base64.encodeString(getOAuthClientId() + ":" + getOAuthClientSecret()));
		}
		if (getPartnerScope() != null) {
			connection.setRequestProperty("partnerScope", getPartnerScope().name());
		}
		if (getUserAgent() != null) {
			connection.setRequestProperty("User-Agent", getUserAgent());
		}
		if (getAdditionalHeaders() != null) {
			Iterator<Entry<String, String>> iterator = getAdditionalHeaders().entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<String, String> entry = iterator.next();
				connection.setRequestProperty(entry.getKey(), entry.getValue());
			}
		}

		MultipartClientHttpRequest req = new MultipartClientHttpRequest(connection);

		// Serialize calls until a session id is known
		boolean shouldUnlock = false;
		if (getSessionId() == null) {
			sessionIdLock.lock();
			shouldUnlock = true;
		}
		try {
			String currentSessionId = getSessionId();
			if (currentSessionId != null) {

				req.setCookie("JSESSIONID", currentSessionId);
			}

			Map<String, FizFile> generatedFizFileForClientNoThreadSafe = getCodecConfiguration()
					.getObjectFactory().get(FizFileCodec.class)
					.getGeneratedFizFileForClientNoThreadSafe();
			for (Entry<String, FizFile> fileNameToFizFileEntry : generatedFizFileForClientNoThreadSafe
					.entrySet()) {
				req.addParameter(fileNameToFizFileEntry.getKey(), fileNameToFizFileEntry.getValue());
			}
			// Cleared right after being copied into the request, so each generated file is
			// attached to this request only.
			generatedFizFileForClientNoThreadSafe.clear();
			// With a payload set, sendContent writes a single part named "json" instead of the
			// text parameters.
			req.setJsonPayload(jsonWrapper);
			Map<String, List<String>> headers = new HashMap<>();
			InputStream is = null;
			if (!req.isDisconnected()) {
				is = req.close(headers);
			} else {
				return null;
			}
			if (is == null) {
				return null;
			}

			String contentType = null;

			List<String> contentTypes = getHeader(headers, "Content-Type");
			if (contentTypes != null) {
				contentType = contentTypes.get(0);
			}
			String charSet = "ISO-8859-1";
			if (contentType != null) {
				int charSetIndex = contentType.indexOf("charset=");
				if (charSetIndex > 0) {
					charSetIndex += 8;
					int endIndex = contentType.indexOf(";", charSetIndex);
					if (endIndex > -1) {
						charSet = contentType.substring(charSetIndex, endIndex);
					} else {
						charSet = contentType.substring(charSetIndex);
					}
				}
			}

			List<String> setCookies = getHeader(headers, "Set-Cookie");
			if (setCookies != null) {
				for (String cookie : setCookies) {
					if (cookie.startsWith("JSESSIONID=")) {
						int cookieEnd = cookie.indexOf(";");
						setSessionId(cookieEnd > -1 ? cookie.substring(11, cookieEnd)
								: cookie.substring(11));
					}
				}
			}
			try {
				return new InputStreamReader(is, charSet);
			} catch (IOException e) {
				is.close();
				throw e;
			}

		} finally {
			if (shouldUnlock) {
				sessionIdLock.unlock();
			}
		}

	}


	/**
	 * Linear scan returning the first name that matches ignoring case, or null; the null-keyed
	 * status-line entry never matches.
	 */
	private static List<String> getHeader(Map<String, List<String>> headers, String name) {
		// Header names ignore case: a server may send "Set-cookie" or "Content-type".
		for (Entry<String, List<String>> header : headers.entrySet()) {
			if (name.equalsIgnoreCase(header.getKey())) {
				return header.getValue();
			}
		}
		return null;
	}
}
