/*
 * Sends codec calls to the server over OkHttp as multipart POST requests and hands the response
 * body back as a Reader. Each instance owns one lazily built OkHttpClient and one CookieManager.
 * The cookie store feeds OkHttp through a JavaNetCookieJar and supplies the JSESSIONID value used
 * as the session id. Both call paths add the auth, partnerScope, user agent and extra headers.
 * They then turn FizFile values into a URL part, a tus-uploaded URL, a streamed file part or a
 * $empty marker, and execute through performRequestCall. A call that starts with no session cookie
 * takes a lock, so such calls run one at a time.
 */
package com.dranero.fiz.core.codec.impl;

import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.codec.AHttpClient;
import com.dranero.fiz.core.codec.HttpIOException;
import com.dranero.fiz.core.codec.ICodecConfiguration;
import com.dranero.fiz.core.codec.impl.types.FizFileCodec;
import com.dranero.tools.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.java.net.cookiejar.JavaNetCookieJar;

import okio.BufferedSink;

public class FizHttpClientForOkhttp extends AHttpClient
{

	/**
	 * Created lazily by getOkHttpClient and dropped by resetHttpClient. The next call then builds
	 * a new client around the same cookie manager, so cookies survive a reset.
	 */
	private OkHttpClient okHttpClient = null;
	/**
	 * Created once, on first use, with the ACCEPT_ORIGINAL_SERVER policy and never replaced;
	 * clearCookies only empties its store.
	 */
	private CookieManager cookieManager = null;
	/**
	 * Taken only by calls that start without a JSESSIONID cookie, and held until the request has
	 * executed.
	 */
	private final Lock sessionIdLock = new ReentrantLock();

	public FizHttpClientForOkhttp()
	{

	}

	public FizHttpClientForOkhttp(PartnerTypeEnum partnerType, String oAuthClientId, String oAuthClientSecret)
	{
		super(partnerType, oAuthClientId, oAuthClientSecret);
	}

	public synchronized OkHttpClient getOkHttpClient()
	{
		if (this.okHttpClient == null)
		{
			// one okHttpClient per java.net.CookieManager
			this.okHttpClient = buildNewOkHttpClient(getCookieManager());
		}
		return this.okHttpClient;
	}

