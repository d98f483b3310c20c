/*
 * Shows the media of one wall message in a grid. onInit reads the message id from the launching
 * intent. onLoadData fetches the message through the cache layer and stores it in mWallMessage
 * when the request succeeds. onDataLoaded then titles the screen with the message text and
 * attaches a MediaGridFragment built from that message. Picking an item opens the swipe gallery
 * for the same message with the picked media selected.
 */
package com.draladex.app.media.set.detail.grid;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.R;
import com.draladex.app.common.detail.DetailActivity;
import com.draladex.app.gallery.GallerySwipeActivity;
import com.draladex.app.photo.album.contents.MediaGridCallbacks;
import com.draladex.app.photo.album.contents.MediaGridFragment;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.util.IntentUtil;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.core.future.IFutureCallback;

public class MediaSetDetailGridActivity extends DetailActivity implements MediaGridCallbacks {

    /**
     * Null until the request in onLoadData succeeds; onDataLoaded and getMediaFragment read it
     * without a null check, so they rely on that order.
     */
    protected IWallMessage mWallMessage;

    protected MetaId mWallMessageMetaId;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mWallMessageMetaId = IntentUtil.getMetaId(getIntent());
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        setContentView(R.layout.base);
    }

    @Override
    public void onLoadData(CacheControl cacheControl) {
        // The wall message lookup and the callback are both attached to this request before doIt
        // runs it.
        final CacheRequest requestQuery = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        final CacheResult<IWallMessage> wallMessage = DataAccessFactory.getDataAccess()
                .getWallMessage(requestQuery, cacheControl, mWallMessageMetaId);
        requestQuery.addCallback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean fromNetwork) {
                // The result is read only on success; the Boolean saying whether the data came
                // from the network is ignored.
                mWallMessage = wallMessage.getCurrent();
                notifyDataLoaded();
            }

            @Override
            public void onException(Exception e) {
                onLoadDataException(e);
            }
        });
        requestQuery.doIt();
    }

    @Override
    public void onDataLoaded() {
        // Null or empty text keeps the default title.
        if (!TextUtils.isEmpty(mWallMessage.getText())) {
            setTitle(mWallMessage.getText());
        }

        // Called only to attach the fragment; the returned fragment is unused.
        getMediaFragment();
    }

    private MediaGridFragment getMediaFragment() {
        FragmentManager fm = getSupportFragmentManager();
        MediaGridFragment fragment = (MediaGridFragment) fm.findFragmentById(R.id.content);
        // An existing fragment in R.id.content, such as one restored after recreation or left by
        // an earlier load, is reused, so repeated loads do not stack grids.
        if (fragment == null) {
            FragmentTransaction ft = fm.beginTransaction();
            fragment = MediaGridFragment.newInstance(mWallMessage);
            ft.replace(R.id.content, fragment);
            ft.commit();
        }
        return fragment;
    }

    @Override
    public void onAddClicked() {
    }

    @Override
    public void onMediaPicked(IMedia media, int position) {
        Intent intent = new Intent(thiz, GallerySwipeActivity.class);
        // The gallery receives the message id plus the picked media id to preselect.
        IntentUtil.setId(intent, mWallMessageMetaId);
        intent.putExtra(GallerySwipeActivity.EXTRA_SELECTED_MEDIA, media.getMediaId());
        startActivity(intent);

    }
}
