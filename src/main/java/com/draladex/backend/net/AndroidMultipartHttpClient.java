/*
 * Provides the Android HTTP client for the fiz backend: it builds OkHttp clients with fixed
 * timeouts, traffic tagging, persistent cookies and an optional proxy, and runs resumable tus file
 * uploads. One CookieManager backed by SharedPreferences is exposed through getCookieManager and
 * is also read and written by the custom TusClient, which copies cookies onto each
 * HttpURLConnection itself. Tus upload URLs live in a separate "tus" preferences file keyed by
 * fingerprint, so an interrupted upload can resume. A non-retryable failure wipes that file.
 * Sockets, network calls and the upload thread all carry TRAFFIC_TAG for TrafficStats.
 */
package com.draladex.backend.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.TrafficStats;

import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.codec.AHttpClient;
import com.dranero.fiz.core.codec.impl.FizHttpClientForOkhttp;

import io.tus.android.client.TusPreferencesURLStore;
import io.tus.java.client.ProtocolException;
import io.tus.java.client.TusClient;
import io.tus.java.client.TusUpload;
import io.tus.java.client.TusUploader;
import io.tus.java.client.TusUploaderAccess;

import java.io.File;
import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.SocketFactory;

import net.gotev.cookiestore.SharedPreferencesCookieStore;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.java.net.cookiejar.JavaNetCookieJar;

public class AndroidMultipartHttpClient extends FizHttpClientForOkhttp {

	private static final boolean HTTP_BODY_LOG_DEBUG = false;

	private final Context mContext;

	/**
	 * Accepts cookies only from the server that set them, and keeps them in the preferences named
	 * by COOKIE_PREF_NAME.
	 */
	private final CookieManager cookieManager;
	private static final String COOKIE_PREF_NAME = "AndroidHttpClientCookieStore";

	/**
	 * TrafficStats counts this client's sockets, interceptor calls and tus upload threads under
	 * this tag.
	 */
	public static final int TRAFFIC_TAG = 6665;

	public AndroidMultipartHttpClient(Context appContext, PartnerTypeEnum partnerType, String aClientId, String aClientSecret) {
		super(partnerType, aClientId, aClientSecret);

		mContext = appContext;

		SharedPreferencesCookieStore store = new SharedPreferencesCookieStore(appContext, COOKIE_PREF_NAME);
		cookieManager = new CookieManager(store, CookiePolicy.ACCEPT_ORIGINAL_SERVER);

		// TUS
		SharedPreferences tusprefs = appContext.getSharedPreferences("tus", Context.MODE_PRIVATE);

		/**
		 * we use specific TusClient to inject cookies and customize connection options.
		 */
		TusClient client = new TusClient() {

			// Attaches cookies from this client's CookieManager by hand. Only non-empty Cookie and
			// Cookie2 headers are copied, with their values joined by "; ", so [a=1, b=2] becomes
			// "a=1; b=2". A URL that cannot become a URI is sent without cookies.
			public HttpURLConnection prepareConnection(URL url) throws IOException {

				HttpURLConnection connection = (HttpURLConnection) url.openConnection();

				Map<String, List<String>> cookieHeaders = null;
				try {
					cookieHeaders = cookieManager.get(url.toURI(), Collections.<String, List<String>> emptyMap());
				} catch (URISyntaxException e1) {
				}
				if (cookieHeaders != null) {
					for (Map.Entry<String, List<String>> entry : cookieHeaders.entrySet()) {
						String key = entry.getKey();
						if (("Cookie".equalsIgnoreCase(key) || "Cookie2".equalsIgnoreCase(key)) && entry.getValue() != null && !entry.getValue().isEmpty()) {
							connection.addRequestProperty(entry.getKey(), String.join("; ", entry.getValue()));
						}
					}
				}

				// Redirects are followed only when the system property http.strictPostRedirect is
				// true; otherwise the redirect response reaches the caller unfollowed.
				connection.setInstanceFollowRedirects(Boolean.getBoolean("http.strictPostRedirect"));
				connection.addRequestProperty("Tus-Resumable", "1.0.0");

				if (getHeaders() != null) {
					for (Map.Entry<String, String> entry : getHeaders().entrySet()) {
						connection.addRequestProperty(entry.getKey(), entry.getValue());
					}
				}

				// These values match the OkHttp connect and read timeouts set in
				// buildNewOkHttpClient.
				connection.setReadTimeout(60000);
				connection.setConnectTimeout(30000);

				return connection;
			}

			// Asks the server with HEAD how many bytes it already holds. Cookies from that
			// response are saved before the offset is read. A non-2xx status or a missing
			// Upload-Offset raises ProtocolException, and tusUpload matches the missing-offset
			// message to treat that case as retryable.
			public TusUploader beginOrResumeUploadFromURL(TusUpload upload, URL uploadURL) throws ProtocolException, IOException {

				HttpURLConnection connection = prepareConnection(uploadURL);
				connection.setRequestMethod("HEAD");

				connection.connect();
				int responseCode = connection.getResponseCode();

				if (responseCode < 200 || responseCode >= 300) {
					throw new ProtocolException("unexpected status code (" + responseCode + ") while resuming upload", connection);
				}


				try {
					cookieManager.put(uploadURL.toURI(), connection.getHeaderFields());
				} catch (URISyntaxException e1) {
				}

				String offsetStr = connection.getHeaderField("Upload-Offset");
				if (offsetStr == null || offsetStr.length() == 0) {
					throw new ProtocolException("missing upload offset in response for resuming upload", connection);
				}
				long offset = Long.parseLong(offsetStr);

				return TusUploaderAccess.newUploader(this, upload, uploadURL, offset);
			}
		};

		// Upload URLs are remembered in the "tus" preferences under the upload fingerprint, and an
		// entry is dropped once its upload succeeds.
		client.enableResuming(new TusPreferencesURLStore(tusprefs));
		client.enableRemoveFingerprintOnSuccess();

		setTusClient(client);
	}

