/*
 * Collects account, profile, credit and circle data so the logged-in user can be identified to
 * analytics and feature flags. updateUserInfoForAnalytics starts four cached data requests on one
 * shared request builder. When they complete, its callback combines the results through the lookup
 * helpers and buildCircleInfo into a UserInfo. That UserInfo then goes to the analytics helper and
 * the feature flag provider. The identifier helpers also stand alone and work by scanning an
 * account's identifiers in list order.
 */
package com.draladex.util

import android.content.Context

import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.crashlytics.CrashlyticsHelper
import com.draladex.di.FeatureFlagEntryPoint
import com.draladex.multifamily.CircleInfo
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.multifamily.UserInfo
import com.draladex.util.log.Log
import com.dranero.fiz.api.account.AccountIdentifierTypeEnum
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.account.PartnerTypeEnum
import com.dranero.fiz.api.billing.CreditStatusEnum
import com.dranero.fiz.api.billing.CreditTypeEnum
import com.dranero.fiz.api.billing.ICredit
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.profile.IProfile
import com.dranero.fiz.core.future.IFutureCallback

import dagger.hilt.android.EntryPointAccessors

import java.util.Date

import kotlin.jvm.JvmStatic

object AccountUtil {
    /**
     * Returns true as soon as any identifier is verified by the sprint_framilywall partner; an
     * empty identifier list gives false.
     */
    fun hasSprintIdentifier(account: IAccount): Boolean {
        for (identifier in account.accountIdentifiers) {
            if (identifier.verifiedPartner == PartnerTypeEnum.sprint_framilywall) {
                return true
            }
        }
        return false
    }

    /**
     * A null account, or one with no Login identifier, gives null.
     */
    fun getLoginIdentifier(account: IAccount?): String? {
        account ?: return null
        var loginIdentifier: String? = null
        for (identifier in account.accountIdentifiers) {
            // The null check keeps the first Login identifier in list order; later Login
            // identifiers are skipped while the loop finishes.
            if (identifier.typeEnum == AccountIdentifierTypeEnum.Login && loginIdentifier == null) {
                loginIdentifier = identifier.value
            }
        }
        return loginIdentifier
    }

    @JvmStatic
    fun getEmailIdentifier(account: IAccount?): String? {
        account ?: return null
        // As in getLoginIdentifier, the first Email identifier found wins and a null account
        // yields null.
        var emailIdentifier: String? = null
        for (identifier in account.accountIdentifiers) {
            if (identifier.typeEnum == AccountIdentifierTypeEnum.Email && emailIdentifier == null) {
                emailIdentifier = identifier.value
            }
        }
        return emailIdentifier
    }

    /**
     * @return true if given [account] is a child
     * (currently: it is true if the account has a [AccountIdentifierTypeEnum.Login] identifier)
     */
    @JvmStatic
    fun isChildAccount(account: IAccount?): Boolean {
        // The result comes only from getLoginIdentifier, so a null account counts as not a child.
        return getLoginIdentifier(account) != null
    }

    /**
     * Find account firstname from profileMap
     */
    @JvmStatic
    fun findAccountFirstName(profileMap: Map<MetaId, IProfile>?,
                             accountId: Long?): String {
        // A missing profile map, a null accountId, no matching profile or a null first name all
        // give an empty string rather than null.
        val accountProfile = getAccountProfile(profileMap, accountId)
        return if (accountProfile != null && accountProfile.firstName != null) {
            accountProfile.firstName
        } else ""
    }

