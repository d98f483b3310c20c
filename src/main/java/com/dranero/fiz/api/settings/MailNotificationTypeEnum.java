package com.dranero.fiz.api.settings;

/**
 * How notifications are also sent by e-mail.
 */
public enum MailNotificationTypeEnum {
	NEVER,
	IMMEDIATELY,
	DAILY,
	SOMETHING_ELSE
}
