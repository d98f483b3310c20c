package com.draladex.app.timetables

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.draladex.R
import com.draladex.app.common.edit.EditActivity
import com.draladex.app.dialog.MediaDetailsDialog
import com.draladex.app.event.detail.RecurrenceOptionsDialog
import com.draladex.app.event.edit.EventSuggestionModel
import com.draladex.app.premium.Features
import com.draladex.app.timetables.dialogs.TimetableChooseWeekDialogCallbacks
import com.draladex.app.timetables.dialogs.TimetableChooseWeekDialogFragment
import com.draladex.databinding.EventTimetableEditBinding
import com.draladex.util.BitmapUtil
import com.draladex.util.KeyboardUtil
import com.draladex.util.SerializationUtil
import com.draladex.util.dialog.DialogUtil
import com.draladex.util.media.Media
import com.draladex.util.validation.Validators
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.event.TimetableBean
import com.dranero.fiz.api.media.IMedia
import java.util.Calendar
import java.util.Locale
import kotlin.comparisons.nullsLast
import kotlin.comparisons.naturalOrder
import kotlin.collections.sortedWith

/**
 * Screen to create or edit a timetable event.
 */
class TimetableEventEditActivity : EditActivity(), TimetableChooseWeekDialogCallbacks, RecurrenceOptionsDialog.OnDialogSelectorListener {
    private lateinit var mBinding: EventTimetableEditBinding
    private lateinit var mValidators: Validators
    private var mEvent: IEvent? = null
    private var mAccountStateBean: AccountStateBean? = null

    var mediaFromFiler: IMedia? = null
    var pickedMedia: Media? = null
    private var mEventWhere: String? = null
    private var mEventStartDate: Calendar? = null
    private var mEventEndDate: Calendar? = null

    private var mSomethingHasBeenChanged = false
    private var isUpdate: kotlin.Boolean = false
    private var mDuplicate: kotlin.Boolean? = null

    private val firstWeekDialogFragment = TimetableChooseWeekDialogFragment(this)
    private lateinit var timetableBean: TimetableBean
    private var weekIndex: Int? = null
    var mEventOccurenceMetaId: MetaId? = null

    private var eventsForSuggestions = arrayListOf<EventSuggestionModel>()

    private lateinit var suggestionAdapter: TimetableEventSuggestionsAdapter

