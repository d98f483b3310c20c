/*
 * Lets the signed-in user replace the email identifier using two view pager pages: one to choose
 * the new address, then one to confirm with the password. User swiping is disabled, so the pager
 * moves forward only through onEmailSelected and returns to page 0 through the back button or back
 * handling. Password confirmation builds a changeAccountIdentifier call with token validation plus
 * network-only reads of the logged account and profile map, all on one cache request run behind a
 * progress dialog. On success the activity returns RESULT_OK with "verify" and the new identifier;
 * the current identifier comes from the launching intent's "identifier" extra.
 */
package com.draladex.app.emailverification

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.databinding.ActivityChangeMailBinding
import com.draladex.util.RequestWithDialog
import com.draladex.util.dialog.AlertDialogFragment
import com.dranero.fiz.api.account.AccountIdentifierTypeEnum
import com.dranero.fiz.api.account.AccountIdentifierValidationMethodEnum
import com.dranero.fiz.api.account.FizAccountAlreadyExistsException
import com.dranero.fiz.api.account.FizCredentialInvalidException
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.account.IAccountApiFutured
import com.dranero.fiz.api.account.IAccountIdentifier
import com.dranero.fiz.core.future.IFutureCallback
import java.util.Locale

class ChangeEmailActivity : DataActivity(), ChangeMailActions {

    /**
     * Holds the address chosen on the first page; it stays empty until onEmailSelected runs.
     */
    private var newEmail: String = ""
    private lateinit var mLoggedAccount: IAccount
    private lateinit var mBinding: ActivityChangeMailBinding

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        /* Update root layout */
        mBinding = DataBindingUtil.setContentView(
            thiz,
            R.layout.activity_change_mail,
        )

        mBinding.viewPager.isUserInputEnabled = false
        // On the first page the button closes the activity, on any other page it returns to the
        // first one, the same rule as onBackPressedCompat.
        mBinding.btnBack.setOnClickListener {
            if (mBinding.viewPager.currentItem == 0)
                finish()
            else
                mBinding.viewPager.currentItem = 0
        }


    }

    /**
     * There is nothing to fetch, so completion is signalled at once and onDataLoaded installs the
     * pager adapter.
     */
    override fun onLoadData(cacheControl: CacheControl) {
        notifyDataLoaded()
    }

    override fun onDataLoaded() {
        mBinding.viewPager.adapter = ChangeMailPagerAdapter(this)
    }

    /**
     * Sends the change for the current identifier to newEmail, verified by the given password, and
     * reports the outcome through the callback below.
     */
    override fun onCheckPassword(password: String) {

        val currentAccount = accountIdentifier

        val apiClientRequest = ApiClientRequestFactory.newRequest()
        val request = DataAccessFactory.newCacheRequest(apiClientRequest)
        val dataAccess = DataAccessFactory.getDataAccess()
        // This is the default locale's country code, for example "US" for en_US, not its language.
        val lang = Locale.getDefault().country
        val updateEvent =
            apiClientRequest.getStub(IAccountApiFutured::class.java).changeAccountIdentifier(
                currentAccount.accountIdentifierId, AccountIdentifierTypeEnum.Email,
                lang,
                null,
                newEmail, AccountIdentifierValidationMethodEnum.TOKEN, password,
            )

        // NETWORK cache control makes these reads fetch fresh copies of the account and profile on
        // the same request.
        dataAccess.getLoggedAccount(request, CacheControl.NETWORK)
        dataAccess.getProfileMap(request, CacheControl.NETWORK)
        val callback = object : IFutureCallback<Boolean?> {
            // The Boolean result is ignored; success is judged only by whether the change call
            // recorded an exception.
            override fun onResult(result: Boolean?) {
                if (updateEvent.exception != null) {
                    onException(updateEvent.exception)
                } else {
                    val data = Intent()
                    data.putExtra("verify", true)
                    // The new identifier is returned under the same "identifier" key this activity
                    // reads its own input from.
                    data.putExtra("identifier", updateEvent.result)
                    setResult(RESULT_OK, data)
                    finish()
                }
            }

            override fun onException(exception: Exception) {
                exception.printStackTrace()
                try {
                    // Rethrowing the exception lets the catch clauses sort it by type: an address
                    // already in use and a wrong password get their own warnings, and anything
                    // else goes to errorMessage.
                    throw exception
                } catch (exception1: FizAccountAlreadyExistsException) {
                    // Dialogs are shown on the UI thread because the callback may arrive on
                    // another thread.
                    runOnUiThread(Runnable {
                        AlertDialogFragment.newInstance(0)
                            .title(R.string.common_warning)
                            .message(R.string.family_create_emailAlreadyExists)
                            .positiveButton(R.string.common_ok).show(thiz)
                    })
                    return
                } catch (exception1: FizCredentialInvalidException) {
                    runOnUiThread(Runnable {
                        AlertDialogFragment.newInstance(0)
                            .title(R.string.common_warning)
                            .message(R.string.EditPassword_toast_failureInvalidPassword)
                            .positiveButton(R.string.common_ok).show(thiz)
                    })
                    return
                } catch (e: Exception) {
                    runOnUiThread(Runnable {
                        errorMessage(
                            exception,
                        )
                    })
                    return
                }
            }
        }

        // Runs the request behind an ongoing-progress dialog and routes its outcome to the
        // callback.
        RequestWithDialog.getBuilder().messageOngoing().callback(callback, true).build()
            .doIt(thiz, request)
    }

    override fun onPasswordForgotten() {

    }

    /**
     * Remembers the chosen address and moves to the password page, the only forward move because
     * swiping is disabled.
     */
    override fun onEmailSelected(email: String) {
        newEmail = email

        mBinding.viewPager.currentItem = 1
    }


    override fun getAccountIdentifier(): IAccountIdentifier {
        // Throws if the extra is absent, because a null value cannot be cast to the non-null
        // identifier type.
        return intent.getSerializableExtra("identifier") as IAccountIdentifier
    }

    /**
     * Back mirrors the toolbar button: leave from the first page, otherwise return to it.
     */
    override fun onBackPressedCompat() {
        if (mBinding.viewPager.currentItem == 0)
            super.onBackPressedCompat()
        else
            mBinding.viewPager.currentItem = 0
    }
}
