/*
 * Shows the email address passed in the "identifier" extra and lets the user confirm it or change
 * it. Confirming returns RESULT_OK with "verify" set to true to the caller. Changing opens
 * ChangeEmailActivity through resultChangeIdentifier. When that screen returns the new identifier
 * with "verify" set, a bottom sheet is shown that can send a verification email to it. The views
 * are bound in onInitViews before onDataLoaded reads the extra and wires the buttons.
 */
package com.draladex.app.emailverification

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.databinding.ActivityVerifyMailBinding
import com.draladex.util.RequestWithDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dranero.fiz.api.account.AccountIdentifierValidationMethodEnum
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.account.IAccountApiFutured
import com.dranero.fiz.api.account.IAccountIdentifier
import com.dranero.fiz.core.future.IFutureCallback
import java.util.Locale

class EmailVerificationActivity : DataActivity() {

    private lateinit var mBinding: ActivityVerifyMailBinding
    private var mLoggedAccount: IAccount? = null
    /**
     * Registered in init, during construction and before the activity starts, as the Activity
     * Result API requires.
     */
    var resultChangeIdentifier: ActivityResultLauncher<Intent>

    init {
        // After the address was changed, offer to send a verification email to the new identifier
        resultChangeIdentifier = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val intent = result.data
                if (intent != null) {
                    // The sheet appears only when the change screen both asks for verification and
                    // returns an identifier; any other result leaves this screen unchanged.
                    if (intent.getBooleanExtra("verify", false)
                            && intent.hasExtra("identifier")
                    ) {
                        // The extra must hold an IAccountIdentifier, or this cast throws.
                        val identifier =
                            intent.getSerializableExtra("identifier") as IAccountIdentifier
                        // The first lambda sends a new verification email to the same identifier;
                        // the second closes this activity.
                        val bsd: Fragment = EmailSentBottomSheetDialog.newInstance(
                            false,
                            identifier,
                            { sendVerificationEmail(identifier) },
                            { finish() })
                        (bsd as BottomSheetDialogFragment).show(supportFragmentManager, bsd.tag)
                    }
                }
            }
        }
    }

    /**
     * Asks the account API for a TOKEN validation code for the identifier's id on a new request.
     * RequestWithDialog then runs the request with an ongoing-progress dialog and passes the
     * outcome to the callback.
     */
    private fun sendVerificationEmail(identifier: IAccountIdentifier) {
        val request = ApiClientRequestFactory.newRequest(null)
        val locale = Locale.getDefault().country
        // This call only sets up the request built above; the request runs later, in doIt at the
        // end of the method.
        request.getStub(IAccountApiFutured::class.java)
            .sendAccountIdentifierValidationCode(
                identifier.accountIdentifierId,
                null,
                null,
                null,
                AccountIdentifierValidationMethodEnum.TOKEN
            )
        val callback: IFutureCallback<Boolean> = object : IFutureCallback<Boolean> {
            override fun onResult(`object`: Boolean?) {
                // The sheet is a fragment transaction, so it is shown on the UI thread. The
                // Boolean result is not read, and its resend action calls this method again.
                runOnUiThread {
                    val bsd: Fragment = EmailSentBottomSheetDialog.newInstance(
                        false,
                        identifier,
                        { sendVerificationEmail(identifier) },
                        { finish() })
                    (bsd as BottomSheetDialogFragment).show(supportFragmentManager, bsd.tag)
                }
            }

            override fun onException(exception: Exception) {
            }
        }
        RequestWithDialog.getBuilder()
            .messageOngoing()
            .callback(callback, true)
            .build().doIt(thiz, request)
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        // mBinding is lateinit and must be set here before onDataLoaded touches it.
        mBinding = DataBindingUtil.setContentView(thiz, R.layout.activity_verify_mail)
        mBinding.btnClose.setOnClickListener {
            finish()
        }
    }

    override fun onLoadData(cacheControl: CacheControl?) {
        // Nothing is fetched, so loading is reported as finished right away.
        notifyDataLoaded()
    }

    override fun onDataLoaded() {
        // A missing extra reaches this cast as null and throws.
        val identifier = intent.getSerializableExtra("identifier") as IAccountIdentifier
        mBinding.txtEmailToVerif.text = getString(R.string.verify_email_description, identifier.value)

        // The caller receives "verify" = true through the activity result.
        mBinding.btnVerifyMail.setOnClickListener {
            val data = Intent()
            data.putExtra("verify", true)
            setResult(RESULT_OK, data)
            finish()
        }

        mBinding.btnChangeMail.setOnClickListener {
            // The current identifier goes to the change screen; its result is handled by the
            // launcher registered in init.
            val intent = Intent(thiz, ChangeEmailActivity::class.java)
            intent.putExtra("identifier", identifier)
            resultChangeIdentifier.launch(intent)
        }

    }
}
