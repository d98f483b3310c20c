/*
 * Shows a grid of medias from one of two sources. The first is an account's album or best moments,
 * loaded through the cache layer and grown page by page. The second is the fixed media list of one
 * wall post. onLoadData sends one cache request for the media list and the profile map, and its
 * callback stores the list, updates the paging flags and calls notifyDataLoaded. onDataLoaded
 * refills the adapter and sets up the empty view. When the adapter nears the end it calls
 * onLastItemVisible, which asks for another page unless mGrowing or mFullyLoaded stops it.
 */
package com.draladex.app.photo.album.contents;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;

import com.draladex.R;
import com.draladex.app.common.data.DataGridFragment;
import com.draladex.app.message.thread.create.ThreadCreateActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.util.ui.OnSingleClickListener;
import com.draladex.widget.EmptyScreenViews;
import com.draladex.widget.HeaderGridView;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class MediaGridFragment extends DataGridFragment<MediaGridCallbacks> {

	/**
	 * Number of extra medias asked for on each paging request; it is also the count used to decide
	 * that the list is fully loaded.
	 */
	public static final int PAGE_SIZE = 80;

	public static final Comparator<IMedia> COMPARATOR = new Comparator<IMedia>() {
		@Override
		public int compare(IMedia lhs, IMedia rhs) { // from recent to old
			return rhs
					.getCreationDate().compareTo(lhs.getCreationDate());
		}
	};

	/**
	 * Null until the first paging request and again after each onResume. Once set to PAGE_SIZE, it
	 * is passed to getMediaList on every later load.
	 */
	private Long mNumberToRequest;
	private MediaListAdapter mAdapter;
	/**
	 * Replaced as a whole by the cache result's current list on each result; onGridItemClick uses
	 * the grid position as an index into it.
	 */
	private List<IMedia> mMediaList;
	/**
	 * Becomes true when a network page returns fewer medias than requested, or at once for a wall
	 * post; while true, onLastItemVisible does nothing.
	 */
	private boolean mFullyLoaded;
	/**
	 * Volatile. It is set in onLastItemVisible and cleared by a network load result, a null result
	 * or a failed load, so only one page request is in flight at a time.
	 */
	private volatile boolean mGrowing;
	private boolean mMultiSelectionMode;
	private ActionMode mActionMode;

	private Long mAccountId;
	private boolean mBestMoment;
	private EmptyScreenViews mEmptyView;

	private IProfile mProfile;
	private TextView mTxtInfo;
	/**
	 * Set when the grid shows the medias of one wall post (no loading, no paging).
	 */
	private IWallMessage mWallMessage;


	public MediaGridFragment() {
	}

	/**
	 * accountId is stored as a Serializable, so a null id survives the Bundle; onCreate reads it
	 * back under the same key.
	 */
	public static MediaGridFragment newInstance(Long accountId, boolean bestMoment) {
		MediaGridFragment fragment = new MediaGridFragment();
		Bundle args = new Bundle();
		args.putSerializable("accountId", accountId);
		args.putBoolean("bestMoment", bestMoment);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The medias of one wall post.
	 */
	public static MediaGridFragment newInstance(IWallMessage wallMessage) {
		MediaGridFragment fragment = new MediaGridFragment();
		Bundle args = new Bundle();
		args.putSerializable("wallMessage", wallMessage);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Every key is read whichever factory built the fragment. Keys that were not put come back
		// as null or false, which keeps mWallMessage null for album grids and mAccountId null for
		// wall-post grids.
		super.onCreate(savedInstanceState);

		mAccountId = (Long) getArguments().getSerializable("accountId");
		mBestMoment = getArguments().getBoolean("bestMoment");
		mWallMessage = (IWallMessage) getArguments().getSerializable("wallMessage");
	}

	@Override
	protected int getViewResId() {
		return R.layout.media_grid;
	}

	@Override
	protected boolean wantSwipeRefresh() {
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reopens paging on each resume: the next load passes null as the count to getMediaList,
		// and onLastItemVisible may ask for more again.
		mFullyLoaded = false;
		mNumberToRequest = null;
	}

	@Override
	public void onGridItemClick(HeaderGridView g, View view, int position, long id) {
		// In multi-selection mode a click only updates the subtitle with the checked count;
		// otherwise the media at that index goes to the host callbacks.
		if (mMultiSelectionMode) {
			int selectedCount = getGridView().getCheckedItemCount();
			// show selected number in title bar
			CharSequence titleFormat =
					getResources().getQuantityString(R.plurals.media_list_multiSelection_subtitle, selectedCount, selectedCount);
			mActionMode.setSubtitle(titleFormat);
		} else {
			final IMedia media = mMediaList.get(position);
			getCallbacks().onMediaPicked(media, position);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View ret = super.onCreateView(inflater, container, savedInstanceState);
		mEmptyView = getEmptyPane().findViewById(R.id.vieEmptyView);
		mTxtInfo = (TextView) ret.findViewById(R.id.txtInfo);
		// Best-moment grids get their own empty image and texts and no action. Other grids get an
		// action that calls onAddClicked, and another member's album also gets album texts;
		// onDataLoaded replaces that listener later.
		if (mBestMoment) {
			mEmptyView.setImageResource(R.drawable.bestmoments_ic_empty);
			mEmptyView.setTextMessage(R.string.best_moment_empty_text);
			mEmptyView.setTextTitle(R.string.best_moment_empty_title);
			mEmptyView.hideActionMessage();
		} else {
			Long currentAccountId = AppPrefsHelper.get(getContext()).getLoggedAccountId();
			if (mAccountId != null && !mAccountId.equals(currentAccountId)) {
				mEmptyView.setTextMessage(getString(R.string.album_empty_text));
				mEmptyView.setTextTitle(R.string.album_empty_title);
				mEmptyView.setTextAction(R.string.album_empty_action);
			}
			mEmptyView.setActionClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getCallbacks().onAddClicked();
				}
			});
		}

		return ret;
	}

	@Override
	public void onLoadData(CacheControl cacheControl) {
		// A wall-post grid copies the post's medias and is marked fully loaded, so no request is
		// sent and paging never starts.
		if (mWallMessage != null) {
			mMediaList = new ArrayList<IMedia>(mWallMessage.getMedias());
			mFullyLoaded = true;
			notifyDataLoaded();
			return;
		}
		final CacheRequest req = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		final DataAccess dataAccess = DataAccessFactory.getDataAccess();

		// Both results are registered on the same request before doIt, so the single callback
		// below can read both lists.
		final CacheResult<List<IMedia>> mediaList = dataAccess.getMediaList(req, cacheControl, mAccountId, mBestMoment, mNumberToRequest);
		final CacheResult<Map<MetaId, IProfile>> profileMap = (CacheResult) dataAccess.getProfileMap(req, cacheControl);

		req.addCallback(new IFutureCallback<Boolean>() {
			@Override
			public void onResult(Boolean result) {
				// A null result leaves the list unchanged and sends no notify; it only clears
				// mGrowing so that a later scroll can ask again.
				if (result == null) {
					mGrowing = false;
					return;
				}
				setResultIsFromNetwork(result);

				// Captured before mMediaList is replaced, because the end-of-list test compares
				// the new size with it.
				int numberBefore = (mMediaList == null) ? 0 : mMediaList.size();
				mMediaList = mediaList.getCurrent();
				if (mAccountId != null) {
					MetaId profileMetaId = new MetaId(MetaIdTypeEnum.account, mAccountId);
					mProfile = profileMap.getCurrent().get(profileMetaId);
				}

				// Only a true result after a counted request decides the end. With 80 shown and 80
				// asked, a list of 120 (less than 160) marks it fully loaded, and a list of 160
				// does not. A false result leaves both flags as they were.
				if (mNumberToRequest != null && result) {
					// fewer items than requested means everything is loaded
					mFullyLoaded = mMediaList.size() < numberBefore + mNumberToRequest;
					mGrowing = false;
				}
				notifyDataLoaded();
			}

			@Override
			public void onException(Exception ex) {
				// Clearing mGrowing here lets the next time the adapter nears the end retry the
				// page.
				mGrowing = false;
				onLoadDataException(ex);
			}
		});
		req.doIt();
	}

	@Override
	public void onDataLoaded() {

		// The adapter is created and attached to the grid only once; after that it is cleared and
		// refilled on each load so that it mirrors mMediaList item for item.
		if (mAdapter == null) {
			mAdapter = new MediaListAdapter(getActivity(), this);
			mAdapter.setGridView(getGridView());
			getGridView().setAdapter(mAdapter);
		}
		mAdapter.clear();
		for (IMedia media : mMediaList) {
			mAdapter.add(media);
		}

		// For another member's album, the empty view's action opens a new message thread to that
		// member. Read-only users get a dialog instead. The profile name is left empty when
		// mProfile was not found in the profile map.
		if (mBestMoment != true) {
			if (mAccountId != null && !mAccountId.equals(AppPrefsHelper.get(getActivity()).getLoggedAccountId())) {
				mEmptyView.setProfileNameInMessage(mProfile != null ? mProfile.getFirstName() : "", R.string.album_empty_text);
				mEmptyView.setActionClickListener(new OnSingleClickListener() {
					@Override
					public void onSingleClick(View v) {
						if (EnvironmentUtil.isUserReadOnly(getActivity())) {
							AlertDialogFragment.newInstance(UNAUTHORIZED_ACTIONS).message(R.string.feature_unauthorized_message).positiveButton(R.string.common_ok).show(getActivity());
						} else {
							Intent intent = new Intent(getContext(), ThreadCreateActivity.class);
							intent.putExtra(ThreadCreateActivity.EXTRA_SELECT_PROFILE_ID, mAccountId);
							startActivity(intent);
						}
					}
				});
			}
		}

		// The empty pane is shown exactly when the current list has no medias.
		setEmpty(mMediaList.isEmpty());
	}

	private static final int UNAUTHORIZED_ACTIONS = 5;

	/**
	 * Returns a new list holding the same medias, so callers can add or remove without touching
	 * mMediaList; it needs a completed load, since mMediaList is null before one.
	 */
	public ArrayList<IMedia> getMediaList() {
		ArrayList<IMedia> mediaIdList = new ArrayList<>(mMediaList.size());
		mediaIdList.addAll(mMediaList);
		return mediaIdList;
	}

	public void onLastItemVisible(int lastVisiblePosition) {
		// ignore if already fully loaded or currently growing
		if (!mFullyLoaded && !mGrowing) {
			// Set before the request starts, so calls from the adapter while it is running are
			// ignored until a result or an error clears it.
			mGrowing = true;
			mNumberToRequest = (long) PAGE_SIZE;
			requestLoadData(CacheControl.CACHE_AND_NETWORK_FORCE);
		}
	}

	public MediaListAdapter getAdapter() {
		return mAdapter;
	}

}
