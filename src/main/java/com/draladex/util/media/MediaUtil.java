/*
 * Classifies media as GIF, image, video, audio or none from MIME type strings, and gets file names
 * from Android URIs. Each getMediaType overload unwraps its argument and hands it to the next one:
 * a holder gives its list, the list gives its first item, and the item gives its MIME string. The
 * String version decides the type, and any null or empty step returns NONE. isVideo and the
 * hasOnly checks compare against that result. URI types come from the MimeTypeMap extension table,
 * with "image/jpeg" as the fallback.
 */
package com.draladex.util.media;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.dranero.fiz.api.media.IHasMedia;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.media.IMediaContent;

import java.util.Objects;

import java.util.List;
import java.util.Locale;

public class MediaUtil {

	/**
	 * The lowercased type is matched by substring, tested in order: "gif" is checked before
	 * "image", so "image/gif" yields GIF, not IMAGE. Locale.US keeps the lowercasing the same
	 * whatever the device locale.
	 */
	public static MediaType getMediaType(String pContentType) {
		if (pContentType == null) {
			return MediaType.NONE;
		}
		if (pContentType.toLowerCase(Locale.US).contains("gif")) {
			return MediaType.GIF;
		}
		if (pContentType.toLowerCase(Locale.US).contains("image")) {
			return MediaType.IMAGE;
		}
		if (pContentType.toLowerCase(Locale.US).contains("video")) {
			return MediaType.VIDEO;
		}
		if (pContentType.toLowerCase(Locale.US).contains("audio")) {
			return MediaType.AUDIO;
		}
		return MediaType.NONE;
	}

	public static MediaType getMediaType(IMediaContent pMediaContent) {
		if (pMediaContent == null) {
			return MediaType.NONE;
		}
		String contentType = pMediaContent.getMimeType();
		return getMediaType(contentType);
	}

	public static MediaType getMediaType(IMedia pMedia) {
		if (pMedia == null) {
			return MediaType.NONE;
		}
		return getMediaType((IMediaContent) pMedia);
	}

	/**
	 * Only the first item decides the type, so an image followed by videos reports IMAGE.
	 */
	public static MediaType getMediaType(List< ? extends IMedia> pMedias) {
		if (pMedias == null) {
			return MediaType.NONE;
		}
		if (pMedias.isEmpty()) {
			return MediaType.NONE;
		}
		IMedia media = pMedias.get(0);
		return getMediaType(media);
	}

	public static MediaType getMediaType(IHasMedia pHasMedia) {
		if (pHasMedia == null) {
			return MediaType.NONE;
		}
		return getMediaType(pHasMedia.getMedias());
	}

	public static boolean isVideo(IMediaContent pMediaContent) {
		return getMediaType(pMediaContent) == MediaType.VIDEO;
	}

	public static boolean isVideo(IMedia pMedia) {
		return getMediaType(pMedia) == MediaType.VIDEO;
	}

	public static boolean isVideo(IHasMedia pHasMedia) {
		return getMediaType(pHasMedia) == MediaType.VIDEO;
	}

	/**
	 * GIF items are not IMAGE here, so a single GIF makes this false. A null or empty list is also
	 * false.
	 */
	public static boolean hasOnlyPhotos(IHasMedia pHasMedia) {
		if (pHasMedia == null) {
			return false;
		}
		List< ? extends IMedia> medias = pHasMedia.getMedias();
		if (medias == null) {
			return false;
		}
		if (medias.isEmpty()) {
			return false;
		}
		for (IMedia media : medias) {
			if (getMediaType(media) != MediaType.IMAGE) {
				return false;
			}
		}
		return true;
	}

	public static boolean hasOnlyVideos(IHasMedia pHasMedia) {
		if (pHasMedia == null) {
			return false;
		}
		List< ? extends IMedia> medias = pHasMedia.getMedias();
		if (medias == null) {
			return false;
		}
		if (medias.isEmpty()) {
			return false;
		}
		for (IMedia media : medias) {
			if (getMediaType(media) != MediaType.VIDEO) {
				return false;
			}
		}
		return true;
	}

	public static MediaType getMediaType(Uri pUri) {
		String type = getMimeType(pUri);
		return getMediaType(type);
	}

	/**
	 * Returns "image/jpeg" whenever no type is found: a null URI, no extension, or an extension
	 * MimeTypeMap does not know. Lowercasing the extension lets "PHOTO.PNG" match like
	 * "photo.png".
	 */
	public static String getMimeType(Uri pUri) {
		if (pUri == null) {
			return "image/jpeg";
		}
		// No accepted type scanned, so we assume it is a picture
		String extension = MimeTypeMap.getFileExtensionFromUrl(pUri.toString());
		String type = "image/jpeg";
		if (extension != null) {
			type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
		}
		return type == null ? "image/jpeg" : type;
	}

	/**
	 * @param uri
	 * @param contentResolver
	 * @return the file name, derived from the last segment of the uri path in case we don't find anything.
	 */
	public static String getFileName(Uri uri, ContentResolver contentResolver) {
		String result = null;
		// Only content URIs are looked up; any other scheme takes the path fallback.
		if (Objects.equals(uri.getScheme(), "content")) {
			Cursor cursor = contentResolver.query(uri, null, null, null, null);
			if (cursor != null) {
				try {
					// getColumnIndex gives -1 when the provider has no display-name column, which
					// the check guards against. moveToFirst is false on an empty result.
					final int nameIdx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
					if (nameIdx >= 0 && cursor.moveToFirst()) {
						result = cursor.getString(nameIdx);
					}
				} finally {
					// Closing in finally releases the cursor even if reading the name throws.
					cursor.close();
				}
			}
		}
		// The fallback keeps the text after the last slash, e.g. path "/storage/pics/cat.png"
		// gives "cat.png". A path without a slash is returned whole.
		if (result == null) {
			result = uri.getPath();
			int cut = result.lastIndexOf('/');
			if (cut != -1) {
				result = result.substring(cut + 1);
			}
		}
		return result;
	}
}
