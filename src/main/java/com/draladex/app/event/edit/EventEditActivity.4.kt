package com.draladex.app.event.edit

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import com.draladex.GlideApp
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.app.event.detail.RecurrenceOptionsDialog
import com.draladex.app.event.extensions.setFirstDayOfWeekFromCalendarSettings
import com.draladex.app.filer.FileManagerFolderItemViewModel
import com.draladex.app.filer.FilerActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheResult
import com.draladex.backend.cache.DataAccess
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.EventManager
import com.draladex.databinding.EventEditBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.FamilyUtil
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.log.Log
import com.draladex.util.media.Media
import com.draladex.util.validation.Validators
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.api.media.MediaQuota
import com.dranero.fiz.api.settings.ISettingsPerFamily
import dagger.hilt.android.AndroidEntryPoint
import java.net.URI
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.concurrent.atomic.AtomicReference

@AndroidEntryPoint
class EventEditActivity : DataActivity(), RecurrenceOptionsDialog.OnDialogSelectorListener {

    private var mValidators: Validators? = null

    var pickedMedia: Media? = null

    private var mClearImage = false

    private var mediaFromFiler: IMedia? = null

    private var mEventStartDate: Calendar? = null

    private var mEventMasterMetaId: MetaId? = null
    private var mEventOccurenceMetaId: MetaId? = null
    private var calendarId: MetaId? = null
    private var mDuplicate: Boolean? = null
    private var mEvent: IEvent? = null
    private var mAllEvents: List<IEvent?>? = null

    internal var mExtendedFamily: IExtendedFamily? = null

    @Volatile
    private var calList: List<CalendarBean?>? = null

    // Detection of changes in order to display a dialog
    internal var mSomethingHasBeenChanged: Boolean = false

    private var mAdminRights: FamilyAdminRightEnum? = null

    //Used to reset the family to the old scope if we discard the new event form
    private var mOldFamilyScope: String? = null

    private var mInOtherCircle = false

    private var mMediaQuota: MediaQuota? = null
    private var mAccountStateBean: AccountStateBean? = null
    private var mLoggedAccount: IAccount? = null

    private var settingsPerFamily: ISettingsPerFamily? = null
    private var mCalendarFirstDayOfWeek = 0

    private var eventsForSuggestions: ArrayList<EventSuggestionModel>? = null

    /**R.layout.event_edit*/
    internal lateinit var mBinding: EventEditBinding
    /**
     * Leaving with nothing changed restores the family scope saved in mOldFamilyScope, so a scope
     * switched for this form does not stay active after the screen closes.
     */
    override fun onBackPressedCompat() {
        if (!mSomethingHasBeenChanged) {
            MultiFamilyManager.get().familyScope = mOldFamilyScope
            super.onBackPressedCompat()
        } else {
            // Pop up to avoid going back without saving
            NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                .title(getString(R.string.common_discard))
                .message(
                    getString(
                        if (mEventMasterMetaId != null) R.string.common_detail_discard_changes_confirm
                        else R.string.event_detail_discard_event_confirm
                    )
                )
                .positiveButton(R.string.common_keepediting)
                .negativeButton(R.string.common_discard)
                .cancelIsNegative(false)
                .setDialogListener(object : NewDialogUtil.DialogListener {
                    // The positive button is "keep editing", so none of the positive callbacks
                    // need to do anything.
                    override fun onPositiveButtonClick() {}
                    override fun onPositiveButtonClick(input1: String?, input2: String?) {}
                    override fun onPositiveButtonClick(selectedAvatarURL: String?) {}
                    // Discard restores the old family scope before finishing, the same as the
                    // unchanged back path.
                    override fun onNegativeButtonClick() {
                        MultiFamilyManager.get().familyScope = mOldFamilyScope
                        finish()
                    }
                    override fun onDismiss() {}
                })
                .show(this)
        }
    }

