/*
 * Collects the fields of a new timetable and sends it to the backend. Every picker callback writes
 * into one shared TimetableInputBean and then calls the matching display method to refresh its
 * view, so the bean is the only source of the values that get saved. onLoadData fetches the family
 * settings and the existing timetables in one cache request; its result handler stores both and
 * calls notifyDataLoaded. onDataLoaded then fills in default dates and a weekly recurrence from
 * the settings. onSave checks the name against the loaded timetables, and continueSaving sends the
 * bean in a batch that also refetches calendars, timetables and events, then finishes with
 * RESULT_OK.
 */
package com.draladex.app.timetables

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.widget.DatePicker
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.emoji2.emojipicker.EmojiViewItem
import com.draladex.R
import com.draladex.app.common.edit.EditActivity
import com.draladex.app.event.extensions.setFirstDayOfWeekFromCalendarSettings
import com.draladex.app.timetables.dialogs.TimetableChooseWeekDialogCallbacks
import com.draladex.app.timetables.dialogs.TimetableChooseWeekDialogFragment
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.TimetableCreateBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.KeyboardUtil
import com.draladex.util.RequestWithDialog
import com.draladex.util.StringUtil
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.dialog.NumberPickerDialog
import com.draladex.util.validation.Validator
import com.draladex.util.validation.Validators
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOut
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dranero.fiz.api.event.CalendarUtil
import com.dranero.fiz.api.event.RecurrencyDescriptor
import com.dranero.fiz.api.event.TimetableBean
import com.dranero.fiz.api.event.TimetableInputBean
import com.dranero.fiz.api.settings.ISettingsPerFamily
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.core.future.IFutureCallback
import java.util.Calendar
import java.util.Date