	@Override
	public CookieManager getCookieManager() {
		return cookieManager;
	}

	/**
	 * @see com.dranero.fiz.core.codec.impl.FizHttpClientForOkhttp#newTusRunnable(io.tus.java.client.TusClient, io.tus.java.client.TusUpload, java.util.concurrent.atomic.AtomicReference)
	 */
	@Override
	protected AHttpClient.RunnableIOException<Void> newTusRunnable(final TusClient client, final TusUpload upload, final AtomicReference<String> urlMedia) {
		return new AHttpClient.RunnableIOException<Void>() {
			@Override
			public Void run() throws IOException, ProtocolException {
				// Tags this worker thread so that bytes sent over HttpURLConnection are counted
				// under TRAFFIC_TAG.
				TrafficStats.setThreadStatsTag(TRAFFIC_TAG);
				TusUploader uploader = client.resumeOrCreateUpload(upload);
				// Sends at most 65535 bytes per uploadChunk call.
				uploader.setChunkSize(0xFFFF);
				// Logs progress before every chunk, including once before the first chunk; for
				// example, 32768 of 131072 bytes logs 25.0. The loop ends when uploadChunk returns
				// -1 at the end of input.
				do {
					// Calculate the progress using the total size of the uploading file and
					// the current offset.
					long totalBytes = upload.getSize();
					long bytesUploaded = uploader.getOffset();
					double progress = (double) bytesUploaded / totalBytes * 100;

					Log.d("TUS uploaded %d/%d = percent %f (not the one on the ui)", bytesUploaded, totalBytes, progress);
				} while (uploader.uploadChunk() > -1);

				// The upload URL is handed back to the caller through urlMedia; that is this
				// task's real result, since run returns null.
				uploader.finish();
				urlMedia.set(uploader.getUploadURL().toString());
				return null;
			}
		};

	}

	/**
	 * Retryable tus failures are rethrown as IOException, others clear the resume store.
	 */
	protected String tusUpload(FizFile fizFile) throws IOException {
		// A RuntimeException counts as retryable only when its cause is a ProtocolException that
		// either reports shouldRetry or carries the missing-offset message from
		// beginOrResumeUploadFromURL.
		try {
			return super.tusUpload(fizFile);
		} catch (IOException e) {
			throw e;
		} catch (RuntimeException e) {
			boolean throwIO = false;
			if (e.getCause() != null) {
				Throwable cause = e.getCause();
				if (cause instanceof ProtocolException) {
					ProtocolException pe = (ProtocolException) cause;
					throwIO = pe.shouldRetry();
					if (pe.getMessage().contains("missing upload offset in response")) {
						throwIO = true;
					}
				}
			}
			if (throwIO) {
				throw new IOException(" tus uploading temporary failed with " + e.getMessage(), e);
			} else {
				Log.e("Error while uploading " + e + " we are cleaning the upload repo");
				SharedPreferences tusprefs = mContext.getSharedPreferences("tus", Context.MODE_PRIVATE);
				// commit writes synchronously, so the stored resume URLs are gone before the
				// exception propagates and the next attempt starts a fresh upload.
				tusprefs.edit().clear().commit();
				throw e;
			}
		}
	}

