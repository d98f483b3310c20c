/*
 * Keeps a list of GIF URLs for a picker, filled by GiphyAPIManager callbacks. It loads trending
 * GIFs on creation and whenever the query is blank, and otherwise searches by tag. A null result
 * and an error both leave an empty list. Item clicks are ignored.
 */
package com.draladex.app.common.views.gifpickercompose

import androidx.lifecycle.ViewModel
import com.draladex.util.gif.GiphyAPIManager
import com.draladex.util.gif.GiphyAPIManagerCallbacks
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class GifPickerComposeViewModel : ViewModel(), GiphyAPIManagerCallbacks {

    init {
        GiphyAPIManager.getInstance().getTrendingGif(this)
    }

    var _gifList = MutableStateFlow<List<String>>(ArrayList())
    var gifList: StateFlow<List<String>> = _gifList

    fun searchGif(query: String) {
        if (query.isBlank()) {
            GiphyAPIManager.getInstance().getTrendingGif(this)
            return
        }
        GiphyAPIManager.getInstance().getGifByTag(this, query)
    }

    override fun onResultListReady(urls: MutableList<String>?, trendingList: Boolean?) {
        _gifList.value = urls ?: ArrayList()
    }

    override fun onItemClick(gifUrl: String?) {}

    override fun onNoGifFoundOrError() {
        _gifList.value = ArrayList()
    }

}
