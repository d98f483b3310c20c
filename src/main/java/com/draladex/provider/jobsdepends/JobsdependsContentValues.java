package com.draladex.provider.jobsdepends;

import android.net.Uri;

import com.draladex.provider.base.AbstractContentValues;

/**
 * Content values wrapper for the {@code jobsdepends} table.
 */
public class JobsdependsContentValues extends AbstractContentValues {
	@Override
	public Uri uri() {
		return JobsdependsColumns.CONTENT_URI;
	}

	public JobsdependsContentValues putClientmodifid(String value) {
		if (value == null) throw new IllegalArgumentException("clientmodifid must not be null");
		mContentValues.put(JobsdependsColumns.CLIENTMODIFID, value);
		return this;
	}

	public JobsdependsContentValues putUsingclientmodifid(String value) {
		if (value == null) throw new IllegalArgumentException("usingclientmodifid must not be null");
		mContentValues.put(JobsdependsColumns.USINGCLIENTMODIFID, value);
		return this;
	}

	public JobsdependsContentValues putValuefromserver(String value) {
		mContentValues.put(JobsdependsColumns.VALUEFROMSERVER, value);
		return this;
	}

	public JobsdependsContentValues putValuefromserverNull() {
		mContentValues.putNull(JobsdependsColumns.VALUEFROMSERVER);
		return this;
	}

}
