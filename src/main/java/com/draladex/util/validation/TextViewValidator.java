/*
 * Binds one validation rule to a TextView, reports each edit to the group it belongs to, and shows
 * or clears the view's error with an icon. Subclasses supply isValid. Validators.addValidator
 * links each validator to its group, which is the group that getValidators returns when the text
 * watcher reports an edit.
 */
package com.draladex.util.validation;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.draladex.R;

public abstract class TextViewValidator extends Validator {

    protected TextView mTextView;

    protected String mInvalidMessage;

    private final Drawable mImageError;


    public TextViewValidator(TextView textView, String invalidMessage) {
        mInvalidMessage = invalidMessage;
        mTextView = textView;

        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ignore
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // ignore
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the group can recompute its combined validity and
                // notify its listeners.
                getValidators().dispatchToListeners();
            }
        });

        mImageError = ResourcesCompat.getDrawable(mTextView.getResources(), R.drawable.ic_error, null);
        if (mImageError != null) {
            // setError with a drawable needs the icon's bounds set. If the resource is missing,
            // the icon is null and this step is skipped.
            mImageError.setBounds(0, 0, mImageError.getIntrinsicWidth(), mImageError.getIntrinsicHeight());
        }
    }

    @Override
    public String getInvalidMessage() {
        return mInvalidMessage;
    }

    @Override
    public boolean showErrors() {
        // Validity is read now on the calling thread, but the error display is posted to the
        // view's queue, so it appears after this method returns.
        final boolean valid = isValid();
        mTextView.post(() -> {
            if (valid) {
                mTextView.setError(null);
            } else {
                mTextView.setError(mInvalidMessage, mImageError);
                mTextView.requestFocus();
            }
        });
        return valid;
    }
}
