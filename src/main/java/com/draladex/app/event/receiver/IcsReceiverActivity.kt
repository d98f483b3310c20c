/*
 * Previews an iCalendar file received through the launching intent's data URI and imports its
 * events into one family. onCreate starts two background jobs: one runs a preview import that
 * fills eventsOfFile sorted by start date, the other loads the family list from cache or network;
 * each hands off to display() on the UI thread. Tapping the add button animates it, then doAdd
 * chooses a family and checkPremiumForChosenFamily either asks about the non-premium event cap or
 * goes straight to sendIcal. sendIcal checks the overall event limit, invalidates the cached event
 * list, then sends the real import, and showResult closes the activity and posts a summary
 * snackbar.
 */
package com.draladex.app.event.receiver

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.common.ToastHelper
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.draladex.app.event.EventCleanUpViewModel
import com.draladex.app.family.pick.FamilyPickActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.databinding.IcsReceiverBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.IntentUtil
import com.draladex.util.dialog.AlertDialogFragment
import com.draladex.util.dialog.AlertDialogListener
import com.draladex.util.exception.GlobalExceptionHandler
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOut
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.EventInputBean
import com.dranero.fiz.api.event.IEventApiFutured
import com.dranero.fiz.api.event.IcalImportPreviewBean
import com.dranero.fiz.api.event.IcalImportResultBean
import com.dranero.fiz.api.media.FizFile
import com.dranero.fiz.api.media.FizFile.FizFileInputSupplier
import com.dranero.fiz.core.future.IFutureCallback

/**
 * Implements AlertDialogListener so the dialogs built with TAG_OK or TAG_CLOSE report their button
 * clicks back to this activity.
 */
class IcsReceiverActivity : BaseActivity(), AlertDialogListener {
    lateinit var fileUri: Uri
    lateinit var eventsOfFile: ArrayList<EventInputBean>
    /**
     * Stays null until FamilyPickActivity returns a family, so the preview import in onCreate is
     * scoped to null and sendIcal falls back to the current family scope.
     */
    private var familyId: MetaId? = null
    lateinit var mBinding: IcsReceiverBinding
    var mFamilyList: List<IExtendedFamily>? = null
    private var error: String? = null
    /**
     * Event count above which a family without the premium flag gets the too-many-events dialog
     * and sendIcal builds an exclusion list.
     */
    private val maxEventsForNotPremium = 30

