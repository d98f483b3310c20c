/*
 * Lists the token kinds held by TokenBean.type and TokenAndAccountLogInfoBean.tokenType.
 */
package com.dranero.fiz.api.account;

public enum TokenTypeEnum {
    Invitation,
    ForgotPassword,
    DeepLoginLink,
    InvitationAccepted,
    MealPlannerAnonymousSharing,
    RecipeSharing,
    AccountIdentifierValidation,
    TimetableAnonymousSharing,
    SOMETHING_ELSE,

    ;
}
