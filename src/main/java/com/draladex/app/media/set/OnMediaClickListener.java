package com.draladex.app.media.set;

import android.view.View;

import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.wall.IWallMessage;

/**
 * Taps on the medias of a {@link PhotoSetOverviewView}.
 */
public interface OnMediaClickListener {

	void onMediaClick(IWallMessage wallMessage, IMedia media);

	/**
	 * The "+n" tile, shown when the set has more medias than slots.
	 */
	void onMediaMoreClick(IWallMessage wallMessage);

	void onMediaDoubleTap(IWallMessage wallMessage, View v);
}
