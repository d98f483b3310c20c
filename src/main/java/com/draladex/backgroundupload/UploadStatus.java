package com.draladex.backgroundupload;

import com.draladex.util.media.Media;
import com.draladex.util.media.MediaType;

import java.util.ArrayList;
import java.util.List;

/**
 * Sum of the uploads running at one time, published by {@link com.draladex.app.postmedia.PostMediaService} through
 * {@link BackgroundUploadHelper#setCurrentUploadStatus(UploadStatus)}.
 */
public class UploadStatus {

    /**
     * What the running uploads carry: photos (or GIFs) only, videos only, or anything else (mixed media, or none).
     */
    public enum UploadMediaType {
        IMAGE_ONLY,
        VIDEO_ONLY,
        MIXED
    }

    private UploadInfo.Status mStatus;

    private int mStepCount;

    private int mProgressStep;

    private long mTotalSize;

    private long mTotalUploaded;

    private List<Media> mMediaList = new ArrayList<Media>();

    public UploadInfo.Status getStatus() {
        return mStatus;
    }

    public void setStatus(UploadInfo.Status status) {
        mStatus = status;
    }

    public int getStepCount() {
        return mStepCount;
    }

    public void setStepCount(int stepCount) {
        mStepCount = stepCount;
    }

    public int getProgressStep() {
        return mProgressStep;
    }

    public void setProgressStep(int progressStep) {
        mProgressStep = progressStep;
    }

    public long getTotalSize() {
        return mTotalSize;
    }

    public void setTotalSize(long totalSize) {
        mTotalSize = totalSize;
    }

    public long getTotalUploaded() {
        return mTotalUploaded;
    }

    public void setTotalUploaded(long totalUploaded) {
        mTotalUploaded = totalUploaded;
    }

    public List<Media> getMediaList() {
        return mMediaList;
    }

    public void setMediaList(List<Media> mediaList) {
        mMediaList = mediaList;
    }

    public UploadMediaType getUploadMediaType() {
        if (mMediaList == null || mMediaList.isEmpty()) {
            return UploadMediaType.MIXED;
        }
        boolean allImages = true;
        boolean allVideos = true;
        for (Media media : mMediaList) {
            MediaType type = media.getType();
            if (type != MediaType.IMAGE && type != MediaType.GIF) {
                allImages = false;
            }
            if (type != MediaType.VIDEO) {
                allVideos = false;
            }
        }
        if (allImages) {
            return UploadMediaType.IMAGE_ONLY;
        }
        if (allVideos) {
            return UploadMediaType.VIDEO_ONLY;
        }
        return UploadMediaType.MIXED;
    }

    @Override
    public String toString() {
        return "UploadStatus{" +
                "mStatus=" + mStatus +
                ", mStepCount=" + mStepCount +
                ", mProgressStep=" + mProgressStep +
                ", mTotalSize=" + mTotalSize +
                ", mTotalUploaded=" + mTotalUploaded +
                ", mMediaList=" + mMediaList +
                '}';
    }
}
