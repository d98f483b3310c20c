/*
 * Wraps one media item's address, type, MIME type and date taken, and turns that address into a
 * readable local File on demand for upload. Constructors that get no explicit MIME type derive one
 * through getMimeTypeForConstructor, falling back to a default per MediaType; the constructor
 * without a type also derives the MediaType from that MIME type. copyContentToTempFile tries in
 * turn a MediaStore path, a virtual-file stream, a Glide download for http(s), a direct path read
 * and finally a content-resolver copy, caching the result in mTempFile. resizeBeforeUpload
 * replaces that cached file, and cleanup deletes it only when needCleanup marks it as a copy this
 * class created.
 */
package com.draladex.util.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.bumptech.glide.request.FutureTarget;
import com.draladex.DralaDexApplication;
import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.util.BitmapUtil;
import com.draladex.util.IoUtil;
import com.draladex.util.StringUtil;
import com.draladex.util.log.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URI;
import java.util.concurrent.ExecutionException;

/**
 * Media such as a photo, video, gif etc...
 */
public class Media implements Comparable<Media>, Parcelable, Serializable {

    /**
     * true if the temp file must be deleted on cleanup.
     */
    private boolean needCleanup = false;

    /**
     * Cached local file for the media, filled by copyContentToTempFile, replaced by
     * resizeBeforeUpload and cleared by cleanup; it may be the source file itself rather than a
     * copy.
     */
    private File mTempFile;

    /**
     * The only field that takes part in equals and hashCode.
     */
    private final UriSerializable mUri;
    private final MediaType mType;
    private final long mDateTaken;
    /**
     * Transient, so it comes back null after Java deserialization, and getThumbnailUri then falls
     * back to mUri.
     */
    private final transient UriSerializable mThumbnailUri;
    private final String mimetype;
    /** true if the media is on server, then you have to retreive it with server. */
    private final boolean externalMedia;

    /**
     * Set only by the seven-argument constructor or restored from a parcel; every other
     * constructor leaves it null.
     */
    private String name = null;

    public String getName() {
        return name;
    }


    /**
     * retreive mimetype.
     */
    private static String getMimeTypeForConstructor(Context ctx, Uri uri, MediaType type) {
        if (VirtualMediaHelper.Companion.isVirtualFile(uri, ctx)) {
            try {
                return VirtualMediaHelper.Companion.getInputStreamForVirtualFile(uri, "*/*", ctx).getMimeType();
            } catch (Exception e) {
                // an exception is still possible even if VirtualMediaHelper.isVirtualFile() returned true
                // or virtual_mime_types does not contains "*/*"
            }
        }

        String mimeType;
        // Content addresses get their type from the ContentResolver; any other scheme is mapped
        // from the extension found in the address text, lowercased so "PHOTO.JPG" maps the same as
        // "photo.jpg".
        if ("content".equals(uri.getScheme())) {
            ContentResolver cr = ctx.getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
        }

        // When the lookup gives null or an empty string, a default per MediaType is used, e.g. a
        // VIDEO item with no known extension gets "video/mp4", while a null type or NONE gets
        // "application/octet-stream".
        if (StringUtil.isNullOrEmpty(mimeType)) {
            // mimetype not set, trying to fallback over our own mediatype
            if (type != null) {
                switch (type) {
                    case GIF:
                        mimeType = "image/gif";
                        break;
                    case IMAGE:
                        mimeType = "image/jpeg";
                        break;
                    case VIDEO:
                        mimeType = "video/mp4";
                        break;
                    case AUDIO:
                        mimeType = "audio/mp4";
                        break;
                    case NONE:
                    default:
                        mimeType = "application/octet-stream";
                        break;
                }
            } else {
                mimeType = "application/octet-stream";
            }
        }
        return mimeType;
    }

    /**
     * @param mimetype
     *            used for upload with file type
     * @param externalMedia
     *            if the media should be retrieved on server
     */
    public Media(MediaType mType, Uri mUri, Uri mThumbnailUri, String mimetype, long mDateTaken, boolean externalMedia) {
        this.mType = mType;
        this.mUri = new UriSerializable(mUri);
        this.mimetype = mimetype;
        // A missing thumbnail stays null so getThumbnailUri can fall back to the main address.
        this.mThumbnailUri = (mThumbnailUri != null) ? new UriSerializable(mThumbnailUri) : null;
        this.mDateTaken = mDateTaken;
        this.externalMedia = externalMedia;
    }

    /**
     * @param externalMedia
     *            if the media should be retrieved on server
     */
    public Media(MediaType mType, Uri mUri, Uri mThumbnailUri, Context ctx, long mDateTaken, boolean externalMedia) {
        // The MIME type is looked up from the address, using mType only when the lookup finds
        // nothing.
        this(mType, mUri, mThumbnailUri, getMimeTypeForConstructor(ctx, mUri , mType), mDateTaken, externalMedia);
    }

