package com.draladex.app.wall;

import android.view.View;

import com.draladex.app.media.set.OnMediaClickListener;
import com.draladex.backend.cache.impl2.ICacheEntry;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.wall.IWallMessage;

/**
 * Host of the wall list ({@link WallListFragment}, {@link WallAdapter}): the taps on the wall items,
 * including the medias of photo posts.
 */
public interface WallCallbacks extends OnMediaClickListener {

	/**
	 * A wall item was tapped; hasAvatar tells whether its row shows an avatar.
	 */
	void onItemClicked(ICacheEntry<IWallMessage> item, boolean hasAvatar);

	void onListScrollUp();

	void onListScrollDown();

	/**
	 * The family list must be reloaded now (e.g. the family cover changed).
	 */
	void refreshFamilyListNow();

	void onAvatarClicked(IProfile profile, View imageViewOfMedia);

	void onPictureClicked(IWallMessage message, String uri);

	void onVideoClicked(IWallMessage wallMessage);

	/**
	 * The star (or a double tap) of a post: isBestMoment is the new state.
	 */
	void onBestMomentClicked(IWallMessage wallMessage, boolean isBestMoment);

	void onCommentClicked(IWallMessage wallMessage, boolean hasAvatar);

	void onTaskChecked(IWallMessage message, boolean checked);

	/**
	 * The map of a check-in post was tapped.
	 */
	void onMapClicked(IWallMessage message);
}
