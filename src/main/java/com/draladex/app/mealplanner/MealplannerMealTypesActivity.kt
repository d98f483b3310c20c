/*
 * Shows the meal planner's displayed meal types in time-slot order and lets the user add a custom
 * type, with a name and an emoji, or change a type's time. onLoadData loads the meal settings
 * through the cache layer into settings, and onDataLoaded builds the list adapter from them.
 * Adding a type reuses a hidden CUSTOM1 or CUSTOM2 column as newSetting, edits it in a popup, and
 * saveSettings sends the whole settings bean before reloading from cache. A time change sends only
 * the edited column and replaces settings with what the network read returns.
 */
package com.draladex.app.mealplanner

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateFormat
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.emoji2.emojipicker.EmojiViewItem
import androidx.fragment.app.FragmentActivity
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.app.event.browse.rightmenu.CalendarSchedulesAdapter
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheResultList
import com.draladex.backend.cache.DataAccess
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.databinding.ActivityMealplannerMealtypesBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.KeyboardUtil
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.onMessageAdminClicked
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOut
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.MaterialTimePicker.INPUT_MODE_CLOCK
import com.google.android.material.timepicker.TimeFormat.CLOCK_12H
import com.google.android.material.timepicker.TimeFormat.CLOCK_24H
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.mealplanner.IMealPlannerApiFutured
import com.dranero.fiz.api.mealplanner.MealSettingsBean
import com.dranero.fiz.api.mealplanner.MealSettingsColumnBean
import com.dranero.fiz.api.mealplanner.MealTypeEnum
import com.dranero.fiz.core.future.IFutureCallback
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class MealplannerMealTypesActivity : DataActivity() {

    /**
     * Assigned in onInitViews; every listener and callback reaches the views through it, so none
     * of them may run before that assignment.
     */
    lateinit var binding: ActivityMealplannerMealtypesBinding

    /**
     * Holds the last loaded settings. saveSettings sends this whole bean, so edits made to
     * newSetting are included, because newSetting is one of its columns.
     */
    var settings:MealSettingsBean =  MealSettingsBean()

    /**
     * Starts as a detached bean. launchAddMealType replaces it with a column taken from
     * settings.columns, so both then refer to the same object.
     */
    private var newSetting:MealSettingsColumnBean= MealSettingsColumnBean()
    private  var previousEmoji: String?= null

    // Reuses the first hidden custom meal type slot; none left means the maximum is reached
    fun launchAddMealType(){
        // Only columns of type CUSTOM1 or CUSTOM2 that are not displayed qualify. Once both are
        // displayed, t is null and the maximum dialog is shown instead.
        val t = settings.columns.firstOrNull {
            !it.isDisplay && it.type in arrayOf<MealTypeEnum>(MealTypeEnum.CUSTOM1, MealTypeEnum.CUSTOM2)
        }

        if (t != null) {
            // The name is cleared on the shared column object before the rights check. It stays
            // blank in settings until a reload, such as the one the no-rights dialog runs when
            // dismissed.
            t.name = ""
            if (!canUpdate(t)) {
                noRightsDialog(false)
                return
            }
            // From here on, the name, emoji and isDisplay changes made through newSetting land
            // directly in settings.columns.
            newSetting = t
            previousEmoji = newSetting.emoji
            binding.edtInput1.setText(t.name ?: "")
            binding.emoji = t.emoji
            showHidePopup(true)
        } else {
            maxMealTypesDialog()
        }
    }

    /**
     * isDelete chooses between the delete and the edit title and message. The negative button
     * messages the admin through onMessageAdminClicked, and dismissal reloads from cache to drop
     * local changes to the columns.
     */
    private fun noRightsDialog(isDelete: Boolean) {
        NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
            .title(if (isDelete) R.string.recipe_category_noright_delete_title else R.string.recipe_category_noright_edit_title)
            .message(getString(if (isDelete) R.string.recipe_category_noright_delete_message else R.string.category_noright_edit_message))
            .positiveButton(R.string.common_got_it)
            .negativeButton(R.string.family_detail_btnMessage)
            .setDialogListener(object : NewDialogUtil.DialogListener {
                override fun onNegativeButtonClick() {
                    onMessageAdminClicked(thiz)
                }

                override fun onDismiss() {
                    requestLoadData(CacheControl.CACHE)
                }

                override fun onPositiveButtonClick() {}

                override fun onPositiveButtonClick(selectedAvatarURL: String) {}

                override fun onPositiveButtonClick(input1: String, input2: String) {}
            })
            .show(thiz as FragmentActivity)
    }

    /**
     * Informational only: every listener callback is empty, so closing it changes no state.
     */
    private fun maxMealTypesDialog() {
        NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
            .title(getString(R.string.maximum_meal_types_dialog_title))
            .message(getString(R.string.maximum_meal_types_dialog_desc))
            .positiveButton(R.string.common_got_it)
            .setDialogListener(object : NewDialogUtil.DialogListener {
                override fun onDismiss() {}

                override fun onNegativeButtonClick() {}

                override fun onPositiveButtonClick() {}

                override fun onPositiveButtonClick(selectedAvatarURL: String) {}

                override fun onPositiveButtonClick(input1: String, input2: String) {}
            })
            .show(thiz as FragmentActivity)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.mealplanner_mealtypes, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The add item follows the same path as the floating button. The method still returns the
     * superclass result, so the add item is not reported as consumed here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_add) {
            launchAddMealType()
        }

        return super.onOptionsItemSelected(item)
    }

     /**
      * Sets up the binding and all view listeners. Closing the popup through the handle or the
      * background reloads from cache, which discards an emoji picked onto newSetting but never
      * saved.
      */
     override  fun onInitViews(savedInstanceState: Bundle?) {

        super.onInitViews(savedInstanceState)
        binding = DataBindingUtil.setContentView<ActivityMealplannerMealtypesBinding>(
            this,
            R.layout.activity_mealplanner_mealtypes
        )
        setSupportActionBar(binding.toolbar)

        binding.fabAdd.setOnClickListener {
            launchAddMealType()
        }

        binding.hideBottomSheet.setOnClickListener {
            showHidePopup(false, true)
        }

        binding.popupNewMealType.setOnClickListener {
            showHidePopup(false, true)
        }

        // Hides the emoji picker when the text field is tapped, so the picker and the soft
        // keyboard are not open together.
        binding.edtInput1.setOnClickListener{
            binding.conEmojiKeyboard.visibility = View.GONE

        }

        // Done saves only non-empty text. Returning false leaves the keyboard's default Done
        // handling in place.
        binding.edtInput1.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE){
                if(binding.edtInput1.text.toString().isNotEmpty()){
                    newSetting.name = binding.edtInput1.text.toString()
                    saveSettings()
                }
            }
            false
        }

        binding.edtInput1.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The check icon is tinted grey for empty text and green otherwise. A null sequence
            // takes the green branch.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(s!=null && s.isEmpty()){
                    binding.icCheck.backgroundTintList= ContextCompat.getColorStateList(thiz, R.color.black_20)
                }else{
                    binding.icCheck.backgroundTintList= ContextCompat.getColorStateList(thiz, R.color.draladex_green)
                }
            }

       })

        // Uses the same save path as the keyboard's Done action, with the same rule that empty
        // text is ignored.
        binding.icCheck.setOnClickListener{
            if(!binding.edtInput1.text.isNullOrEmpty()){
                newSetting.name = binding.edtInput1.text.toString()
                saveSettings()
            }
        }

        binding.iconContainer.setOnClickListener {
            val emojicoView = binding.conEmojiKeyboard
            emojicoView.fadeIn(300L)
            KeyboardUtil.hideKeyboard(thiz)
        }

        // Set once during setup, so the caller gets RESULT_OK however this screen is closed.
        setResult(RESULT_OK)

        binding.conEmojiKeyboard.setOnEmojiPickedListener {
            onEmojiClicked(it)
        }

    }

    /**
     * Both reads share one cache request, so a single callback reports the batch. A null result is
     * ignored. settingsFuture.current is force-unwrapped, so an absent value throws instead of
     * leaving the old settings.
     */
    override  fun onLoadData(cacheControl: CacheControl) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        val familyListFuture: CacheResultList<IExtendedFamily, MutableList<IExtendedFamily>> = dataAccess.getExtendedFamilyList(request, cacheControl)
        val settingsFuture = dataAccess.getMealPlannerSettings(request, cacheControl, MultiFamilyManager.get().familyScope)

        request.addCallback(object : IFutureCallback<Boolean> {
            override  fun onResult(data: Boolean?) {
                if (data == null) return
                setResultIsFromNetwork(data)
                settings = settingsFuture.current!!
                notifyDataLoaded()
            }

            override  fun onException(exception: Exception) {
                onLoadDataException(exception)
            }
        })
        request.doIt()
    }

    /**
     * Showing resets emojichanged, fades the popup in over 300 ms and opens the keyboard. Hiding
     * fades it out, closes the emoji picker, optionally reloads from cache, then closes the
     * keyboard.
     */
    private fun showHidePopup(show: Boolean, reloadCache: Boolean = false){
        if(show ) {
            binding.emojichanged=false
            val view = binding.popupNewMealType
            view.fadeIn(300L)
            KeyboardUtil.showKeyboard(binding.edtInput1)
        }else{
            val view = binding.popupNewMealType
            view.fadeOut(300L)
            binding.conEmojiKeyboard.visibility = View.GONE
            if(reloadCache){
                requestLoadData(CacheControl.CACHE)
            }
            KeyboardUtil.hideKeyboard(thiz)
        }
    }

    /**
     * Sorting compares timeSlot strings. With zero-padded "HH:mm:ss" values this matches clock
     * order: "08:30:00" comes before "12:00:00". Only displayed columns are listed.
     */
    override  fun onDataLoaded() {
        val list = arrayListOf<MealSettingsColumnBean>()

        settings.columns.sortedBy { it.timeSlot }.forEach {
            if(it.isDisplay){
                list.add(it)
            }
        }

       // The first callback opens EditMealTypeActivity with the column's type in the "MEAL_TYPE"
       // extra. The second opens the time picker for that column.
       binding.recyclerMealsSchedule.adapter = CalendarSchedulesAdapter(list, settings, {
            val intent = Intent(thiz, EditMealTypeActivity::class.java)
            intent.putExtra("MEAL_TYPE", it.type)
            startActivity(intent)
        }, {
            onTimeClicked(it)
        })
    }


    /**
     * Parses the column's "HH:mm:ss" slot to preset the picker's hour and minute. If parse returns
     * null, the current time is used. A ParseException is printed and no picker is shown.
     */
    private fun onTimeClicked(mealSettingsColumnBean: MealSettingsColumnBean){
        val simpleDateFormat = SimpleDateFormat(
            "HH:mm:ss",
            Locale.getDefault()
        )
        var createDate = Calendar.getInstance()
        try {
            val date = simpleDateFormat.parse(mealSettingsColumnBean.timeSlot)
            if (date != null)
                createDate.time = date
            val picker = MaterialTimePicker.Builder()
                .setInputMode(INPUT_MODE_CLOCK)
                .setHour(createDate.get(Calendar.HOUR_OF_DAY))
                .setMinute(createDate.get(Calendar.MINUTE))
                .setTheme(R.style.ThemeOverlay_DralaDex2_TimePicker)
                .setTimeFormat(if(DateFormat.is24HourFormat(this)) CLOCK_24H else CLOCK_12H)
                .build()
            // Zero-pads both parts and fixes the seconds at 00. For example, 7 and 5 give
            // "07:05:00", while 14 and 30 give "14:30:00".
            picker.addOnPositiveButtonClickListener {
                var hour = picker.hour
                var minute  = picker.minute
                var hourStr = "$hour"
                if(hour<10)
                    hourStr = "0$hour"
                var minutesStr = "${minute}"
                if(minute<10)
                    minutesStr = "0$minute"

                // Only the changed column goes into the bean that is sent. The column's timeSlot
                // is changed in place before the server answers, and previousTimeSlot keeps the
                // old value for rollback.
                var bean = MealSettingsBean()
                val previousTimeSlot = mealSettingsColumnBean.timeSlot
                mealSettingsColumnBean.timeSlot = "$hourStr:$minutesStr:00"
                val list = mutableListOf<MealSettingsColumnBean>()
                list.add(mealSettingsColumnBean)
                bean.columns = list
                val request = ApiClientRequestFactory.newRequest()
                val aRequest = DataAccessFactory.newCacheRequest(request)
                val dataAccess: DataAccess = DataAccessFactory.getDataAccess()
                request.getStub(IMealPlannerApiFutured::class.java).settingsSet(bean)
                // A network read of the settings rides in the same batch as the settingsSet call.
                // On success, its result replaces the activity field. The local val shadows that
                // field, hence the this@ qualifier.
                val settings = dataAccess.getMealPlannerSettings(aRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope())
                aRequest.addCallback(object : IFutureCallback<Boolean?> {
                    override fun onResult(data: Boolean?) {
                        this@MealplannerMealTypesActivity.settings = settings.getCurrent()
                        notifyDataLoaded()
                    }

                    override fun onException(exception: java.lang.Exception) {
                        // On failure, the old slot is restored and the list redrawn before the
                        // error is reported, so the list does not keep the unsaved time.
                        mealSettingsColumnBean.timeSlot = previousTimeSlot
                        notifyDataLoaded()
                        onLoadDataException(exception)
                    }
                })
                aRequest.doIt()
            }
            picker.show(supportFragmentManager, "timepicker")
        } catch (err: ParseException) {
            err.printStackTrace()
        }

    }


    /**
     * A null item sets the emoji to null. emojichanged marks the popup as edited, and
     * executePendingBindings applies the new emoji to the view at once.
     */
    fun onEmojiClicked(emojicon: EmojiViewItem?){
        binding.emojichanged=true
        newSetting.emoji = emojicon?.emoji
        binding.emoji = newSetting.emoji
        binding.executePendingBindings()
    }

    /**
     * isDisplay is set before sending so the reused custom slot becomes visible. It is reverted to
     * false on failure. The whole settings bean is sent, and the network read in the same batch
     * refreshes the cached settings.
     */
    private fun saveSettings(){
        newSetting.isDisplay = true
        val request = ApiClientRequestFactory.newRequest()
        val dataAccess: DataAccess = DataAccessFactory.getDataAccess()
        val aRequest = DataAccessFactory.newCacheRequestBuilder(request).build()
        request.getStub(IMealPlannerApiFutured::class.java).settingsSet(settings)
        dataAccess.getMealPlannerSettings(aRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope())
        aRequest.addCallback(object : IFutureCallback<Boolean?> {
            override fun onResult(data: Boolean?) {
                // The popup is closed through runOnUiThread because it touches views. Closing it
                // reloads from cache, which rebuilds the list with the new type.
                runOnUiThread { showHidePopup(false, true) }
            }

            override fun onException(exception: java.lang.Exception) {
                newSetting.isDisplay = false
                onLoadDataException(exception)
            }
        })
        aRequest.doIt()
    }

    fun canUpdate(categoryBean: MealSettingsColumnBean): Boolean {
        return true
    }
}
