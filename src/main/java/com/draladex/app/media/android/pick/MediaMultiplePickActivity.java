package com.draladex.app.media.android.pick;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.R;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.media.android.album.pick.AlbumPickActivity;
import com.draladex.app.premium.Features;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.util.IntentUtil;
import com.draladex.util.media.Media;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks photos (and videos with EXTRA_WITH_VIDEOS) from the device. The top level shows the newest
 * medias with a photos tile (pick an album) and a videos tile. The picked medias are returned in
 * EXTRA_RESULTS; in single mode the first tap returns at once.
 */
public class MediaMultiplePickActivity extends DataActivity implements MediaMultiplePickCallbacks {

	private static final String PREFIX = MediaMultiplePickActivity.class.getName() + '.';
	/**
	 * Optional boolean: list the videos too (default false).
	 */
	public static final String EXTRA_WITH_VIDEOS = PREFIX + "EXTRA_WITH_VIDEOS";
	/**
	 * Optional boolean: one media is picked and returned at once (default false).
	 */
	public static final String EXTRA_SINGLE_MODE = PREFIX + "EXTRA_SINGLE_MODE";
	/**
	 * Optional ArrayList of Media: selection to start with.
	 */
	public static final String EXTRA_CURRENT_SELECTION = PREFIX + "EXTRA_CURRENT_SELECTION";
	/**
	 * Result: ArrayList of the picked Media.
	 */
	public static final String EXTRA_RESULTS = PREFIX + "EXTRA_RESULTS";

	private static final int REQUEST_PICK_ALBUM = 1;
	private static final int REQUEST_PICK_VIDEO = 2;

	private boolean mWithVideos;
	private boolean mSingleMode;
	private ArrayList<Media> mSelectedMediaList = new ArrayList<>();
	private AccountStateBean mAccountState;

	@Override
	protected void onInit(Bundle savedInstanceState) {
		mWithVideos = getIntent().getBooleanExtra(EXTRA_WITH_VIDEOS, false);
		mSingleMode = getIntent().getBooleanExtra(EXTRA_SINGLE_MODE, false);
		final ArrayList<Media> currentSelection = getIntent().getParcelableArrayListExtra(EXTRA_CURRENT_SELECTION);
		if (currentSelection != null) {
			mSelectedMediaList.addAll(currentSelection);
		}
	}

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		setContentView(R.layout.base);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setVisibility(View.VISIBLE);
		setTitle(R.string.native_album_pick_title);
	}

	@Override
	public void onLoadData(CacheControl cacheControl) {
		// the premium rights tell whether videos may be picked
		final CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		final CacheResult<AccountStateBean> accountState = DataAccessFactory.getDataAccess().getAccountState(request, cacheControl);
		request.addCallback(new IFutureCallback<Boolean>() {
			@Override
			public void onResult(Boolean isNetwork) {
				if (isNetwork == null) return;
				mAccountState = accountState.getCurrent();
				notifyDataLoaded();
			}

			@Override
			public void onException(Exception e) {
				onLoadDataException(e);
			}
		});
		request.doIt();
	}

	@Override
	public void onDataLoaded() {
		if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
			showGrid(null);
		}
	}

	private boolean isVideoAllowed() {
		return mAccountState != null && mAccountState.getPremium() != null && Boolean.TRUE.equals(mAccountState.getPremium().isVideoAvailable());
	}

	/**
	 * Shows the medias of a bucket, or the top level for a null bucket.
	 */
	private void showGrid(Long bucketId) {
		final Bundle args = new Bundle();
		if (bucketId != null) {
			args.putLong("bucketId", bucketId);
		}
		args.putBoolean("isVideoListed", mWithVideos);
		args.putBoolean("isVideoAllowed", isVideoAllowed());
		args.putBoolean("isSingleMode", mSingleMode);
		args.putParcelableArrayList("initialMediaList", new ArrayList<>(mSelectedMediaList));
		final Fragment fragment = new MediaMultiplePickGridFragment();
		fragment.setArguments(args);
		final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.content, fragment);
		if (bucketId != null) {
			ft.addToBackStack(null);
		}
		ft.commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (!mSingleMode) {
			menu.add(Menu.NONE, R.id.media_pick_action_done, Menu.NONE, R.string.common_ok).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.media_pick_action_done) {
			returnResult(mSelectedMediaList);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void returnResult(List<Media> medias) {
		final Intent data = new Intent();
		data.putParcelableArrayListExtra(EXTRA_RESULTS, new ArrayList<>(medias));
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onSelectionChanged(List<Media> selectedMediaList) {
		mSelectedMediaList = new ArrayList<>(selectedMediaList);
	}

	@Override
	public void onPhotoClicked() {
		startActivityForResult(new Intent(this, AlbumPickActivity.class), REQUEST_PICK_ALBUM);
	}

	@Override
	public void onVideoClicked() {
		final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("video/*");
		startActivityForResult(intent, REQUEST_PICK_VIDEO);
	}

	@Override
	public void onSuggestPremium() {
		suggestPremium(Features.Feature.VIDEO);
	}

	@Override
	public void onSingleMediaPicked(Media media) {
		final List<Media> medias = new ArrayList<>();
		medias.add(media);
		returnResult(medias);
	}

	@Override
	public void onMediaLongClick(Media media, boolean selected) {
		// no preview: a long press picks like a tap in single mode
		if (mSingleMode) {
			onSingleMediaPicked(media);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		switch (requestCode) {
			case REQUEST_PICK_ALBUM:
				// the "all" album has no id: its medias are those of the top level
				final Long bucketId = IntentUtil.getIdAsLong(data);
				if (bucketId != null) {
					showGrid(bucketId);
				}
				break;
			case REQUEST_PICK_VIDEO:
				if (data.getData() != null) {
					final Media video = new Media(data.getData(), null, this, System.currentTimeMillis(), true);
					if (mSingleMode) {
						onSingleMediaPicked(video);
					} else {
						mSelectedMediaList.add(video);
						returnResult(mSelectedMediaList);
					}
				}
				break;
		}
	}
}
