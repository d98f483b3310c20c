package com.draladex.util.gif;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.draladex.DralaDexApplication;
import com.draladex.R;
import com.draladex.util.log.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that queries Giphy and keeps the last parsed "data" array. Share urls are looked up by
 * the same indices as the preview list.
 */
public class GiphyAPIManager {

    private static final String TAG = GiphyAPIManager.class.getName();
    /**
     * Appended to every request, trending and search alike.
     */
    private final String mRating = "&rating=g"; // content rating filter
    private static final GiphyAPIManager ourInstance = new GiphyAPIManager();
    private JSONArray mGifDisplayed;
    /**
     * Counts the requests; only the newest one's answer is passed on, so a slow answer to an
     * earlier query cannot replace the results of a later one.
     */
    private volatile int mLatestRequest;
    /**
     * The %s is filled by String.replace, not String.format.
     */
    private String mTrendingRequestString = "https://api.giphy.com/v1/gifs/trending?api_key=%s";

    /**
     * Manage the data to be displayed in Trending GIF view Recycler
     * Send those list and the original gif to be shared to the client
     */
    private GiphyAPIManager() {
    }

    public static GiphyAPIManager getInstance() {
        return ourInstance;
    }

    /**
     * Calls the Giphy API and passes the list of gif urls to the callbacks
     *
     * @param pAnyCallbacks - specified callbacks
     */
    public void getTrendingGif(GiphyAPIManagerCallbacks pAnyCallbacks) {
        final LatestOnly pCallbacks = new LatestOnly(++mLatestRequest, pAnyCallbacks);

        String requestString = mTrendingRequestString.replace("%s", DralaDexApplication.getApplication().getString(R.string.key_giphy)) + mRating;
        // the api key is left out of the log
        Log.d("GIPHY request: " + mTrendingRequestString + mRating);
        new OkHttpClient().newCall(new Request.Builder().url(requestString).build()).enqueue(gifListCallback(pCallbacks, true));
    }


    /**
     * Calls the Giphy API and passes the list of gif urls matching a keyword to the callbacks
     *
     * @param pAnyCallbacks - specified callbacks
     * @param pSearchString - search string to query gif request from GIPHY
     */
    public void getGifByTag(GiphyAPIManagerCallbacks pAnyCallbacks, String pSearchString) {
        final LatestOnly pCallbacks = new LatestOnly(++mLatestRequest, pAnyCallbacks);
        // Uri.encode escapes the search text so spaces or '&' can't break the query string.
        String query = "&q="
                + Uri.encode(pSearchString)
                + mRating;
        String requestString = "https://api.giphy.com/v1/gifs/search?api_key="
                + DralaDexApplication.getApplication().getString(R.string.key_giphy)
                + query;
        // the api key is left out of the log
        Log.d("GIPHY request: https://api.giphy.com/v1/gifs/search?api_key=%s" + query);
        new OkHttpClient().newCall(new Request.Builder().url(requestString).build()).enqueue(gifListCallback(pCallbacks, false));
    }

