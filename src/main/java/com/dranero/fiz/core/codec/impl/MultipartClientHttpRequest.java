package com.dranero.fiz.core.codec.impl;

import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.codec.HttpIOException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * A multipart/form-data client HTTP request.
 */
public class MultipartClientHttpRequest {
	/**
	 * Boundary and sizes are computed from the actual UTF-8 bytes, because each randomString() can
	 * vary in length: a negative long adds a '-' and base 36 gives up to 13 digits.
	 */
	private static Random random = new Random();
	private final HttpURLConnection connection;
	private OutputStream os = null;
	private final String charset = "UTF-8"; // default charset
	private final String boundary;
	private final Map<String, String> cookies = new HashMap<String, String>();
	private final Map<String, String> params = new HashMap<String, String>();

	private final Map<String, FizFile> fileParams = new HashMap<>();
	private String jsonPayload = null;

	/**
	 * This constructor can be used if specific client properties are to be set
	 * or retrieved before the request begins (which is when the constructor
	 * executes). Examples of such properties are ones that are specific to HTTP
	 * and hence cannot be set using setRequestProperty in URLConnection.
	 * 
	 * @param hcon
	 *            an HTTP URL connection into which this object creates an HTTP
	 *            request
	 * @exception IOException
	 *                when an I/O error occurs
	 */
	public MultipartClientHttpRequest(HttpURLConnection hcon) throws IOException {
		boundary = "---------------------------" + randomString() + randomString()
				+ randomString();
		connection = hcon;
		connection.setDoOutput(true);

		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
	}

	/**
	 * Opens the output stream lazily. Every write goes through here, so the first write is what
	 * commits the request headers.
	 */
	public void connect() throws IOException {
		if (os == null) {
			os = connection.getOutputStream();
		}
	}

	private volatile boolean disconnected;

	/**
	 * Only the first call has an effect. The volatile flag lets another thread stop pipe() and
	 * close() part-way.
	 */
	public void disconnect() throws IOException {
		if (disconnected) {
			return;
		}
		disconnected = true;
		connection.disconnect();
		if (os != null) {
			os.close();
		}
	}

	// Writes a single character
	protected void write(char c) throws IOException {
		connect();
		os.write(c);
	}

	// Writes a String field value
	protected void write(String value) throws IOException {
		connect();
		os.write(value.getBytes(charset));
	}

	protected void newline() throws IOException {
		connect();
		write("\r\n");
	}

	// Writes a String field value followed by a line break
	protected void writeln(String value) throws IOException {
		connect();
		write(value);
		newline();
	}

	protected static String randomString() {
		return Long.toString(random.nextLong(), 36);
	}

	private void boundary() throws IOException {
		write("--");
		write(boundary);
	}

	/**
	 * Counts the "--" that boundary() writes before the boundary text. Every *Size method must
	 * match, byte for byte, what the matching write path emits, or fixed-length streaming fails.
	 */
	private int boundarySize() throws IOException {
		return boundary.getBytes("UTF-8").length + 2;
	}

	private int writeSize(String str) throws IOException {
		return str.getBytes("UTF-8").length;
	}

	private int writelnSize(String str) throws IOException {
		return writeSize(str) + newlineSize();
	}

	private int newlineSize() {
		return 2;
	}

	/**
	 * Creates a new multipart POST HTTP request on a freshly opened
	 * URLConnection
	 * 
	 * @param url
	 *            the URL to send request to
	 * @exception IOException
	 *                if an I/O occurs
	 */
	public MultipartClientHttpRequest(URL url) throws IOException {
		this((HttpURLConnection) url.openConnection());
	}

	/**
	 * Creates a new multipart POST HTTP request for a specified URL string.
	 * 
	 * @param urlString
	 *            the string representation of the URL to send request to
	 * @throws IOException
	 *             if an I/O occurs while creating POST object
	 */
	public MultipartClientHttpRequest(String urlString) throws IOException {
		this(new URL(urlString));
	}

	/**
	 * Cookies are joined with "; ". The header is only set when at least one cookie exists.
	 */
	private void postCookies() {
		StringBuffer cookieBuf = new StringBuffer();
		for (Map.Entry<String, String> entry : cookies.entrySet()) {
			if (cookieBuf.length() > 0) {
				cookieBuf.append("; ");
			}
			cookieBuf.append(entry.getKey().toString() + "=" + entry.getValue());
		}
		if (cookieBuf.length() > 0) {
			connection.setRequestProperty("Cookie", cookieBuf.toString());
		}
	}