    override fun onLoadData(cacheControl: CacheControl) {
        viewModel.loadData()

        val cRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val mDataAccess: DataAccess = DataAccessFactory.getDataAccess()

        // Dates are reset only for a new form, so an existing event's dates are not overwritten on
        // reload.
        if (mEvent == null) {
            resetDates()
        }

        val reference: AtomicReference<CacheResult<IEvent?>?> =
            AtomicReference<CacheResult<IEvent?>?>()
        if (mEventMasterMetaId != null || mEventOccurenceMetaId != null) {
            reference.set(
                mDataAccess.getEvent(
                    cRequest,
                    cacheControl,
                    mEventOccurenceMetaId
                        ?: mEventMasterMetaId,
                    if (mInOtherCircle) mOldFamilyScope else familyId,
                    calendarId
                )
            )
        }


        val familyListResult = mDataAccess.getExtendedFamilyList(cRequest, cacheControl)
        // The calendar list ignores the caller's cacheControl and always allows a stale cached
        // copy while refreshing from the network.
        val calendarGroupBeanResult = mDataAccess.getCalendarList(
            cRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE,
            MultiFamilyManager.get().familyScope
        )
        val settingsPerFamilyResult =
            mDataAccess.getSettingsPerFamily(cRequest, cacheControl, MultiFamilyManager.get().familyScope)
        val mediaQuotaResult = mDataAccess.getMediaQuota(cRequest, cacheControl, MultiFamilyManager.get().familyScope)
        val accountStateBeanResult = mDataAccess.getAccountState(cRequest, cacheControl)
        val loggedAccountResult = mDataAccess.getLoggedAccount(cRequest, cacheControl)
        val loggedAdminRightResult = mDataAccess.getLoggedAdminRight(cRequest, cacheControl)

        if (isNewEventForm) {
            refreshAiInboxState()
        }

        // This block runs after the requests queued on cRequest have resolved, which is why their
        // .current values are only read in here.
        val apiClientRequest = cRequest.setNestedRequest { cacheControl: CacheControl? ->
            mMediaQuota = mediaQuotaResult.current
            mAccountStateBean = accountStateBeanResult.current
            mLoggedAccount = loggedAccountResult.current
            mAdminRights = loggedAdminRightResult.current

            // reference was set whenever mEventMasterMetaId is non-null, so the !! cannot fail on
            // this branch.
            if (mEventMasterMetaId != null) mEvent = reference.get()!!.current

            // Get the family of the event
            if (mEvent != null) {
                // A duplicate has a metaId copied from its source but is a new event, so like a
                // new event it takes the current user's family.
                if (mEvent!!.metaId != null && mDuplicate != true) {
                    // Event not being created, we need to get its family from
                    // the event itself
                    mExtendedFamily = FamilyUtil.getExtendedFamily(
                        familyListResult.current,
                        MetaId(MetaIdTypeEnum.family, mEvent!!.metaId.ownerId).toString()
                    )
                } else {
                    // Event being created, we take the family from the current user
                    // params
                    mExtendedFamily = FamilyUtil.getCurrentExtendedFamily(familyListResult.current)
                }
            } else {
                // New event, take the family from the current user settings
                mExtendedFamily = FamilyUtil.getCurrentExtendedFamily(familyListResult.current)
            }

            mEvent?.let { Log.d("Got event %s", it.text) }

            // Calendars are gathered in a fixed order: own, family, Google-linked, Outlook-linked,
            // then external.
            val calendarBeans = ArrayList<CalendarBean>()
            calendarBeans.addAll(calendarGroupBeanResult.current!!.mine!!)
            calendarBeans.addAll(calendarGroupBeanResult.current!!.families!!)
            for (googleCredentialBean in calendarGroupBeanResult.current!!.googles!!) {
                calendarBeans.addAll(googleCredentialBean.linked!!)
            }
            for (outlookCredentialBean in calendarGroupBeanResult.current!!.outlooks!!) {
                calendarBeans.addAll(outlookCredentialBean.linked!!)
            }
            calendarBeans.addAll(calendarGroupBeanResult.current!!.external!!)
            // The list is published read-only into a volatile field so other threads see the
            // completed list and cannot change it.
            calList = Collections.unmodifiableList<CalendarBean>(calendarBeans)


            settingsPerFamily = settingsPerFamilyResult.current
            mCalendarFirstDayOfWeek =
                Calendar.getInstance().setFirstDayOfWeekFromCalendarSettings(settingsPerFamily).firstDayOfWeek

            val eventsCacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            val eventListResultForSuggestions = EventManager.get().getAllEventsForCalendars(
                eventsCacheRequest, cacheControl, MultiFamilyManager.get().familyScope, calendarGroupBeanResult.current
            )
            eventsCacheRequest.onResult { _ ->
                mAllEvents = eventListResultForSuggestions.current
                val eventsForSuggestionsValues =
                    mAllEvents?.toList()?.filterNotNull()
                // Suggestions are built from all non-null loaded events and depend on
                // mExtendedFamily and calList set above in this block.
                eventsForSuggestions =
                    eventsForSuggestionsValues.getSuggestions(
                        thiz,
                        mExtendedFamily,
                        calList,
                        mEventStartDate!!.time
                    )
            }
            // Returning eventsCacheRequest makes the events fetch the nested request, so the outer
            // onResult waits for the suggestions load too.
            eventsCacheRequest

        }
        // notifyDataLoaded is called only when a non-null result arrives.
        apiClientRequest.onResult { aVoid: Void? -> if (aVoid != null) notifyDataLoaded() }
        apiClientRequest.onException { error: Throwable? -> onLoadDataException(error) }
        apiClientRequest.doIt()
    }

