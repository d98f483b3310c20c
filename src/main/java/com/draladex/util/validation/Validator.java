package com.draladex.util.validation;

/**
 * One check of a form, kept in a {@link Validators} set (which it tells about changes).
 */
public abstract class Validator {

    private Validators mValidators;

    /**
     * @return true when the checked value is valid
     */
    public abstract boolean isValid();

    /**
     * Shows (or clears) the error of this check.
     *
     * @return true when valid
     */
    public abstract boolean showErrors();

    /**
     * @return the message shown when not valid (null: none)
     */
    public String getInvalidMessage() {
        return null;
    }

    /**
     * Called by {@link Validators#addValidator(Validator)}.
     */
    public void setValidators(Validators validators) {
        mValidators = validators;
    }

    public Validators getValidators() {
        return mValidators;
    }
}
