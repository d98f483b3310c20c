/*
 * Receives an install referrer broadcast, passes it on to Google's campaign tracking receiver,
 * records an install-after-invitation analytics event, then starts MainActivity with a deeplink
 * built from the referrer. getHashMapFromQuery parses the referrer as a URL query into an ordered
 * map, and its "tp" entry picks the deeplink page. isDeeplink separately classifies a Uri as an
 * app deeplink by its host or by a path starting with "/DP".
 */
package com.draladex.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.draladex.app.main.MainActivity;
import com.draladex.util.log.Log;
import com.google.android.gms.analytics.CampaignTrackingReceiver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AnalyticsCampainTracker extends BroadcastReceiver {

    /**
     * Whether the uri is an application deeplink
     */
    public static boolean isDeeplink(Uri pDeeplink) {
        Log.d("deeplink %s", pDeeplink.getHost() == null ? "null" : pDeeplink.getPath());
        // True when the host equals the fixed link host, or else when the path begins with "/DP";
        // both null checks keep a Uri without a host or path from throwing.
        return (pDeeplink.getHost() != null && (pDeeplink.getHost().equals("dumblink.com"))) || (pDeeplink.getPath() != null && (pDeeplink.getPath().startsWith("/DP")));
    }

    // campaign tracking sources
    private final String[] sources = new String[] {
        AnalyticsCampainTracker.UTM_CAMPAIGN,
        AnalyticsCampainTracker.UTM_SOURCE,
        AnalyticsCampainTracker.UTM_MEDIUM,
        AnalyticsCampainTracker.UTM_TERM,
        AnalyticsCampainTracker.UTM_CONTENT };

    public static final String REFERRER = "REF";
    public static final String UTM_CAMPAIGN = "utm_campaign";
    public static final String UTM_CONTENT = "utm_content";
    public static final String UTM_MEDIUM = "utm_medium";
    public static final String UTM_SOURCE = "utm_source";
    public static final String UTM_TERM = "utm_term";

    /**
     * Splits on "&", then on the first "=" in each piece, URL-decoding both halves as UTF-8; for
     * "tp=a%20b&k=v=w&x" the map is tp="a b", k="v=w", x="". Null input, or input with no "="
     * anywhere, yields an empty map, and a repeated key overwrites the earlier value but keeps its
     * first position.
     */
    public static Map<String, String> getHashMapFromQuery(String parameters) throws UnsupportedEncodingException {
        Map<String, String> result = new LinkedHashMap<String, String>();
        if (parameters != null && parameters.contains("=")) {
            String[] paramsSplit = parameters.split("&");
            for (String param : paramsSplit) {
                int indexOfEqual = param.indexOf("=");
                if (indexOfEqual < 0) {
                    // parameter without value
                    result.put(URLDecoder.decode(param, "UTF-8"), "");
                    continue;
                }
                result.put(URLDecoder.decode(param.substring(0, indexOfEqual), "UTF-8"), URLDecoder.decode(param.substring(indexOfEqual + 1), "UTF-8"));
            }
        }
        return result;
    }

    @Override
    public void onReceive(Context pContext, Intent pIntent) {
        Bundle extras = pIntent.getExtras();
        // check data and method call
        if (pIntent.getExtras() != null) {
            String referrer = extras.getString("referrer");
            Log.d("deeplink intent received, referrer : %s", referrer);
            // forward to Google campaign tracking
            CampaignTrackingReceiver googleTrack = new CampaignTrackingReceiver();
            googleTrack.onReceive(pContext, pIntent);
            // custom redirection
            Map<String, String> paramsMap;
            try {
                paramsMap = AnalyticsCampainTracker.getHashMapFromQuery(referrer);

                String page = paramsMap.get("tp");
                // Without a "tp" parameter, including when the referrer is null or empty, the
                // deeplink opens the home page.
                if (page == null) {
                    page = "home";
                }
                // The whole raw referrer is appended as the query, so utm parameters reach
                // MainActivity unchanged.
                String uriQueryParams = "?" + referrer;
                String uriStr = "http://dumblink.com/" + page + uriQueryParams;
                // track install
                AnalyticsHelperFactory.get().trackEvent(
                    new DralaDexEvent(DralaDexEvent.Category.INVITE_MEMBER, DralaDexEvent.Action.E_INSTALL_AFTER_INVITATION, DralaDexEvent.Label.ANDROID, 1)
                );
                // redirect after launched
                Intent newIntent = new Intent(pContext, MainActivity.class);
                // flags
                newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                newIntent.setData(Uri.parse(uriStr));
                // The new-task flag set above is needed to start an activity from a receiver's
                // non-activity context.
                pContext.startActivity(newIntent);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("unsupported encoding", e);
            }
        }
    }
}
