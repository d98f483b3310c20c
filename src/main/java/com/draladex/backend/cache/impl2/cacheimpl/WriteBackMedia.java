/*
 * Describes a media item to be written back through the cache, in one of two forms: a server-side
 * media that is only referenced, or a local file whose dimensions and duration are measured once
 * when it is built. fromMediaLocalOrServer chooses the form, and it treats content: URIs from the
 * server side as local media. Local media are first copied to a private temporary file. A local
 * file is exposed as a FizFile whose stream counts the bytes read and pushes that count to the
 * registered progress callbacks. cleanUp deletes the local file of the local form and does nothing
 * in the base class.
 */
package com.draladex.backend.cache.impl2.cacheimpl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;

import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.fwimpl.CacheImpl2FactoryBridge;
import com.draladex.backend.cache.impl2.fwimpl.CacheKeyFactory;
import com.draladex.backend.cache.impl2.fwimpl.CacheObjectType;
import com.draladex.crashlytics.CrashlyticsHelper;
import com.draladex.util.IoUtil;
import com.draladex.util.io.CountingInputStream;
import com.draladex.util.log.Log;
import com.draladex.util.media.Media;
import com.draladex.util.media.MediaLocalOrServer;
import com.draladex.util.media.MediaType;
import com.draladex.util.media.MediaUtil;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.media.MediaBean;
import com.dranero.fiz.core.FizRuntimeException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URI;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.zip.DataFormatException;

import javax.annotation.Nullable;

import lombok.SneakyThrows;

public abstract class WriteBackMedia implements Serializable {

	protected String mimetype;
	/**
	 * Pixel size, set by each subclass constructor: from the server resolution, with 1 when it is
	 * missing, or measured from the local file with fixed fallbacks.
	 */
	protected int width;
	protected int height;
	/**
	 * Duration read from video metadata, which Android reports in milliseconds; null for images,
	 * other types and server media.
	 */
	protected Long duration;
	/**
	 * Client modification key of the media; null for WriteBackMediaForIMedia.
	 */
	protected ICacheKey clientModifIdMedia;

	public WriteBackMedia() {
	}

	/**
	 * get the media bean with pointedBy and accountId set
	 */
	public abstract IMedia getMediaBean(@Nullable MetaId pointedById, Long accountId);

	public abstract FizFile getFizFileFromMedia();

	public abstract URI getUri();

	public abstract long getLength();

	public abstract String getFileName();

	/**
	 * Guarded by synchronizing on the set itself; being a HashSet, a callback registered twice is
	 * held once and notified once.
	 */
	protected Collection<IProgressCallback> callbacks = new HashSet<>();
	protected long currentFileReadCount = 0;

	public interface IProgressCallback {
		void onProgressChanged(long newProgress);
	}

	/**
	 * @return the number of bytes read so far from the local file stream, reset to 0 when a new stream is opened
	 */
	public long getCurrentFileReadCount() {
		return currentFileReadCount;
	}
	
	public void addProgressCallback(IProgressCallback cb) {
		synchronized (callbacks) {
			callbacks.add(cb);
		}
	}

	public void removeProgressCallback(IProgressCallback cb) {
		synchronized (callbacks) {
			callbacks.remove(cb);
		}
	}

	public void removeAllCallback() {
		synchronized (callbacks) {
			callbacks.clear();
		}
	}

	/**
	 * Callbacks are invoked while the lock on the set is held, so a callback must not add or
	 * remove callbacks itself.
	 */
	private void onProgressChanged(long count) {
		synchronized (callbacks) {
			for (IProgressCallback cb : callbacks) {
				cb.onProgressChanged(count);
			}
		}
	}

	/**
	 * Generate a fizFile from a localFile whose reads are counted and reported to the progress callbacks
	 */
	protected FizFile generateFizFileFromLocalFile(File localFile, String mimetypeFinal, String fileNameFinal) {
		// The lambda runs when the FizFile opens a stream on the file, and it resets the counter
		// first so that progress is relative to that stream.
		return new FizFile(localFile, fileNameFinal, mimetypeFinal, () -> {
			currentFileReadCount = 0;
			try {
				return new CountingInputStream(new FileInputStream(localFile)) {
					@Override
					public void onRead(int read) {
						// Stores the stream's count and then forwards it to every registered
						// callback on the reading thread.
						WriteBackMedia.this.currentFileReadCount = getCount();
						Log.d("count=" + WriteBackMedia.this.currentFileReadCount + " for current thread=" + Thread.currentThread());
						WriteBackMedia.this.onProgressChanged(WriteBackMedia.this.currentFileReadCount);
					}
				};
			} catch (FileNotFoundException e) {
				Log.e(e, "Could not upload file");
				// Rethrown as WriteBackMediaFileNotFoundException; the file may already have been
				// removed, for example by cleanUp.
				throw new WriteBackMediaFileNotFoundException("cound not upload file " + localFile + " has been deleted already");
			}
		});
	}

