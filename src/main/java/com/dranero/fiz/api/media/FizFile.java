/*
 * Wraps one piece of media content that can be read as a stream, whether it comes from a local
 * file, a remote URL, a caller-supplied stream opener or an existing media id, or stands for no
 * content at all. No stream is held open: newInputStream asks the stored supplier for a fresh
 * stream on every call, and the caller closes it. For remote URLs the constructor checks the host
 * and derives a file name. It may also connect once to learn the mime type, the length and a
 * Content-Disposition name, and each later stream reconnects through the same redirect-following
 * path. Mime type, name and length are best guesses, and the length is null when unknown.
 */
package com.dranero.fiz.api.media;

import com.dranero.fiz.api.FizSecurityException;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.CodecServiceFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FizFile {
	/**
	 * Opens a new stream each time it is called; FizFile keeps no stream of its own.
	 */
	public interface FizFileInputSupplier {
		InputStream openStream() throws IOException;
	}

	/** guessed **/
	protected String mimeType;

	/** guessed **/
	private String fileName;

	private FizFileInputSupplier inputSupplier;

	protected boolean isEmpty;

	private MetaId mediaId = null;

	/**
	 * Takes the length from the given File, which must be non-null; File.length gives 0 for a
	 * missing file, and unlike the file URL path this 0 is kept rather than turned into null.
	 */
	public FizFile(File file, String fileName, String mimeType, FizFileInputSupplier fizFileInputSupplier) {
		this.file = file;
		this.fileName = fileName;
		this.mimeType = mimeType;
		this.inputSupplier = fizFileInputSupplier;
		this.lengthOptional = file.length();
	}

	public FizFile(String fileName, String mimeType, FizFileInputSupplier fizFileInputSupplier, Long lengthOptional) {
		// A generic octet-stream type is replaced by a guess from the file name, such as image/png
		// for a name ending in .png, and is restored when no guess is found.
		if ("application/octet-stream".equalsIgnoreCase(mimeType) && fileName != null) {
			mimeType = URLConnection.guessContentTypeFromName(fileName);
			if (mimeType == null) {
				mimeType = "application/octet-stream";
			}
		}
		this.mimeType = mimeType;
		this.fileName = fileName;
		this.inputSupplier = fizFileInputSupplier;
		this.mediaId = null;
		this.isEmpty = false;
		this.lengthOptional = lengthOptional;
	}

	/** may be null if unknown **/
	private Long lengthOptional = null;

	private URL url=null;
	/**
	 * Connects and returns the final connection, following HTTP redirects by hand so that each
	 * target's protocol and host are checked before it is contacted; the url parameter is
	 * reassigned only locally, and the first url is checked by the calling constructor, not here.
	 */
	protected URLConnection connectAndMakeUrlCnxFollowRedirect(URL url, URLConnection urlConnection) throws IOException {
		// redirects are followed by hand

		int redirectCount = 0;
		while (true) {
			urlConnection.setConnectTimeout(HTTP_CNX_TIMEOUT);
			urlConnection.setReadTimeout(HTTP_CNX_TIMEOUT);
			// Non-HTTP connections, such as file URLs, are connected and returned without any
			// redirect handling.
			if (!(urlConnection instanceof HttpURLConnection)) {
				urlConnection.connect();
				return urlConnection;
			} else {
				HttpURLConnection httpUrlCnx = (HttpURLConnection) urlConnection;
				redirectCount++;
				// The count rises once per HTTP request, so requests 1 to 3 are made and a
				// redirect from the third one throws: at most two redirects are followed.
				if (redirectCount > 3) {
					throw new IOException("Stuck in redirect loop");
				} else {
					httpUrlCnx.setConnectTimeout(HTTP_CNX_TIMEOUT);
					httpUrlCnx.setReadTimeout(HTTP_CNX_TIMEOUT);
					// Automatic redirects are off because the built-in follower would reach the
					// new host without passing checkRemoteHost.
					httpUrlCnx.setInstanceFollowRedirects(false);
					httpUrlCnx.setRequestProperty("User-Agent", "Network Open Graph Bot");
					httpUrlCnx.connect();
					int status = httpUrlCnx.getResponseCode();
					// Treats 301, 302, 303, 307 and 308 as redirects; any other status, errors
					// included, ends the loop with that connection.
					if (status == HttpURLConnection.HTTP_MOVED_TEMP || status == HttpURLConnection.HTTP_MOVED_PERM
							|| status == HttpURLConnection.HTTP_SEE_OTHER || status == 307 || status == 308) {
						String location = httpUrlCnx.getHeaderField("Location");
						if (location == null) {
							throw new IOException("Redirect without Location header");
						}
						URL base = url;
						url = new URL(base, location); // Deal with relative URLs
						if (!"http".equalsIgnoreCase(url.getProtocol()) && !"https".equalsIgnoreCase(url.getProtocol())) {
							throw new IOException("Unsupported redirect protocol: " + url.getProtocol());
						}
						checkRemoteHost(url);
						urlConnection = url.openConnection();
					} else {
						return httpUrlCnx;
					}
				}
			}
		}
	}

	/**
	 * A file URL becomes a local File read through FileInputStream; any other URL is treated as
	 * remote.
	 */
	public FizFile(URL url, String mimeType) throws IOException {
		this.file = null;
		this.url = url;
		if (url.getProtocol().equals("file")) {
			try {
				this.file = new File(url.toURI());
			} catch (URISyntaxException e) {
				// A file URL that is not a valid URI is rethrown as an unchecked exception.
				throw new FizRuntimeException("ahah", e);
			}
			this.fileName = this.file.getName();
			if (mimeType == null) {
				this.mimeType = Files.probeContentType(this.file.toPath());
				if (this.mimeType == null) {
					this.mimeType = "application/octet-stream";
				}
			} else {
				this.mimeType = mimeType;
			}
			this.inputSupplier = () -> new FileInputStream(this.file);
			this.isEmpty = false;
			this.mediaId = null;
			this.lengthOptional = this.file.length();
			// An empty or missing local file gets a null length, which means unknown.
			if (this.lengthOptional == 0) {
				this.lengthOptional = null;
			}
		} else {
			// security test
			checkRemoteHost(url);

			this.fileName = url.getFile();
			this.fileName = this.fileName.substring(this.fileName.lastIndexOf('/') + 1);
			if (this.fileName.indexOf('?') > -1) {
				this.fileName = this.fileName.substring(0, this.fileName.indexOf('?'));
			}
			// A name that fails to decode keeps its raw, still-encoded form.
			try {
				this.fileName = URLDecoder.decode(this.fileName,"UTF-8");
			} catch (Exception e) {
			}
			this.lengthOptional = null;

			if (mimeType != null) {
				this.mimeType = mimeType;
			} else {
				// A .mp4 name skips the network probe, so the length stays null until the first
				// stream is opened.
				if (this.fileName.endsWith(".mp4")) {
					this.mimeType = "video/mp4";
				} else {
					// Probes the resource once, through the redirect checks, to read its headers.
					URLConnection urlCnx = url.openConnection();
					urlCnx = connectAndMakeUrlCnxFollowRedirect(url, urlCnx);
					this.mimeType = urlCnx.getContentType();

					// Generic binary types fall back to a guess from the name, which may leave
					// mimeType null.
					if (this.mimeType == null || this.mimeType.equals("application/octet-stream") || this.mimeType.equals("binary/octet-stream")) {
						this.mimeType = URLConnection.guessContentTypeFromName(this.fileName);
					}
					// read length and real name from the response headers
					this.lengthOptional = Long.valueOf(urlCnx.getContentLength());
					if (this.lengthOptional == -1) {
						this.lengthOptional = null;
					}
					String disposition = urlCnx.getHeaderField("Content-Disposition");
					if (disposition != null) {
						// Takes a quoted or unquoted filename parameter: filename="a b.pdf" gives
						// a b.pdf through group 1, and filename=x.pdf; size=3 gives x.pdf through
						// group 2.
						Matcher m = Pattern.compile("(?i)filename\\s*=\\s*(?:\"([^\"]+)\"|([^;\\s]+))").matcher(disposition);
						if (m.find()) {
							this.fileName = m.group(1) != null ? m.group(1) : m.group(2);
						}
					}
					// Closing the probe's body stream releases the connection; the content is
					// fetched again later through the supplier.
					urlCnx.getInputStream().close();
				}
			}
			// Each call reconnects and follows redirects again, and it fills in the length on the
			// first connection that reports one.
			this.inputSupplier = () -> {

				URLConnection urlCnx = url.openConnection();
				urlCnx = connectAndMakeUrlCnxFollowRedirect(url, urlCnx);
				if (this.lengthOptional == null) {
					this.lengthOptional = Long.valueOf(urlCnx.getContentLength());
					if (this.lengthOptional == -1) {
						this.lengthOptional = null;
					}
				}
				return urlCnx.getInputStream();
			};
			this.isEmpty = false;
			this.mediaId = null;
		}
	}

	/**
	 * Only true is accepted; the result has no supplier, name, mime type or length, and
	 * newInputStream returns null for it.
	 */
	public FizFile(boolean isEmpty) {
		if (!isEmpty) {
			throw new FizRuntimeException("constructor does not makes the job here");
		}
		this.isEmpty = isEmpty;
		this.mimeType = null;
		this.fileName = null;
		this.inputSupplier = null;
		this.mediaId = null;
	}

	/** outside world **/
	public FizFile(MetaId mediaId, FizFileInputSupplier fizFileInputSupplier, String mimeType, String fileName, Long lengthOptional) {
		// Stores the media id and metadata as given, without guessing the type or probing the
		// length.
		this.mediaId = mediaId;
		this.mimeType = mimeType;
		this.fileName = fileName;
		this.inputSupplier = fizFileInputSupplier;
		this.lengthOptional = lengthOptional;
		this.isEmpty = false;
	}

	/** if guessed mediaType=null **/
	public FizFile(File file, String mediaType) throws IOException {
		// Goes through the file URL path, then replaces the File built there with the caller's own
		// object.
		this(file.toURI().toURL(), mediaType);
		this.file = file;
	}

	public FizFile(File file) throws IOException {
		this(file, null);
		this.file = file;
	}

	/** mime type is guessed **/
	public FizFile(URL url) throws IOException {
		this(url, null);
	}

	public String getMimeType() {
		return this.mimeType;
	}

	public String getFileName() {
		return fileName;
	}

	private File file;

	private static final int HTTP_CNX_TIMEOUT = 5000;

	/**
	 * Runs only when the codec configuration reports server mode, and the check is skipped if
	 * reading that setting throws. Every address the host resolves to must be public: a single
	 * private, loopback, link-local, wildcard or multicast address rejects the URL, and a host
	 * that cannot be resolved fails with the lookup's IOException.
	 */
	private static void checkRemoteHost(URL url) throws IOException {
		boolean server = false;
		try {
			server = CodecServiceFactory.get().getCodecConfiguration().isServer();
		} catch (Throwable e2) {
		}
		if (!server) {
			return;
		}
		final String host = url.getHost();
		for (InetAddress hostAddr : InetAddress.getAllByName(host)) {
			if (hostAddr.isSiteLocalAddress() || hostAddr.isAnyLocalAddress() || hostAddr.isLinkLocalAddress()
					|| hostAddr.isMulticastAddress() || hostAddr.isLoopbackAddress() || hostAddr.isMCGlobal()
					|| hostAddr.isMCLinkLocal() || hostAddr.isMCNodeLocal() || hostAddr.isMCOrgLocal()
					|| hostAddr.isMCSiteLocal()) {
				throw new FizSecurityException("fizfile url unallowed for hostname=" + host);
			}
		}
	}

	/**
	 * Returns null for an empty FizFile, otherwise a new stream from the supplier.
	 */
	public InputStream newInputStream() throws IOException {
		if (this.inputSupplier == null)
			return null;
		return inputSupplier.openStream();
	}

	public MetaId getMediaId() {
		return this.mediaId;
	}

	public URL getUrl() {
		return url;
	}

	/**
	 * Records the id this content was stored under and leaves every other field unchanged.
	 */
	public void turnToMediaId(MetaId mediaId) {
		this.mediaId = mediaId;
	}

	public boolean isEmpty() {
		return isEmpty;
	}

	public Long getLengthOptional() {
		return this.lengthOptional;
	}

	@Override
	public String toString() {
		return "FizFile [mimeType=" + mimeType + ", fileName=" + fileName + ", mediaId=" + mediaId + ", isEmpty=" + isEmpty
				+ ", lengthOptional=" + lengthOptional + ", url=" + url + "]";
	}

	public FizFileInputSupplier getInputSupplier() {
		return inputSupplier;
	}

	/**
	 * Non-null only for the File constructors and file URLs; it is null for remote, supplier-only,
	 * media id and empty instances.
	 */
	public File getLocalFile() {
		return file;
	}
	
	

}
