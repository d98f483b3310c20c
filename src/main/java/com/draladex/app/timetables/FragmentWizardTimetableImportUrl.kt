/*
 * A wizard step that takes an iCal subscription URL and checks it with the server before moving
 * on. A not-empty validator guards the text field, and the next button either shows validation
 * errors or starts checkUrlValidity. That method sends the URL through an API stub on a request
 * that is forced onto the network. When the request finishes, a callback on the UI thread reads
 * the returned future. A true result stores the URL in the shared timetableInput and advances the
 * wizard; a false result or any exception shows the same error dialog.
 */
package com.draladex.app.timetables

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.draladex.R
import com.draladex.app.common.base.BaseFragment
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheRequest
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.databinding.TimetableWizardImportUrlBinding
import com.draladex.util.KeyboardUtil
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.validation.ValidatorListener
import com.draladex.util.validation.Validators
import com.dranero.fiz.api.event.IEventApiFutured
import com.dranero.fiz.core.future.IFutureCallback

class FragmentWizardTimetableImportUrl : BaseFragment<TimetableWizardActions>(), ValidatorListener, TimetableWizardFocusOnEnterFragment {

    private lateinit var mValidators: Validators
    private lateinit var mBinding: TimetableWizardImportUrlBinding
    private var enableNext = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.timetable_wizard_import_url, container, false)
        mValidators = Validators.newValidators()

        mBinding.editNameEmoji.editTextView?.let {
            mValidators.addNotEmptyValidator(it)
        }
        mValidators.addListener(this)

        // Returning false leaves the touch unconsumed, so the layout still handles it after the
        // keyboard is hidden.
        mBinding.relativeLayout2.setOnTouchListener { _, _ ->
            KeyboardUtil.hideKeyboard(activity)
            false
        }
        mBinding.btnNext.setOnClickListener {

            // Only emptiness is checked locally; whether the URL is usable is decided by the
            // server call in checkUrlValidity.
            if (!mValidators.isValid) {
                // Show error(s)
                mValidators.showErrors()
                return@setOnClickListener
            }

            checkUrlValidity()
        }

        return mBinding.root
    }

    fun checkUrlValidity() {
        // Nothing happens if the edit text or its text is null.
        mBinding.editNameEmoji.editTextView?.text?.let {
            val urlText = it.toString()
            val request = ApiClientRequestFactory.newRequest()

            val cacheRequest = DataAccessFactory.newCacheRequestBuilder(request)
                    .forceNetworkCall()
                    .build() as CacheRequest
            DataAccessFactory.getDataAccess()
            // The returned future is not read here; its exception and result are only checked
            // inside the callback registered below.
            val isValid = request.getStub(IEventApiFutured::class.java).calcheckurl(urlText)

            cacheRequest.addCallback(object : IFutureCallback<Boolean> {

                // The callback's Boolean argument is ignored; the outcome comes from the isValid
                // future captured above.
                override fun onResult(isNetwork: Boolean?) {

                    // The callback may arrive off the main thread, and the dialog and navigation
                    // below need the UI thread. If the activity is gone, nothing runs.
                    activity?.runOnUiThread {
                        // The exception is checked before result, so a failed call never reads a
                        // missing result; it ends in the same error dialog through onException.
                        if (isValid.exception != null) {
                            onException(isValid.exception)
                            return@runOnUiThread
                        }

                        if (isValid.result) {
                            // The URL is stored before goNext so later wizard steps can read it
                            // from timetableInput.
                            callbacks.timetableInput.icalSubscriptionUrl = urlText
                            callbacks.goNext()
                        } else {
                            showImportError()
                        }
                    }
                }

                override fun onException(e: Exception) {
                    activity?.runOnUiThread {
                        showImportError()
                    }
                }
            })

            cacheRequest.doIt()
        }
    }

    fun showImportError() {
        // The listener's methods are all empty, so closing the dialog only dismisses it and the
        // user stays on this step to edit the URL.
        NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                .title(R.string.common_oops)
                .message(R.string.timetable_wizard_url_error)
                .positiveButton(R.string.common_got_it)
                .setDialogListener(object : NewDialogUtil.DialogListener {
                    override fun onPositiveButtonClick() {}
                    override fun onPositiveButtonClick(selectedAvatarURL: String?) {}
                    override fun onPositiveButtonClick(input1: String?, input2: String?) {}
                    override fun onDismiss() {}
                    override fun onNegativeButtonClick() {}
                })
                .show(childFragmentManager, "error")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onValidChanged(valid: Boolean) {
        enableNext = valid
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Opens the keyboard on the URL field when the wizard brings this page into focus.
     */
    override fun doFocus() {
        KeyboardUtil.showKeyboard(mBinding.editNameEmoji.editTextView)
    }

}