	public ICacheKey getClientModifIdMedia() {
		return clientModifIdMedia;
	}

	public String getMimeType() {
		return mimetype;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public Long getDuration() {
		return duration;
	}

	/**
	 * get image and correctly oriented
	 */
	public static Bitmap getCorrectlyOrientedImage(File file) throws IOException {
		// If the file cannot be decoded, bm is null and the createBitmap call below throws; the
		// constructor that uses this catches it and falls back to default sizes.
		Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath());
		// Create inputStream
		try (InputStream inputStream = new FileInputStream(file)) {
			// Create ExifInterface from inputStream
			ExifInterface ei;
			// From API 24 ExifInterface accepts a stream; below that it takes the path, and the
			// stream opened above is left unused.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				ei = new ExifInterface(inputStream);
			} else {
				ei = new ExifInterface(file.getAbsolutePath());
			}

			// Get orientation of the image
			int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			// Rotate the bitmap
			Matrix matrix = new Matrix();
			// Only the three pure rotations are applied; normal, mirrored or missing orientations
			// keep the identity matrix. For 90 and 270 the width and height swap, e.g. a 4000x3000
			// stored image tagged ROTATE_90 is returned as 3000x4000.
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				matrix.postRotate(90);

			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				matrix.postRotate(180);

			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				matrix.postRotate(270);
			}
			// Create rotated bitmap
			return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
		}
	}

	/**
	 * @return null if mediaLocalOrServer is null
	 */
	public static WriteBackMedia fromMediaLocalOrServer(MediaLocalOrServer mediaLocalOrServer, String fwkey) {
		if (mediaLocalOrServer == null) {
			return null;
		}
		// Local media get a fresh client modification key built from fwkey; DataFormatException is
		// logged and rethrown unchecked.
		if (mediaLocalOrServer.isMediaLocal()) {
			try {
				return new WriteBackMediaForMedia(mediaLocalOrServer.getLocalMedia(), fwkey);
			} catch (DataFormatException e) {
				Log.e(e, "cannot load media");
				throw FizRuntimeException.propagate(e);
			}
		}
		if (mediaLocalOrServer.isMediaServer()) {
			IMedia iMedia = mediaLocalOrServer.getServerMedia();
			// A server media whose URL has the content: scheme is rebuilt as a local Media and
			// copied like local media; any other URL is only referenced.
			if (iMedia.getPictureUrl().toASCIIString().startsWith("content:")) {
				// a content uri is handled as a local media
				Uri uri = Uri.parse(iMedia.getPictureUrl().toString());
				Media media = new Media(MediaUtil.getMediaType(uri), uri, null, iMedia.getMimeType(), 0, false);
				try {
					return new WriteBackMediaForMedia(media, fwkey);
				} catch (DataFormatException e) {
					Log.e(e, "cannot load media");
					throw FizRuntimeException.propagate(e);
				}
			} else {
				return new WriteBackMediaForIMedia(iMedia);
			}
		}
		// Reached when the wrapper is neither local nor server media.
		return null;
	}
	
	
	/**
	 * Media already on the server: nothing is copied or measured, and getMediaBean returns the
	 * wrapped bean unchanged, ignoring both arguments.
	 */
	public static class WriteBackMediaForIMedia extends WriteBackMedia {

		private final IMedia serverMedia;

		public WriteBackMediaForIMedia(IMedia serverMedia) {
			this.serverMedia = serverMedia;
			clientModifIdMedia = null;
			width = serverMedia.getResolutionX() == null ? 1 : serverMedia.getResolutionX(); // avoid a zero resolution
			height = serverMedia.getResolutionY() == null ? 1 : serverMedia.getResolutionY(); // avoid a zero resolution
			mimetype = serverMedia.getMimeType();
			duration = null;
		}

		@Override
		public IMedia getMediaBean(@Nullable MetaId pointedById, Long accountId) {
			return serverMedia;
		}

		@Override
		public FizFile getFizFileFromMedia() {
			try {
				// toURL throws MalformedURLException, an IOException, so a bad URL ends up as an
				// unchecked FizRuntimeException.
				return new FizFile(serverMedia.getPictureUrl().toURL(), serverMedia.getMimeType());
			} catch (IOException e) {
				throw new FizRuntimeException(e);
			}
		}

		@Override
		public URI getUri() {
			return serverMedia.getPictureUrl();
		}

		@Override
		public long getLength() {
			// A missing size is reported as 0.
			if (serverMedia.getDataSize() == null) {
				return 0;
			} else {
				return serverMedia.getDataSize();
			}
		}

		@Override
		public String getFileName() {
			return serverMedia.getName();
		}

		@Override
		public String toString() {
			return "WriteBackMediaForIMedia{" + "serverMedia=" + serverMedia + "} " + super.toString();
		}

	}

	/**
	 * The constructor copies the Media's file to a private temporary file, measures that copy, and
	 * then calls cleanup on the original Media, so later reads and cleanUp act only on the copy.
	 */
	public static class WriteBackMediaForMedia extends WriteBackMediaForLocalFile {

		/**
		 * @param mediaFile copied to a temporary file, then cleaned up
		 */
		public WriteBackMediaForMedia(ICacheKey clientModifIdMedia, Media mediaFile) throws DataFormatException {
			// The copy is made while the superclass arguments are evaluated, before the
			// constructor body runs, so it already exists when it is measured; cleanup of the
			// source Media happens only after that.
			super(clientModifIdMedia, mediaFile.getMimetype(), copyToTemp(mediaFile), mediaFile.toURI(), getFileNameOrFallback(mediaFile));
			mediaFile.cleanup();
		}

		/**
		 * Uses the Media's own name first, then the name of its loaded local file; an empty name
		 * becomes null, and null is returned when neither is available.
		 */
		private static String getFileNameOrFallback(Media mediaFile) {
			String fileName = mediaFile.getName();
			if (fileName == null || fileName.isEmpty()) {
				File localTempFileOrLoad = mediaFile.getLocalTempFileOrLoad();
				if (localTempFileOrLoad != null) {
					fileName = localTempFileOrLoad.getName();
					if (fileName == null || fileName.isEmpty()) {
						fileName = null;
					}
				} else {
					fileName = null;
				}
			}
			return fileName;
		}

		/** mediaFile is cleaned up by this call */
		public WriteBackMediaForMedia(Media mediaFile, String fwkey) throws DataFormatException {
			// Creates a new client modification key of type MEDIA for fwkey; the cast requires the
			// cache's key factory to be a CacheKeyFactory.
			this(((CacheKeyFactory) CacheImpl2FactoryBridge.getCache().getCacheKeyFactory()).newClientModifIdKey(fwkey, CacheObjectType.MEDIA,
					MetaIdTypeEnum.media, null), mediaFile);
		}

		/**
		 * makes a temporary copy of the media file just for this instance, deleted by cleanUp()
		 */
		@SneakyThrows
		private static File copyToTemp(Media media) {

			// The extension after the last dot is kept, otherwise tmpfile is used: photo.jpg gives
			// <current millis>.jpg, and a name without a dot gives <current millis>.tmpfile.
			File source = media.getLocalTempFileOrLoad();
			String ext = source.getName();
			if (ext.lastIndexOf('.') != -1) {
				ext = ext.substring(ext.lastIndexOf('.') + 1);
			} else {
				ext = "tmpfile";
			}
			String name = System.currentTimeMillis() + "." + ext;

			File dest = IoUtil.newTemporaryFile(name);

			// Copy failures are rethrown unchecked; @SneakyThrows lets any other checked exception
			// from loading the source or creating the temporary file pass without a declaration.
			try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(dest)) {
				IoUtil.copy(in, out);
			} catch (IOException e) {
				throw FizRuntimeException.propagate(e);
			}
			Log.d("created temp file:" + dest.getPath());
			return dest;
		}

		@Override
		public String toString() {
			return "WriteBackMediaForMedia{} " + super.toString();
		}

	}

	/**
	 * Media backed by a file on disk. Dimensions and duration are measured once in the
	 * constructor, getLength reads the current file size on every call, and cleanUp deletes the
	 * file.
	 */
	public static class WriteBackMediaForLocalFile extends WriteBackMedia {

		private final URI uri;

		private final File localFile;

		private final String fileName;

		public WriteBackMediaForLocalFile(ICacheKey clientModifIdMedia, String mimetype, File localFile, URI uri,String fileName) throws DataFormatException {
			this.uri = uri;
			this.localFile = localFile;
			this.mimetype = mimetype;
			this.fileName = fileName;

			// Measures the file according to the media category of its MIME type; any failure
			// falls back to default values instead of failing construction.
			MediaType mediaType = MediaType.fromMimetype(mimetype);
			if (mediaType == MediaType.IMAGE) {
				// Decoding or EXIF errors, including a null bitmap from an unreadable file, are
				// logged and reported, and the size falls back to 600 wide by 800 high; otherwise
				// the size is taken after EXIF rotation.
				Bitmap picture = null;
				try {
					picture = getCorrectlyOrientedImage(localFile);
				} catch (Exception e) {
					Log.e(e, "cannot load image:" + localFile);
					CrashlyticsHelper.get().logException(e);
				}
				if (picture == null) {
					height = 800;
					width = 600;
				} else {
					height = picture.getHeight();
					width = picture.getWidth();
				}
				duration = null;
			} else if (mediaType == MediaType.VIDEO) {
				// The duration and a frame come from MediaMetadataRetriever; a duration that
				// cannot be parsed stays null, and without a frame the size falls back to 1280 by
				// 720.
				Long durationl = null;
				Bitmap picture = null;
				MediaMetadataRetriever m = null;
				try {
					m = new MediaMetadataRetriever();
					m.setDataSource(localFile.getAbsolutePath());
					String durationS = m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
					if (durationS != null) {
						try {
							durationl = Long.parseLong(durationS);
						} catch (Exception e) {
							Log.e(e,"cannot parse duration: "+durationS);
						}						
					}					
					picture = m.getFrameAtTime();
				} catch (Exception e) {
					Log.e(e,"cannot compute video res");
				} finally {
					// The retriever is released in finally even when extraction failed, and an
					// error on release is only logged.
					if (m != null) {
						try {
							m.release();
						} catch (Exception e) {
							Log.e(e, "cannot release metadata retriever");
						}
					}
				}
				duration = durationl;
				if (picture == null) {
					height = 720;
					width = 1280;
				} else {
					height = picture.getHeight();
					width = picture.getWidth();
				}
			} else {
				// Any other media type gets a 1280 by 720 placeholder and no duration.
				height = 720;
				width = 1280;
				duration = null;
			}

			// Set only after measuring; nothing above reads it.
			this.clientModifIdMedia = clientModifIdMedia;
		
		}
		
		@Override
		public String getFileName() {
			return fileName;
		}

		@Override
		public URI getUri() {
			return uri;
		}

		@Override
		public long getLength() {
			return localFile.length();
		}

		@Override
		public FizFile getFizFileFromMedia() {
			getLength();
			return generateFizFileFromLocalFile(localFile, mimetype,fileName);
		}

		@Override
		public IMedia getMediaBean(@Nullable MetaId pointedById, Long accountId) {
			// Builds a new bean on every call: the id is parsed from the client modification key,
			// the creation date is the moment of the call, and the data size is the file length at
			// that moment.
			MediaBean mediaBean = new MediaBean();
			mediaBean.setPictureUrl(uri);
			mediaBean.setMimeType(mimetype);
			mediaBean.setMediaId(MetaId.parse(clientModifIdMedia.getIdAsString(), false));
			mediaBean.setCreationDate(new Date());
			mediaBean.setPointedBy(pointedById);
			mediaBean.setAccountId(accountId);
			mediaBean.setResolutionX(width);
			mediaBean.setResolutionY(height);
			mediaBean.setName(getFileName());
			if (localFile != null) {
				mediaBean.setDataSize(localFile.length());
			}
			return mediaBean;
		}

		@Override
		public void cleanUp() {
			// Deletes the file only if it exists, and an error is logged, not thrown; after that,
			// opening the FizFile stream raises WriteBackMediaFileNotFoundException.
			if (localFile != null && localFile.exists()) {
				try {
					Log.d("cleaning temp file:" + localFile.getPath());
					localFile.delete();
				} catch (Exception e) {
					Log.e(e, "cannot delete " + localFile);
				}
			}
		}

		@Override
		public String toString() {
			return "WriteBackMediaForLocalFile{" + "localFile=" + localFile + ", uri=" + uri + "} " + super.toString();
		}



	}

	@Override
	public String toString() {
		return "WriteBackMedia{" + ", mimetype=" + mimetype + ", clientModifIdMedia=" + clientModifIdMedia + '}';
	}

	/**
	 * Does nothing here; WriteBackMediaForLocalFile overrides it to delete its file.
	 */
	public void cleanUp() {
	}



}