    @JvmStatic
    fun findCurrentPlanCredit(creditList: List<ICredit?>?,
                              accountId: Long?): ICredit? {
        // The result is null when the list or accountId is null or no credit qualifies; accountId
        // is only checked for null and is never compared to the credit.
        return if (creditList != null && accountId != null) {
            val now = Date()
            for (credit in creditList) {
                // A credit qualifies if it is non-null, ACTIVE, of type DRALADEX_PREMIUM, already
                // started or with no start date, and not yet ended or with no end date. For
                // example, a credit that started yesterday and has a null end date passes the date
                // checks. The first qualifying credit in list order is returned.
                if (credit != null && credit.creditStatus == CreditStatusEnum.ACTIVE && credit.creditType == CreditTypeEnum.DRALADEX_PREMIUM && (credit.startDate == null || credit.startDate.before(
                        now))
                    && (credit.endDate == null || credit.endDate.after(now))
                ) {
                    // The current family is read from MultiFamilyManager's ownerId, so the same
                    // credit list can give a different result after the family scope changes.
                    val linkedFamilies = credit.familyIds
                    // check if the current family is linked to this credit
                    if (linkedFamilies != null &&
                        linkedFamilies.contains(MultiFamilyManager.get().familyScopeAsMetaId.ownerId)
                    ) {
                        return credit
                    }
                }
            }
            null
        } else {
            null
        }
    }

    @JvmStatic
    fun getAccountProfile(profileMap: Map<MetaId, IProfile>?, accountId: Long?): IProfile? {
        // Profiles are searched linearly by accountId; the map keys are not used, and the first
        // match in the map's iteration order wins.
        if (profileMap != null && accountId != null) {
            for (profile in profileMap.values) {
                if (accountId == profile.accountId) {
                    return profile
                }
            }
        }
        return null
    }

