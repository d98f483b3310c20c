package com.draladex.app.media.android.pick;

import com.draladex.util.media.Media;

/**
 * A cell of the media pick grid: the photos tile, the videos tile, or a media. The tiles sort
 * first, then the medias in their own order (newest first).
 */
class Item implements Comparable<Item> {
	boolean isPhoto;
	boolean isVideo;
	Media media;

	@Override
	public int compareTo(Item another) {
		if (media == null || another.media == null) {
			// tiles stay ahead of the medias, in their order
			if (media == null && another.media == null) {
				return (isPhoto ? 0 : 1) - (another.isPhoto ? 0 : 1);
			}
			return media == null ? -1 : 1;
		}
		return media.compareTo(another.media);
	}
}
