/*
 * Holds the state of one media upload: its type, its media list, its status, its fail reason, its
 * progress and the future that yields the server's reply. Whoever runs the upload writes status,
 * fail reason, result future and progress through the setters, and readers see them through the
 * UploadInfo getters. The progress getters all delegate to the ProgressInfo, so setProgressInfo
 * must run before any of them. abort cancels the stored future, if there is one, and marks the
 * upload ABORTED.
 */
package com.draladex.backgroundupload;

import android.os.Bundle;

import com.draladex.app.postmedia.PostMediaService;
import com.draladex.util.media.Media;
import com.dranero.fiz.core.future.IListenableFuture;

import java.io.Reader;
import java.util.List;

public class UploadInfoImpl implements UploadInfo {

    /**
     * Stays IDLE until setStatus or abort changes it.
     */
    private Status mStatus = Status.IDLE;

    private final UploadType mUploadType;

    /**
     * A Bundle with room for two entries; getParameters hands out this same instance, so callers
     * fill it in place.
     */
    private final Bundle mParameters = new Bundle(2);

    /**
     * Stays UNKNOWN until setFailReason records a specific reason.
     */
    private FailReason mFailReason = FailReason.UNKNOWN;

    private List<Media> mMediaList;

    /**
     * Future giving a Reader over the reply; it stays null until setResult runs, which is why
     * abort checks it before cancelling.
     */
    private IListenableFuture<Reader> mResult;

    private ProgressInfo mProgressInfo;

    private final int mUniqueId;

    public UploadInfoImpl(final UploadType uploadType, List<Media> mediaList, int uniqueId) {
        super();
        mUploadType = uploadType;
        mMediaList = mediaList;
        // -1 means no id was given, so a new one is taken from PostMediaService.getNewUniqueId;
        // any other value, such as 42, is kept as is.
        if (uniqueId == -1) {
            mUniqueId = PostMediaService.getNewUniqueId();
        } else {
            mUniqueId = uniqueId;
        }
    }

    @Override
    public List<Media> getMediaList() {
        return mMediaList;
    }

    public void setMediaList(List<Media> mediaList) {
        mMediaList = mediaList;
    }

    public void setStatus(Status status) {
        this.mStatus = status;
    }

    @Override
    public Status getStatus() {
        return mStatus;
    }

    @Override
    public UploadType getType() {
        return mUploadType;
    }

    @Override
    public int getProgressPercent() {
        // Throws NullPointerException if setProgressInfo has not been called; the other four
        // progress getters behave the same way.
        return mProgressInfo.getProgressPercent();
    }

    @Override
    public int getProgressStep() {
        return mProgressInfo.getProgressStep();
    }

    @Override
    public int getStepCount() {
        return mProgressInfo.getStepCount();
    }

    @Override
    public long getTotalSize() {
        return mProgressInfo.getTotalSize();
    }

    @Override
    public long getTotalUploaded() {
        return mProgressInfo.getTotalUploaded();
    }

    @Override
    public void abort() {
        // Reads the field once into a local, so the null check and the cancel act on the same
        // future even if setResult replaces it in between.
        IListenableFuture<Reader> result = mResult;
        if (result != null) {
            // true lets a running task be interrupted; the status becomes ABORTED whether or not a
            // future was ever set.
            result.cancel(true);
        }
        this.mStatus = Status.ABORTED;
    }

    @Override
    public Bundle getParameters() {
        return mParameters;
    }

    public void setFailReason(FailReason failReason) {
        this.mFailReason = failReason;
    }

    @Override
    public FailReason getFailReason() {
        return mFailReason;
    }

    public void setResult(IListenableFuture<Reader> result) {
        this.mResult = result;
    }

    public void setProgressInfo(ProgressInfo progressInfo) {
        this.mProgressInfo = progressInfo;
    }

    @Override
    public int getUniqueId() {
        return mUniqueId;
    }

    @Override
    public String toString() {
        return "UploadInfoImpl{" +
                "mStatus=" + mStatus +
                ", mUploadType=" + mUploadType +
                ", mParameters=" + mParameters +
                ", mFailReason=" + mFailReason +
                ", mMediaList=" + mMediaList +
                ", mResult=" + mResult +
                ", mProgressInfo=" + mProgressInfo +
                ", mUniqueId=" + mUniqueId +
                '}';
    }
}
