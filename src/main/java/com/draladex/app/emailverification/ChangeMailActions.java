package com.draladex.app.emailverification;

import com.dranero.fiz.api.account.IAccountIdentifier;

/**
 * What the two pages of {@link ChangeEmailActivity} (new email, then password) ask of the
 * activity.
 */
public interface ChangeMailActions {

    /** The identifier being changed (the email the user has now). */
    IAccountIdentifier getAccountIdentifier();

    /** The new email was typed and is valid: go on to the password page. */
    void onEmailSelected(String email);

    /** The password confirms the change: send it. */
    void onCheckPassword(String password);

    void onPasswordForgotten();
}
