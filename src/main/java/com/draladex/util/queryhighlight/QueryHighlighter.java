package com.draladex.util.queryhighlight;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * Shows a text with the parts matching a search query in bold.
 */
public class QueryHighlighter {

    /** How the query and the text are made comparable. */
    public enum QueryNormalizer {
        /** Exact characters. */
        NONE,
        /** Lower case, without accents (see {@link Normalizer#forSearch(CharSequence)}). */
        FOR_SEARCH;

        String normalize(CharSequence text) {
            if (this == FOR_SEARCH) {
                return Normalizer.forSearch(text);
            }
            return text == null ? "" : text.toString();
        }
    }

    private QueryNormalizer mQueryNormalizer = QueryNormalizer.NONE;

    public QueryHighlighter setQueryNormalizer(QueryNormalizer queryNormalizer) {
        mQueryNormalizer = queryNormalizer;
        return this;
    }

    /**
     * @return the text with every match of the query in bold
     */
    public CharSequence apply(CharSequence text, CharSequence query) {
        if (text == null || query == null || query.length() == 0) {
            return text;
        }
        String normalizedText = mQueryNormalizer.normalize(text);
        String normalizedQuery = mQueryNormalizer.normalize(query).trim();
        if (normalizedQuery.isEmpty() || normalizedText.length() != text.length()) {
            return text;
        }
        SpannableString result = null;
        int from = 0;
        int index;
        while ((index = normalizedText.indexOf(normalizedQuery, from)) >= 0) {
            if (result == null) {
                result = new SpannableString(text);
            }
            result.setSpan(new StyleSpan(Typeface.BOLD), index, index + normalizedQuery.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = index + normalizedQuery.length();
        }
        return result == null ? text : result;
    }

    public void setText(TextView view, CharSequence text, CharSequence query) {
        view.setText(apply(text, query));
    }
}