    /**
     * Lookup failures end the method early with a log line and no exception.
     */
    @JvmStatic
    fun updateUserInfoForAnalytics(context: Context?, forceUpdate: Boolean = false) {
        if (context == null) return
        if (forceUpdate) {
            AppPrefsHelper.get(context).lastIdentifyCalled = 0L // force update
        }
        val prefsHelper = AppPrefsHelper.get(context)
        val loggedAccountId = prefsHelper.loggedAccountId
        if (loggedAccountId == null) {
            Log.w(
                "Unable to identify user for " +
                    "Analytics and FeatureFlags: loggedAccountId is null")
            return
        }
        // Crashlytics receives the account id before any data loads, so crash reports are tagged
        // even if the later requests fail.
        CrashlyticsHelper.get().setUserIdentifier(loggedAccountId.toString())
        // All four requests share this builder, so one callback sees all of their results
        // together.
        val requestBuilder = DataAccessFactory.newCacheRequest(
            ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        // Account
        val loggedAccountFuture = dataAccess.getLoggedAccount(
            requestBuilder,
            CacheControl.CACHE_AND_NETWORK_IF_STALE)
        // Profiles
        val profileListFuture = dataAccess.getProfileMap(
            requestBuilder,
            CacheControl.CACHE_AND_NETWORK_IF_STALE)
        // Current plan
        val creditListFuture = dataAccess.getCreditList(
            requestBuilder,
            CacheControl.CACHE_AND_NETWORK_IF_STALE,
            MultiFamilyManager.get().familyScope)
        // Circle context
        val familyListFuture = dataAccess.getExtendedFamilyList(requestBuilder,
            CacheControl.CACHE_AND_NETWORK_IF_STALE)

        // The callback reads each future's current value and ignores hasMoreData. If the logged
        // account is null, nothing is sent to analytics or feature flags.
        requestBuilder.addCallback(object : IFutureCallback<Boolean?> {
            override fun onResult(hasMoreData: Boolean?) {
                val loggedAccount = loggedAccountFuture.current
                if (loggedAccount != null) {
                    val firstname = findAccountFirstName(
                        profileListFuture.current,
                        loggedAccount.accountId)
                    val currentCredit = findCurrentPlanCredit(
                        creditListFuture.current,
                        loggedAccount.accountId)
                    val email = getEmailIdentifier(loggedAccount)
                    // With no current premium credit, every plan field is null and isPremium below
                    // becomes false.
                    val planInterval = currentCredit?.periodType
                    val subscriptionPlatform = currentCredit?.paymentType
                    val creditType = currentCredit?.creditType
                    val creditStatus = currentCredit?.creditStatus

                    val familyScope = MultiFamilyManager.get().familyScope
                    // A scope of "NO_FAMILY_SCOPE" or one without the "family/" prefix gives a
                    // null familyId, and buildCircleInfo then returns null. For example,
                    // "family/42" becomes "42".
                    val familyId = if (familyScope == "NO_FAMILY_SCOPE") null else if (familyScope!!.startsWith(
                            "family/")
                    ) familyScope.replace(
                        "family/", "") else
                        null

                    val currentCircleInfo = buildCircleInfo(
                        familyListFuture.current,
                        familyScope!!,
                        familyId,
                        loggedAccount.accountId,
                        currentCredit != null
                    )

                    // The account's creationDate is used here; CircleInfo's own creationDate is
                    // always left null.
                    val userInfo = UserInfo(
                        loggedAccount.accountId,
                        email,
                        firstname,
                        creditType,
                        creditStatus,
                        subscriptionPlatform,
                        planInterval,
                        loggedAccount.creationDate,
                        currentCircleInfo
                    )

                    // Analytics gets the id from preferences rather than from the loaded account.
                    AnalyticsHelperFactory.get().setUserId(loggedAccountId.toString())
                    AnalyticsHelperFactory.get().identifyUser(loggedAccountId.toString(), userInfo)

                    // The feature flag provider is reached through the Hilt entry point on the
                    // application context and receives the same UserInfo as analytics.
                    EntryPointAccessors
                        .fromApplication(context.applicationContext, FeatureFlagEntryPoint::class.java)
                        .featureFlagProvider()
                        .identifyPostAuth(userInfo)
                }
            }

            // On failure, analytics still receives the account id but no user traits, and feature
            // flags are not identified.
            override fun onException(exception: Exception) {
                AnalyticsHelperFactory.get().setUserId(loggedAccountId.toString())
                Log.w("Unabled to identify user for" +
                    " Analytics and FeatureFlags. Only accountId is provided to analytics.")
            }

        })
        // doIt is called last, after all four requests and the callback have been attached to
        // requestBuilder.
        requestBuilder.doIt()
    }

    /**
     * Builds the current circle information for the given family.
     * @param familyList The list of all families.
     * @param familyScope The scope of the current family.
     * @param familyId The ID of the current family.
     * @param loggedAccountId The ID of the logged-in user's account.
     * @param isPremium Indicates whether the user has a premium subscription.
     * @return A [CircleInfo] object containing details about the current circle,
     * or null if the current family or family list is not available.
     */
    private fun buildCircleInfo(
        familyList: List<IExtendedFamily>?,
        familyScope: String,
        familyId: String?,
        loggedAccountId: Long,
        isPremium: Boolean,
    ): CircleInfo? {
        // The lookup runs only when the family list has loaded and the scope parsed to a family
        // id.
        if (familyList == null || familyId == null) return null
        // The family is matched against the full scope string, such as "family/42", not against
        // the bare familyId.
        val currentFamily = FamilyUtil.getExtendedFamily(familyList, familyScope) ?: return null
        var familyMembers = currentFamily.extendedFamilyMembers
        var currentMember: IExtendedFamilyMember? =
            currentFamily.getExtendedFamilyMember(loggedAccountId)
        // role stays null when the user is not a member of the family or has no admin right;
        // otherwise it is the admin right's enum name.
        var role: String? = null
        if (currentMember != null) {
            val familyAdminRight = currentMember.adminRight
            if (familyAdminRight != null) {
                role = familyAdminRight.name
            }
        }
        // Missing values fall back to defaults: isFirstFamily becomes false and a null member list
        // counts as 0 members.
        return CircleInfo(
            familyId,
            isPremium,
            currentFamily.isFirstFamily ?: false,
            familyMembers?.size ?: 0,
            null,
            role
        )
    }
}
