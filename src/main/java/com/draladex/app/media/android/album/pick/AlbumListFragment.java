package com.draladex.app.media.android.album.pick;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.common.data.DataListFragment;
import com.draladex.backend.cache.CacheControl;
import com.draladex.util.SimpleAsyncTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the device's picture albums (media store buckets), newest first, after an "all" album.
 */
public class AlbumListFragment extends DataListFragment<AlbumListCallbacks> {

	private final List<Album> mAlbumList = new ArrayList<>();
	private ArrayAdapter<String> mAdapter;

	public static AlbumListFragment newInstance() {
		return new AlbumListFragment();
	}

	@Override
	public void onLoadData(CacheControl cacheControl) {
		new SimpleAsyncTask((BaseActivity) getActivity()) {
			private final List<Album> mLoaded = new ArrayList<>();

			@Override
			protected void background() {
				final Map<Long, Album> albums = new LinkedHashMap<>();
				final Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				final String[] projection = new String[] {MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
				final Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, MediaStore.MediaColumns.DATE_TAKEN + " desc");
				int total = 0;
				if (cursor != null) {
					try {
						while (cursor.moveToNext()) {
							final long bucketId = cursor.getLong(0);
							Album album = albums.get(bucketId);
							if (album == null) {
								album = new Album(bucketId, cursor.getString(1), false);
								albums.put(bucketId, album);
							}
							album.count++;
							total++;
						}
					} finally {
						cursor.close();
					}
				}
				mLoaded.clear();
				final Album all = new Album(null, getString(R.string.native_album_pick_title), true);
				all.count = total;
				mLoaded.add(all);
				mLoaded.addAll(albums.values());
			}

			@Override
			protected void postExecute(boolean success) {
				if (!mLoaded.isEmpty()) {
					mAlbumList.clear();
					mAlbumList.addAll(mLoaded);
				}
				notifyDataLoaded();
			}
		}.execute();
	}

	@Override
	public void onDataLoaded() {
		if (mAdapter == null) {
			mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
			setListAdapter(mAdapter);
		}
		mAdapter.clear();
		for (Album album : mAlbumList) {
			mAdapter.add(album.albumName + " (" + album.count + ")");
		}
		setEmpty(mAlbumList.isEmpty());
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		getCallbacks().onAlbumPicked(mAlbumList.get(position));
	}
}
