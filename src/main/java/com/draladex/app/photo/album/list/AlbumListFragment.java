/*
 * Loads album covers, the profile map and the account state through the data-loading flow of
 * SimpleDataRecyclerViewFragment and shows the covers in a grid. onLoadData registers three reads
 * on the shared cache request and returns a Runnable that copies their current values into fields.
 * onDataLoaded reads those fields, switches the empty pane, and then passes the profile map and
 * the list to the adapter. The adapter, item decoration and grid layout manager are created only
 * on the first call. Item clicks go to the host through AlbumListCallback, and a nested comparator
 * orders covers with no account ahead of member albums.
 */
package com.draladex.app.photo.album.list;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.app.common.data.SimpleDataRecyclerViewFragment;
import com.draladex.app.photo.album.AlbumItemDecoration;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.MediaFilterFrontImage;
import com.dranero.fiz.api.media.MediaFilterTypeEnum;
import com.dranero.fiz.api.profile.IProfile;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class AlbumListFragment
    extends SimpleDataRecyclerViewFragment<AlbumListCallback, MediaFilterFrontImage> {

    private AccountStateBean mAccountState;

    protected Map<MetaId, ? extends IProfile> mProfileMap;

    private List<MediaFilterFrontImage> mAlbumList;

    @Override
    public void onListItemClick(MediaFilterFrontImage item) {
        // The host activity receives the cover and opens its media list.
        getCallbacks().onAlbumCoverClick(item);
    }

    @Override
    protected Runnable onLoadData(
        final DataAccess xiDataAccess,
        CacheRequest xiCacheRequest,
        CacheControl xiCacheControl) {
        // All three reads go on the same request; their values are read only inside the returned
        // Runnable, not here, where getCurrent may not hold loaded data yet.
        final CacheResult<List<MediaFilterFrontImage>> albumList =
            xiDataAccess.getMediaFilterFrontImageList(xiCacheRequest, xiCacheControl);

        final CacheResult<Map<MetaId, ? extends IProfile>> profileMap =
            xiDataAccess.getProfileMap(xiCacheRequest, xiCacheControl);

        final CacheResult<AccountStateBean> accountStateResult =
            xiDataAccess.getAccountState(xiCacheRequest, xiCacheControl);

        return new Runnable() {
            @Override
            public void run() {
                mAlbumList = albumList.getCurrent();
                mProfileMap = profileMap.getCurrent();
                mAccountState = accountStateResult.getCurrent();
            }
        };
    }

    @Override
    protected int getEmptyPaneResId() {
        return R.layout.empty_view;
    }

    @Override
    protected boolean wantSwipeRefresh() {
        return true;
    }

    /**
     * Called when data loader has completed its work.<br/>
     * Then we update view
     */
    @Override
    public void onDataLoaded() {
        // Shows the empty pane when the list has no covers; the adapter is still updated below.
        setEmpty(mAlbumList.isEmpty());

        RecyclerView rv = getRecyclerView();
        int gridWidth = rv.getMeasuredWidth();
        int gridColumns = getResources().getInteger(R.integer.gallery_grid_columns);

        AlbumListAdapter adapter = null;

        // Spacing between covers in pixels, taken from the album_cover_padding dimension.
        int spacing = getResources().getDimensionPixelOffset(R.dimen.album_cover_padding);

        int width = gridWidth / gridColumns;

        adapter = (AlbumListAdapter) rv.getAdapter();
        // The adapter is null only on the first load, so later loads such as a swipe refresh reuse
        // it and do not stack another item decoration or layout manager.
        if (adapter == null) {
            adapter = new AlbumListAdapter(getActivity(), this);

            getRecyclerView().addItemDecoration(new AlbumItemDecoration(
                gridColumns,
                spacing,
                true,
                0));

            // A final copy lets the anonymous span lookup call the adapter.
            final AlbumListAdapter captiveAdapter = adapter;
            GridLayoutManager rvLayoutManager =
                new GridLayoutManager(getContext(), getResources().getInteger(R.integer.gallery_grid_columns));

            // For example, with three columns the first row holds the two-column cover and one
            // normal cover.
            rvLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The first item spans two columns,
                    // all others items normal (span size = 1)
                    return captiveAdapter.getItemViewType(position) == AlbumListAdapter.ITEM_COVER
                           ? 2 : 1;
                }
            });

            rv.setLayoutManager(rvLayoutManager);
            rv.setAdapter(adapter);
        }

        // The map goes in first because setItems triggers the rebind that reads it.
        adapter.setProfileMap(mProfileMap);
        adapter.setItems(mAlbumList);
    }

    /**
     * Covers with a null account id sort before member albums, and member albums sort by ascending
     * video count. When both ids are null, the result depends only on x: 1 if x is MOOD_STAR,
     * otherwise -1.
     */
    public static class MediaFilterFrontImageComparator
        implements Comparator<MediaFilterFrontImage> {

        @Override
        public int compare(MediaFilterFrontImage x, MediaFilterFrontImage y) {
            if (x.getAccountId() == null && y.getAccountId() == null) {
                // return -1 => all pictures
                // return 1 => best moment
                if (x.getType() == MediaFilterTypeEnum.MOOD_STAR) {
                    return 1;
                }

                return -1;
            } else if (x.getAccountId() == null) {
                // albums without account come first
                return -1;
            } else if (y.getAccountId() == null) {
                return 1;
            }

            // Example: member albums with 4 and 1 videos are ordered as the one with 1 video, then
            // the one with 4.
            return Integer.compare(x.getNumberVideos(), y.getNumberVideos());
        }
    }
}
