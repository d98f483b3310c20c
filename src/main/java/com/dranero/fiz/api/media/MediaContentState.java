/*
 * States of a medium's content, exposed through MediaBean.getReadyState.
 */
package com.dranero.fiz.api.media;

public enum MediaContentState {

	SAVING,

	READY,

	SOMETHING_ELSE;
}