    /**
     * enqueue runs asynchronously, and OkHttp calls back on a background thread. Each callback
     * below is therefore posted to the main looper. pTrendingList tells the callbacks whether the
     * list is trending (true) or a search result (false).
     */
    private Callback gifListCallback(final LatestOnly pCallbacks, final boolean pTrendingList) {
        return new Callback() {
            @Override
            public void onFailure(@NonNull Call pCall, @NonNull IOException pE) {
                Log.i(pE.getMessage(), pE);
                pCallbacks.postNoGifFoundOrError();
            }

            @Override
            public void onResponse(@NonNull Call pCall, @NonNull Response pResponse) throws IOException {
                try {
                    // The body is read before the status check. A read failure lands in the
                    // IOException catch below.
                    String responseData = pResponse.body().string();

                    if (pResponse.isSuccessful()) {
                        // Also queues the update of mGifDisplayed on the main thread, unless a newer request was made.
                        final List<String> giphyGifData = getGifList(responseData, pCallbacks);

                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (giphyGifData.isEmpty()) {
                                    pCallbacks.onNoGifFoundOrError(); // no errors but empty output array, give warning
                                } else {
                                    pCallbacks.onResultListReady(giphyGifData, pTrendingList);
                                }
                            }
                        });
                        Log.v(TAG, "Giphy Gif Data from Response: " + giphyGifData);
                    } else {
                        pCallbacks.postNoGifFoundOrError();
                        Log.i(TAG, "Response Unsuccessful");
                    }
                } catch (IOException pE) {
                    pCallbacks.postNoGifFoundOrError();
                    Log.e(TAG, "Exception Caught: ", pE);
                } catch (JSONException pE) {
                    pCallbacks.postNoGifFoundOrError();
                    Log.e(TAG, "Exception JSON Caught: ", pE);
                }
            }
        };
    }

    /**
     * Extracts the preview image urls from a Giphy json response
     *
     * @param pJsonData json file with all the gif file needed
     * @return List<String> - list of gif preview urls
     */
    private List<String> getGifList(String pJsonData, LatestOnly pCallbacks) throws JSONException {
        // Throws JSONException when "data" is missing or any entry lacks the requested image. One
        // bad entry fails the whole list, which keeps the urls one-to-one with the data array.
        JSONObject jsonObject = new JSONObject(pJsonData);
        JSONArray gifJsonResult = jsonObject.getJSONArray("data");
        List<String> listOfGifs = new ArrayList<>();
        if (gifJsonResult != null) {
            for (int i = 0; i < gifJsonResult.length(); i++) {
                final String imageUrl = getImageUrlFromGif(gifJsonResult.getJSONObject(i), "fixed_height_small");
                if (imageUrl != null) { // only add if valid url
                    listOfGifs.add(imageUrl);
                }
            }
        }
        // save mGifDisplayed as JSON array, used later to get the correct url to be shared, on the
        // main thread just ahead of the callback that shows the matching list; an older request's
        // answer leaves the newer one's in place
        final JSONArray displayed = gifJsonResult;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (pCallbacks.isLatest()) {
                    mGifDisplayed = displayed;
                }
            }
        });
        return listOfGifs;
    }

    /**
     * Passes an answer on only while its request is the newest one.
     */
    private class LatestOnly implements GiphyAPIManagerCallbacks {
        private final int mRequest;
        private final GiphyAPIManagerCallbacks mCallbacks;

        LatestOnly(int pRequest, GiphyAPIManagerCallbacks pCallbacks) {
            mRequest = pRequest;
            mCallbacks = pCallbacks;
        }

        boolean isLatest() {
            return mRequest == mLatestRequest;
        }

        @Override
        public void onResultListReady(List<String> pUrls, Boolean pTrendingList) {
            if (isLatest()) {
                mCallbacks.onResultListReady(pUrls, pTrendingList);
            }
        }

        @Override
        public void onItemClick(String pGifUrl) {
            mCallbacks.onItemClick(pGifUrl);
        }

        @Override
        public void onNoGifFoundOrError() {
            if (isLatest()) {
                mCallbacks.onNoGifFoundOrError();
            }
        }

        /** onNoGifFoundOrError, posted to the main looper from OkHttp's thread */
        void postNoGifFoundOrError() {
            new Handler(Looper.getMainLooper()).post(this::onNoGifFoundOrError);
        }
    }

    /**
     * Extracts one type of url from a gif json object based on the selection
     *
     * @param pGifJson   - the gif json object to be retrieved
     * @param pImageSize the Image cartridge from Giphy - Possible values: original - fixed_height_small
     * @return String    - url to the specified image
     */
    private String getImageUrlFromGif(JSONObject pGifJson, String pImageSize) throws JSONException {
        if (pGifJson == null) {
            return null;
        }
        // Follows the path images.<size>.url.
        return pGifJson.getJSONObject("images").getJSONObject(pImageSize).getString("url");
    }

    /**
     * The index is an adapter position. Returns null before any response was parsed; an index
     * outside the saved array throws JSONException.
     */
    String getUrlToShare(int pGifIndexSelected) throws JSONException {
        if (mGifDisplayed != null) {
            return getImageUrlFromGif(mGifDisplayed.getJSONObject(pGifIndexSelected), "original");  // get original size GIPHY asset
        } else {
            return null;
        }
    }

}
