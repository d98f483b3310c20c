package com.draladex.util.dialog;

/**
 * Told about the answers of an {@link AlertDialogFragment}: the dialog tag given to
 * newInstance and the payload set on the dialog (null when none) come with each answer.
 * The hosting fragment (else the activity) implements it.
 */
public interface AlertDialogListener {

    void onDialogClickPositive(int tag, Object payload);

    void onDialogClickNegative(int tag, Object payload);

    void onDialogClickListItem(int tag, int index, Object payload);
}
