package com.draladex.multifamily

import com.dranero.fiz.api.billing.CreditPaymentTypeEnum
import com.dranero.fiz.api.billing.CreditStatusEnum
import com.dranero.fiz.api.billing.CreditTypeEnum
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum

import java.util.Date

/**
 * Holds information about the logged-in user, including their credit status
 * and additional circle-related metadata.
 *
 * @param accountId                 The unique ID of the user’s account.
 * @param email                     The email of the user’s account.
 * @param firstName                 The first name of the user.
 * @param creditType                The type of credit (e.g., premium).
 * @param subscriptionStatus        The status of the subscription (e.g., active).
 * @param subscriptionPlatform      The platform where the subscription was purchased.
 * @param planInterval              The time period of the subscription (e.g., monthly).
 * @param creationDate              The date the account was created.
 * @param circleInfo                Additional metadata about the circle or family context.
 */
data class UserInfo(
    val accountId: Long,
    val email: String?,
    val firstName: String,
    val creditType: CreditTypeEnum?,
    val subscriptionStatus: CreditStatusEnum?,
    val subscriptionPlatform: CreditPaymentTypeEnum?,
    val planInterval: CreditTypeOfPeriodEnum?,
    val creationDate: Date,
    val circleInfo: CircleInfo? = null,
) {
    /**
     * This is null whenever circleInfo is null. AccountUtil leaves circleInfo null when the family
     * scope is "NO_FAMILY_SCOPE" or lacks the "family/" prefix. It also does so when the family
     * list or the current family cannot be found.
     */
    val currentFamilyId: String?
        get() = circleInfo?.familyId
}
