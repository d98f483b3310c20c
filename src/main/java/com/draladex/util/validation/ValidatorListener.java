package com.draladex.util.validation;

/**
 * Told when the combined validity of a {@link Validators} set changes.
 */
public interface ValidatorListener {

    void onValidChanged(boolean valid);
}
