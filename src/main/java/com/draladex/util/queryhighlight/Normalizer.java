package com.draladex.util.queryhighlight;

import java.util.Locale;

/**
 * Text forms used to compare a search query with a text: lower case, without accents.
 * Each character is normalised on its own, so a normalised text keeps the length (and the
 * character positions) of the original.
 */
public final class Normalizer {

    private Normalizer() {
    }

    /**
     * @return the text in lower case without accents ("" for null)
     */
    public static String forSearch(CharSequence text) {
        if (text == null) {
            return "";
        }
        StringBuilder result = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            result.append(forSearch(text.charAt(i)));
        }
        return result.toString();
    }

    static char forSearch(char c) {
        String decomposed = java.text.Normalizer.normalize(String.valueOf(c), java.text.Normalizer.Form.NFD);
        char base = decomposed.isEmpty() ? c : decomposed.charAt(0);
        return String.valueOf(base).toLowerCase(Locale.ROOT).charAt(0);
    }
}
