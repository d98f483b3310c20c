/*
 * Stand-in for the app's backend server (not the real server): uploaded files of the stand-in.
 */
package com.draladex.stubserver;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/** files posted with the calls, served back by GET /media/ID; files sent by TUS (resumable uploads), served back by GET /tusupload/ID */
public final class MediaStore {

	public static final class Media {
		public final String id;
		public final String fileName;
		public final String contentType;
		public final byte[] content;
		public final String url;

		Media(String id, String fileName, String contentType, byte[] content, String url) {
			this.id = id;
			this.fileName = fileName;
			this.contentType = contentType;
			this.content = content;
			this.url = url;
		}
	}

	/** a TUS upload: its declared length and the bytes received so far */
	public static final class Upload {
		public final String id;
		public final long length;
		final String fileName;
		final String contentType;
		final java.io.ByteArrayOutputStream received = new java.io.ByteArrayOutputStream();
		final String url;

		Upload(String id, long length, String fileName, String contentType, String url) {
			this.id = id;
			this.length = length;
			this.fileName = fileName;
			this.contentType = contentType;
			this.url = url;
		}

		public synchronized long offset() {
			return received.size();
		}
	}

	private final Map<String, Media> media = new LinkedHashMap<>();
	private final Map<String, Upload> uploads = new LinkedHashMap<>();
	private long next = 1;

	/** starts a TUS upload of {@code length} bytes; @return its URL (where the bytes are sent, then served back) */
	public synchronized String createUpload(String baseUrl, long length, String fileName, String contentType) {
		String id = String.valueOf(next++);
		String url = baseUrl + "/tusupload/" + id;
		Upload upload = new Upload(id, length, fileName, contentType, url);
		uploads.put(id, upload);
		if (length == 0) {
			media.put(id, new Media(id, fileName, contentType, new byte[0], url));
		}
		return url;
	}

	public synchronized Upload upload(String id) {
		return uploads.get(id);
	}

	/**
	 * Appends bytes at {@code offset}, which must be the bytes received so far; the file is stored (and served) once
	 * complete. @return the new offset, or -1 when the offset is not the upload's or the bytes overflow its length
	 */
	public synchronized long append(Upload upload, long offset, byte[] bytes) {
		if (offset != upload.offset() || offset + bytes.length > upload.length) {
			return -1;
		}
		upload.received.write(bytes, 0, bytes.length);
		if (upload.offset() == upload.length) {
			media.put(upload.id, new Media(upload.id, upload.fileName, upload.contentType, upload.received.toByteArray(), upload.url));
		}
		return upload.offset();
	}

	/** @return the URL of the stored file */
	public synchronized String store(String baseUrl, String fileName, String contentType, byte[] content) {
		String id = String.valueOf(next++);
		String url = baseUrl + "/media/" + id;
		media.put(id, new Media(id, fileName, contentType, content, url));
		return url;
	}

	public synchronized Media get(String id) {
		return media.get(id);
	}

	/** the stored file of a URL given back in a call (e.g. a FizFile), or null */
	public synchronized Media byUrl(URL url) {
		if (url == null) {
			return null;
		}
		String path = url.getPath();
		int i = path.lastIndexOf("/media/");
		int t = path.lastIndexOf("/tusupload/");
		return i >= 0 ? media.get(path.substring(i + "/media/".length())) : t >= 0 ? media.get(path.substring(t + "/tusupload/".length())) : null;
	}
}
