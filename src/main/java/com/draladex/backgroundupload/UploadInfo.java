package com.draladex.backgroundupload;

import android.os.Bundle;

import com.draladex.util.media.Media;

import java.util.List;

/**
 * One upload handed to {@link com.draladex.app.postmedia.PostMediaService}: its media, its parameters (operation and
 * the values the API call needs), its status and its progress.
 */
public interface UploadInfo extends ProgressInfo {

    enum Status {
        /** Created, not started yet. */
        IDLE,
        UPLOADING,
        SUCCESS,
        FAIL,
        /** Stopped by the user. */
        ABORTED
    }

    enum UploadType {
        SINGLE_PHOTO,
        SINGLE_VIDEO,
        /** Several media, not all of them photos. */
        MULTIPLE,
        /** Several media, photos (or GIFs) only. */
        MULTIPLE_PHOTO
    }

    enum FailReason {
        UNKNOWN,
        /** The family's media storage quota is reached. */
        QUOTA
    }

    List<Media> getMediaList();

    Status getStatus();

    UploadType getType();

    /**
     * Stops the upload if it is running; the status becomes {@link Status#ABORTED}.
     */
    void abort();

    /**
     * The upload's parameters; filled in place by the caller.
     */
    Bundle getParameters();

    FailReason getFailReason();

    /**
     * Also the id of the upload's notification.
     */
    int getUniqueId();
}
