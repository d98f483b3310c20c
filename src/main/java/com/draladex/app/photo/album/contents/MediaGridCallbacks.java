package com.draladex.app.photo.album.contents;

import com.dranero.fiz.api.media.IMedia;

/**
 * Host of a {@link MediaGridFragment}.
 */
public interface MediaGridCallbacks {

	/**
	 * A media was tapped (outside multiple selection); position is its index in the grid's list.
	 */
	void onMediaPicked(IMedia media, int position);

	/**
	 * The add action of the empty pane was tapped.
	 */
	void onAddClicked();
}
