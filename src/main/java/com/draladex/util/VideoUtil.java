package com.draladex.util;

import android.content.Context;

import com.draladex.util.log.Log;

public class VideoUtil {
	// Remote videos are played in their low resolution variant, local files as they are.
	public static String getUriForCurrentConnectivity(final Context context, final String uri) {
		Log.d("getUriForCurrentConnectivity uri=%s", uri);
		// A null uri throws here.
		if (uri.startsWith("file:")) {
			return uri;
		} else {
			// OK we have an URL and not a file, try to load the low resolution instead
			return uri.replace(".mp4", ".lores.mp4");
		}
	}
}
