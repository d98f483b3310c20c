package com.draladex.util.validation;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Base class to validate a TextView. It manages a CheckBox that is hidden when an error appears
 */
public abstract class CheckboxHideTextViewValidator extends TextViewValidator {

	protected CheckBox mCheckBox;

	public CheckboxHideTextViewValidator(TextView textView, String invalidMessage, CheckBox checkBox) {
		super(textView, invalidMessage);
		mCheckBox = checkBox;
	}

	/** Validate the TextView */
	public abstract boolean isValid();

	/**
	 * Return message to display if not valid
	 */
	public String getInvalidMessage() {
		return mInvalidMessage;
	}

	/**
	 * Display error in TextView if any
	 * 
	 * @return True if valid
	 */
	public boolean showErrors() {
		// Validity is computed once on the calling thread and captured, so the posted UI update
		// and the returned value always agree.
		final boolean isValidTest = isValid();
		// Error text, focus and checkbox visibility change only when the posted task runs, which
		// may be after this method returns.
		mTextView.post(new Runnable() {

			@Override
			public void run() {
				if (isValidTest == true) {
					mTextView.setError(null);
					mCheckBox.setVisibility(View.VISIBLE);
				} else {
					mTextView.setError(mInvalidMessage);
					mTextView.requestFocus();
					mCheckBox.setVisibility(View.INVISIBLE);
				}
			}
		});

		return isValidTest;
	}

}
