package com.draladex.provider.jobsdepends;

import com.draladex.provider.base.BaseModel;

/**
 * Data model for the {@code jobsdepends} table.
 */
public interface JobsdependsModel extends BaseModel {

	/**
	 * Get the {@code clientmodifid} value.
	 * Cannot be {@code null}.
	 */
	String getClientmodifid();

	/**
	 * Get the {@code usingclientmodifid} value.
	 * Cannot be {@code null}.
	 */
	String getUsingclientmodifid();

	/**
	 * Get the {@code valuefromserver} value.
	 * Can be {@code null}.
	 */
	String getValuefromserver();

}