	/**
	 * Adds a <tt>cookie</tt> to the requst. This method can be used by the
	 * client's web browser to add all the current cookies for a given URL.
	 * 
	 * @param name
	 *            the cookie name.
	 * @param value
	 *            the cookie value.
	 * @exception IOException
	 *                if an I/O error occurs
	 */
	public void setCookie(String name, String value) throws IOException {
		cookies.put(name, value);
	}

	/**
	 * Adds cookies to the request. This method can be used by the client's web
	 * browser to add all the current cookies for a given URL.
	 * 
	 * @param cookies
	 *            a collection of the cookies to add to the request.
	 * @exception IOException
	 *             if an I/O error occurs.
	 */
	public void setCookies(Map<String, String> cookies) throws IOException {
		if (cookies == null) {
			return;
		}
		this.cookies.putAll(cookies);
	}

	/**
	 * Adds cookies to the request. This method can be used by the client's web
	 * browser to add all the current cookies for a given URL.
	 * 
	 * @param cookies
	 *            alternating cookie names and values.
	 * @exception IOException
	 *             if an I/O error occurs.
	 */
	public void setCookies(String[] cookies) throws IOException {
		// Reads names and values in pairs. With an odd length, the last element is ignored.
		if (cookies != null) {
			for (int i = 0; i < cookies.length - 1; i += 2) {
				setCookie(cookies[i], cookies[i + 1]);
			}
		}
	}

	private void writeName(String name) throws IOException {
		newline();
		write("Content-Disposition: form-data; name=\"");
		write(name);
		write('"');
	}

	/**
	 * Includes newlineSize() because writeName() starts with a CRLF that ends the boundary line.
	 */
	private int getNameSize(String name) throws IOException {
		return writeSize("Content-Disposition: form-data; name=\"") + newlineSize()
				+ writeSize(name) + writeSize("\"");
	}

	private void writeContentTypeText() throws IOException {
		// write contentType;
		write("Content-Type: text/plain; charset=\"");
		write(charset);
		write('"');
	}

	private int getContentTypeTextSize() throws IOException {
		// write contentType;
		return writeSize("Content-Type: text/plain; charset=\"") + writeSize(charset)
				+ writeSize("\"");
	}

	private void writeContentTypeJson() throws IOException {
		// write contentType;
		write("Content-Type: application/json; charset=\"");
		write(charset);
		write('"');
	}

	private int getContentTypeJsonSize() throws IOException {
		// write contentType;
		return writeSize("Content-Type: application/json; charset=\"") + writeSize(charset)
				+ writeSize("\"");
	}

	/**
	 * Adds a parameter to the request. This method can be used to set the value
	 * of a particular input field in the HTML form that the servlet expects to
	 * find.
	 * 
	 * @param name
	 *            the parameter name.
	 * @param value
	 *            the parameter value.
	 */
	public void addParameter(String name, String value) {
		params.put(name, value);
	}

	public void addParameter(String name, FizFile fizFile) {
		fileParams.put(name, fizFile);
	}

	public void setJsonPayload(String jsonPayload) {
		this.jsonPayload = jsonPayload;
	}

	public String getJsonPayload() {
		return jsonPayload;
	}

	private void sendParameter(String name, String value) throws IOException {
		boundary();
		writeName(name);
		newline();
		writeContentTypeText();
		newline();
		newline();
		writeln(value);
	}

	private int getParameterSize(String name, String value) throws IOException {
		return boundarySize() + getNameSize(name) + newlineSize() + getContentTypeTextSize()
				+ newlineSize() + newlineSize() + writelnSize(value);
	}

	/**
	 * Copies in 1 KB chunks and flushes each one. It stops early once disconnect() has set the
	 * flag, even before the input ends.
	 */
	private void pipe(InputStream is, OutputStream os) throws IOException {
		final int chunckSize = 1024;
		byte[] bytes = new byte[chunckSize];
		synchronized (is) {
			for (;;) {
				final int rdbytes = is.read(bytes, 0, chunckSize);
				if (rdbytes < 0) {
					break;
				}
				if (disconnected) {
					break;
				}
				os.write(bytes, 0, rdbytes);
				os.flush();
			}
		}
	}

