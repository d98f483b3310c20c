package com.draladex.app.common.views.gifpickercompose

import androidx.lifecycle.ViewModel
import com.draladex.util.gif.GiphyAPIManager
import com.draladex.util.gif.GiphyAPIManagerCallbacks
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class GifPickerComposeViewModel : ViewModel(), GiphyAPIManagerCallbacks {

    @Volatile
    private var latestRequest = 0

    init {
        GiphyAPIManager.getInstance().getTrendingGif(newRequest())
    }

    var _gifList = MutableStateFlow<List<String>>(ArrayList())
    var gifList: StateFlow<List<String>> = _gifList

    fun searchGif(query: String) {
        // A blank query shows the trending list again instead of searching.
        if (query.isBlank()) {
            GiphyAPIManager.getInstance().getTrendingGif(newRequest())
            return
        }
        GiphyAPIManager.getInstance().getGifByTag(newRequest(), query)
    }

    private fun newRequest(): GiphyAPIManagerCallbacks {
        val id = ++latestRequest
        return object : GiphyAPIManagerCallbacks {
            override fun onResultListReady(urls: MutableList<String>?, trendingList: Boolean?) {
                if (id == latestRequest) this@GifPickerComposeViewModel.onResultListReady(urls, trendingList)
            }

            override fun onItemClick(gifUrl: String?) {
                this@GifPickerComposeViewModel.onItemClick(gifUrl)
            }

            override fun onNoGifFoundOrError() {
                if (id == latestRequest) this@GifPickerComposeViewModel.onNoGifFoundOrError()
            }
        }
    }

    override fun onResultListReady(urls: MutableList<String>?, trendingList: Boolean?) {
        // A null result clears the list, the same as an error.
        _gifList.value = urls ?: ArrayList()
    }

    override fun onItemClick(gifUrl: String?) {}

    /**
     * Errors also empty the list.
     */
    override fun onNoGifFoundOrError() {
        _gifList.value = ArrayList()
    }

}