    /**
     * @param externalMedia
     *            if the media should be retrieved on server
     */
    public Media(MediaType mType, Uri mUri, Uri mThumbnailUri, Context ctx, long mDateTaken, boolean externalMedia, String name) {
        this(mType, mUri, mThumbnailUri, getMimeTypeForConstructor(ctx, mUri , mType), mDateTaken, externalMedia);
        this.name = name;
    }

    public Media(Uri mUri, Uri mThumbnailUri, Context ctx, long mDateTaken, boolean externalMedia) {
        // No type is known here, so the lookup runs with null and its result picks the MediaType,
        // e.g. "image/gif" gives GIF and a failed lookup gives "application/octet-stream" and thus
        // NONE; the same lookup runs a second time for the mimetype argument.
        this(MediaType.fromMimetype(getMimeTypeForConstructor(ctx, mUri , null)), mUri, mThumbnailUri, getMimeTypeForConstructor(ctx, mUri , null), mDateTaken, externalMedia);
    }

    public Uri getUri() {
        return mUri.get();
    }

    public Uri getThumbnailUri() {
        // Falls back to the main address when no thumbnail was given.
        return (mThumbnailUri == null) ? mUri.get() : mThumbnailUri.get();
    }

    public MediaType getType() {
        return mType;
    }

    public long getDateTaken() {
        return mDateTaken;
    }

    public String getMimetype() {
        return mimetype;
    }

    public boolean isExternalMedia() {
        return externalMedia;
    }

    /**
     * Use only if you know you have a local file.
     */
    public File getLocalTempFileOrLoad() {
        // Server-side media have no local content to copy, so this throws a RuntimeException
        // instead of querying the address.
        if (externalMedia) {
            throw new RuntimeException("failfast: forbidden to try to get a local file for an external media");
        }
        // The result can be null when every strategy in copyContentToTempFile fails; repeated
        // calls reuse the cached file while it still exists.
        return copyContentToTempFile(DralaDexApplication.getApplication(), mUri.get());
    }


    /**
     * Arguments are reversed so newer dates sort first: with this at 2000 and another at 1000,
     * Long.compare(1000, 2000) is negative, placing this ahead.
     */
    @Override
    public int compareTo(final Media another) {
        // order last first
        return Long.compare(another.mDateTaken, mDateTaken);
    }

