package com.draladex.app.media.android.album.pick;

/**
 * A device album (media store bucket). The "all" album stands for every bucket and has no id.
 */
public class Album {
	public Long bucketId;
	public String albumName;
	public boolean isAllAlbum;
	public int count;

	public Album(Long bucketId, String albumName, boolean isAllAlbum) {
		this.bucketId = bucketId;
		this.albumName = albumName;
		this.isAllAlbum = isAllAlbum;
	}
}
