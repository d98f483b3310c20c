package com.draladex.app.postmedia;

import androidx.annotation.Nullable;

import com.draladex.backgroundupload.UploadStatus;

/**
 * Told about the running background uploads, on the UI thread
 * ({@link com.draladex.backgroundupload.BackgroundUploadHelper#addMediaUploadListener}).
 */
public interface MediaUploadListener {

    /**
     * @param uploadStatus the sum of the running uploads, or {@code null} when none is uploading
     */
    void onStatusChanged(@Nullable UploadStatus uploadStatus);
}