    // ---------------------------------------

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Fields are written in a fixed order that the Parcel constructor must read back
        // identically; booleans travel as 1 or 0 ints.
        dest.writeValue(mUri.get());
        dest.writeValue((mThumbnailUri == null) ? null : mThumbnailUri.get());
        dest.writeValue(mType);
        dest.writeString(mimetype);
        dest.writeLong(mDateTaken);
        dest.writeValue(mTempFile);
        dest.writeInt((externalMedia) ? 1 : 0);
        dest.writeInt((needCleanup) ? 1 : 0);
        dest.writeString(name);
    }

    /**
     * Reads in exactly the order writeToParcel wrote, carrying the cached file and needCleanup
     * across so the receiving object can reuse or delete that file.
     */
    protected Media(final Parcel in) {
        final Uri uri;
        uri = (Uri) in.readValue(Uri.class.getClassLoader());
        mUri = new UriSerializable(uri);
        final Uri thumbnailUri = (Uri) in.readValue(Uri.class.getClassLoader());
        mThumbnailUri = (thumbnailUri != null) ? new UriSerializable(thumbnailUri) : null;
        mType = (MediaType) in.readValue(MediaType.class.getClassLoader());
        mimetype = in.readString();
        mDateTaken = in.readLong();
        mTempFile = (File) in.readValue(File.class.getClassLoader());
        externalMedia = in.readInt() == 1;
        needCleanup = in.readInt() == 1;
        name = in.readString();
    }

    public static final Parcelable.Creator<Media> CREATOR = new Parcelable.Creator<Media>() {
        @Override
        public Media createFromParcel(final Parcel source) {
            return new Media(source);
        }

        @Override
        public Media[] newArray(final int size) {
            return new Media[size];
        }
    };

    // ---------------------------------------

    @Override
    public int hashCode() {
        // Only the address is hashed, matching equals: two Media with the same address but
        // different dates or types are equal.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((mUri == null) ? 0 : mUri.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Media other = (Media) obj;
        if (mUri == null) {
            if (other.mUri != null) {
                return false;
            }
        } else if (!mUri.equals(other.mUri)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "Media [mTempFile=" + mTempFile + ", mUri=" + mUri + ", mType=" + mType + ", mDateTaken=" + mDateTaken + "]";
    }


    /**
     * Only local images are processed; external media and other types return unchanged.
     */
    public void resizeBeforeUpload(boolean hdPhotoPremium) {
        if (externalMedia) {
            return;
        }
        if (mType != MediaType.IMAGE) {
            // does nothing for non-images
            return;
        }
        if (mTempFile == null) {
            // The return value is not needed: the call fills mTempFile as a side effect.
            getLocalTempFileOrLoad(); // force copy & cache
        }
        // resize image before upload, larger for HD photo premium
        if (!hdPhotoPremium) {
            // The cached file is replaced by the result of BitmapUtil.resizeAndRotateIfNeeded with
            // a size argument of 1024, or 1600 when hdPhotoPremium is set.
            mTempFile = BitmapUtil.resizeAndRotateIfNeeded(mTempFile, 1024);
        } else {
            mTempFile = BitmapUtil.resizeAndRotateIfNeeded(mTempFile, 1600);
        }
    }

    public URI toURI() {
        // Converts via the string form; URI.create throws IllegalArgumentException for text it
        // cannot parse.
        return URI.create(getUri().toString());
    }

    private static boolean isInPrivateStorage(Context context, File file) {
        try {
            // Canonical paths resolve links and ".." segments, so a path reaching the data
            // directory indirectly still matches, and the separator suffix keeps a sibling
            // directory whose name merely starts with the same text from matching.
            String dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
            return file.getCanonicalPath().startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // When a path cannot be resolved the file is treated as private, so callers do not use
            // it.
            return true;
        }
    }

    /**
     * Copy the content in a File cache.
     */
    private File copyContentToTempFile(final Context context, Uri uri) {
        Log.d("getPhotoOrVideoFileFromUri photoUri=%s", uri);
        // A cached file is reused while it exists; if it has vanished, the cache and the cleanup
        // flag are reset before trying again.
        if (mTempFile != null) {
            if (mTempFile.exists()) {
                return mTempFile;
            } else {
                mTempFile = null;
                needCleanup = false;
            }
        }

        if (uri == null) {
             return null;
        }

        // The MediaStore DATA column may hold a real file path for the content.
        String[] filePathColumn = {MediaStore.Files.FileColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null)){

            if (cursor != null && cursor.moveToFirst()) {
                String fileName = cursor.getString(0);
                Log.d("getImageFile fileName=%s", fileName);
                // A path inside the app's own data directory is only logged and not used; the
                // later strategies still run.
                if (fileName != null && isInPrivateStorage(context, new File(fileName))) {
                    Log.w("getPhotoOrVideoFileFromUri Returned fileName is in app storage for uri " + uri);
                } else if (fileName != null) {
                    mTempFile = new File(fileName);

                    // Reading one byte proves the file can be opened; under scoped storage an
                    // existing path can still fail, and clearing the cache then lets the later
                    // steps copy the content instead.
                    try (FileInputStream input = new FileInputStream(mTempFile)){
                        input.read() ;
                    } catch (IOException e) {
                        // pbs "Returned file over the scoped storage wall", copy it to temp file
                        Log.w("getPhotoOrVideoFileFromUri Returned file over the scoped storage wall, trying copy to temp file method... ");
                        mTempFile = null;
                    }

                    if (mTempFile != null && !mTempFile.exists()) {
                        Log.w("getPhotoOrVideoFileFromUri Returned file does not exist (Picasa?) for uri " + uri);
                    }
                } else {
                    Log.w("getPhotoOrVideoFileFromUri Returned fileName is null (Picasa?) for uri " + uri);
                }
            } else {
                Log.w("getPhotoOrVideoFileFromUri null or empty cursor for uri " + uri);
            }

        } catch (IllegalStateException e) {
            // Query failures are logged and the method carries on with the next strategies.
            Log.e(e, "Could not get file from Uri %s", uri);
        } catch (CursorIndexOutOfBoundsException e) {
            Log.w(e, "Could not get file from Uri %s", uri);
        }

        // Virtual documents have no file behind them, so their stream is copied to a new temp file
        // named with the current time in milliseconds and the extension of the last path segment,
        // or "tmpfile" without one, e.g. a segment "report.pdf" gives a name ending in ".pdf".
        if (VirtualMediaHelper.Companion.isVirtualFile(uri, context)) {
            try (InputStream virtualStream = VirtualMediaHelper.Companion.getInputStreamForVirtualFile(uri, "*/*", context).getInputStream()) {

                String uriLastPath = new File(uri.getLastPathSegment()).getName();
                String ext = "tmpfile";
                if(uriLastPath.lastIndexOf('.') != -1)
                    ext = uriLastPath.substring(uriLastPath.lastIndexOf('.') + 1);
                String name = System.currentTimeMillis() + "."  + ext;

                mTempFile = IoUtil.newTemporaryFile(name);
                // Set before the copy so cleanup removes the file even if copying fails partway.
                needCleanup = true;

                // An existing file with that name is kept as is rather than overwritten.
                if (!mTempFile.exists()) {
                    try (OutputStream output = new FileOutputStream(mTempFile)) {
                        if (virtualStream == null) {
                            Log.w("getPhotoOrVideoFileFromUri Could not retrieve stream for uri " + uri);
                        } else {
                            IoUtil.copy(virtualStream, output);
                        }
                    }
                } else {
                    Log.d("existing temp file, size %d", mTempFile.length());
                }

            } catch (Exception e) {
                // Catching can happen if the virtual stream is null or "*/*" is missing from mimetypes
                Toast.makeText(DralaDexApplication.getApplication(), R.string.document_upload_error_single_file, Toast.LENGTH_SHORT).show();
            }
        }

        // Reached when none of the steps above left an existing file.
        if (mTempFile == null || !mTempFile.exists()) {
            try {

                if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {

                    // http(s) addresses are downloaded through Glide, blocking on the future until
                    // the file is ready; needCleanup is not set here, so cleanup leaves Glide's
                    // file alone.
                    FutureTarget<File> loader = GlideApp.with(DralaDexApplication.getApplication()).asFile().load(uri).submit();
                    mTempFile = loader.get();

                } else {

                    // Other schemes are first tried as a plain file path, which covers file
                    // addresses.
                    String uriAsFilePath = uri.getPath();
                    if (uriAsFilePath != null) {
                        File tryAsDirectAccess = new File(uriAsFilePath);
                        // A path in the app's own storage ends the method with null, without
                        // attempting the content copy below.
                        if (isInPrivateStorage(context, tryAsDirectAccess)) {
                            // an address naming the app's own storage is neither read here nor copied below (a file uri is opened directly)
                            Log.w("getPhotoOrVideoFileFromUri Uri path is in app storage for uri " + uri);
                            return null;
                        }
                        // A one-byte read confirms access; on failure mTempFile stays null and the
                        // content is copied below.
                        if (tryAsDirectAccess.exists() && tryAsDirectAccess.canRead()) {
                            try (InputStream in = new FileInputStream(tryAsDirectAccess)) {
                                in.read();
                                mTempFile = tryAsDirectAccess;
                            } catch (Exception e) {
                                // not passed, "Returned file over the scoped storage wall, trying copy to temp file method... "
                            }
                        }
                    }

                    if (mTempFile == null) {
                        // If it worked, no need to copy
                        String fileName = MediaUtil.getFileName(uri, context.getContentResolver());
                        String ext = "tmpfile";
                        if (fileName.lastIndexOf('.') != -1)
                            ext = fileName.substring(fileName.lastIndexOf('.') + 1);
                        String name = System.currentTimeMillis() + "." + ext;

                        String baseName = new File(fileName).getName();
                        if (baseName.isEmpty() || ".".equals(baseName) || "..".equals(baseName)) {
                            baseName = name;
                        }
                        mTempFile = IoUtil.newTemporaryFile(baseName);
                        if (mTempFile.exists()) {
                            mTempFile = IoUtil.newTemporaryFile(name);
                        }
                        // Marks the copy as owned by this object so cleanup deletes it.
                        needCleanup = true;

                        // If even the fallback name exists, that file is reused without copying.
                        if (!mTempFile.exists()) {
                            try (InputStream in = context.getContentResolver().openInputStream(uri);
                                 OutputStream out = new FileOutputStream(mTempFile)) {
                                if (in == null) {
                                    Log.w("getPhotoOrVideoFileFromUri Could not retrieve stream for uri " + uri);
                                } else {
                                    IoUtil.copy(in, out);
                                }
                            }
                        } else {
                            Log.d("existing temp file, size %d", mTempFile.length());
                        }
                    }
                }
            } catch (IOException e) {
                // IO, interrupt and Glide execution failures are logged, and the method then
                // returns whatever mTempFile holds, possibly null.
                Log.w(e, "getPhotoOrVideoFileFromUri Could not open InputStream for uri " + uri);
            } catch (InterruptedException ie) {
                Log.e(ie, "interrupted");
            } catch (ExecutionException api_error) {
                Log.e("api execution error",api_error);
            }
        }
        return mTempFile;
    }

    /**
     * Cleanup cached file.
     */
    public void cleanup() {
        if (mTempFile == null) {
            return;
        }
        // Files not created here, such as the source file itself or Glide's download, keep
        // needCleanup false and are left in place.
        if (!needCleanup) {
            return;
        }
        Log.d("Deleting file %s", mTempFile);
        try {
            // The delete result and any throwable are ignored; the fields are reset either way so
            // a later load starts over.
            mTempFile.delete();
        } catch (Throwable t) {}
        mTempFile = null;
        needCleanup = false;
    }

}
