/*
 * Exposes the album API: a filtered, paginated media listing, the current media quota, and a list
 * of front images by creator.
 */
package com.dranero.fiz.api.media;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.common.PaginationRequest;
import com.dranero.fiz.api.wall.MoodEnum;

import java.util.List;

@ApiInterface(name = "album")
public interface IMediaAlbumApi {

	/**
	 * Every parameter is nullable and is encoded under the short keys accountId, bestMoment, mood
	 * and pg.
	 */
	@ApiMethod(name = "all")
	public MediaListBean all(
			@Encodable(isNullable=true, value="accountId") Long accountIdFilter,
			@Encodable(isNullable=true, value="bestMoment") Boolean bestMomentFilter,
			@Encodable(isNullable=true, value="mood") MoodEnum moodFilter,
			@Encodable(isNullable=true, value="pg") PaginationRequest meta
			);

	@ApiMethod(name = "quota")
	public MediaQuota getQuota();

	@ApiMethod(name = "frontbycreator")
	public List<MediaFilterFrontImage> getFrontImageByCreator();

	
}
