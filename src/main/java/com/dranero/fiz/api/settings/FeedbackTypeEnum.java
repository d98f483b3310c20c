package com.dranero.fiz.api.settings;

/**
 * Feature a user feedback (score and comment) is about.
 */
public enum FeedbackTypeEnum {
	SPECIAL_DAYS,
	FILER,
	BUDGET,
	SOMETHING_ELSE
}
