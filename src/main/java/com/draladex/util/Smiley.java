/*
 * Defines six smileys, each pairing a single-character code, an emoticon text, an image drawable
 * and the id of a picker button. A static block indexes them in four lookup maps, built once when
 * the enum loads. Callers convert between the forms: a picker click gives a button id that maps to
 * a code or a text, codes in a string can be expanded back to emoticon text, and either the codes
 * or the emoticon texts in a SpannableStringBuilder can be shown as ImageSpans.
 * installTextChangedListener re-applies the code spans to an EditText after every edit.
 */
package com.draladex.util;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.draladex.R;

import java.util.HashMap;
import java.util.Map;

public enum Smiley {

    HAPPY('\u263a', ":)", R.drawable.fw_message_tooltip_happy_smiley, R.id.happy),
    UNHAPPY('\u263b', ":(", R.drawable.fw_message_tooltip_unhappy_smiley, R.id.unhappy),
    WINK('\u263c', ";)", R.drawable.fw_message_tooltip_wink_smiley, R.id.wink),
    EMBARASSED('\u263d', ":*)", R.drawable.fw_message_tooltip_embarassed_smiley, R.id.embarrased),
    VERY_HAPPY('\u263e', ":D", R.drawable.fw_message_tooltip_very_happy_smiley, R.id.veryhappy),
    SURPRISE('\u263f', ":-o", R.drawable.fw_message_tooltip_surprised_smiley, R.id.surprise);

    private final char mCode;

    private final String mText;

    private final int mDrawableResId;

    private final int mButtonId;

    private static final Map<Character, Integer> sCodeToDrawableResId = new HashMap<>();

    private static final Map<String, Integer> sTextToDrawableResId = new HashMap<>();

    private static final Map<Character, String> sCodeToText = new HashMap<>();

    private static final Map<Integer, Character> sButtonIdToCode = new HashMap<>();

    static {
        // Runs after all constants are constructed, so values() is complete; codes, texts and
        // button ids are all distinct, so each map ends with six entries.
        for (Smiley s : Smiley.values()) {
            sCodeToDrawableResId.put(s.mCode, s.mDrawableResId);
            sTextToDrawableResId.put(s.mText, s.mDrawableResId);
            sCodeToText.put(s.mCode, s.mText);
            sButtonIdToCode.put(s.mButtonId, s.mCode);
        }
    }

    Smiley(char code, String text, int dra, int butId) {
        mCode = code;
        mText = text;
        mDrawableResId = dra;
        mButtonId = butId;

    }

    public String getText() {
        return mText;
    }

    public static void setSmileySpans(Context context, SpannableStringBuilder sb) {
        int len = sb.length();
        // Scans one character at a time, so only the single-character codes match, and emoticon
        // text such as ":)" stays plain; each span covers just the code character, from i to i +
        // 1.
        for (int i = 0; i < len; i++) {
            char c = sb.charAt(i);
            Integer drawableResId = sCodeToDrawableResId.get(c);
            // Characters with no map entry give null and keep their normal rendering.
            if (drawableResId != null) {
                sb.setSpan(new ImageSpan(context, drawableResId,
                        DynamicDrawableSpan.ALIGN_BASELINE), i, i + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public static String replaceSmileyCodesByText(String text) {
        // A null input is treated as empty and yields "".
        int len = text != null ? text.length() : 0;
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            // Example: HAPPY's code followed by "!" becomes ":)!", since each code expands to its
            // emoticon text and every other character is copied unchanged.
            char c = text.charAt(i);
            String smileyText = sCodeToText.get(c);
            if (smileyText == null) {
                sb.append(c);
            } else {
                sb.append(smileyText);
            }
        }

        return sb.toString();
    }

    public static char getCodeForButtonId(int buttonId) {
        return sButtonIdToCode.get(buttonId);
    }

    public static String getTextForButtonId(int buttonId) {
        // Goes through the code because no map leads straight from a button id to a text.
        char code = sButtonIdToCode.get(buttonId);
        return sCodeToText.get(code);
    }

    public static void replaceSmileys(Context context, SpannableStringBuilder sb) {
        // The length is re-read on each pass because appending a space below can grow the builder.
        for (int i = 0; i < sb.length(); i++) {
            // No emoticon text is a prefix of another, so the unspecified HashMap order does not
            // change which text matches at a position.
            for (Map.Entry<String, Integer> smiley : sTextToDrawableResId.entrySet()) {

                int smileyTextLength = smiley.getKey().length();
                // Skips texts that would run past the end of the builder.
                if ((i + smileyTextLength) > sb.length())
                    continue;
                CharSequence currentText = sb.subSequence(i, i + smileyTextLength);
                if (currentText.toString().equals(smiley.getKey())) {
                    // When the whole builder is just the emoticon, a space is appended after it
                    // before the span is set.
                    if (sb.length() == smileyTextLength) {
                        sb.append(" ");
                    }

                    sb.setSpan(new ImageSpan(context, smiley.getValue(),
                            DynamicDrawableSpan.ALIGN_BASELINE), i, i + smileyTextLength,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Moves past the matched text so its characters are not tested again: in "hi
                    // :)" a match at i = 3 spans 3 to 5, i becomes 4, and the loop's increment
                    // resumes at 5. The break stops trying other texts at this position.
                    i += smileyTextLength - 1;
                    break;
                }
            }
        }
    }

    public static Spannable getTextWithSmileySpans(Context context, CharSequence text) {
        // Null or empty input returns a new empty Spannable rather than null.
        if (TextUtils.isEmpty(text)) {
            return new SpannableString("");
        }
        // A builder is needed so that spans can be added to the text.
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        replaceSmileys(context, sb);
        return sb;
    }

    public static Spannable addHeartToText(Context context, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return new SpannableString("");
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        // Example: "Hi" becomes "Hi <3" with length 5, and the span covers offsets 3 to 5, which
        // is the "<3" without the space.
        sb.append(" <3");

        // Show the appended "<3" as a heart image
        sb.setSpan(new ImageSpan(context, R.drawable.ic_best_moment_heart,
                DynamicDrawableSpan.ALIGN_BASELINE), sb.length() - 2, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sb;
    }

    public static void installOnClickListeners(View v, OnClickListener l) {
        // Each button is looked up inside v, so v must contain all six picker buttons; the one
        // listener receives every click and can tell the buttons apart by id through
        // getCodeForButtonId or getTextForButtonId.
        v.findViewById(R.id.happy).setOnClickListener(l);
        v.findViewById(R.id.unhappy).setOnClickListener(l);
        v.findViewById(R.id.wink).setOnClickListener(l);
        v.findViewById(R.id.embarrased).setOnClickListener(l);
        v.findViewById(R.id.veryhappy).setOnClickListener(l);
        v.findViewById(R.id.surprise).setOnClickListener(l);
    }

    /**
     * Installs a {@link TextWatcher} on the specified {@link EditText} view to show smiley code characters as the
     * corresponding images.
     * 
     * @param edtText the {@link EditText} instance
     */
    public static void installTextChangedListener(final EditText edtText) {
        edtText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cast assumes the EditText's Editable is a SpannableStringBuilder; only code
                // characters get image spans here, not typed emoticon text.
                Smiley.setSmileySpans(edtText.getContext(), (SpannableStringBuilder)edtText.getText());
            }
        });

    }
}
