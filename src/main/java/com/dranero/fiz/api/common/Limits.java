package com.dranero.fiz.api.common;

/**
 * Some limit for feature.
 * 
 * 
 */
public class Limits {

	/**
	 * Limit of task per account
	 */
	public static final int TASK_LIMIT = 10000;

	/**
	 * Limit of task category per account
	 */
	public static final int TASKCATEGORY_LIMIT = 500;

	/**
	 * Same value as TASKCATEGORY_LIMIT, but a separate constant, so either can change alone.
	 */
	public static final int TASKLIST_LIMIT = 500;

	/**
	 * Limit of folder per account
	 */
	public static final int FOLDER_LIMIT = 100;

	/**
	 * Limit of media per account
	 */
	public static final int MEDIA_LIMIT = 20000;

	/**
	 * These counts fit the int limit field carried by the limit-reached exceptions.
	 */
	public static final int TECHNICAL_LIMIT_NB_FAMILIES = 20;

	public static final int TECHNICAL_LIMIT_NB_MEMBERS = 200;

	public static final int TECHNICAL_EVENT_LIMIT = 25000;

	public static final int TECHNICAL_EVENT_REMINDER = 15;

	public static final int AI_IMPORT_LIMIT = 1000;

	/**
	 * Maximum number of comments to a given item
	 */
	public static final int MAX_COMMENT_PER_ITEM = 1000;
	
}
