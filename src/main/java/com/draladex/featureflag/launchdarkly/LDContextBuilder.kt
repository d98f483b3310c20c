/*
 * Builds the LaunchDarkly evaluation contexts the app identifies with. Before sign-in it builds a
 * multi-context holding only a device context. After sign-in it builds a multi-context of device,
 * user and circle contexts. Both public builders delegate to private per-kind builders that set
 * attributes under fixed keys, and every date attribute passes through formatDate so it is sent as
 * a UTC ISO-8601 string.
 */
package com.draladex.featureflag.launchdarkly

import android.annotation.SuppressLint
import com.launchdarkly.sdk.ContextKind
import com.launchdarkly.sdk.LDContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal object LDContextBuilder {

    /**
     * Custom context kind names that key the device and circle contexts; the user context uses the
     * SDK's default kind instead.
     */
    private const val CONTEXT_KIND_DEVICE = "device"
    private const val CONTEXT_KIND_CIRCLE = "circle"

    /**
     * Sent on every device context under the appVersion and platform attribute keys.
     */
    const val LD_PLATFORM = "android"
    const val LD_APP_VERSION = "2026.9.2"

    private const val APP_VERSION = "appVersion"
    private const val PLATFORM = "platform"

    private const val EMAIL = "email"
    private const val TIME_ZONE = "timeZone"
    private const val IS_PREMIUM_SUBSCRIBER = "isPremiumSubscriber"
    private const val CREATION_DATE = "creationDate"
    private const val ROLE = "role"
    private const val MEMBER_COUNT = "memberCount"
    private const val IS_PREMIUM = "isPremium"
    private const val IS_FIRST_FAMILY = "isFirstFamily"

    /**
     * Wraps the lone device context in a multi-context, so the device context built from the same
     * deviceId is identical before and after sign-in.
     */
    fun buildPreAuthContext(deviceId: String): LDContext {
        return LDContext.createMulti(buildDeviceContext(deviceId))
    }

    fun buildPostAuthContext(
        accountId: Long,
        email: String,
        timeZone: String,
        isPremiumSubscriber: Boolean,
        creationDate: Date,
        role: String,
        circleId: String,
        circleMemberCount: Int,
        circleIsPremium: Boolean,
        circleIsFirstFamily: Boolean,
        circleCreationDate: Date?,
        deviceId: String,
    ): LDContext {
        // Each of the three contexts has a distinct kind, so the multi-context holds one context
        // per kind.
        return LDContext.createMulti(
            buildDeviceContext(deviceId),
            buildUserContext(accountId, email, timeZone, isPremiumSubscriber, creationDate, role),
            buildCircleContext(circleId, circleMemberCount, circleIsPremium, circleIsFirstFamily, circleCreationDate)
        )
    }

    private fun buildDeviceContext(deviceId: String): LDContext {
        // The context key is the raw deviceId, and anonymous(false) keeps the context from being
        // flagged as anonymous.
        return LDContext.builder(ContextKind.of(CONTEXT_KIND_DEVICE), deviceId)
            .set(APP_VERSION, LD_APP_VERSION)
            .set(PLATFORM, LD_PLATFORM)
            .anonymous(false)
            .build()
    }

    private fun buildUserContext(
        accountId: Long,
        email: String,
        timeZone: String,
        isPremiumSubscriber: Boolean,
        creationDate: Date,
        role: String
    ): LDContext {
        // Keyed by the account id as a decimal string, so 42L becomes "42".
        return LDContext.builder(ContextKind.DEFAULT, accountId.toString())
            .anonymous(false)
            .set(EMAIL, email)
            .set(TIME_ZONE, timeZone)
            .set(IS_PREMIUM_SUBSCRIBER, isPremiumSubscriber)
            .set(CREATION_DATE, formatDate(creationDate))
            .set(ROLE, role)
            .privateAttributes(EMAIL)
            .build()
    }

    private fun buildCircleContext(
        circleId: String,
        memberCount: Int,
        isPremium: Boolean,
        isFirstFamily: Boolean,
        creationDate: Date?
    ): LDContext {
        return LDContext.builder(ContextKind.of(CONTEXT_KIND_CIRCLE), circleId)
            .anonymous(false)
            .set(MEMBER_COUNT, memberCount)
            .set(IS_PREMIUM, isPremium)
            .set(IS_FIRST_FAMILY, isFirstFamily)
            .also { builder ->
                creationDate?.let { builder.set(CREATION_DATE, formatDate(it)) }
            }
            .build()
    }

    @SuppressLint("SimpleDateFormat")
    private fun formatDate(date: Date): String {
        // Dates must be formatted as strings with the ISO-8601 standard format, in UTC.
        // TimeZone relies on core library desugaring.
        val result = SimpleDateFormat(ISO_DATE_FORMAT, Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(date)
        return result
    }

    /**
     * T and Z are quoted literals; the trailing Z is only correct because formatDate forces the
     * UTC zone.
     */
    private const val ISO_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

}
