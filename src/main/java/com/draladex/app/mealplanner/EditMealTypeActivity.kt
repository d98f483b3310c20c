/*
 * Lets the user rename one meal type in the family's meal planner settings and change its emoji,
 * then sends the whole settings object back over the network. The meal type comes from the
 * "MEAL_TYPE" intent extra read in onInitViews. onLoadData fetches the extended family list and
 * the meal planner settings through one shared cache request, and its callback picks the column
 * that matches that type. onDataLoaded binds that column to the layout. newSetting is the same
 * object held in settings.columns, so edits to its name and emoji change settings directly, and
 * onBackPressedCompat saves settings and closes the screen from the network callback.
 */
package com.draladex.app.mealplanner

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.emoji2.emojipicker.EmojiViewItem
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.app.mealplanner.MealPlannerUtils.Companion.MealCompleteEnum
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheRequest
import com.draladex.backend.cache.CacheResult
import com.draladex.backend.cache.CacheResultList
import com.draladex.backend.cache.DataAccess
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.cache.impl2.ICacheRequestNet
import com.draladex.backend.cache.impl2.fwimpl.NetworkCacheRunnableImpl
import com.draladex.databinding.ActivityMealTypeEditBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.KeyboardUtil
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.view.extensions.fadeIn
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.mealplanner.IMealPlannerApiFutured
import com.dranero.fiz.api.mealplanner.MealSettingsBean
import com.dranero.fiz.api.mealplanner.MealSettingsColumnBean
import com.dranero.fiz.api.mealplanner.MealTypeEnum
import com.dranero.fiz.core.codec.IApiClientRequest
import com.dranero.fiz.core.future.IFutureCallback

class EditMealTypeActivity : DataActivity() {

    private lateinit var mBinding: ActivityMealTypeEditBinding

    var settings: MealSettingsBean = MealSettingsBean()
    /**
     * Replaced in onResult by the matching column from settings, or by null when no column has
     * mealTypeEnum as its type, in which case onDataLoaded closes the screen.
     */
    private var newSetting: MealSettingsColumnBean? = MealSettingsColumnBean()
    /**
     * Keeps the emoji the column had when loaded, since onEmojiClicked overwrites the column's own
     * emoji.
     */
    private var previousEmoji: String? = null
    private var mealTypeEnum: MealTypeEnum? = null

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        mBinding = DataBindingUtil.setContentView<ActivityMealTypeEditBinding>(this, R.layout.activity_meal_type_edit)
        setSupportActionBar(mBinding.toolbar)

