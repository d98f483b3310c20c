/*
 * Shows the device's images, and videos when asked, from MediaStore in a grid so the user can pick
 * one item or up to MAX_SELECT items. With no bucket id the grid starts with a photo tile and, if
 * videos are listed, a video tile, then all media; with a bucket id it lists only that folder.
 * onCreate reads the arguments and reports the starting selection, onLoadData queries the media
 * off the UI thread and hands the list over in postExecute, and onDataLoaded fills the adapter and
 * re-checks rows. Clicks toggle entries in mSelectedMediaList, which the adapter shares and the
 * callbacks are told about.
 */
package com.draladex.app.media.android.pick;

import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.View;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.common.data.DataGridFragment;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.app.permissions.PermissionRationaleDialog;
import com.draladex.backend.cache.CacheControl;
import com.draladex.util.SimpleAsyncTask;
import com.draladex.util.media.Media;
import com.draladex.util.media.MediaType;
import com.draladex.widget.EmptyScreenViews;
import com.draladex.widget.HeaderGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaMultiplePickGridFragment extends DataGridFragment<MediaMultiplePickCallbacks> {

	/**
	 * Request code passed to the permission rationale dialog when storage access is missing.
	 */
	public static final int REQUEST_PERMISSION_STORAGE_FOR_FRAGMENT_GALLERY = 60000;

	/**
	 * Cap on multi-selection: when 30 items are already selected, tapping a new one unchecks it
	 * again and leaves the list unchanged.
	 */
	private static final int MAX_SELECT = 30;
	/**
	 * Show this folder's medias, or pictures and videos buckets if null.
	 */
	private Long mBucketId;
	/**
	 * Were videos requested to be listed?
	 */
	private boolean mIsVideoListed;
	/**
	 * Were videos requested to be clickable?
	 */
	private boolean mIsVideoAllowed;

	/**
	 * When true, a tap hands one media to the callbacks instead of toggling it in the selection.
	 */
	private boolean mIsSingleMode;

	private MediaListAdapter mAdapter;

	/**
	 * Selected medias, initialized from the "initialMediaList" argument.
	 */
	private final List<Media> mSelectedMediaList = new ArrayList<>();
	/**
	 * Rows in adapter order, so a grid position indexes this list directly; it is null until the
	 * first load finishes and is replaced only on the UI thread.
	 */
	private List<Item> mItemList;

	private EmptyScreenViews permissionEmpty;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments the defaults stay: no bucket id, so the top-level tiles show, videos
		// are neither listed nor allowed, and the selection is empty.
		Bundle args = getArguments();
		if (args != null) {
			if (args.containsKey("bucketId")) {
				// Set only when the key is present, since a missing key must leave null to mean
				// the top-level view.
				mBucketId = args.getLong("bucketId");
			}
			mIsVideoListed = args.getBoolean("isVideoListed");
			mIsVideoAllowed = args.getBoolean("isVideoAllowed");
			mIsSingleMode = args.getBoolean("isSingleMode");
			ArrayList<Media> initialMediaList = args.getParcelableArrayList("initialMediaList");
			mSelectedMediaList.clear();
			mSelectedMediaList.addAll(initialMediaList);
		}
		// Fires even for an empty selection, so the host can set up its selection state at once.
		getCallbacks().onSelectionChanged(mSelectedMediaList);
	}

	@Override
	public void onGridItemClick(HeaderGridView g, View v, int position, long id) {
		Item item = mItemList.get(position);
		// Top-level tiles carry no media; they are unchecked because multiple-choice mode would
		// otherwise leave them marked as selected.
		if (mBucketId == null) {
			if (item.isPhoto) {
				g.setItemChecked(position, false);
				getCallbacks().onPhotoClicked();
				return;
			}
			if (item.isVideo) {

				g.setItemChecked(position, false);
				if (!mIsVideoAllowed) {
					getCallbacks().onSuggestPremium();
					return;
				}
				getCallbacks().onVideoClicked();
				return;
			}
		}
		if (mIsSingleMode) {
			getCallbacks().onSingleMediaPicked(item.media);
		} else {
			if (item.media.getType() == MediaType.VIDEO && !mIsVideoAllowed) {
				g.setItemChecked(position, false);
				getCallbacks().onSuggestPremium();
				return;
			}
			// A second tap on a selected item removes it; a tap on a new item adds it only below
			// the cap.
			if (mSelectedMediaList.contains(item.media)) {
				mSelectedMediaList.remove(item.media);
			} else {
				if (((mSelectedMediaList.size() >= MAX_SELECT))) {
					g.setItemChecked(position, false);
				} else {
					mSelectedMediaList.add(item.media);
				}
			}
			// The adapter gets the same list instance, then a redraw so the selection marks match.
			mAdapter.setSelectedMediaList(mSelectedMediaList);
			mAdapter.notifyDataSetChanged();
			getCallbacks().onSelectionChanged(mSelectedMediaList);
		}
	}

	@Override
	public void onGridItemLongClick(HeaderGridView g, View v, int position, long id) {
		Item item = mItemList.get(position);
		// Tiles without media, such as the photo and video tiles, ignore long clicks.
		if (item.media != null) {
			if (item.media.getType() == MediaType.VIDEO && !mIsVideoAllowed) {
				getCallbacks().onSuggestPremium();
				return;
			}
			getCallbacks().onMediaLongClick(item.media, mSelectedMediaList.contains(item.media));
		}
	}


	public MediaListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Lets the grid track the checked rows, which onDataLoaded rebuilds from the selection
		// after each load.
		getGridView().setChoiceMode(HeaderGridView.CHOICE_MODE_MULTIPLE);
		permissionEmpty = (EmptyScreenViews) view.findViewById(R.id.conPermissionEmpty);
		View backgroundView = permissionEmpty.findViewById(R.id.conRoot);
		backgroundView.setBackgroundColor(Color.parseColor("#F0F0F0"));


	}

	@Override
	protected int getViewResId() {
		return R.layout.media_picker_fragment;
	}

	@Override
	protected int getEmptyPaneResId() {
		return R.layout.base_empty;
	}

	@Override
	public void onLoadData(CacheControl cc) {
		// Queries run in background(); results go into the task's own list and reach the fragment
		// only in postExecute.
		new SimpleAsyncTask((BaseActivity) getActivity()) {
			private final List<Item> mLoadedList = new ArrayList<Item>();

			@Override
			protected void background() {
				// Local alias for the task's list; the field of the same name is untouched until
				// postExecute.
				List<Item> mItemList = mLoadedList;
				if (mBucketId == null) {
					Item item = new Item();
					item.isPhoto = true;
					mItemList.add(item);
					if (mIsVideoListed) {
						item = new Item();
						item.isVideo = true;
						mItemList.add(item);
					}
				}

				Cursor cursor;
				String selection = null;
				String[] selectionArgs = null;
				String[] projection = new String[] {BaseColumns._ID, MediaStore.MediaColumns.DATE_TAKEN, MediaStore.MediaColumns.MIME_TYPE,
						MediaStore.MediaColumns.DATA
				};
				// The same bucket filter applies to both the image and the video query.
				if (mBucketId != null) {
					selection = MediaStore.MediaColumns.BUCKET_ID + "=?";
					selectionArgs = new String[] {String.valueOf(mBucketId)
					};
				}
				// image
				Uri imgContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				// Newest first; the projection fixes the column indexes used below: 0 is _ID, 1 is
				// DATE_TAKEN, 2 is MIME_TYPE.
				cursor = getActivity().getContentResolver().query(imgContentUri, projection, selection, selectionArgs, MediaStore.MediaColumns.DATE_TAKEN
						+ " desc");
				try {
					while (cursor.moveToNext()) {
						Uri mediaUri = ContentUris.withAppendedId(imgContentUri, cursor.getLong(0));
						String mimeType = cursor.getString(2);
						Media mediaInfo = new Media(MediaType.fromMimetype(mimeType), mediaUri, null, mimeType, cursor.getLong(1), false);
						Item item = new Item();
						item.media = mediaInfo;
						mItemList.add(item);
					}
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				// video
				if (mIsVideoListed) {
					Uri vidContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
					cursor = getActivity().getContentResolver().query(vidContentUri, projection, selection, selectionArgs, MediaStore.MediaColumns.DATE_TAKEN
							+ " desc");
					try {
						while (cursor.moveToNext()) {
							long videoId = cursor.getLong(0);
							String mimeType = cursor.getString(2);
							// Rows from the video collection are always typed VIDEO, whatever
							// their MIME type.
							Media mediaInfo = new Media(MediaType.VIDEO, ContentUris.withAppendedId(vidContentUri, videoId), null, mimeType, cursor.getLong(1),
									false);
							Item item = new Item();
							item.media = mediaInfo;
							mItemList.add(item);
						}
					} finally {
						if (cursor != null) {
							cursor.close();
						}
					}
				}
				// sort images and videos together as a single list
				Collections.sort(mItemList);
			}

			@Override
			protected void postExecute(boolean success) {
				// Publishes the loaded list on the UI thread before signalling that data is ready.
				mItemList = mLoadedList;
				notifyDataLoaded();
			}
		}.execute();
	}


	@Override
	public void onDataLoaded() {
		// display grid
		if (!PermissionManager.checkPermission(getActivity(), FWPermission.STORAGE)) {
			permissionEmpty.setVisibility(View.VISIBLE);
			PermissionRationaleDialog.allowFromEmptyScreen((BaseActivity) getActivity(), permissionEmpty, FWPermission.STORAGE, REQUEST_PERMISSION_STORAGE_FOR_FRAGMENT_GALLERY);
		} else {
			permissionEmpty.setVisibility(View.GONE);
		}

		// The adapter is created once and reused, so later reloads only swap its contents.
		if (mAdapter == null) {
			mAdapter = new MediaListAdapter(getActivity());
			mAdapter.setGridView(getGridView());
			mAdapter.setSelectedMediaList(mSelectedMediaList);
			getGridView().setAdapter(mAdapter);
		}
		mAdapter.clear();
		mAdapter.addAll(mItemList);
		setEmpty(mItemList.isEmpty());
		// When permission is granted and the load found items, they replace the permission pane.
		if (!mItemList.isEmpty() && PermissionManager.checkPermission(getActivity(), FWPermission.STORAGE)) {
			permissionEmpty.setVisibility(View.GONE);
		}
		HeaderGridView grid = getGridView();
		if (grid != null) {
			// Checks are rebuilt by position, because positions may shift between loads while the
			// selected media stay the same.
			grid.clearChoices();
			int i = 0;
			for (Item item : mItemList) {
				if (mSelectedMediaList.contains(item.media)) {
					grid.setItemChecked(i, true);
				}
				i++;
			}
		}
	}

	/**
	 * Returns the fragment's live list, the same instance the adapter and callbacks receive.
	 */
	public List<Media> getSelectedMediaList() {
		return mSelectedMediaList;
	}

}