	@Override
	protected TusUpload newTusUpload(FizFile fizFile, TusClient tusClient) throws IOException {

		TusUpload upload = new TusUpload();
		File file = fizFile.getLocalFile();

		// Uses the length FizFile reports when it has one, otherwise the size of the local file on
		// disk; this size also goes into the fingerprint.
		Long fileLength = fizFile.getLengthOptional() == null ? file.length() : fizFile.getLengthOptional();
		upload.setSize(fileLength);

		upload.setInputStream(fizFile.newInputStream());

		/*
		 * the fingerprint does not include the modification date, so a re-generated file with the same path and length resumes the previous upload.
		 */
		upload.setFingerprint(String.format("%s-%d",
				file.getAbsolutePath(), fileLength));

		Map<String, String> metadata = new HashMap<>();
		// Missing mime type and file name fall back to application/octet-stream and "file", so
		// both metadata keys are set on every upload.
		metadata.put("mimetype", fizFile.getMimeType() == null ? "application/octet-stream" : fizFile.getMimeType());
		metadata.put("filename", fizFile.getFileName() == null ? "file" : fizFile.getFileName());
		upload.setMetadata(metadata);

		return upload;
	}

	/**
	 * Holds the send buffer size actually granted to the most recently created socket, which can
	 * differ from the 8192 requested; every socket creation overwrites it.
	 */
	public static int ACTUAL_SOCKET_BUFFER_SIZE;

	/**
	 * Only the unconnected createSocket() is implemented; the other variants throw
	 * UnsupportedOperationException, so callers must connect the socket themselves, as OkHttp
	 * does.
	 */
	private SocketFactory getSocketFactory() {
		
		return new SocketFactory() {

			private final SocketFactory mDefaultSocketFactory = SocketFactory.getDefault();

			@Override
			public Socket createSocket() throws IOException {
				Socket socket = mDefaultSocketFactory.createSocket();
				TrafficStats.setThreadStatsTag(TRAFFIC_TAG);
				TrafficStats.tagSocket(socket);

				// Requests an 8192-byte send buffer, then reads back what the system granted.
				socket.setSendBufferSize(8192);
				ACTUAL_SOCKET_BUFFER_SIZE = socket.getSendBufferSize();

				return socket;
			}

			@Override
			public Socket createSocket(String host, int port) throws IOException {
				throw new UnsupportedOperationException();
			}

			@Override
			public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
				throw new UnsupportedOperationException();
			}

			@Override
			public Socket createSocket(InetAddress host, int port) throws IOException {
				throw new UnsupportedOperationException();
			}

			@Override
			public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
				throw new UnsupportedOperationException();
			}
		};
	}
	
	/**
	 * build an okhttp instance, 
	 * note: check that the android config/timeout are a subpart of the fiz client ones (from which we get the mutipartbuilder)
	 */
	protected OkHttpClient buildNewOkHttpClient(CookieManager aCookieManager) {

		// Sets timeouts of 30 s for connect and 60 s for read and write.
		OkHttpClient.Builder builder = (new OkHttpClient()).newBuilder();
		builder.connectTimeout(30000, TimeUnit.MILLISECONDS);
		builder.readTimeout(60000, TimeUnit.MILLISECONDS);
		builder.writeTimeout(60000, TimeUnit.MILLISECONDS);

		// Tags the thread for the duration of each network call.
		Interceptor okTrafficStatInterceptor = new OkHttpClientTrafficStatInterceptor(TRAFFIC_TAG);
		builder.addNetworkInterceptor(okTrafficStatInterceptor);

		builder.socketFactory(getSocketFactory());

		// Cookies go through the given CookieManager, which JavaNetCookieJar bridges to OkHttp.
		builder.cookieJar(new JavaNetCookieJar(aCookieManager));

		// When the app preference enables it, all traffic is routed through a fixed HTTP proxy.
		if (AppPrefsHelper.get(mContext).getUseProxy()) {
			builder.proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("192.168.2.88", 8888)));
		}
		return builder.build();
	}
}
