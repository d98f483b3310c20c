package com.draladex.backgroundupload;

/**
 * Progress of an upload: the current step out of the step count, and the amount sent out of the total.
 */
public interface ProgressInfo {

    int getProgressPercent();

    /**
     * The step being uploaded, from 1 to {@link #getStepCount()}.
     */
    int getProgressStep();

    int getStepCount();

    long getTotalSize();

    long getTotalUploaded();
}
