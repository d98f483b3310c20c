/*
 * Groups the validators of a form and answers whether all of them pass, shows their errors, and
 * tells listeners when the combined result flips. The factory methods wrap a TextView in a
 * TextViewValidator whose rule trims the text and tests it. Each one registers through
 * addValidator, which links the validator back to this group so that its text watcher calls
 * dispatchToListeners on each edit. A message id of 0 leaves the error message null.
 */
package com.draladex.util.validation;

import android.widget.TextView;

import androidx.annotation.StringRes;

import com.draladex.R;
import com.draladex.util.StringUtil;

import java.util.ArrayList;

public class Validators {

    private final ArrayList<Validator> mValidators = new ArrayList<>(4);
    private final ArrayList<ValidatorListener> mValidatorListenerList = new ArrayList<>(1);

    /**
     * Last result sent to listeners. It stays null until the first dispatch, so that first
     * dispatch always notifies.
     */
    private Boolean mCurrentlyValid;

    public static Validators newValidators() {
        return new Validators();
    }

    /**
     * @return true if ok
     */
    public boolean showErrors() {
        // Stops at the first failing validator, so only that one shows an error and takes focus.
        // Later validators are not called and keep whatever error they showed before.
        for (Validator v : mValidators) {
            if (!v.showErrors()) {
                return false;
            }
        }
        return true;
    }

    public boolean isValid() {
        boolean valid = true;
        // An empty group is valid.
        for (Validator v : mValidators) {
            if (!v.isValid()) {
                valid = false;
                break;
            }
        }
        return valid;
    }

    public Validator addValidator(Validator validator) {
        // The validator is linked before it is stored, so its edits reach this group from then on.
        validator.setValidators(this);
        mValidators.add(validator);
        return validator;
    }

    public Validator addEmailValidator(final TextView textView, final boolean allowEmpty, @StringRes int message) {

        return addValidator(new TextViewValidator(textView, message == 0 ? null : textView.getContext()
                .getString(message)) {
            @Override
            public boolean isValid() {
                String text = textView.getText().toString().trim();
                // With allowEmpty set, empty or whitespace-only text passes before the email check
                // runs.
                if (allowEmpty && text.isEmpty()) {
                    return true;
                }
                return StringUtil.isValidEmail(text);
            }
        });
    }

    public Validator addEmailValidator(final TextView textView, final boolean allowEmpty) {
        return addEmailValidator(textView, allowEmpty, R.string.validation_email);
    }

    public Validator addEmailValidator(final TextView textView) {
        return addEmailValidator(textView, false);
    }

    public Validator addPhoneNumberValidator(final TextView textView, @StringRes int message) {

        return addValidator(new TextViewValidator(textView, message == 0 ? null : textView.getContext()
                .getString(message)) {
            @Override
            public boolean isValid() {
                String text = textView.getText().toString().trim();
                return StringUtil.isValidPhoneNumber(text);
            }
        });
    }

    public Validator addPhoneNumberValidator(final TextView textView) {
        return addPhoneNumberValidator(textView, R.string.validation_phoneNumber);
    }

    public Validator addEmailOrPhoneNumberValidator(final TextView textView, @StringRes int message) {

        return addValidator(new TextViewValidator(textView, message == 0 ? null : textView.getContext()
                .getString(message)) {
            @Override
            public boolean isValid() {
                String text = textView.getText().toString().trim();
                return StringUtil.isValidEmail(text) || StringUtil.isValidPhoneNumber(text);
            }
        });
    }

    public Validator addStrongPasswordValidator(final TextView textView, @StringRes int message) {
        return addValidator(new TextViewValidator(textView, message == 0 ? null : textView.getContext()
                .getString(message)) {
            @Override
            public boolean isValid() {
                String text = textView.getText().toString().trim();
                return StringUtil.isValidPassword(text);
            }
        });
    }

    public Validator addMinLengthValidator(final TextView textView, final int minLength, @StringRes int message) {
        return addValidator(new TextViewValidator(textView, message == 0 ? null : textView.getContext()
                .getString(message)) {
            @Override
            public boolean isValid() {
                String text = textView.getText().toString().trim();
                // Length is measured on the trimmed text: with minLength 3, "  ab " becomes "ab",
                // which has length 2 and fails.
                return text.length() >= minLength;
            }
        });
    }

    public Validator addNotEmptyValidator(TextView textView, @StringRes int message) {
        // Not empty means at least one character is left after trimming.
        return addMinLengthValidator(textView, 1, message);
    }

    public Validator addNotEmptyValidator(TextView textView) {
        return addMinLengthValidator(textView, 1, R.string.validation_notEmpty);
    }

    public void removeValidator(Validator validator) {
        mValidators.remove(validator);
    }

    public void dispatchToListeners() {
        boolean valid = isValid();
        // Notifies only on a change: results of true then true send one call, while true then
        // false send two.
        if (mCurrentlyValid != null && valid == mCurrentlyValid) {
            return;
        }
        for (ValidatorListener l : mValidatorListenerList) {
            l.onValidChanged(valid);
        }
        // The result is recorded after the listeners run, so a listener that dispatches again
        // compares against the old value.
        mCurrentlyValid = valid;
    }

    public void addListener(ValidatorListener l) {
        mValidatorListenerList.add(l);
    }

    public void removeListener(ValidatorListener l) {
        mValidatorListenerList.remove(l);
    }
}