        // The trim drops every character at or below a space, so Done with only whitespace does
        // nothing, while any other text goes back and saves. Returning false leaves the event
        // unconsumed.
        mBinding.categ.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (mBinding.categ.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                    onBackPressed()
                }
            }
            false
        }
        // Tapping the text field hides the emoji picker, and tapping the icon fades the picker in
        // over 300 ms and hides the soft keyboard, so only one input shows at a time.
        mBinding.categ.setOnClickListener { mBinding.conEmojiKeyboard.visibility = View.GONE }
        mBinding.iconContainer.setOnClickListener {
            mBinding.conEmojiKeyboard.fadeIn(300)
            KeyboardUtil.hideKeyboard(this@EditMealTypeActivity)
        }
        mBinding.conEmojiKeyboard.setOnEmojiPickedListener({ emoji -> onEmojiClicked(emoji) })

        // Without a meal type there is nothing to look up, so the activity finishes; if loading
        // still runs, the find below matches no column.
        mealTypeEnum = intent.getSerializableExtra("MEAL_TYPE") as MealTypeEnum?
        if (mealTypeEnum == null) {
            finish()
        }

    }

    override fun onLoadData(cacheControl: CacheControl) {
        val request: CacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess: DataAccess = DataAccessFactory.getDataAccess()

        val extendedFamilyList: CacheResultList<IExtendedFamily, List<IExtendedFamily>> = dataAccess.getExtendedFamilyList(request, cacheControl)
        val settingsFuture: CacheResult<MealSettingsBean> = dataAccess.getMealPlannerSettings(request, cacheControl, MultiFamilyManager.get().familyScope)

        request
            .addCallback(object : IFutureCallback<Boolean> {
                override fun onResult(data: Boolean?) {
                    data ?: return
                    resultIsFromNetwork = data
                    // Both futures share one request, so settingsFuture.current is expected to be
                    // set once its callback fires; the !! here and on columns throw if it is not.
                    settings = settingsFuture.current!!
                    // Columns with a null type are skipped, and the first column whose type equals
                    // mealTypeEnum is chosen.
                    newSetting = settings.columns!!.find { col -> col.type != null && col.type == mealTypeEnum }
                    previousEmoji = newSetting?.emoji

                    notifyDataLoaded()

                }
                override fun onException(exception: Exception) {
                    onLoadDataException(exception)
                }
            })
        request.doIt()
    }

    override fun onDataLoaded() {
        if (newSetting == null) {
            finish()
            return
        }

        // The shown name is rebuilt from the MealCompleteEnum constant with the same name as the
        // column's type; valueOf throws IllegalArgumentException if no such constant exists.
        newSetting?.let { settingtemp ->
            val mce: MealCompleteEnum = MealCompleteEnum.valueOf(settingtemp.type.name)
            settingtemp.name = mce.getNameForType(mBinding.root.context, settings)
        }


        mBinding.mealtype = newSetting
        mBinding.emoji = newSetting?.emoji

        // Rebuilds the options menu now that the column is known.
        invalidateOptionsMenu()

        KeyboardUtil.showKeyboard(mBinding.categ)
        // Posting moves the cursor to the end only after the bound name has reached the field.
        mBinding.categ.post {
            mBinding.categ.setSelection(mBinding.categ.text.toString().length)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // super still runs after a delete, so the base class handles other items too.
        if (item.itemId == R.id.action_delete) {
            launchDeleteCategory()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun launchDeleteCategory() {
        NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
            .title(R.string.recipe_category_delete_dialog_title)
            .message(R.string.recipe_category_delete_dialog_desc)
            .positiveButton(R.string.common_delete)
            .cancelIsNegative(true)
            .positiveIsCritical(true)
            .setDialogListener(object : NewDialogUtil.DialogListener {
                override fun onPositiveButtonClick() {
                    doDeleteCategory()
                }

                override fun onPositiveButtonClick(input1: String, input2: String) {}
                override fun onPositiveButtonClick(selectedAvatarURL: String) {}
                override fun onNegativeButtonClick() {}
                override fun onDismiss() {}
            })
            .negativeButton(R.string.common_cancel)
            .show(this)
    }


    fun doDeleteCategory(){
    }

    override fun onBackPressedCompat() {
        // With an empty name, a missing column or a type whose name starts with "CUSTOM" closes
        // without saving; a built-in type falls through and is saved with the empty name.
        if (mBinding.categ.text.toString().isEmpty()) {
            val type = newSetting?.type
            if (newSetting == null || type == null || type.name.startsWith("CUSTOM")) {
                finish()
                return
            }
        }
        // Writes into the column held inside settings, so settings carries the new name.
        newSetting?.let { it.name = mBinding.categ.text.toString() }

        val memCache: IApiClientRequest = ApiClientRequestFactory.newRequest()
        val da: DataAccess = DataAccessFactory.getDataAccess()
        val requestSettings: ICacheRequestNet<NetworkCacheRunnableImpl> = DataAccessFactory.newCacheRequestBuilder(memCache).build()

        val apiClient: IMealPlannerApiFutured = memCache.getStub(IMealPlannerApiFutured::class.java)
        // The NETWORK settings reload below is built on this same memCache, and the screen only
        // finishes from that reload's callback.
        apiClient.settingsSet(settings)

        da.getMealPlannerSettings(requestSettings, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
        requestSettings.addCallback(object : IFutureCallback<Boolean?> {
            override fun onResult(data: Boolean?) {
                // finish is posted to the main thread, since this callback is not assumed to run
                // there.
                runOnUiThread {
                    finish()
                }
            }

            override fun onException(exception: Exception) {
                // The data is already loaded, so the failure is reported as a first load's
                // would be: the network error is shown and the screen closes.
                runOnUiThread {
                    onLoadDataException(exception, true)
                }
            }
        })
        requestSettings.doIt()
    }

    fun onEmojiClicked(emojicon: EmojiViewItem?) {
        // A null item clears the column's emoji; the binding is then read back from the column so
        // the icon matches what will be saved.
        newSetting?.let { it.emoji = emojicon?.emoji }
        mBinding.emoji = newSetting?.emoji
    }
}
