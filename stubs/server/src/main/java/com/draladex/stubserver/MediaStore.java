/*
 * Stand-in for the app's backend server (not the real server): uploaded files of the stand-in.
 */
package com.draladex.stubserver;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/** files posted with the calls, served back by GET /media/ID */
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

	private final Map<String, Media> media = new LinkedHashMap<>();
	private long next = 1;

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
		return i < 0 ? null : media.get(path.substring(i + "/media/".length()));
	}
}
