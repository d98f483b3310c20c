package com.draladex.util.gif;

import java.util.List;

/**
 * Results of {@link GiphyAPIManager} searches and clicks in {@link GifSelectorAdapter}.
 */
public interface GiphyAPIManagerCallbacks {

    /**
     * @param urls         GIF urls found
     * @param trendingList true for the trending GIFs, false for a search result
     */
    void onResultListReady(List<String> urls, Boolean trendingList);

    void onItemClick(String gifUrl);

    void onNoGifFoundOrError();
}
