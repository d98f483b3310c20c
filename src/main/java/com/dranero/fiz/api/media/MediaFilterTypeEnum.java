package com.dranero.fiz.api.media;

/**
 * Filter behind an album entry of the media list; MOOD_STAR is the album of starred (best moment) media.
 */
public enum MediaFilterTypeEnum {
	ALL,
	ACCOUNT,
	MOOD_STAR,
	SOMETHING_ELSE
}
