package com.draladex.app.event.edit

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.draladex.R
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.event.browse.rightmenu.aiimport.AiImportEntryDispatcher
import com.draladex.app.event.browse.rightmenu.aiimport.EmailImportBanner
import com.draladex.app.event.detail.EventDetailActivity
import com.draladex.app.event.detail.RecurrenceOptionsDialog
import com.draladex.app.event.edit.colorselector.ColorItem
import com.draladex.appwidget.AppWidgetUtils
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.EventEditBinding
import com.draladex.featureflag.BooleanFeatureFlag
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.EventUtil
import com.draladex.util.IntentUtil
import com.draladex.util.KeyboardUtil
import com.draladex.util.handler.HandlerUtil
import com.draladex.util.log.Log
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.settings.AiInboxResponseBean
import com.dranero.fiz.api.settings.ISettingsApiFutured
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import java.util.Date

@AndroidEntryPoint
class EventEditActivity :
    Hilt_EventEditActivity(),
    RecurrenceOptionsDialog.OnDialogSelectorListener {

    lateinit var mBinding: EventEditBinding

    private var mFromActivityBar: Boolean? = null
    private var mDuplicate: Boolean? = null
    private var mEventMasterMetaId: MetaId? = null
    private var mEventOccurenceMetaId: MetaId? = null
    private var mOldFamilyScope: String? = null
    private var mFamilyId: String? = null
    private var mInOtherCircle: Boolean = false

    val mAssigneeAccountIdList: ArrayList<Long> = ArrayList()
    private var calendarId: MetaId? = null

    private var mAccountStateBean: AccountStateBean? = null
    private var mAdminRights: FamilyAdminRightEnum? = null

    // --- Email-import banner + AI inbox address ---
    private var mAiInboxResponse: AiInboxResponseBean? = null
    private var mAiInboxChecked: Boolean = false
    private var mAiImportResultLauncher: ActivityResultLauncher<Intent> ?= null

    private var mDefaultEventDuration = 0

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        // Captured before the widget branch below can change the global scope, so it holds the
        // scope in effect when the screen opened.
        mOldFamilyScope = MultiFamilyManager.get().familyScope
        mDuplicate = intent.getBooleanExtra(EventDetailActivity.EXTRA_EVENT_DUPLICATE, false)
        mInOtherCircle = intent.getBooleanExtra(EventDetailActivity.EXTRA_EVENT_IN_OTHER_CIRCLE, false)

        mEventMasterMetaId = IntentUtil.getMetaId(intent)
        mEventOccurenceMetaId = intent.getSerializableExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID) as MetaId?
        mFamilyId = intent.getStringExtra(EventDetailActivity.EXTRA_EVENT_FAMILYID)

        if (intent.getSerializableExtra(EXTRA_EVENT_ASSIGNEES) != null) {
            val assigneeAccountIds = intent.getSerializableExtra(
                EXTRA_EVENT_ASSIGNEES
            ) as MutableList<*>
            // The cast does not check the elements, so a non-Long entry fails only when it is
            // later read as a Long.
            @Suppress("UNCHECKED_CAST")
            mAssigneeAccountIdList.addAll(assigneeAccountIds as Collection<Long>)
        }

        if (intent.getSerializableExtra(EventDetailActivity.EXTRA_EVENT_CALENDAR_ID) != null) {
            this.calendarId = intent.getSerializableExtra(EventDetailActivity.EXTRA_EVENT_CALENDAR_ID) as MetaId?
        }
        // opened from Widget
        val bun = intent.extras
        if (bun != null) {
            val mAppWidgetId = bun.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            if (mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                // A valid widget id overrides any family id passed in the extras.
                mFamilyId = AppWidgetUtils.loadPref(this, mAppWidgetId, false)
            }
            val currentFamilyId = MultiFamilyManager.get().familyScope
            // The global family scope is switched only when a family id is known and differs from
            // the current one.
            if (mFamilyId != null && mFamilyId != currentFamilyId) {
                MultiFamilyManager.get().familyScope = mFamilyId!!
            }
        }
        Log.d("EDIT MasterID $mEventMasterMetaId OccurenceID $mEventOccurenceMetaId calendarId $calendarId mFamilyId $mFamilyId")

        KeyboardUtil.hideKeyboard(this)
        mFromActivityBar = intent.getBooleanExtra("FROM_ACTIVITY_BAR", false)

        val defaultDurations = resources.getStringArray(R.array.default_event_duration)
        val settingOption = AppPrefsHelper.get(this).defaultEventDuration

        // The saved option is used as an index into the duration array, so a value outside its
        // bounds throws here instead of falling back to a default.
        val durationString = defaultDurations[settingOption]

        // Each array entry must be an integer string; anything else throws NumberFormatException.
        mDefaultEventDuration = durationString.toInt()
    }

    private fun calculateColorName(ctx: Context, colorItem: ColorItem): String {
        // A custom name wins, then the enum's own name, then the system color's resource name. The
        // result is empty if none of them resolves.
        val colorName = if (colorItem.newColorName != null) {
            colorItem.newColorName
        } else if (colorItem.colorEnum.getName() != null) {
            colorItem.colorEnum.getName()
        } else {
            EventUtil.getInstance().getColorNameFromEnum(ctx, colorItem.colorEnum.colorSystem)
        }
        return colorName ?: ""
    }

    /**
     * Get effective start date for an event suggestion.
     */
    private fun getSuggestionEventStartDate(event: IEvent): Date {
        return if (event.allDay) {
            // Throws if the resolved start date is null.
            EventUtil.getStartDateWithLocalTZForAllDayEvents(event)!!
        } else {
            event.startDate!!
        }
    }

    /**
     * Get effective duration in ms for an event suggestion.
     */
    private fun getSuggestionEventDuration(event: IEvent): Long {
        val endDate: Date = if (event.allDay) {
            EventUtil.getEndDateWithLocalTZForAllDayEvents(event)
        } else {
            event.endDate
        }
        // For example, a timed event from 10:00 to 11:30 gives 5,400,000 ms. All-day events use
        // the local-timezone start and end so that both ends are measured the same way.
        return endDate.time - getSuggestionEventStartDate(event).time
    }
    private fun isNewEventForm(): Boolean =
        mEventMasterMetaId == null && mEventOccurenceMetaId == null && mDuplicate != true
    /**
     * Show the email-import banner only on the new-event form when the feature flag is
     * on. Hidden while editing/duplicating an existing event.
     */
    private fun setupEmailImportBanner() {
        if (!isNewEventForm() ||
            !featureFlagProvider.checkBooleanFlag(BooleanFeatureFlag.AI_IMPORT_BANNER)) {
            return
        }
        mBinding.emailImportBannerComposeView.visibility = View.VISIBLE
        mBinding.emailImportBannerComposeView.setContent {
            DralaDexTheme {
                EmailImportBanner(onTapped = ::onEmailImportBannerTapped)
            }
        }
    }

    /**
     * Tracks the tap and opens the AI import entry flow. For premium users the
     * AI inbox check has to be done first.
     */
    fun onEmailImportBannerTapped() {
        AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.EmailImportBannerTapped)
        val isGranular = mAccountStateBean?.premium?.isFWPremiumPopup == true ||
            mAccountStateBean?.premium?.isDTelecomPremium == true
        // Granular premium users get no response to a tap until the inbox check has finished,
        // since the launch needs its address.
        if (isGranular && !mAiInboxChecked) return
        AiImportEntryDispatcher.launch(
            this,
            isGranular,
            mAdminRights,
            mAiInboxResponse?.current,
            "banner",
            mAiImportResultLauncher
        )
    }
    /** Fetch the AI inbox address (`aiinboxcheck`) for the banner. */
    private fun refreshAiInboxState() {
        // Reset first so taps are ignored while this request is in flight.
        mAiInboxChecked = false
        val request = ApiClientRequestFactory.newRequest()
        val settingsFutured = request.getStub(ISettingsApiFutured::class.java)
        val future = settingsFutured.aiinboxcheck("")
        request.doRequestAsync().addCallback(
            {
                // Both fields are written only on the UI thread, where the tap handler reads them.
                HandlerUtil.runOnUiThread {
                    mAiInboxResponse = future.result
                    mAiInboxChecked = true
                }
            },
            { e ->
                Log.w(e, "aiinboxcheck failed for email-import banner")
                // Mark the check as done even when it failed.
                HandlerUtil.runOnUiThread { mAiInboxChecked = true }
            },
        )
    }
    companion object {
        /**
         * Prefixed with the class name, giving
         * "com.draladex.app.event.edit.EventEditActivity.assignee".
         */
        private val EXTRA_EVENT_ASSIGNEES = EventEditActivity::class.java.name + ".assignee"
    }
}
