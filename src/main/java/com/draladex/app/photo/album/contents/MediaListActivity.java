/*
 * Hosts a MediaGridFragment for an account's album, for best moments, or, with no account id, for
 * the gallery, and takes its callbacks. onInit reads the intent extras, and onInitViews sets up
 * the toolbar, the title and the fragment. onLoadData sends one cache request for the profile map,
 * media quota, account state and logged account; the results feed the album title and the add
 * flow. Adding is allowed only on the logged user's own album or the gallery. It leads to a
 * read-only dialog or to OverQuotaBottomSheet before MediaPostActivity.
 */
package com.draladex.app.photo.album.contents;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.R;
import com.draladex.app.common.list.DataListActivity;
import com.draladex.app.common.views.OverQuotaBottomSheet;
import com.draladex.app.gallery.GallerySwipeActivity;
import com.draladex.app.media.set.post.MediaPostActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.dialog.AlertDialogFragment;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.media.MediaQuota;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.Map;

public class MediaListActivity extends DataListActivity implements MediaGridCallbacks {

	/**
	 * The class name and a dot, so that the extra keys belong to this activity only.
	 */
	private static final String PREFIX = MediaListActivity.class
			.getName() + '.';
	public static final String EXTRA_ACCOUNT_ID = PREFIX + "EXTRA_ACCOUNT_ID";
	public static final String EXTRA_BEST_MOMENT = PREFIX + "EXTRA_BEST_MOMENT";


//    -------------------------------------------------------------------------
//    member
//    -------------------------------------------------------------------------

	private Long mAccountId;
	private boolean mBestMoment;
	/**
	 * Stays null until the first successful load, and onAddClicked does nothing while it is null.
	 */
	private MediaQuota mMediaQuota = null;

	/**
	 * Profile for mAccountId taken from the profile map; onDataLoaded uses its first name in the
	 * album title.
	 */
	protected IProfile mProfile;
	private AccountStateBean mAccountStateBean;
	private IAccount mLoggedAccount;


//    -------------------------------------------------------------------------
//    activity life cycle
//    -------------------------------------------------------------------------

	@Override
	protected void onInit(Bundle savedInstanceState) {
		mAccountId = (Long) getIntent().getSerializableExtra(EXTRA_ACCOUNT_ID);
		mBestMoment = getIntent().getBooleanExtra(EXTRA_BEST_MOMENT, false);
	}

	@Override
	public void onAddAtActivityLaunch() {
		// Runs the same checks as the menu item; before data has loaded, mMediaQuota is null and
		// nothing happens.
		onAddClicked();
	}

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		setContentView(R.layout.base);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setVisibility(View.VISIBLE);

		// An album's title is left unset here and is set in onDataLoaded once the profile is
		// known.
		if (mBestMoment) {
			setTitle(R.string.AlbumsPhoto_bestMoment);
		} else if (mAccountId == null) {
			setTitle(R.string.AlbumsPhoto_gallery);
		}
		// Called for its side effect. A fragment already present in R.id.content is reused rather
		// than replaced.
		getMediaFragment();

		setSystemBarsColor(getResources().getColor(R.color.fwSurfaceContainer), 0);
	}