    override fun onInitViews(savedInstanceState: Bundle?) {
        val inflater = this.layoutInflater
        mBinding = DataBindingUtil.inflate(inflater, R.layout.event_timetable_edit, null, false)

        setSupportActionBar(mBinding.toolbar)
        // mDuplicate must already be set when an occurrence id is present, or the !! throws.
        // Duplicating an existing event keeps the create title, so only a non-duplicate edit
        // counts as an update.
        if (mEventOccurenceMetaId != null && !mDuplicate!!) {
            isUpdate = true
            supportActionBar!!.setTitle(R.string.event_edit_update_an_event)
        }
        if (supportActionBar != null) {
            var title: Spannable  = SpannableString(supportActionBar!!.title)
            // Spans the whole title in white. The inclusive flags make the span also cover text
            // inserted at either end.
            title.setSpan(ForegroundColorSpan(Color.WHITE), 0, title.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            supportActionBar!!.title = title
            val up = BitmapUtil.getDrawable(resources, R.drawable.abc_ic_ab_back_mtrl_am_alpha, null)
            up.setColorFilter(ResourcesCompat.getColor(resources, R.color.common_white, null), PorterDuff.Mode.SRC_ATOP)
            supportActionBar!!.setHomeAsUpIndicator(up)
        }
        // timetableBean must be initialized before this click. With no week chosen yet, index 0 is
        // passed.
        mBinding.conWeek.setOnClickListener { view: View? ->
            firstWeekDialogFragment.show(thiz as FragmentActivity, timetableBean, weekIndex ?: 0)
        }

        mBinding.edtTitle.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty text clears the suggestions instead of matching every event.
                if (s == null || s.isEmpty()) {
                    this@TimetableEventEditActivity.suggestionAdapter.setItems(arrayListOf())
                    return
                }

                // Lowercased with the default locale so it can be matched against titleLower
                // without regard to case.
                val s = s.toString().lowercase(Locale.getDefault())

                val filtered = eventsForSuggestions.filter { event -> event.titleLower?.contains(s) ?: false }

                val sorted = filtered
                    .sortedWith(compareByDescending<EventSuggestionModel, String?>(nullsLast(naturalOrder())) { event ->
                        if (event.titleLower?.startsWith(s) ?: false) {
                            event.titleLower
                        } else {
                            null
                        }
                    }
                        .thenBy(nullsLast(naturalOrder())) { event ->
                            if (event.titleLower?.startsWith(s) ?: false) {
                                event.titleLower
                            } else {
                                null
                            }
                        }
                        .thenBy (nullsLast(naturalOrder())) { event ->
                            if (event.titleLower?.startsWith(s, startIndex = 1) ?: false) {
                                event.titleLower
                            } else {
                                null
                            }
                        })
                    .take(3)

                this@TimetableEventEditActivity.suggestionAdapter.setItems(sorted)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        mBinding.recyclerSuggestions.layoutManager = LinearLayoutManager(thiz, LinearLayoutManager.VERTICAL, false)
        suggestionAdapter = TimetableEventSuggestionsAdapter { event ->
            //simulate deep copy
            val event = SerializationUtil.deserialize( SerializationUtil.serialize(event)) as IEvent
            // Only the hour and minute come from the suggestion. Date, seconds and milliseconds
            // keep the values in mEventStartDate, and the suggestion's duration is kept. For
            // example, a 09:00–10:30 suggestion gives a 90-minute duration, so the picked day runs
            // 09:00–10:30. Both mEventStartDate and mEventEndDate must be non-null here.
            val duration = event.endDate!!.time - event.startDate!!.time
            val suggestedInstant = Calendar.getInstance()
            suggestedInstant.time = event.startDate!!
            mEventStartDate!!.set(Calendar.HOUR_OF_DAY, suggestedInstant.get(Calendar.HOUR_OF_DAY))
            mEventStartDate!!.set(Calendar.MINUTE, suggestedInstant.get(Calendar.MINUTE))
            event.startDate = mEventStartDate!!.time
            mEventEndDate!!.timeInMillis = mEventStartDate!!.timeInMillis + duration
            event.endDate = mEventEndDate!!.time

            // The copy carries no id from the source event.
            event.metaId = null
            mEvent = event
            // The suggestion's place is dropped, both here and in the view below.
            mEventWhere = null

            onClearPlaceClick(mBinding.btnPlaceClear)

            onDataLoaded()
        }
        mBinding.recyclerSuggestions.adapter = suggestionAdapter


        setContentView(mBinding.root)
        mValidators = Validators.newValidators()
        mValidators.addNotEmptyValidator(mBinding.edtTitle)
        mValidators.addListener(this)
        //inputs listeners
        mBinding.edtTitle.addTextChangedListener(mTextChangedListener)
        // Focus is enabled only after a 500 ms delay. The keyboard opens only for a brand-new
        // event, and is hidden when editing or duplicating.
        mBinding.edtTitle.postDelayed(Runnable {
            mBinding.edtTitle.isFocusableInTouchMode = true
            mBinding.edtTitle.isFocusable = true
            if (mEventOccurenceMetaId == null && !mDuplicate!!) {
                KeyboardUtil.showKeyboard(mBinding.edtTitle)
            } else {
                KeyboardUtil.hideKeyboard(this)
            }
        }, 500)
        mBinding.edtDescription.addTextChangedListener(mTextChangedListener)
        mBinding.txtPlacePicker.addTextChangedListener(mTextChangedListener)
        mBinding.txtEventColor.addTextChangedListener(mTextChangedListener)
        mBinding.txtRecurrencyEndDate.addTextChangedListener(mTextChangedListener)
        mBinding.txtRecurrency.addTextChangedListener(mTextChangedListener)
        mBinding.contentFiler.setOnClickListener { v: View? ->
            val asb = mAccountStateBean ?: return@setOnClickListener
            val premiumRights = asb.premium
            // Any one of the three premium flags grants access. Without any of them, an upsell is
            // shown instead.
            if (!premiumRights.isFWPremiumPopup && !premiumRights.isOrangePremiumPopup && !premiumRights.isDTelecomPremium) {
                suggestPremium(Features.Feature.FILER)
                return@setOnClickListener
            }
            // With no filer media, pickedMedia must be set, or the !! throws.
            if (mediaFromFiler == null) {
                MediaDetailsDialog(pickedMedia!!, ::clearEventMedia)
                    .show(supportFragmentManager, "showMedia")
            } else {
                MediaDetailsDialog(mediaFromFiler!!, ::clearEventMedia)
                    .show(supportFragmentManager, "showIMedia")
            }
        }
        mBinding.pictureClose.setOnClickListener { view -> clearEventMedia() }
        mBinding.imgPicture.setOnClickListener { view ->
            MaterialAlertDialogBuilder(thiz)
                .setCancelable(true)
                .setItems(R.array.task_new_picture_options) { dialog, itemPos ->
                    if (itemPos == 0) { // pick a new picture
                        onPhotoPickerClicked(view)
                        mSomethingHasBeenChanged = true
                    } else { // remove the picture
                        clearEventMedia()
                    }
                    DialogUtil.dismiss(dialog)
                }
                .show()
        }
    }
}
