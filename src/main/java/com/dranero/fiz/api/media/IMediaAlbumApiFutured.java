/*
 * Mirrors the album API with the same parameters in the same order, but each call returns a
 * FutureResult instead of the value itself.
 */
package com.dranero.fiz.api.media;

import com.dranero.fiz.api.common.PaginationRequest;
import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.core.codec.FutureResult;

import java.util.List;

public interface IMediaAlbumApiFutured {

	public FutureResult<MediaListBean> all(
			Long accountIdFilter,
			Boolean bestMomentFilter,
			MoodEnum moodFilter,
			PaginationRequest meta
	);

	public FutureResult<MediaQuota> getQuota();

	public FutureResult<List<MediaFilterFrontImage>> getFrontImageByCreator();
	
}
