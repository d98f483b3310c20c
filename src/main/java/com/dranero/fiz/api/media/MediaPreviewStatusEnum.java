/*
 * Preview status values for MediaBean's mediaPreviewStatus field, which starts null rather than
 * UNSET.
 */
package com.dranero.fiz.api.media;

public enum MediaPreviewStatusEnum {
	UNSET,

	OK,

	KO,

	SOMETHING_ELSE;

}
