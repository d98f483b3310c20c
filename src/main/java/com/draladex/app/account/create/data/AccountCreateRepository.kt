/*
 * Runs the sign-up steps against the Fiz account API on the injected IO dispatcher: checking
 * whether an email is free, creating an account and signing in to it, and creating a circle. Each
 * method resets the cached OAuth token, builds a request with newRequest(null), queues stub calls
 * on it, and reads their FutureResult values only after awaitResult returns. Local state such as
 * the stored token, logged account id, analytics identity, push registration and family scope is
 * written only after the server calls succeed. Errors become EmailCheckResult or
 * AccountCreateResult values, except CancellationException, which is rethrown.
 */
package com.draladex.app.account.create.data

import android.content.Context
import com.draladex.analytics.IAnalyticsHelper
import com.draladex.applicationmanagement.FcmFirebaseInstanceIdService
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.awaitResult
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.crashlytics.CrashlyticsHelper
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.sync.AccountHelper
import com.draladex.util.AccountUtil
import com.draladex.util.EnvironmentUtil
import com.draladex.util.log.Log
import com.dranero.fiz.api.account.AccessTokenTypeEnum
import com.dranero.fiz.api.account.AccountIdentifierTypeEnum
import com.dranero.fiz.api.account.AccountIdentifierValidationMethodEnum
import com.dranero.fiz.api.account.FizAccountAlreadyExistsException
import com.dranero.fiz.api.account.IAccountApiFutured
import com.dranero.fiz.api.account.IAccountLoginApiNewFutured
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.media.FizFile
import com.dranero.fiz.core.codec.FutureResult
import com.draladex.di.qualifiers.IoDispatcher
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.net.URL
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * All collaborators are injected; ioDispatcher is the context every public method switches to, so
 * callers may invoke them from the main thread.
 */
