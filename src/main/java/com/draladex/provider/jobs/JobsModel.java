package com.draladex.provider.jobs;

import com.draladex.provider.base.BaseModel;

/**
 * Data model for the {@code jobs} table.
 */
public interface JobsModel extends BaseModel {

	/**
	 * Get the {@code clientmodifid} value.
	 * Cannot be {@code null}.
	 */
	String getClientmodifid();

	/**
	 * Get the {@code nextId} value.
	 * Cannot be {@code null}.
	 */
	String getNextId();

	/**
	 * Get the {@code previousId} value.
	 * Cannot be {@code null}.
	 */
	String getPreviousId();

	/**
	 * Get the {@code job} value.
	 * Cannot be {@code null}.
	 */
	byte[] getJob();

	/**
	 * Get the {@code creationDate} value.
	 * Cannot be {@code null}.
	 */
	long getCreationDate();

	/**
	 * Get the {@code retryNb} value.
	 * Cannot be {@code null}.
	 */
	int getRetryNb();

	/**
	 * Get the {@code status} value.
	 * Cannot be {@code null}.
	 */
	int getStatus();

}
