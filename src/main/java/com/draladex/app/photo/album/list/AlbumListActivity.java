/*
 * Hosts the album grid screen: it sets the album_list layout, hides the add control, places an
 * AlbumListFragment in the conAlbumList container and turns that fragment's cover clicks into
 * launches of MediaListActivity. While the views are set up it also starts one cached request that
 * reads the account state, the logged account and the extended family list. When that request
 * completes and an account state is present, the banner ad is loaded with it on the UI thread. The
 * options menu comes from the photo_album_list menu resource.
 */
package com.draladex.app.photo.album.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.R;
import com.draladex.app.ads.DralaDexBannerAd;
import com.draladex.app.common.list.DataListActivity;
import com.draladex.app.dashboard.DralaDexSpecialActionLaunchHelper;
import com.draladex.app.media.set.post.MediaPostActivity;
import com.draladex.app.photo.album.contents.MediaListActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.media.MediaFilterFrontImage;
import com.dranero.fiz.api.media.MediaFilterTypeEnum;

public class AlbumListActivity extends DataListActivity implements AlbumListCallback {

    private AlbumListFragment mAlbumListFragment;

    private DralaDexBannerAd adView;

    @Override
    public void onAddAtActivityLaunch() {
        // Opens the media list rather than the post screen that onAdd opens, with the launch-add
        // extra set to true.
        Intent intent = new Intent(thiz, MediaListActivity.class);
        intent.putExtra(DralaDexSpecialActionLaunchHelper.Companion.getEXTRA_LAUNCH_ADD(), true);
        startActivity(intent);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {

        DataBindingUtil.setContentView(this, R.layout.album_list);

        setAddVisible(false);
        // adView must be assigned before getPremiumStatus runs, because the completion callback
        // dereferences it.
        adView = (DralaDexBannerAd) findViewById(R.id.adView);

        getPremiumStatus();
    }

    @Override
    protected boolean isHomeDrawer() {
        return true;
    }

    @Override
    protected void onInitFragments(FragmentTransaction xiFragmentTransaction) {
        // The new fragment is also kept in mAlbumListFragment so getAlbumListFragment can return
        // it without a fragment manager lookup.
        xiFragmentTransaction.add(R.id.conAlbumList, mAlbumListFragment = new AlbumListFragment());
    }

    @Override
    protected boolean wantLoadingPane() {
        return false;
    }

    public AlbumListFragment getAlbumListFragment() {
        // When the field is null, the fragment is looked up by its container id instead.
        if (mAlbumListFragment == null) {
            mAlbumListFragment =
                (AlbumListFragment) getSupportFragmentManager().findFragmentById(R.id.conAlbumList);
        }
        return mAlbumListFragment;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.photo_album_list, menu);
        return true;
    }

    @Override
    protected void onAdd() {
        Intent intent = new Intent(thiz, MediaPostActivity.class);
        startActivity(intent);
    }

    @Override
    public void onAlbumCoverClick(MediaFilterFrontImage albumCover) {
        Intent intent = new Intent(thiz, MediaListActivity.class);
        // The account id is passed as is, so the gallery and best-moment covers, whose account id
        // is null, pass a null id.
        intent.putExtra(MediaListActivity.EXTRA_ACCOUNT_ID, albumCover.getAccountId());
        // The best-moment flag is true only for covers of type MOOD_STAR.
        intent.putExtra(
            MediaListActivity.EXTRA_BEST_MOMENT,
            albumCover.getType() == MediaFilterTypeEnum.MOOD_STAR);
        startActivity(intent);
    }

    /**
     * Starts a cached account lookup whose only visible effect is loading the banner ad once the
     * account state is known.
     */
    private void getPremiumStatus() {
        try {
            CacheRequest request =
                DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
            DataAccess dataAccess = DataAccessFactory.getDataAccess();
            CacheResult<AccountStateBean> accountState =
                dataAccess.getAccountState(request, CacheControl.CACHE);
            // These two reads share the same request, but the callback below uses only the account
            // state result.
            dataAccess.getLoggedAccount(request, CacheControl.CACHE);
            dataAccess.getExtendedFamilyList(request, CacheControl.CACHE);

            // The callback is registered before doIt starts the request, so completion cannot be
            // missed.
            request.onComplete(new Runnable() {
                @Override
                public void run() {
                    // getCurrent is read at completion time, when the cached value is available; a
                    // null state means no ad is loaded.
                    final AccountStateBean accountStateBean = accountState.getCurrent();
                    if (accountStateBean != null) {
                        // The ad view is touched only on the UI thread, so the load is posted
                        // through runOnUiThread whatever thread runs the completion.
                        thiz.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adView.loadAd(DralaDexBannerAd.AdLocation.GALLERY, accountStateBean);
                            }
                        });
                    }
                }
            });

            request.doIt();
        } catch (Exception e) {
            // ignored
        }
    }
}
