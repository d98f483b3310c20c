/*
 * Stream and file helpers: copying, draining or reading streams into strings or byte arrays,
 * closing resources quietly, building file paths under the app's cache or pictures directories,
 * and publishing an image or video into the shared gallery. The gallery method reuses copy and
 * close to move bytes. On Android Q and later it inserts a MediaStore entry flagged as pending. On
 * older versions it writes straight into the public DCIM folder and then broadcasts a media scan.
 */
package com.draladex.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.draladex.DralaDexApplication;
import com.draladex.R;
import com.draladex.util.log.Log;
import com.draladex.util.media.MediaType;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

public class IoUtil {

  /**
   * Copy the given input to the given output using 1500 bytes buffer chunks.
   *
   * @param pInput         The input stream of the source.
   * @param pOutput        The output stream of the destination.
   * @return Total size of bytes read or written.
   * @throws IOException
   */
  public static long copy(InputStream pInput, OutputStream pOutput) throws IOException {
    byte[] buffer = new byte[1500];
    int read;
    long total = 0;
    // The loop ends only when read returns -1. Each chunk is flushed right after it is written,
    // and total counts every byte written; for example, a 4000-byte input arrives in chunks of at
    // most 1500 bytes and returns 4000.
    while ((read = pInput.read(buffer)) != -1) {
      pOutput.write(buffer, 0, read);
      pOutput.flush();
      total += read;
    }
    return total;
  }

  /**
   * Read the entire stream without storing anything somewhere.
   * @param pInput         The input stream of the source.
   * @return Total size of bytes read.
   */
  public static long readFully(InputStream pInput) throws IOException {
    byte[] buffer = new byte[1500];
    int read;
    long total = 0;
    // The bytes are thrown away and only their count is kept, so the stream ends fully consumed.
    while ((read = pInput.read(buffer)) != -1) {
      total += read;
    }
    return total;
  }

  public static String inputStreamToString(InputStream pInput) throws IOException {
    ByteArrayOutputStream sb = new ByteArrayOutputStream();
    byte[] bytes = new byte[4096];
    int read;
    while ((read = pInput.read(bytes)) != -1) {
      sb.write(bytes, 0, read);
    }
    // The whole content is buffered before decoding, so a multi-byte UTF-8 character split across
    // two 4096-byte reads still decodes as one character.
    return new String(sb.toByteArray(), StandardCharsets.UTF_8);
  }