    private fun showEventPicture(toLoad: Any?) {
        mBinding.contentFiler.visibility = View.GONE
        mBinding.icoPhoto.visibility = View.VISIBLE
        mBinding.txtPhoto.visibility = View.GONE
        mBinding.conPicture.visibility = View.VISIBLE
        mBinding.pictureClose.visibility = View.VISIBLE

        val p: Any? = if ((toLoad is URI)) {
            // http and https URIs are handed to Glide as strings. Any other URI is passed as the
            // URI object.
            if ((toLoad.toString().startsWith("http"))) toLoad.toString() else toLoad
        } else {
            toLoad
        }

        // NON CROPPED
        GlideApp.with(thiz)
            .load(p)
            .into(mBinding.imgPicture)
    }

    private fun showEventFilerDocument(media: IMedia) {
        mBinding.contentFiler.visibility = View.VISIBLE
        mBinding.icoPhoto.visibility = View.GONE
        mBinding.txtPhoto.visibility = View.GONE
        mBinding.conPicture.visibility = View.GONE
        mBinding.pictureClose.visibility = View.VISIBLE
        val sType = media.mimeType
        mBinding.filerAttachementIcon.setImageResource(
            FileManagerFolderItemViewModel.FileManagerFileViewModel.getFileTypeFromMime(sType).icon
        )
        mBinding.filerAttachementIcon.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                thiz,
                FileManagerFolderItemViewModel.FileManagerFileViewModel.getFileTypeFromMime(sType).defaultColor
            )
        )
        mBinding.filerAttachementTitle.text = media.name
        val dataSize = media.dataSize
        // Without a known size the description text is left as it was.
        if (dataSize != null) {
            mBinding.filerAttachementDescription.text =
                FilerActivity.formatSize(dataSize.toLong())
        }
    }

    internal fun clearEventMedia() {
        mBinding.txtPhoto.visibility = View.VISIBLE
        mBinding.icoPhoto.visibility = View.VISIBLE
        mBinding.conPicture.visibility = View.GONE
        mBinding.contentFiler.visibility = View.GONE
        mBinding.pictureClose.visibility = View.GONE
        // mClearImage records that the user removed the media, and all three media sources are
        // reset so none of them is shown or kept.
        mClearImage = true
        pickedMedia = null
        mediaFromFiler = null
    }

    override fun showErrors(): Boolean {
        return mValidators!!.showErrors()
    }

}
