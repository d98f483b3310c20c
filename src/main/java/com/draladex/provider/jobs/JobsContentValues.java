package com.draladex.provider.jobs;

import android.net.Uri;

import com.draladex.provider.base.AbstractContentValues;

/**
 * Content values wrapper for the {@code jobs} table.
 */
public class JobsContentValues extends AbstractContentValues {
	@Override
	public Uri uri() {
		return JobsColumns.CONTENT_URI;
	}

	public JobsContentValues putClientmodifid(String value) {
		if (value == null) throw new IllegalArgumentException("clientmodifid must not be null");
		mContentValues.put(JobsColumns.CLIENTMODIFID, value);
		return this;
	}

	public JobsContentValues putNextId(String value) {
		if (value == null) throw new IllegalArgumentException("nextId must not be null");
		mContentValues.put(JobsColumns.NEXT_ID, value);
		return this;
	}

	public JobsContentValues putPreviousId(String value) {
		if (value == null) throw new IllegalArgumentException("previousId must not be null");
		mContentValues.put(JobsColumns.PREVIOUS_ID, value);
		return this;
	}

	public JobsContentValues putJob(byte[] value) {
		if (value == null) throw new IllegalArgumentException("job must not be null");
		mContentValues.put(JobsColumns.JOB, value);
		return this;
	}

	public JobsContentValues putCreationDate(long value) {
		mContentValues.put(JobsColumns.CREATION_DATE, value);
		return this;
	}

	public JobsContentValues putRetryNb(int value) {
		mContentValues.put(JobsColumns.RETRY_NB, value);
		return this;
	}

	public JobsContentValues putStatus(int value) {
		mContentValues.put(JobsColumns.STATUS, value);
		return this;
	}

}
