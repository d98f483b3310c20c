package com.draladex.app.photo.album.list;

import com.dranero.fiz.api.media.MediaFilterFrontImage;

/**
 * Host of an {@link AlbumListFragment}.
 */
public interface AlbumListCallback {

	/**
	 * An album (all medias, best moments or one member's) was tapped.
	 */
	void onAlbumCoverClick(MediaFilterFrontImage albumCover);
}