//    -------------------------------------------------------------------------
//    menu
//    -------------------------------------------------------------------------

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.media_list, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Visibility follows isAddEnabled each time the menu is prepared.
		menu.findItem(R.id.action_mediaList_add)
				.setVisible(isAddEnabled());
		return super.onPrepareOptionsMenu(menu);
	}

	private boolean isAddEnabled() {
		// With no account id, the screen is the gallery or best moments, and only the gallery
		// allows adding. With an id, adding is allowed only when it equals the logged account's
		// id.
		if (mAccountId == null) {
			// my gallery while best moment is not
			return !mBestMoment;
		}
		return (mAccountId.equals(AppPrefsHelper.get(this).getLoggedAccountId()));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_mediaList_add) {
			onAddClicked();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

//    -------------------------------------------------------------------------
//    data
//    -------------------------------------------------------------------------

	@Override
	public void onAddClicked() {
		// Does nothing when adding is not allowed. Read-only users get a dialog. Otherwise
		// OverQuotaBottomSheet receives the quota, the logged account and its state, plus an
		// action that opens MediaPostActivity.
		if (isAddEnabled()) {
			if (EnvironmentUtil.isUserReadOnly(this)) {
				AlertDialogFragment.newInstance(UNAUTHORIZED_ACTIONS).message(R.string.feature_unauthorized_message).positiveButton(R.string.common_ok).show(this);
			} else if (mMediaQuota != null) {
				new OverQuotaBottomSheet(this, getSupportFragmentManager())
						.showBottomSheetOrExecute(mMediaQuota, mLoggedAccount, mAccountStateBean, () -> {
							startActivity(new Intent(this, MediaPostActivity.class));
							return null;
						});
			}
		}
	}

	private static final int UNAUTHORIZED_ACTIONS = 5;

	@Override
	public void onLoadData(CacheControl cacheControl) {
		final CacheRequest req = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		final DataAccess dataAccess = DataAccessFactory.getDataAccess();

		// All four results hang on the same request, so the callback below reads them together
		// after doIt.
		final CacheResult<Map<MetaId, IProfile>> profileMap = (CacheResult) dataAccess.getProfileMap(req, cacheControl);
		final CacheResult<MediaQuota> mediaQuota = dataAccess.getMediaQuota(req, cacheControl, MultiFamilyManager.get().getFamilyScope());
		final CacheResult<AccountStateBean> accountState = dataAccess.getAccountState(req, cacheControl);
		final CacheResult<IAccount> loggedAccount = dataAccess.getLoggedAccount(req, cacheControl);

		req.addCallback(new IFutureCallback<Boolean>() {
			@Override
			public void onResult(Boolean result) {
				// A null result keeps the earlier values and sends no notify.
				if (result == null) {
					return;
				}
				mMediaQuota = mediaQuota.getCurrent();
				mAccountStateBean = accountState.getCurrent();
				mLoggedAccount = loggedAccount.getCurrent();

				if (mAccountId != null) {
					MetaId profileMetaId = new MetaId(MetaIdTypeEnum.account, mAccountId);
					// Left null when the profile map has no entry for this account.
					mProfile = profileMap.getCurrent().get(profileMetaId);
				}

				notifyDataLoaded();
			}

			@Override
			public void onException(Exception ex) {
				onLoadDataException(ex);
			}
		});
		req.doIt();
	}

	@Override
	public void onDataLoaded() {
		// The gallery and best moments keep the title from onInitViews. An album needs mProfile to
		// have been found, because its first name is read here.
		if (mAccountId == null) {
			return;
		}
		setTitle(getString(R.string.AlbumsPhoto_albumName, mProfile.getFirstName()));

	}

//    -------------------------------------------------------------------------
//    ui tools
//    -------------------------------------------------------------------------

	private MediaGridFragment getMediaFragment() {
		FragmentManager fm = getSupportFragmentManager();
		// Looks the fragment up by its container id, so after recreation the existing one is found
		// instead of a second one being added.
		MediaGridFragment fragment = (MediaGridFragment) fm.findFragmentById(R.id.content);
		if (fragment == null) {
			FragmentTransaction ft = fm.beginTransaction();
			fragment = MediaGridFragment.newInstance(mAccountId, mBestMoment);
			ft.replace(R.id.content, fragment);
			ft.commit();
		}
		return fragment;
	}

	@Override
	public void onMediaPicked(IMedia media, int position) {
		// Passes the album's account id and best-moment flag together with the picked media's id;
		// the grid position is not passed on.
		Intent i = new Intent(this, GallerySwipeActivity.class);
		i.putExtra(GallerySwipeActivity.EXTRA_ALBUM_ACCOUNT_ID, mAccountId);
		i.putExtra(GallerySwipeActivity.EXTRA_ALBUM_BEST_MOMENT, mBestMoment);
		i.putExtra(GallerySwipeActivity.EXTRA_SELECTED_MEDIA, media.getMediaId());
		startActivity(i);
	}
}