	public synchronized CookieManager getCookieManager()
	{
		if (this.cookieManager == null)
		{
			this.cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER);
		}
		return this.cookieManager;
	}

	@Override
	public String getSessionId()
	{
		// Scans every stored cookie, whatever its host, and returns the first JSESSIONID value, or
		// null when there is none.
		for (HttpCookie c : getCookieManager().getCookieStore().getCookies())
		{
			if (c.getName().equals("JSESSIONID"))
			{
				return c.getValue();
			}
		}

		return null;
	}

	@Override
	public void clearCookies()
	{
		getCookieManager().getCookieStore().removeAll();
	}

	/**
	 * The jar wraps the instance's cookie manager, so cookies from any client built here go into
	 * the store that getSessionId reads.
	 */
	protected OkHttpClient buildNewOkHttpClient(CookieManager cookieManager)
	{
		final OkHttpClient.Builder bld = new OkHttpClient().newBuilder();
		bld.setCookieJar$okhttp(new JavaNetCookieJar(getCookieManager()));
		return bld.build();
	}

	@Override
	public synchronized void resetHttpClient()
	{
		this.okHttpClient = null;
	}

	/**
	 * An explicit authorization header takes precedence. Otherwise, when both OAuth client id and
	 * secret exist, Basic auth is sent with Base64 of id:secret; for example id a and secret b
	 * encode a:b. Extra headers are added rather than replacing existing ones, so a repeated name
	 * is sent twice.
	 */
	protected void addHeaders(Request.Builder requestBuilder)
	{
		String auth = getAuthorizationHeader();
		if (auth != null)
		{
			requestBuilder.addHeader("Authorization", auth);
		}
		else if (getOAuthClientId() != null && getOAuthClientSecret() != null)
		{
			requestBuilder.addHeader("Authorization", "Basic " + Base64.encodeString(getOAuthClientId() + ":" + getOAuthClientSecret()));
		}
		if (getPartnerScope() != null)
		{
			requestBuilder.addHeader("partnerScope", getPartnerScope().name());
		}
		if (getUserAgent() != null)
		{
			requestBuilder.addHeader("User-Agent", getUserAgent());
		}
		if (getAdditionalHeaders() != null)
		{
			for (Map.Entry<String, String> p : getAdditionalHeaders().entrySet())
			{
				requestBuilder.addHeader(p.getKey(), p.getValue());
			}
		}
	}

	/**
	 * A non-successful status closes the response and throws HttpIOException carrying the code and
	 * message. On success the caller gets a Reader and must close it to release the response. An
	 * OutOfMemoryError during the call is logged when a configuration exists, and null is
	 * returned, so callers have to handle a null Reader.
	 */
	protected Reader performRequestCall(Request request) throws IOException
	{
		final OkHttpClient httpClient = getOkHttpClient();
		try
		{
			Response response = httpClient.newCall(request).execute();
			if (!response.isSuccessful())
			{
				int code = response.code();
				String message = response.message();
				response.close();
				throw new HttpIOException(code, "Server error : " + code + " " + message);
			}
			else
			{
				// response.body().close() close the Reader too !
				final Reader responseReader = response.body().charStream();
				// Reads delegate to the body's char stream, and close also closes the response.
				return new Reader()
				{
					@Override
					public int read(char[] cbuf, int off, int len) throws IOException
					{
						return responseReader.read(cbuf, off, len);
					}

					@Override
					public void close() throws IOException
					{
						// Each close is wrapped separately and its errors are swallowed, so a
						// failure closing the reader still lets the response close.
						try
						{
							responseReader.close();
						}
						catch (Exception e)
						{
						}
						try
						{
							response.close();
						}
						catch (Exception e)
						{
						}
					}
				};
			}
		}
		catch (OutOfMemoryError e1)
		{
			ICodecConfiguration configuration = getCodecConfiguration();
			if (configuration != null)
			{
				configuration.log(Level.SEVERE, "Could not read the whole response in memory! Returning an empty string", e1);
			}
			return null;
		}

	}

	@Override
	protected Reader performHttpCallInternal(Map<String, String> multiPartFormData) throws IOException
	{
		// Each form value is tried as a client FizFile encoding; values that do not decode to a
		// FizFile are posted as plain text fields.
		logRequestParameter(multiPartFormData);
		// Records whether this call took the lock, so finally releases only a lock it acquired.
		boolean toUnLock = false;
		if (getSessionId() == null)
		{
			toUnLock = true;
			this.sessionIdLock.lock();
		}
		try
		{
			MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
			requestBodyBuilder.setType(MultipartBody.FORM);
			for (Map.Entry<String, String> entry : multiPartFormData.entrySet())
			{
				String key = entry.getKey();
				String value = entry.getValue();
				FizFileCodec fizFileCodec = getCodecConfiguration().getObjectFactory().get(FizFileCodec.class);
				FizFile fizFile = fizFileCodec.decodeClient(value);
				if (fizFile != null)
				{
					// A file holding only a URL posts the URL. A non-empty local file posts the
					// returned URL when a tus client exists, or else streams its bytes. An empty
					// file posts the $empty marker.
					if (fizFile.getLocalFile() == null && fizFile.getUrl() != null)
					{
						// fizFile contains an URL, use it as the value to post.
						requestBodyBuilder.addFormDataPart(key, fizFile.getUrl().toString());
					}
					else if (!fizFile.isEmpty())
					{
						if (fizFile.getLocalFile() != null && getTusClient() != null)
						{
							// if tus is set, the field is already an url
							String url = tusUpload(fizFile);
							requestBodyBuilder.addFormDataPart(key, url);
						}
						else
						{
							OkHttpRequestBodyFromFizFileStream uploadedFileFormPart = new OkHttpRequestBodyFromFizFileStream(fizFile);
							requestBodyBuilder.addFormDataPart(key, fizFile.getFileName(), uploadedFileFormPart);
						}
					}
					else
					{
						requestBodyBuilder.addFormDataPart(key, "$empty");
						continue;
					}
				}
				else
				{
					requestBodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
				}
			}
			RequestBody requestBody = requestBodyBuilder.build();

			Request.Builder requestBuilder = new Request.Builder();
			addHeaders(requestBuilder);
			requestBuilder.post(requestBody);
			requestBuilder.url(getServerUrl());
			// The lock is still held while the request executes, so the first response can store a
			// session cookie before waiting calls proceed.
			return performRequestCall(requestBuilder.build());
		}
		finally
		{
			if (toUnLock)
			{
				this.sessionIdLock.unlock();
			}
		}
	}

	/**
	 * Logs the JSON at INFO level. Files generated while encoding are posted under their boundary
	 * UUID keys, followed by the JSON itself as a part named json.
	 */
	@Override
	protected Reader performHttpCallJsonInternal(String jsonToSend) throws IOException
	{
		ICodecConfiguration configuration = getCodecConfiguration();
		if (configuration != null)
		{
			configuration.log(Level.INFO, String.valueOf(jsonToSend));
		}

		boolean toUnLock = false;
		if (getSessionId() == null)
		{
			toUnLock = true;
			this.sessionIdLock.lock();
		}
		try
		{
			getSessionId();

			final Request.Builder requestBuilder = new Request.Builder();
			addHeaders(requestBuilder);
			final MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
			multipartBuilder.setType(MultipartBody.FORM);

			final FizFileCodec fizFileCodec = getCodecConfiguration().getObjectFactory().get(FizFileCodec.class);
			// The pending files are copied before the loop, so the clear below cannot disturb the
			// iteration.
			final Map<String, FizFile> generatedFizFile = new HashMap<String, FizFile>(fizFileCodec.getGeneratedFizFileForClientNoThreadSafe());
			for (Map.Entry<String, FizFile> entry : generatedFizFile.entrySet())
			{
				String boundaryUUID = entry.getKey();
				FizFile fizFile = entry.getValue();
				if (fizFile.getLocalFile() == null && fizFile.getUrl() != null)
				{
					// fizFile contains an URL, use it as the value to post.
					multipartBuilder.addFormDataPart(boundaryUUID, fizFile.getUrl().toString());
				}
				else if (!fizFile.isEmpty())
				{
					if (fizFile.getLocalFile() != null && getTusClient() != null)
					{
						// if tus is set, the field is already an url
						String url = tusUpload(fizFile);
						// With tus, the UUID placeholder inside the JSON is replaced by the
						// uploaded URL, and the URL is also sent as its own form part.
						jsonToSend = jsonToSend.replace(boundaryUUID, url);
						multipartBuilder.addFormDataPart(boundaryUUID, url);
					}
					else
					{
						OkHttpRequestBodyFromFizFileStream uploadedFileFormPart = new OkHttpRequestBodyFromFizFileStream(fizFile);
						multipartBuilder.addFormDataPart(boundaryUUID, fizFile.getFileName(), uploadedFileFormPart);
					}
				}
				else
				{
					multipartBuilder.addFormDataPart(boundaryUUID, "$empty");
				}
			}

			// Clearing the pending files keeps them from being resent with the next call; if
			// anything above throws, this step is skipped.
			fizFileCodec.getGeneratedFizFileForClientNoThreadSafe().clear();

			RequestBody json = RequestBody.create(jsonToSend, MediaType.get("application/json"));
			multipartBuilder.addFormDataPart("json", null, json);
			RequestBody multipart = multipartBuilder.build();
			requestBuilder.post(multipart);

			requestBuilder.url(getServerUrl());

			return performRequestCall(requestBuilder.build());
		}
		finally
		{
			if (toUnLock)
			{
				this.sessionIdLock.unlock();
			}
		}
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1, flushing after each chunk. It synchronizes
	 * on the input stream, so two pipes over the same stream cannot interleave.
	 */
	private static void pipe(InputStream in, OutputStream out) throws IOException
	{
		byte[] buffer = new byte[1024];
		int nbOfBytesRead;
		synchronized (in)
		{
			while ((nbOfBytesRead = in.read(buffer, 0, buffer.length)) >= 0)
			{
				out.write(buffer, 0, nbOfBytesRead);
				out.flush();
			}
		}

	}

	/**
	 * Request body that streams a FizFile's content into a multipart part.
	 */
	public static class OkHttpRequestBodyFromFizFileStream extends RequestBody
	{
		private final FizFile fizFile;

		public OkHttpRequestBodyFromFizFileStream(FizFile fizFile)
		{
			this.fizFile = fizFile;
		}

		@Override
		public MediaType contentType()
		{
			// The content type is the file's MIME type, else a guess from the file name, else
			// application/octet-stream; for example, a nameless file with no MIME type is sent as
			// octet-stream.
			String contentType = this.fizFile.getMimeType();
			if (contentType == null && this.fizFile.getFileName() != null)
			{
				contentType = URLConnection.guessContentTypeFromName(this.fizFile.getFileName());
			}
			if (contentType == null)
			{
				contentType = "application/octet-stream";
			}
			return MediaType.get(contentType);
		}

		@Override
		public void writeTo(BufferedSink sink) throws IOException
		{
			// A fresh stream is opened on each writeTo, so a repeated write starts from the
			// beginning; the finally block closes it even when piping fails.
			InputStream input = this.fizFile.getInputSupplier().openStream();
			try
			{
				pipe(input, sink.outputStream());
			}
			finally
			{
				input.close();
			}
		}

		@Override
		public long contentLength() throws IOException
		{
			return fizFile.getLengthOptional();
		}
	}

}
