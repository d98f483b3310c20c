/*
 * Tags the calling thread with a TrafficStats tag while an OkHttp request proceeds, then restores
 * the thread's earlier tag.
 */
package com.draladex.backend.net;

import android.net.TrafficStats;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * traffic stat API Interceptor for okhttp v3<br/>
 *
 */
public class OkHttpClientTrafficStatInterceptor implements Interceptor {

	int mTrafficTag;

	OkHttpClientTrafficStatInterceptor(int trafficTag) {
		super();
		mTrafficTag = trafficTag;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {

		final int previousTag = TrafficStats.getThreadStatsTag();
		// A tag of zero or below leaves the current tag unchanged.
		if (mTrafficTag > 0) {
			TrafficStats.setThreadStatsTag(mTrafficTag);
		}

		try {
			return chain.proceed(chain.request());
		} finally {
			TrafficStats.setThreadStatsTag(previousTag);
		}
	}

}
