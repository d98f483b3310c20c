/*
 * Lets the user subscribe to an iCal URL and returns the result to the calling screen. onAdd sends
 * calsubscribe2 through a futured API stub, attaches exception and result handlers, then gives the
 * request to RequestWithDialog, which shows a loading message. On success the activity finishes
 * with RESULT_OK, a count of 1 and the first created meta id. Window insets pad the app bar and
 * the container so content avoids the status bar, the cutout, the keyboard and the navigation bar.
 */
package com.draladex.app.event.browse.rightmenu

import android.content.Intent
import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.databinding.ActivitySubscribeCalendarBinding
import com.draladex.util.RequestWithDialog
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.exception.GlobalExceptionHandler
import com.dranero.fiz.api.event.FizApiIcalUrlInvalidException
import com.dranero.fiz.api.event.IEventApiFutured
import kotlin.math.max

class SubscribeCalendarActivity : BaseActivity() {

    /**
     * This is assigned in onInitViews. Any earlier read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: ActivitySubscribeCalendarBinding

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_subscribe_calendar)

        setSupportActionBar(mBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.events_add_calendar_from_url)
        mBinding.btnAdd.setOnClickListener { onAdd() }
    }

    override fun applyEdgeToEdgeLayout() {
        // The top padding is the largest top inset among system bars, status bars and cutout. For
        // example, a status bar of 24 and a cutout of 32 give 32.
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.appBar) { v, insets ->
            // Prevents app bar from going below status bar
            val topInsets = max(
                insets.getInsets(WindowInsetsCompat.Type.systemBars()).top,
                max(
                    insets.getInsets(WindowInsetsCompat.Type.statusBars()).top,
                    insets.getInsets(WindowInsetsCompat.Type.displayCutout()).top
                )
            )
            v.setPadding(v.paddingLeft, topInsets, v.paddingRight, v.paddingBottom)
            insets
        }
        // The bottom padding is the larger of the keyboard and navigation bar insets. For example,
        // a keyboard of 300 and a navigation bar of 48 give 300. The top padding is forced to 0.
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.container) { v, insets ->
            // Keeps the container above the keyboard and the navigation bar
            val bottomInsets = max(
                insets.getInsets(WindowInsetsCompat.Type.ime()).bottom,
                insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            )
            v.setPadding(v.paddingLeft, 0, v.paddingRight, bottomInsets)
            insets
        }
        // This asks for insets now, so both listeners run without waiting for the next inset
        // change.
        ViewCompat.requestApplyInsets(mBinding.appBar)
        ViewCompat.requestApplyInsets(mBinding.container)
    }

    private fun onAdd() {
        val icalUrl = mBinding.calendarUrl.text.toString().trim()
        // A blank or whitespace-only URL does nothing and gives the user no message.
        if (!icalUrl.isBlank()) {
            val apiClientRequest = ApiClientRequestFactory.newRequest()
            val eventApi: IEventApiFutured = apiClientRequest.getStub(IEventApiFutured::class.java)
            val calSubscribeResult = eventApi.calsubscribe2(icalUrl)
            // Every callback is empty, so the error dialog just closes.
            val dialogListener: NewDialogUtil.DialogListener = object : NewDialogUtil.DialogListener {
                override fun onPositiveButtonClick() {}
                override fun onNegativeButtonClick() {}
                override fun onPositiveButtonClick(input1: String?, input2: String?) {}
                override fun onPositiveButtonClick(selectedAvatarURL: String?) {}
                override fun onDismiss() {}
            }
            calSubscribeResult.onException { e ->
                runOnUiThread {
                    if (e is FizApiIcalUrlInvalidException) {
                        NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                            .title(R.string.common_oops_emoji)
                            .message(R.string.dialog_url_subscription_invalid_message)
                            .positiveButton(R.string.common_got_it)
                            .setDialogListener(dialogListener)
                            .show(this)
                    } else {
                        GlobalExceptionHandler.get().handleException(this, e, true)
                    }
                }
            }
            calSubscribeResult.onResult { response ->
                if (response != null) {
                    val data = Intent()
                    data.putExtra("COUNT_ADDED_CALENDARS", 1)
                    data.putExtra(
                        "IMPORTED_CALENDAR_ID",
                        response.getCreatedMetaId()[0].toString()
                    )
                    setResult(RESULT_OK, data)
                    finish()
                }
            }
            // The handlers are attached first. The request is then run with a loading message
            // shown.
            RequestWithDialog.getBuilder().messageOngoing(R.string.common_loading).build()
                .doIt(this, apiClientRequest)
        }
    }
}