class AccountCreateRepository @Inject constructor(
        @ApplicationContext private val appContext: Context,
        private val apiClientRequestFactory: ApiClientRequestFactory,
        private val appPrefsHelper: AppPrefsHelper,
        private val analyticsHelper: IAnalyticsHelper,
        private val crashlyticsHelper: CrashlyticsHelper,
        private val accountHelper: AccountHelper,
        private val multiFamilyManager: MultiFamilyManager,
        @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) {

    /**
     * Returns Available only when the server's result is exactly true, so a null or false result
     * is reported as Taken. Any other error is logged and returned as CheckFailed rather than
     * thrown.
     */
    suspend fun checkEmailAvailability(email: String): EmailCheckResult = withContext(ioDispatcher) {
        try {
            apiClientRequestFactory.resetOauthToken()
            val request = ApiClientRequestFactory.newRequest(null)
            val result = request
                    .getStub(IAccountLoginApiNewFutured::class.java)
                    .check(AccountIdentifierTypeEnum.Email, email.trim(), Locale.getDefault().country, null)
            request.awaitResult()
            if (result.result == true) EmailCheckResult.Available else EmailCheckResult.Taken
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (throwable: Throwable) {
            Log.e(throwable, "checkEmailAvailability failed")
            EmailCheckResult.CheckFailed(throwable)
        }
    }

    /**
     * Account creation, terms acceptance, profile setup, token generation and the welcome email
     * are all queued on one transactional request and awaited once. Email and password are trimmed
     * identically for the create and token calls, so the credentials used to sign in match the
     * ones just registered.
     */
    suspend fun createAccount(email: String, password: String, firstName: String): AccountCreateResult =
            withContext(ioDispatcher) {
                // Track the FutureResult from the account creation call, so we can detect the
                // FizAccountAlreadyExistsException and return it as a domain result rather than
                // propagating the exception.
                var createAccountResult: FutureResult<*>? = null
                try {
                    apiClientRequestFactory.resetOauthToken()
                    val request = ApiClientRequestFactory.newRequest(null)
                    request.setTransactional(true)

                    createAccountResult = request.getStub(IAccountLoginApiNewFutured::class.java).createAccount(
                            AccountIdentifierTypeEnum.Email,
                            email.trim(),
                            Locale.getDefault().country,
                            password.trim(),
                            null,
                            AccountIdentifierValidationMethodEnum.TOKEN,
                            Locale.getDefault().toString())

                    // Marks the terms as accepted for the new account; the other four arguments
                    // are left null.
                    request.getStub(IAccountApiFutured::class.java).setTerms(true, null, null, null, null)

                    request.getStub(IAccountApiFutured::class.java).setProfile(null, null,
                            firstName.trim(), null, null, null, null,
                            email.trim(),
                            null,
                            TimeZone.getDefault(),
                            Locale.getDefault().toString(),
                            null, null, null,
                            null, null, null, null)

                    // The device id from EnvironmentUtil ties the issued Bearer token to this
                    // install.
                    val generateAccessTokenResult = request.getStub(IAccountLoginApiNewFutured::class.java).generateAccessTokenByPassword(
                            AccountIdentifierTypeEnum.Email,
                            email.trim(),
                            Locale.getDefault().country,
                            password.trim(),
                            AccessTokenTypeEnum.Bearer,
                            EnvironmentUtil.getUniqueDeviceId(appContext),
                            null, null)

                    // Trigger welcome email
                    request.getStub(IAccountApiFutured::class.java).sendWelcomeEmail()

                    request.awaitResult()

                    // A request that completes without an access token is treated as an existing
                    // account rather than a failure.
                    val accessToken = generateAccessTokenResult.result
                            ?: return@withContext AccountCreateResult.AccountAlreadyExists

                    // Once the token is stored, the remaining local setup runs to completion even
                    // if the caller is cancelled, which avoids a half-signed-in state.
                    withContext(NonCancellable) {
                        // Store the new access token and reset the cached one
                        appPrefsHelper.putOauthAccessToken(accessToken.accessToken)
                        apiClientRequestFactory.resetOauthToken()

                        appPrefsHelper.putLoggedAccountId(accessToken.accountId.toLong())
                        crashlyticsHelper.setUserIdentifier("${accessToken.accountId}/${email.trim()}")
                        analyticsHelper.setUserId(accessToken.accountId.toString())
                        // Resets the counter to zero for the newly signed-in account.
                        appPrefsHelper.putWallSeenCounter(0)

                        FcmFirebaseInstanceIdService.registerForPushToken(appContext, false, false)
                        AccountUtil.updateUserInfoForAnalytics(appContext, true)
                        accountHelper.createSyncAccount(email.trim())
                    }

                    AccountCreateResult.Success
                } catch (throwable: CancellationException) {
                    throw throwable
                } catch (throwable: Throwable) {
                    // The duplicate-account case is recognised from the createAccount call's own
                    // exception (aex), not from the thrown one. Other failures in the batch are
                    // reported as Failure.
                    val futureResultException = createAccountResult?.aex
                    if (futureResultException is FizAccountAlreadyExistsException) {
                        AccountCreateResult.AccountAlreadyExists
                    } else {
                        Log.e(throwable, "createAccount failed")
                        AccountCreateResult.Failure(throwable)
                    }
                }
            }

    /**
     * Creates a family named circleName with a JPEG cover. The cover is the given file when
     * present, otherwise the fixed default cover URL. On success, the new family becomes the
     * active scope.
     */
    suspend fun createCircle(circleName: String, coverFile: File?): AccountCreateResult = withContext(ioDispatcher) {
        try {
            apiClientRequestFactory.resetOauthToken()
            val request = ApiClientRequestFactory.newRequest(null)

            val coverToUpload = if (coverFile != null) {
                FizFile(coverFile, "image/jpeg")
            } else {
                FizFile(URL("https://api.circles.example/media/mediadefault/familyCover"), "image/jpeg")
            }

            val result = request.getStub(IAccountApiFutured::class.java).createFamily(circleName, null, null, coverToUpload)
            request.awaitResult()
            // The value returned by createFamily is wrapped as a family-typed MetaId, and its
            // string form is what setFamilyScope receives.
            val familyResourceId = MetaId(MetaIdTypeEnum.family, result.get())

            // Setting the scope, analytics and push registration are shielded from cancellation so
            // the local state matches the circle already created on the server.
            withContext(NonCancellable) {
                multiFamilyManager.setFamilyScope(familyResourceId.toString(), true, true, true)
                AccountUtil.updateUserInfoForAnalytics(appContext, true)
                FcmFirebaseInstanceIdService.registerForPushToken(appContext, false, false)
            }

            AccountCreateResult.Success
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (throwable: Throwable) {
            Log.e(throwable, "createCircle failed")
            AccountCreateResult.Failure(throwable)
        }
    }
}
