package com.draladex.backgroundupload;

/**
 * Progress of an upload measured in percent: the total is 100 and the amount sent is the percent reached. The bytes
 * read from the file so far are counted apart ({@link #addTotalUploaded(long)}). Updated from the upload thread
 * and read by the monitor thread.
 */
public class ProgressInfoImpl implements ProgressInfo {

    private static final long TOTAL = 100;

    private final int mStepCount;

    private volatile int mProgressStep = 1;

    private volatile int mProgressPercent;

    private volatile long mUploadedBytes;

    /**
     * @param stepCount       number of steps of the upload
     * @param progressPercent percent shown before anything is sent
     */
    public ProgressInfoImpl(int stepCount, int progressPercent) {
        mStepCount = stepCount;
        mProgressPercent = progressPercent;
    }

    @Override
    public int getProgressPercent() {
        return mProgressPercent;
    }

    public void setProgressPercent(int progressPercent) {
        mProgressPercent = progressPercent;
    }

    @Override
    public int getProgressStep() {
        return mProgressStep;
    }

    public void setProgressStep(int progressStep) {
        mProgressStep = progressStep;
    }

    @Override
    public int getStepCount() {
        return mStepCount;
    }

    @Override
    public long getTotalSize() {
        return TOTAL;
    }

    @Override
    public long getTotalUploaded() {
        return mProgressPercent;
    }

    /**
     * Adds bytes read from the file being sent.
     */
    public synchronized void addTotalUploaded(long read) {
        mUploadedBytes += read;
    }

    public long getUploadedBytes() {
        return mUploadedBytes;
    }

    @Override
    public String toString() {
        return "ProgressInfoImpl{" +
                "mStepCount=" + mStepCount +
                ", mProgressStep=" + mProgressStep +
                ", mProgressPercent=" + mProgressPercent +
                ", mUploadedBytes=" + mUploadedBytes +
                '}';
    }
}
