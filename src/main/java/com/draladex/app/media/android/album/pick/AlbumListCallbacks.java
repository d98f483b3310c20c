package com.draladex.app.media.android.album.pick;

public interface AlbumListCallbacks {
	void onAlbumPicked(Album album);
}
