package com.draladex.widget;

import android.net.Uri;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Finds the web links in a text and shows them shorter: their domain, followed by "/…" when the
 * link goes further.
 */
public final class LinkShortener {

    private static final String ELLIPSIS = "…";

    private LinkShortener() {
    }

    public static boolean textContainsUrls(CharSequence text) {
        return text != null && Patterns.WEB_URL.matcher(text).find();
    }

    /**
     * @return the links of the text, in order
     */
    public static List<String> extractUrls(CharSequence text) {
        List<String> urls = new ArrayList<>();
        if (text == null) {
            return urls;
        }
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            urls.add(matcher.group());
        }
        return urls;
    }

    /**
     * @return the text with each link replaced by its domain, plus "/…" when the link has a path
     */
    public static CharSequence shortenLinks(CharSequence text) {
        return replaceUrls(text, -1, true);
    }

    /**
     * @return the text with each link replaced by its domain, cut to maxLength characters
     * (an ellipsis marks the cut)
     */
    public static CharSequence onlyShowDomains(CharSequence text, int maxLength) {
        return replaceUrls(text, maxLength, false);
    }

    private static CharSequence replaceUrls(CharSequence text, int maxLength, boolean markPath) {
        if (text == null) {
            return null;
        }
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        StringBuilder result = new StringBuilder();
        int last = 0;
        while (matcher.find()) {
            result.append(text, last, matcher.start());
            result.append(shorten(matcher.group(), maxLength, markPath));
            last = matcher.end();
        }
        result.append(text, last, text.length());
        return result.toString();
    }

    private static String shorten(String url, int maxLength, boolean markPath) {
        Uri uri = Uri.parse(url.contains("://") ? url : "http://" + url);
        String host = uri.getHost();
        if (host == null || host.isEmpty()) {
            return url;
        }
        if (host.startsWith("www.")) {
            host = host.substring(4);
        }
        String path = uri.getPath();
        String shortUrl = host;
        if (markPath && ((path != null && path.length() > 1) || uri.getQuery() != null)) {
            shortUrl = host + "/" + ELLIPSIS;
        }
        if (maxLength > 0 && shortUrl.length() > maxLength) {
            shortUrl = shortUrl.substring(0, maxLength) + ELLIPSIS;
        }
        return shortUrl;
    }
}