  public static byte[] inputStreamToByteArray(InputStream pInput) throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    copy(pInput, baos);
    return baos.toByteArray();
  }

  /** Closes every non-null closeable, ignoring any IOException. */
  public static void close(Closeable... pCloseables) {
    // A failing close does not stop the others from being closed. Only IOException is swallowed;
    // runtime exceptions still propagate.
    for (Closeable c : pCloseables) {
      try {
        if (c != null) {
          c.close();
        }
      } catch (IOException pE) {
        // DO_NOTHING
      }
    }
  }

  /**
   * Generates a temporary file.
   *
   * @return the new temporary file, never <code>null</code>.
   */
  public static File newTemporaryFile() {
    // The name is the current time in milliseconds, so two calls in the same millisecond return
    // the same path.
    return newTemporaryFile(String.valueOf(System.currentTimeMillis()));
  }

  public static File newTemporaryFile(String pFileName) {
    Context context = DralaDexApplication.getApplication();
    // Only the tmp directory is created, not the file itself; mkdirs returning false when the
    // directory already exists is ignored.
    File dir = new File(context.getExternalCacheDir(), "tmp");
    dir.mkdirs();
    File temporaryFile = new File(dir, pFileName);
    return temporaryFile;
  }

  public static File newPictureFile(Context pContext) {
    return newPictureFile(pContext, ".jpg");
  }

  public static File newVideoFile(Context pContext) {
    // Videos reuse the picture helper, so they go to the same Pictures subfolder, only with an
    // .mp4 extension.
    return newPictureFile(pContext, ".mp4");
  }

  public static File newPictureFile(Context pContext, String pExtension) {
    File dir = new File(pContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), pContext.getString(R.string.applicationName));
    dir.mkdirs();
    // The name is the millisecond clock plus the extension, for example 1700000000000.jpg.
    String filename = System.currentTimeMillis() + pExtension;
    File file = new File(dir, filename);
    return file;
  }

  public static void saveMediaFileToGallery(Context context, MediaType mediaType, String originalFile) {
    File originalMediaFile = new File(originalFile);
    if (!originalMediaFile.exists()) {
      Log.w("Can't find the original file %s", originalFile);
      return;
    }
    String appName = context.getString(R.string.applicationName);
    Uri collectionUri;
    String mimeType;
    String fileName;
    // Any media type other than IMAGE is handled as a video.
    if (mediaType == MediaType.IMAGE) {
      collectionUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
      mimeType = "image/jpg";
      fileName = "IMG_%s.jpg";
    } else {
      collectionUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
      mimeType = "video/mp4";
      fileName = "VID_%s.mp4";
    }
    // Names are stamped to the second, so two saves in the same second share a name; the pre-Q
    // branch below resolves that clash on disk.
    fileName = String.format(fileName, new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
    ContentResolver resolver = context.getContentResolver();
    ContentValues contentValues = new ContentValues();
    contentValues.put(MediaStore.MediaColumns.TITLE, fileName);
    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
    contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);

    // From Q on, the entry is inserted with IS_PENDING set, the bytes are streamed into it, and
    // the flag is then cleared by an update.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + appName);
      contentValues.put(MediaStore.MediaColumns.IS_PENDING, true);
      Uri item = resolver.insert(collectionUri, contentValues);
      // A null insert result skips the whole save silently, with nothing written or logged.
      if (item != null) {
        try {
          FileInputStream in = new FileInputStream(originalFile);
          OutputStream out = null;
          try {
            out = context.getContentResolver().openOutputStream(item);
            IoUtil.copy(in, out);
          } finally {
            IoUtil.close(in, out);
          }
          contentValues.put(MediaStore.MediaColumns.IS_PENDING, false);
          resolver.update(item, contentValues, null, null);
        } catch (Exception e) {
          Log.e(e, "Couldn't save the media %s", fileName);
          // On any failure the partly written entry is deleted, so no broken item is left in the
          // collection.
          resolver.delete(item, null, null);
        }
      }
    } else {
      // Before Q the file goes to DCIM/appName, and its absolute path is registered through the
      // DATA column.
      String directoryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + appName;
      File directory = new File(directoryPath);
      if (!directory.exists()) {
        directory.mkdirs();
      }
      File file = new File(directory, fileName);
      // The collision loop tries IMG_X.jpg, then IMG_X_1.jpg, then IMG_X_2.jpg, and so on until a
      // free name is found. replace acts on every dot, which in these generated names is only the
      // one before the extension.
      for (int i = 1; file.exists(); i++) {
        file = new File(directory, fileName.replace(".", "_" + i + "."));
      }
      // Title and display name are overwritten with the possibly suffixed name actually used on
      // disk.
      contentValues.put(MediaStore.MediaColumns.TITLE, file.getName());
      contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
      try {
        FileInputStream in = new FileInputStream(originalFile);
        FileOutputStream out = null;
        try {
          out = new FileOutputStream(file);
          IoUtil.copy(in, out);
        } finally {
          IoUtil.close(in, out);
        }

        contentValues.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        resolver.insert(collectionUri, contentValues);

        // The scan broadcast asks the media scanner to index the newly written file.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        intent.setData(contentUri);
        context.sendBroadcast(intent);

      } catch (Exception e) {
        Log.e(e, "Couldn't save the media %s", file);
      }
    }
  }
}
