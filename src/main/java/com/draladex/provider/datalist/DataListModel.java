package com.draladex.provider.datalist;

import com.draladex.provider.base.BaseModel;

/**
 * Data model for the {@code data_list} table.
 */
public interface DataListModel extends BaseModel {

	/**
	 * Get the {@code familyId} value.
	 * Can be {@code null}.
	 */
	String getFamilyId();

	/**
	 * Get the {@code objectType} value.
	 * Can be {@code null}.
	 */
	String getObjectType();

	/**
	 * Get the {@code fetchDate} value.
	 * Can be {@code null}.
	 */
	Long getFetchDate();

	/**
	 * Get the {@code listId} value.
	 * Can be {@code null}.
	 */
	String getListId();

	/**
	 * Get the {@code extraLong} value.
	 * Can be {@code null}.
	 */
	Long getExtraLong();

	/**
	 * Get the {@code extra} value.
	 * Can be {@code null}.
	 */
	String getExtra();

	/**
	 * Get the {@code writebackstate} value.
	 * Can be {@code null}.
	 */
	Integer getWritebackstate();

	/**
	 * Get the {@code writebackstatus} value.
	 * Can be {@code null}.
	 */
	Integer getWritebackstatus();

}
