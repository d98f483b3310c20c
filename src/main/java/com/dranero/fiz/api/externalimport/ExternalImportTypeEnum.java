/*
 * Names the kinds of import an ExternalImportBean records in importType.
 */
package com.dranero.fiz.api.externalimport;

public enum ExternalImportTypeEnum {
	EVENT_BY_ICAL,
	EVENT_BY_INBOX,
	EVENT_BY_URL,
	SOMETHING_ELSE
	;
}