    private val eventsCleanUpViewModel: EventCleanUpViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this@IcsReceiverActivity, R.layout.ics_receiver)
        // The non-null assertion throws if the activity is started without a data URI.
        fileUri = intent.data!!
        // The preview call passes true and an empty index list, and its result is read as an
        // IcalImportPreviewBean rather than an import result.
        DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR.execute {
            eventsOfFile = ArrayList()
            // The supplier opens the stream through contentResolver only when it is invoked, so
            // the URI is read on this background thread.
            val fileInput = FizFile(
                fileUri.lastPathSegment,
                "text/calendar",
                { contentResolver.openInputStream(fileUri) },
                -1L
            )
            val apiRequest = ApiClientRequestFactory.newRequest()
            apiRequest.setScope(familyId)
            val future = apiRequest.getStub(
                IEventApiFutured::class.java
            ).icalimport(fileInput, true, ArrayList())
            apiRequest.doRequest()
            // The future is read only after doRequest has run. A null result shows the failure
            // toast, but display() still runs afterwards with an empty list.
            val resultBean: IcalImportPreviewBean? = future.result
            if (resultBean != null) {
                eventsOfFile.addAll(resultBean.content)
                // Events are sorted in ascending startDate order; for example, a file listing
                // March then January events is shown January first.
                if (eventsOfFile.size>1){
                    eventsOfFile.sortBy {
                        it.startDate
                    }
                }
            } else {
                runOnUiThread { Toast.makeText(thiz, R.string.common_failToast, Toast.LENGTH_SHORT).show() }
            }
            runOnUiThread { display() }
        }
        // CACHE_AND_NETWORK_IF_STALE may answer from cache. The callback reads result.current, and
        // a null isNewData is ignored without touching the UI.
        DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR.execute {
            val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            val result = DataAccessFactory.getDataAccess().getExtendedFamilyList(request, CacheControl.CACHE_AND_NETWORK_IF_STALE)
            request.addCallback(object : IFutureCallback<Boolean> {
                override fun onResult(isNewData: Boolean?) {
                    if (isNewData == null) return
                    mFamilyList = result.current
                    // With no families nothing can be imported, so a TAG_CLOSE dialog is shown and
                    // its OK button finishes the activity.
                    if (mFamilyList!!.isEmpty()) {
                        runOnUiThread { errorLoadingFamily() }
                        return
                    }
                    runOnUiThread { display() }
                }

                override fun onException(e: Exception) {
                    runOnUiThread {
                        errorLoadingFamily()
                    }
                }
            })
            request.doIt()
        }

        mBinding.btnAdd.setOnClickListener {
            fabAnimate()
        }
    }

    /**
     * Disabling and shrinking the button blocks repeated taps. The progress bar fades in over one
     * second, and doAdd runs on the main thread three seconds later.
     */
    fun fabAnimate() {
        mBinding.btnAdd.shrink()
        mBinding.btnAdd.setEnabled(false)
        mBinding.btnAdd.setIconResource(R.drawable.transparent)

        mBinding.progressBar.fadeIn(1000L)
        val handler = Handler(Looper.getMainLooper())

        handler.postDelayed({ doAdd() }, 3000L)
    }

    /**
     * Reverses fabAnimate so the user can tap again after the limit dialog appears.
     */
    fun cancelFabAnimation() {
        mBinding.btnAdd.extend()
        mBinding.btnAdd.setEnabled(true)
        mBinding.btnAdd.setIconResource(R.drawable.common_add_24dp)

        mBinding.progressBar.fadeOut(1000L)
    }

    /**
     * Chooses the target family in one of three ways: the current scope when FORCE_CURRENT_FAMILY
     * is set, the only family when there is just one, or otherwise the picker activity.
     */
    private fun doAdd() {
        if (intent.getBooleanExtra("FORCE_CURRENT_FAMILY", false)) {
            // The map is keyed by MetaId, and the assertion throws if the current family scope is
            // missing from mFamilyList.
            val familyHashMap = mFamilyList!!.associateBy { it.getMetaId() }
            val selectedFamily: IExtendedFamily = familyHashMap[MultiFamilyManager.get().getFamilyScopeAsMetaId()]!!

            checkPremiumForChosenFamily(selectedFamily)

            return
        }

        if (mFamilyList!!.size == 1) {
            val selectedFamily: IExtendedFamily = mFamilyList!!.get(0)

            checkPremiumForChosenFamily(selectedFamily)

            return
        }

        // The chosen family comes back through getFamilyId, which continues with
        // checkPremiumForChosenFamily.
        getFamilyId.launch(
            Intent(this, FamilyPickActivity::class.java)
                .putExtra(
                    "title",
                    resources.getString(R.string.appwidget_config_activity_title)
                )
                .putExtra("withAddFooter", false)
                .putExtra("withAddHeader", false)
                .putExtra("withAddButton", false)
        )
    }


    private fun sendIcal(isPremium: Boolean) {
        val excludeIndexes: MutableList<Int> = ArrayList()
        val eventCountAtStart = eventsOfFile.size
        // With 45 events and isPremium false, the loop adds indexes 0 through 29. With 30 events
        // or fewer, or with premium, the list stays empty.
        if (eventCountAtStart > maxEventsForNotPremium && !isPremium) {
            for (i in 1..maxEventsForNotPremium) {
                excludeIndexes.add(i - 1)
            }
        }

        // The combined count is checked against the limit; for example, 80 existing events plus 30
        // from the file against a limit of 100 gives 110, which shows the bottom sheet whose
        // button finishes the activity.
        eventsCleanUpViewModel.getLimits { events, fwEventCountLimit ->
            if ((events?.size ?: 0) + eventsOfFile.size > fwEventCountLimit) {
                val title = getString(R.string.common_oops)
                val description = getString(R.string.error_calendar_import_limit_exceeded)
                val options = GenericBottomSheetDialog.GenericBottomSheetOptions(title, description, getString(R.string.common_got_it))
                options.lottieResource = R.raw.anim_surprised_face
                options.onTopButton = {
                    finish()
                }
                val dialog = GenericBottomSheetDialog(options)
                dialog.show(supportFragmentManager, "tooManyEvents")
                return@getLimits
            }

            // A new FizFile reopens the URI because this second import reads the file content
            // again.
            val input = FizFile(fileUri.lastPathSegment, "text/calendar", FizFileInputSupplier { contentResolver.openInputStream(fileUri) }, -1L)
            val apiRequest = ApiClientRequestFactory.newRequest()
            apiRequest.setScope(familyId ?: MultiFamilyManager.get().familyScopeAsMetaId)
            val cacheRequest = DataAccessFactory.newCacheRequest(apiRequest)
            val dataAccess = DataAccessFactory.getDataAccess()

            // The stub call only builds the future; nothing is sent until doRequest runs inside
            // the cache callback.
            val importResult = apiRequest.getStub(
                IEventApiFutured::class.java
            ).icalimport(
                input,
                false,
                excludeIndexes
            )
            // INVALIDATE targets the event list of the same family the import is scoped to.
            dataAccess.getEventList(
                cacheRequest,
                CacheControl.INVALIDATE,
                familyId?.toString() ?: MultiFamilyManager.get().familyScope,
                null
            )
            // The import request is sent only after the event-list cache request completes, and
            // importResult.get() then reads its outcome.
            cacheRequest.addCallback(
                { _ ->
                    apiRequest.doRequest()
                    // get() is called after doRequest, so the result is read on the callback's
                    // thread before switching to the UI thread.
                    runOnUiThread { showResult(importResult.get()) }
                },
                { e -> GlobalExceptionHandler.get().handleException(thiz, e, true) }
            )
            cacheRequest.doIt()
        }
    }

    /**
     * Shows the event list only when the family list has also arrived; called from both background
     * jobs, it hides the loading pane once both are present.
     */
    fun display() {
        if (error != null) { //Error to give to user
            ToastHelper.get().longToast(error!!)
            return
        }
        if (eventsOfFile != null && mFamilyList != null) {
            val adapter = IcsReceiverAdapter(this, R.layout.ics_receiver_item, eventsOfFile)
            mBinding.list.setAdapter(adapter)

            mBinding.loadingPane.setVisibility(View.GONE)
        }
    }

    private fun showResult(result: IcalImportResultBean) {
        mBinding.loadingPane.setVisibility(View.GONE)

        var text = ""
        // For created 3, updated 2 and ignored 1, the text is the ok plural for 5, a space, then
        // the ko plural for 1.
        if (result.created > 0 || result.updated > 0) {
            val int = result.created + result.updated
            val okString = resources.getQuantityString(R.plurals.ics_import_result_ok, int, int)
            text += okString
            text += " "
        }
        if (result.ignored > 0) {
            val koString = resources.getQuantityString(R.plurals.ics_import_result_ko, result.ignored, result.ignored)
            text += koString
        }

        // The activity finishes first, and the snackbar text is posted one second later with this
        // activity passed as its context.
        finish()

        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ broadCastSnackBarText(text, this@IcsReceiverActivity, R.color.black_80) }, 1000L)
    }

    /**
     * Positive on TAG_OK sends with isPremium false, so the exclusion list from sendIcal applies;
     * positive on TAG_CLOSE ends the activity.
     */
    override fun onDialogClickPositive(tag: Int, data: Any?) {
        if (tag == TAG_OK) {
            sendIcal(false)
        } else if (tag == TAG_CLOSE) {
            finish()
        }
    }

    override fun onDialogClickListItem(tag: Int, i: Int, data: Any?) = TODO("Not yet implemented")

    /**
     * Any negative button, such as abort on the limit dialog, finishes the activity.
     */
    override fun onDialogClickNegative(tag: Int, data: Any?) {
        finish()
    }

    /**
     * Receives the family picked in FamilyPickActivity.
     */
    val getFamilyId: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult: ActivityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            // Stored so that sendIcal scopes both the import and the cache invalidation to the
            // picked family.
            familyId = IntentUtil.getMetaId(activityResult.data)

            // The picked id must appear in mFamilyList, otherwise the assertion throws.
            val familyHashMap = mFamilyList!!.associateBy { it.getMetaId() }
            val selectedFamily: IExtendedFamily = familyHashMap[familyId]!!

            checkPremiumForChosenFamily(selectedFamily)
        }
    }

    /**
     * The two tags tell the shared dialog callbacks which dialog was clicked.
     */
    var TAG_OK: Int = 0
        private set
    val TAG_CLOSE: Int = 1

    private fun checkPremiumForChosenFamily(selectedFamily: IExtendedFamily) {
        // The dialog appears only when the file has more than 30 events and the family lacks
        // isFWPremiumPopup. Every other case calls sendIcal(true), which sends all events.
        if (eventsOfFile.size > maxEventsForNotPremium && !selectedFamily.getState().getPremium().isFWPremiumPopup) {
            AlertDialogFragment.newInstance(TAG_OK)
                .title(R.string.ics_too_many_events)
                .message(R.string.ics_too_many_events_desc)
                .positiveButton(R.string.common_ok)
                .negativeButton(R.string.common_abort)
                .show(this)
            cancelFabAnimation()

            return
        } else {
            sendIcal(true)
        }
    }

    private fun errorNoEvent() {
        AlertDialogFragment.newInstance(TAG_CLOSE)
            .title(R.string.common_oops)
            .message(R.string.ics_no_events)
            .positiveButton(R.string.common_ok)
            .show(this)
    }

    private fun errorInvalidFile() {
        AlertDialogFragment.newInstance(TAG_CLOSE)
            .title(R.string.common_oops)
            .message(R.string.ics_invalid_file)
            .positiveButton(R.string.common_ok)
            .show(this)
    }

    /**
     * Used by the family-loading job for an empty list or an exception; its TAG_CLOSE dialog
     * finishes the activity when OK is pressed.
     */
    fun errorLoadingFamily() {
        AlertDialogFragment.newInstance(TAG_CLOSE)
            .title(R.string.common_oops)
            .message(R.string.ics_not_connected)
            .positiveButton(R.string.common_ok)
            .show(this)
    }
}