class TimetableCreateActivity : EditActivity()
      , TimetableChooseWeekDialogCallbacks
      , NewDialogUtil.DialogListener {

    private lateinit var mBinding: TimetableCreateBinding
    // Built with this activity as its callbacks, so a week picked in the dialog arrives in
    // onWeekSelected.
    private val firstWeekDialogFragment = TimetableChooseWeekDialogFragment(this)
    // Every picker, the emoji panel and the title write into this one bean, and continueSaving
    // sends it.
    private val timetableInputBean = TimetableInputBean()

    private lateinit var mValidators: Validators
    private var previousEmoji: String? = null

    private var settings: ISettingsPerFamily? = null
    // Holds what onLoadData fetched; onSave reads it to find duplicate names, and stays null until
    // that load has finished.
    private var timetableList: List<TimetableBean>? = null

    public override fun onInitViews(savedInstanceState: Bundle?) {
        mBinding = DataBindingUtil.inflate(layoutInflater, R.layout.timetable_create, null, false)
        mValidators = Validators.newValidators()
        mValidators.addNotEmptyValidator(mBinding.edtTitle)
        mValidators.addNotEmptyValidator(mBinding.startDate)
        mValidators.addNotEmptyValidator(mBinding.endDate)
        mValidators.addNotEmptyValidator(mBinding.txtRecurrency)
        // The finish date must not be before the start date
        mValidators.addValidator(object : Validator() {
            // Despite their names, endDate holds the start date and startDate holds the finish
            // date. A missing date falls back to the current time, and a finish on the same
            // instant as the start still counts as valid.
            override fun isValid(): Boolean
                {
                    val endDate = Calendar.getInstance(CalendarUtil.UTC)
                    if (timetableInputBean.startDate != null) {
                        endDate.timeInMillis = timetableInputBean.startDate.time
                    }

                    val startDate = Calendar.getInstance(CalendarUtil.UTC)
                    if (timetableInputBean.finishDate != null) {
                        startDate.timeInMillis = timetableInputBean.finishDate.time
                    }

                    return if (startDate.before(endDate)) false else true
                }

            override fun showErrors(): Boolean {
                if(!isValid()) {
                    NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                        .title(R.string.common_oops)
                        .message(getString(R.string.timetable_invalidEndDate))
                        .positiveButton(getString(R.string.common_ok))
                        .show(thiz)
                }
                // Returns the validator's own validity after the dialog, so the result is false
                // whenever the dialog was shown.
                return isValid
            }
        })
        mValidators.addListener(this)
        // Tapping the icon opens the emoji panel and hides the soft keyboard, so the two do not
        // overlap.
        mBinding.iconContainer.setOnClickListener {
            mBinding.conEmojiKeyboard.fadeIn(300L)
            KeyboardUtil.hideKeyboard(thiz)
        }
        mBinding.edtTitle.setOnClickListener { mBinding.conEmojiKeyboard.isGone = true }

        setContentView(mBinding.root)

        mBinding.conEmojiKeyboard.setOnEmojiPickedListener { emoji -> onEmojiClicked(emoji) }
    }

    override fun onValidChanged(valid: Boolean) {
        // Ignores the single validator's flag and passes on the result of all validators together.
        super.onValidChanged(mValidators.isValid)
    }

    public override fun showErrors(): Boolean {
        return mValidators.showErrors()
    }

    public override fun onSave() {
        // Names are compared after trimming and with case kept, so "Week " and "Week" count as the
        // same name but "week" and "Week" do not.
        val checkName = mBinding.edtTitle.text.toString().trim()
        var alreadyExists = false
        val list = timetableList
        // If onLoadData has not filled the list yet, no duplicate is found and saving goes ahead
        // at once.
        if (list != null) {
            for (timetable in list) {
                if (timetable.name.trim() == checkName) {
                    alreadyExists = true
                    break
                }
            }
        }

        if (alreadyExists) {
            val builder = MaterialAlertDialogBuilder(thiz, R.style.Theme_DralaDex2_Dialog)
            builder
                .setTitle(R.string.timetable_already_exists_dialog_title)
                .setMessage(getString(R.string.timetable_already_exists_dialog_description))
                .setNegativeButton(R.string.timetable_already_exists_dialog_edit) {_, _ ->}
                .setPositiveButton(R.string.timetable_already_exists_dialog_ok) {_, _ ->
                    continueSaving()
                }

            builder.show()
        }else {
            continueSaving()
        }
    }

    private fun continueSaving() {
        // All the calls below are queued on this one request, so the write and the three refetches
        // run as a single batch behind the progress dialog.
        val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        // The title is only copied into the bean here, at save time, because no listener writes it
        // while the user types.
        timetableInputBean.name = mBinding.edtTitle.text.toString().trim()

        dataAccess.timetableCreateOrUpdate(
            cacheRequest,
            timetableInputBean,
            AppPrefsHelper.get(thiz).loggedAccountId,
            MultiFamilyManager.get().familyScope
        )
        // The refetches use CacheControl.NETWORK so the cached calendar, timetable and event lists
        // reflect the new timetable and do not serve stale data.
        dataAccess.getCalendarList(
            cacheRequest,
            CacheControl.NETWORK,
            MultiFamilyManager.get().familyScope
        )
        dataAccess.getTimetableList(
            cacheRequest,
            CacheControl.NETWORK,
            MultiFamilyManager.get().familyScope
        )
        dataAccess.getEventList(
            cacheRequest,
            CacheControl.NETWORK,
            MultiFamilyManager.get().familyScope,
            null
        )
        val requestWithDialog = RequestWithDialog.getBuilder()
            .messageOngoing()
            .messageFail()
            .callback(object : IFutureCallback<Boolean?> {
                public override fun onResult(aResult: Boolean?) {
                    // The callback can arrive off the main thread, so setting the result and
                    // finishing are posted to the UI thread.
                    runOnUiThread {
                        setResult(RESULT_OK, Intent())
                        finish()
                    }
                }

                public override fun onException(e: Exception) {}
            })
            .build()
        requestWithDialog.doIt(thiz, cacheRequest)
    }

    public override fun onLoadData(aCacheControl: CacheControl) {
        val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        val settings = dataAccess.getSettingsPerFamily(
            cacheRequest,
            aCacheControl,
            MultiFamilyManager.get().familyScope
        )
        // The settings and the list share one request, and their current values are read only
        // after onResult fires.
        val timetableListCacheResult = dataAccess.getTimetableList(
            cacheRequest,
            aCacheControl,
            MultiFamilyManager.get().familyScope
        )

        cacheRequest.onResult {
            this.settings = settings.current
            this.timetableList = timetableListCacheResult.current
            notifyDataLoaded()
        }
        cacheRequest.doIt()
    }

    public override fun onDataLoaded() {
        previousEmoji = timetableInputBean.emoji

        // Each load resets the recurrence to weekly with an interval of 1, which replaces any
        // interval picked earlier.
        timetableInputBean.recurrencyDescriptor =
            RecurrencyDescriptor(RecurrencyEnum.WEEKLY, null, 1, null)
        // Without settings the dates are left as they are, and displayStartDate and displayEndDate
        // then change nothing.
        settings?.let {
            timetableInputBean.startDate = generateCreationStartDate(it)
            timetableInputBean.finishDate = generateCreationEndDate(it)
        }

        displayStartDate()
        displayEndDate()
        displayRecurrence()
        displayFirstWeek()
        displayEmoji()
    }

    private fun displayEmoji() {
        timetableInputBean.emoji?.let {
            mBinding.emojiconIcon.text = it
            mBinding.emojiEmpty.visibility = View.GONE
            mBinding.emojiconIcon.visibility = View.VISIBLE
        } ?: run {
            mBinding.emojiEmpty.visibility = View.VISIBLE
            mBinding.emojiconIcon.visibility = View.GONE
        }
    }

    override fun onWeekSelected(selectedWeek: Int) {
        timetableInputBean.firstOccurrenceOffset = selectedWeek
        displayFirstWeek()
    }

    // Weeks are labelled A, B, C... from the first occurrence offset
    private fun displayFirstWeek() {
        // For example, an offset of 0 shows "A" and an offset of 2 shows "C"; a null offset counts
        // as 0.
        mBinding.txtFirstWeekOfSchedule.text = getString(
            R.string.timetable_week_nb,
            "" + ('A' + (timetableInputBean.firstOccurrenceOffset ?: 0)))
    }

    private fun displayRecurrence() {
        val occurrencesBetweenNow = timetableInputBean.recurrencyDescriptor?.interval?.toInt()
        if (occurrencesBetweenNow != null) {
            // An interval of 0 leaves the field empty, so the not-empty validator on txtRecurrency
            // fails.
            mBinding.txtRecurrency.text = if (occurrencesBetweenNow >= 1) "" + occurrencesBetweenNow else ""

            var explanation = ""
            explanation = when (occurrencesBetweenNow) {
                0 -> ""
                1 -> {
                    getString(R.string.timetable_create_repeat_cycle_explanation_single)
                }
                2 -> {
                    getString(
                        R.string.timetable_create_repeat_cycle_explanation_multiple,
                        2, "A", "B"
                    )
                }
                // For 4 the loop runs for i = 0 and 1 and builds "A, B, ". Adding 'A' + 4 - 2
                // gives "A, B, C", and the last letter passed is 'A' + 3 = 'D'.
                3, 4, 5 -> {
                    var weeks = ""
                    for (i in 0..occurrencesBetweenNow - 3) {
                        weeks += "" + ('A' + i) + ", "
                    }
                    weeks += ('A' + occurrencesBetweenNow - 2)
                    getString(
                        R.string.timetable_create_repeat_cycle_explanation_multiple,
                        occurrencesBetweenNow, weeks,
                        ('A' + occurrencesBetweenNow - 1)
                    )
                }
                else -> {
                    getString(
                        R.string.timetable_create_repeat_cycle_explanation_over_five,
                        occurrencesBetweenNow
                    )
                }
            }

            mBinding.explanationWeeks = explanation
        }
        // Marks the recurrence as selected only for cycles longer than one week; a null descriptor
        // counts as 0.
        mBinding.selectedRecurrence = (timetableInputBean.recurrencyDescriptor?.interval ?: 0) > 1
    }

    fun onRecurrenceClick(view: View) {
        // The picker offers 1 to 12 weeks and starts at the current interval, or at 1 when none is
        // set.
        val dialog = NumberPickerDialog.newInstance(
            getString(R.string.timetable_repeat_cycle),
                timetableInputBean.recurrencyDescriptor?.interval ?: 1,
                null,
                1,
                12
        )
        dialog.negativeAction = {}
        // Confirming replaces the whole descriptor with a new weekly one at the chosen interval.
        dialog.positiveAction = { number: Int ->
            timetableInputBean.recurrencyDescriptor =
                RecurrencyDescriptor(RecurrencyEnum.WEEKLY, null, number, null)
            displayRecurrence()
        }
        dialog.show(supportFragmentManager, "number picker")
    }

    fun onStartDateClicked(view: View) {
        // With no start date the picker opens on today's date in UTC.
        val current = Calendar.getInstance(CalendarUtil.UTC)
        if (timetableInputBean.startDate != null) {
            current.timeInMillis = timetableInputBean.startDate.time
        }

        val dialog = com.draladex.util.DatePickerDialog(
            this,
            DatePickerDialog.OnDateSetListener { aPicker: DatePicker?, aYear: Int, aMonthOfYear: Int, aDayOfMonth: Int ->
                val c = Calendar.getInstance(CalendarUtil.UTC)
                // Calendar.set(year, month, day) keeps the current time of day from getInstance,
                // so the stored date carries the time at which it was picked.
                c[aYear, aMonthOfYear] = aDayOfMonth
                timetableInputBean.startDate = c.time
                displayStartDate()

                // Choosing a start date always moves the finish to exactly one year later, which
                // overwrites any finish date picked before.
                val end = Calendar.getInstance(CalendarUtil.UTC)
                end.timeInMillis = timetableInputBean.startDate.time
                end.add(Calendar.YEAR, 1)
                timetableInputBean.finishDate = end.time
                displayEndDate()
            },
            current[Calendar.YEAR],
            current[Calendar.MONTH],
            current[Calendar.DAY_OF_MONTH],
            Calendar.getInstance().setFirstDayOfWeekFromCalendarSettings(settings).firstDayOfWeek
        )
        dialog.setCancelable(true)
        dialog.show()
    }

    fun onEndDateClicked(view: View) {
        val c = Calendar.getInstance(CalendarUtil.UTC)
        if (timetableInputBean.finishDate != null) {
            c.timeInMillis = timetableInputBean.finishDate.time
        }

        val dialog = com.draladex.util.DatePickerDialog(
            this,
            DatePickerDialog.OnDateSetListener { aPicker: DatePicker?, aYear: Int, aMonthOfYear: Int, aDayOfMonth: Int ->
                val c = Calendar.getInstance(CalendarUtil.UTC)
                // Unlike the start picker, this one changes only the finish date; the validator
                // catches a finish earlier than the start.
                c[aYear, aMonthOfYear] = aDayOfMonth
                timetableInputBean.finishDate = c.time
                displayEndDate()
            },
            c[Calendar.YEAR],
            c[Calendar.MONTH],
            c[Calendar.DAY_OF_MONTH],
            Calendar.getInstance().setFirstDayOfWeekFromCalendarSettings(settings).firstDayOfWeek
        )
        dialog.setCancelable(true)
        dialog.show()
    }

    override fun onNegativeButtonClick() {}

    override fun onPositiveButtonClick() {}

    override fun onPositiveButtonClick(input: String, confirmedInput: String) {}

    override fun onPositiveButtonClick(selectedAvatarURL: String) {}

    private fun displayEndDate() {
        if (timetableInputBean.finishDate != null) {
            // The weekday and month are abbreviated, and StringUtil.capitalizeFirstLetter raises
            // the first letter for locales that write weekdays in lower case.
            mBinding.endDate.text = StringUtil.capitalizeFirstLetter(DateUtils.formatDateTime(
                applicationContext,
                timetableInputBean.finishDate.time,
                DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
                        or DateUtils.FORMAT_ABBREV_WEEKDAY or DateUtils.FORMAT_ABBREV_MONTH
            ))
        }
    }

    private fun displayStartDate() {
        if (timetableInputBean.startDate != null) {
            mBinding.startDate.text = StringUtil.capitalizeFirstLetter(DateUtils.formatDateTime(
                applicationContext,
                timetableInputBean.startDate.time,
                DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
                        or DateUtils.FORMAT_ABBREV_WEEKDAY or DateUtils.FORMAT_ABBREV_MONTH
            ))
        }
    }

    override fun onDismiss() {}

    public override fun onBackPressedCompat() {
        // While the emoji panel is open, back only closes the panel and does not leave the screen.
        if (mBinding.conEmojiKeyboard.isVisible) {
            mBinding.conEmojiKeyboard.fadeOut(300L)
        } else super.onBackPressedCompat()
    }

    fun onEmojiClicked(emojicon: EmojiViewItem?) {
        // A null item clears the emoji, and displayEmoji then shows the empty placeholder.
        timetableInputBean.emoji = emojicon?.emoji
        displayEmoji()
    }

    fun onFirstWeekClick(view: View) {
        // The offset passed in is the current one or 0, so the dialog opens on week A for a new
        // timetable.
        firstWeekDialogFragment.show(
            thiz,
            timetableInputBean,
            timetableInputBean.firstOccurrenceOffset ?: 0,
            false,
            true
        )
    }

    companion object {
        /**
         * Walks back day by day from now to the first day of the week and sets the time to
         * midnight. A stored value below 7 becomes Calendar day value + 1 and 7 or more becomes
         * Calendar.SUNDAY, so 1 gives Calendar.MONDAY and a Wednesday walks back to the Monday of
         * that week.
         */
        fun generateCreationStartDate(settings: ISettingsPerFamily): Date {
            val date = Calendar.getInstance()

            val settingsFirstDayOfWeek = settings.calendarFirstDayOfWeek
            val firstDayOfWeek: Int = settingsFirstDayOfWeek?.let {
                if(it < 7) 1 + it else 1
            } ?: run {
                date.firstDayOfWeek
            }

            // The loop ends after at most six steps, because DAY_OF_WEEK comes back to every value
            // within a week.
            while (date[Calendar.DAY_OF_WEEK] != firstDayOfWeek) {
                date.add(Calendar.DATE, -1)
            }

            date[Calendar.HOUR_OF_DAY] = 0
            date[Calendar.MINUTE] = 0
            date[Calendar.SECOND] = 0
            date[Calendar.MILLISECOND] = 0

            return date.time
        }

        /**
         * Goes one year ahead, walks back to the nearest day on or before it that matches the same
         * mapping used for the start date, and then steps back one more day to reach the last day
         * of the previous week. Example: with value 1 and a Wednesday one year ahead, it walks
         * back to Monday, steps back to Sunday and returns Sunday 23:59:59.
         */
        fun generateCreationEndDate(settings: ISettingsPerFamily): Date {
            val date = Calendar.getInstance()

            val settingsFirstDayOfWeek = settings.calendarFirstDayOfWeek
            val lastDayOfWeek: Int = settingsFirstDayOfWeek?.let {
                if (it >= 7) 1 else it + 1
            } ?: run {
                // With no setting, the locale's first day of the week is used, so the final step
                // back lands on the day before it.
                date.firstDayOfWeek
            }

            //Next year
            date.add(Calendar.YEAR, 1)
            while (date[Calendar.DAY_OF_WEEK] != lastDayOfWeek) {
                date.add(Calendar.DATE, -1)
            }
            date.add(Calendar.DATE, -1)

            //Set end of the day
            date[Calendar.HOUR_OF_DAY] = 23
            date[Calendar.MINUTE] = 59
            date[Calendar.SECOND] = 59
            date[Calendar.MILLISECOND] = 0

            return date.time
        }
    }

    override fun shouldTintIcons(): Boolean {
        return false
    }

    override fun getIconTextColor(): Int {
        return R.color.common_white
    }

}
