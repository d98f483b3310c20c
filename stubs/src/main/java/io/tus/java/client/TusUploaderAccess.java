package io.tus.java.client;

import java.io.IOException;
import java.net.URL;

/**
 * Opens a {@link TusUploader} on the upload's own resumable stream, which tus-java-client keeps
 * package-private; for clients that resume an upload themselves (the app's TusClient subclass).
 */
public final class TusUploaderAccess {

	private TusUploaderAccess() {
	}

	public static TusUploader newUploader(TusClient client, TusUpload upload, URL uploadURL, long offset) throws IOException {
		return new TusUploader(client, upload, uploadURL, upload.getTusInputStream(), offset);
	}
}
