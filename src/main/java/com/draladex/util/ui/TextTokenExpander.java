package com.draladex.util.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Replaces a token (e.g. "{firstName}") by a value in the texts and hints of every TextView of a
 * view tree.
 */
public class TextTokenExpander {

    private final String mToken;
    private final String mValue;

    public TextTokenExpander(String token, String value) {
        mToken = token;
        mValue = value == null ? "" : value;
    }

    /**
     * Replaces the token in the view and all its descendants.
     */
    public void visit(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            if (text != null && text.toString().contains(mToken)) {
                textView.setText(text.toString().replace(mToken, mValue));
            }
            CharSequence hint = textView.getHint();
            if (hint != null && hint.toString().contains(mToken)) {
                textView.setHint(hint.toString().replace(mToken, mValue));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visit(group.getChildAt(i));
            }
        }
    }
}
