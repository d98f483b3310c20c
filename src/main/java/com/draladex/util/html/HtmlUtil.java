/*
 * Turns string resources or raw HTML into styled text for display. Format arguments are
 * HTML-escaped and inserted into the string resource. The result then has its newlines turned into
 * <br />, the {applicationName} placeholder filled in, and @color/name references swapped for hex
 * colors from app resources. Html.fromHtml then parses it, with an optional image getter. If
 * formatting fails, the failure is logged through CrashlyticsHelper and empty text is returned.
 */
package com.draladex.util.html;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.core.content.res.ResourcesCompat;

import com.draladex.R;
import com.draladex.crashlytics.CrashlyticsHelper;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlUtil {
    private static final String COLOR_REF_PATTERN_STR = "(@color/)(.*?)(>)";

    private static final Pattern COLOR_REF_PATTERN = Pattern.compile(COLOR_REF_PATTERN_STR);

    private static String replaceColorReferences(Context context, String source) {
        StringBuilder builder = new StringBuilder(source);
        Matcher matcher = COLOR_REF_PATTERN.matcher(source);
        while (matcher.find()) {
            String colorName = matcher.group(2);
            boolean terminatedByQuote = false;
            if (colorName.endsWith("\"")) {
                terminatedByQuote = true;
                colorName = colorName.substring(0, colorName.length() - 1);
            }
            String hexColor = getColor(context, colorName);
            hexColor += (terminatedByQuote) ? "\"" : "";
            hexColor += ">";
            builder.replace(matcher.start(0), matcher.end(0), hexColor);
            // Replacements change string lengths, so the matcher is rebuilt on the updated text.
            // Each replaced reference no longer contains "@color/", so the loop ends.
            matcher = COLOR_REF_PATTERN.matcher(builder.toString());
        }
        return builder.toString();
    }

    private static String getColor(Context context, String name) {
        Resources res = context.getResources();

        int resid = res.getIdentifier(name, "color", res.getResourcePackageName(R.string.applicationName));

        // An unknown color name falls back to black rather than failing.
        if (resid == 0) {
            return "#000000";
        } else {
            // The mask drops the alpha byte, keeping only the red, green and blue bits.
            return "#" + Integer.toHexString(ResourcesCompat.getColor(res, resid, null) & 0x00FFFFFF);
        }
    }

    private static void htmlEncode(Object... args) {
        for (int i = 0; i < args.length; i++) {
            // Numbers stay unescaped so specifiers such as %d still receive a Number.
            if (args[i] == null || args[i] instanceof Number || (args[i].toString() == null)) {
                continue;
            }
            args[i] = TextUtils.htmlEncode(args[i].toString());
        }
    }

    private static String replaceSpaces(String string) {
        if (string == null) {
            return null;
        }
        // Both CRLF and LF become line breaks; a lone CR is left as is.
        string = string.replaceAll("(\r\n|\n)", "<br />");
        return string;
    }

    public static Spanned fromHtml(Context context, int stringId, Object... args) {
        htmlEncode(args);
        String html;
        try {
            html = context.getString(stringId, args);
        } catch (Throwable t) {
            Exception ex = new Exception("stringResId='" + stringId + "' args=" + Arrays.toString(args), t);
            CrashlyticsHelper.get().logException(ex);
            return new SpannableString("");
        }
        return fromHtml(context, html);
    }

    public static Spanned fromHtml(Context context, String html) {
        return fromHtml(context, html, null);
    }

    public static Spanned fromHtml(Context context, String html, Html.ImageGetter imgGetter) {
        html = replaceSpaces(html);
        html = html.replaceAll(Pattern.quote("{applicationName}"), context.getString(R.string.applicationName));

        // replace color references
        html = replaceColorReferences(context, html);

        Spanned res = null;
        if (imgGetter == null) {
            res = Html.fromHtml(html);
        } else {
            res = Html.fromHtml(html, imgGetter, null);
        }
        return res;
    }
}