	/**
	 * A file with no local copy but a URL is sent as a plain text part holding the URL.
	 * getParameterSize(String, FizFile) takes the same branch.
	 */
	private void sendParameter(String name, FizFile fizFile) throws IOException {
		if (fizFile.getLocalFile() == null && fizFile.getUrl() != null) {
			sendParameter(name, fizFile.getUrl().toString());
			return;
		}
		boundary();
		writeName(name);
		write("; filename=\"");
		String fileName = fizFile.getFileName();
		write(fileName);
		write('"');
		newline();
		// The content type falls back from the mime type, to a guess from the file name, to
		// application/octet-stream. getParameterSize repeats this chain so the counted header has
		// the same length.
		write("Content-Type: ");
		String type = fizFile.getMimeType();
		if (type == null) {
			type = URLConnection.guessContentTypeFromName(fileName);
		}
		writeln(type != null ? type : "application/octet-stream");
		newline();

		InputStream fis = fizFile.newInputStream();
		try {
			pipe(fis, os);
		} finally {
			try {
				fis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		newline();
	}

	/**
	 * Returns null when the size cannot be known here, which sends the whole request chunked.
	 */
	private Integer getParameterSize(String name, FizFile fizFile) throws IOException {
		if (fizFile.getLocalFile() == null) {
			if (fizFile.getUrl() != null) {
				return getParameterSize(name, fizFile.getUrl().toString());
			}
			return null;
		}
		int r = boundarySize() + getNameSize(name) + writeSize("; filename=\"");
		String fileName = fizFile.getFileName();
		r += writeSize(fileName) + writeSize("\"") + newlineSize() + writeSize("Content-Type: ");
		String type = fizFile.getMimeType();
		if (type == null) {
			type = URLConnection.guessContentTypeFromName(fileName);
		}
		r += writelnSize(type != null ? type : "application/octet-stream") + newlineSize()
				+ fizFile.getLengthOptional();

		r += newlineSize();
		return (int) r;
	}

	private void sendJson(String json) throws IOException {
		String name = "json";
		boundary();
		writeName(name);
		newline();
		writeContentTypeJson();
		newline();
		newline();
		writeln(json);
	}

	private int getJsonSize(String json) throws IOException {
		String name = "json";
		return boundarySize() + getNameSize(name) + newlineSize() + getContentTypeJsonSize()
				+ newlineSize() + newlineSize() + writelnSize(json);

	}

	/**
	 * Streaming mode and the Cookie header must be set before the first write. connect() opens the
	 * output stream, and after that the request headers can no longer be changed.
	 */
	private void sendContent() throws IOException {
		Integer contentLength = 0;
		// A JSON payload replaces all text parameters, both in the size and in what is sent. File
		// parameters are sent in either case.
		if (jsonPayload == null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				contentLength += getParameterSize(entry.getKey(), entry.getValue());
			}
		} else {
			contentLength = getJsonSize(jsonPayload);
		}

		for (Map.Entry<String, FizFile> entry : fileParams.entrySet()) {
			Integer recurseCalculation = getParameterSize(entry.getKey(), entry.getValue());
			// One file of unknown size makes the whole body chunked.
			if (recurseCalculation == null) {
				contentLength = null;
				break;
			}
			contentLength += recurseCalculation;
		}

		// Unknown size: stream in chunks, otherwise announce the exact length
		if (contentLength == null) {
			connection.setChunkedStreamingMode(HTTP_CHUNK_LENGTH);
			connection.setRequestProperty("Transfer-Encoding", "chunked");
		} else {
			// This adds the closing delimiter written by close(): boundarySize() plus "--" and
			// CRLF, which is 4 more bytes.
			contentLength += boundarySize();
			contentLength += writelnSize("--");
			connection.setFixedLengthStreamingMode(contentLength);
		}

		postCookies();
		if (jsonPayload == null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				sendParameter(entry.getKey(), entry.getValue());
			}
		} else {
			sendJson(jsonPayload);
		}

		for (Map.Entry<String, FizFile> entry : fileParams.entrySet()) {
			sendParameter(entry.getKey(), entry.getValue());
		}
	}

	/**
	 * Completes the request and receives response from the server.
	 * 
	 * @param responseHeaders
	 *            map receiving the response headers, may be null
	 * @return the response input stream, or null if the request was
	 *         disconnected
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	public InputStream close(Map<String, List<String>> responseHeaders) throws IOException {
		// Returns null if a disconnect happened while the parts were being written. In that case
		// no closing delimiter is sent.
		sendContent();
		if (disconnected) {
			return null;
		}
		boundary();
		writeln("--");
		os.close();
		// Reading the header fields makes the connection send the request and wait for the
		// response.
		if (responseHeaders != null && connection.getHeaderFields() != null) {
			responseHeaders.putAll(connection.getHeaderFields());
		}
		connection.getResponseMessage();
		// HttpURLConnection reports some error statuses, such as 404, as FileNotFoundException.
		// Here that exception is rewrapped with the status code.
		try {
			return connection.getInputStream();
		} catch (FileNotFoundException e) {
			throw new HttpIOException(connection.getResponseCode(), "Server error : "
					+ connection.getResponseCode() + " " + connection.getResponseMessage(), e);
		}
	}

	public boolean isDisconnected() {
		return disconnected;
	}

	private static final int HTTP_CHUNK_LENGTH = 1024;
}
