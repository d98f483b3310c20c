/*
 * Edits one meal planner category, named by a MetaId passed in the intent, letting the user change
 * its name and emoji. onInitViews wires the name field and emoji picker and closes the screen when
 * no id was passed. onLoadData fetches the category asynchronously and stores it along with its
 * original emoji, then onDataLoaded binds it and rebuilds the menu. Leaving through
 * onBackPressedCompat saves: when the emoji or the trimmed name changed, it sends a category put
 * plus a network reload of the category list in one request and closes after success. The delete
 * menu item asks for confirmation first, then sends a delete plus the same list reload.
 */
package com.draladex.app.mealplanner.mealbox

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.emoji2.emojipicker.EmojiViewItem
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.app.mealplanner.categories.MealPlannerCategory
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.ActivityRecipeCategoriesEditBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.KeyboardUtil
import com.draladex.util.RequestWithDialog
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.exception.GlobalExceptionHandler
import com.draladex.view.extensions.fadeIn
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.mealplanner.IMealPlannerApiFutured
import com.dranero.fiz.core.future.IFutureCallback
import java.io.Reader

class RecipeCategoryEditActivity : DataActivity()  {
    private lateinit var mBinding: ActivityRecipeCategoriesEditBinding
    /**
     * Read from the intent in onInitViews; loading, saving and deleting all use this id.
     */
    private var categMetaId: MetaId? = null
    private var category: MealPlannerCategory?= null
    /* EMOJI */
    private var previousEmoji: String? = null


    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)

        mBinding = DataBindingUtil.setContentView(thiz, R.layout.activity_recipe_categories_edit)
        setSupportActionBar(mBinding.toolbar)

        // The keyboard's Done action goes through the same save-and-leave path as back, but only
        // when the trimmed text is not empty; returning false leaves the default editor handling
        // in place.
        mBinding.categ.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    if (mBinding.categ.text.toString().trim().isNotEmpty())
                        onBackPressedCompat()
                }
            }
            false
        }

        // The name field and the emoji picker are kept apart: tapping the field hides the picker,
        // and tapping the icon fades the picker in over 300 ms and hides the soft keyboard.
        mBinding.categ.setOnClickListener {
            mBinding.conEmojiKeyboard.visibility = View.GONE
        }

        mBinding.iconContainer.setOnClickListener {
            mBinding.conEmojiKeyboard.fadeIn(300)
            KeyboardUtil.hideKeyboard(thiz)
        }
        mBinding.conEmojiKeyboard.setOnEmojiPickedListener { emoji -> onEmojiClicked(emoji) }


        //get arguments
        categMetaId = intent.getSerializableExtra("categMetaId") as MetaId?
        if (categMetaId == null) {
            // Without an id nothing can be loaded or saved, so the activity closes at once.
            finish()
            return
        }
    }

    override fun onLoadData(cacheControl: CacheControl) {
        val request = ApiClientRequestFactory.newRequest()
        val categFuture = request.getStub(IMealPlannerApiFutured::class.java).getCategory(categMetaId)
        // The callback's argument is ignored; the parsed category is read from categFuture.result.
        // previousEmoji is set before notifyDataLoaded, so the loaded emoji and the bean's emoji
        // start out equal.
        val observer = object : IFutureCallback<Reader> {
            override fun onResult(isNetwork: Reader) {
                category = MealPlannerCategory.getCategoryPropertiesFromServer(categFuture.result, thiz)
                previousEmoji = categFuture.result.emoji
                notifyDataLoaded()
            }

            override fun onException(exception: Exception) {
                onLoadDataException(exception)
            }
        }
        request.doRequestAsync().addCallback(observer)
    }


    override fun onDataLoaded() {
        mBinding.category = category
        category?.let {
            val icon = it.icon
            mBinding.icon.setImageResource(icon)
        }
        mBinding.emoji = category?.categoryBean?.emoji
        // Makes onCreateOptionsMenu run again now that the category's delete rights are known.
        this.invalidateOptionsMenu()

        KeyboardUtil.showKeyboard(mBinding.categ)
        // Posted so the cursor moves to the end only after binding has put the loaded name into
        // the field.
        mBinding.categ.post {
            mBinding.categ.setSelection(mBinding.categ.text.toString().length)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.recipe_categories_edit, menu)
        // The item is hidden only when canDelete is explicitly false; a null category, bean or
        // rights object leaves delete visible.
        if (category?.categoryBean?.rights?.canDelete == false) {
            val delete = menu.findItem(R.id.action_delete)
            delete?.isVisible = false
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_delete -> launchDeleteCategory()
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
                    override fun onPositiveButtonClick(input1: String, input2: String) {

                    }

                    // Only this no-argument overload reacts; the other positive, negative and
                    // dismiss callbacks do nothing.
                    override fun onPositiveButtonClick() {
                        doDeleteCategory()
                    }

                    override fun onPositiveButtonClick(selectedAvatarURL: String) {

                    }

                    override fun onNegativeButtonClick() {
                    }

                    override fun onDismiss() {
                    }
                })
                .negativeButton(R.string.common_cancel)
                .show(thiz)
    }

    fun doDeleteCategory() {
        // The delete and a network reload of the list are queued on one cache request, which
        // RequestWithDialog sends while showing loading and failure messages.
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        dataAccess.categoryDelete(request, categMetaId)
        dataAccess.getCategoryList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
        val callbackStatus: IFutureCallback<Boolean> = object : IFutureCallback<Boolean> {
            override fun onResult(network: Boolean) {
                // Calls the base class's back handling directly, skipping this class's override,
                // which would try to save again.
                super@RecipeCategoryEditActivity.onBackPressedCompat()
            }

            override fun onException(exception: Exception) {
                GlobalExceptionHandler.get().handleException(thiz, exception, true)
            }
        }
        RequestWithDialog.getBuilder()
                .messageOngoing(R.string.common_loading)
                .messageFail(R.string.common_failToast)
                .messageSuccess()
                .callback(callbackStatus)
                .finishOnSuccess(true)
                .build()
                .doIt(thiz, request)
    }


    override fun onBackPressedCompat() {
        // With the emoji unchanged, a loaded name "Soups" and the field holding " Soups ", the
        // trimmed text matches and the screen closes without a request; an empty field also just
        // closes. A changed emoji always leads to a put.
        if (previousEmoji == category?.categoryBean?.emoji) {
            if (mBinding.categ.text.toString().trim().isEmpty()) {
                super.onBackPressedCompat()
                return
            } else {
                val newCategName = mBinding.categ.text.toString().trim()
                if (newCategName == category?.categName) {
                    super.onBackPressedCompat()
                    return
                }
            }
        }
        // The trimmed field text is written into the bean, so the put sends the new name together
        // with any emoji picked.
        category?.categoryBean?.name = mBinding.categ.text.toString().trim()
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        val familyScope = MultiFamilyManager.get().familyScope
        val loggedAccountId = AppPrefsHelper.get(this).loggedAccountId
        dataAccess.categoryPut(request, familyScope, loggedAccountId, category?.categoryBean, null)
        // Reloading with CacheControl.NETWORK refreshes the cached category list after the put.
        dataAccess.getCategoryList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
        val callbackStatus: IFutureCallback<Boolean> = object : IFutureCallback<Boolean> {
            override fun onResult(network: Boolean) {
                super@RecipeCategoryEditActivity.onBackPressedCompat()
            }

            override fun onException(exception: Exception) {
                GlobalExceptionHandler.get().handleException(thiz, exception, true)
            }
        }
        RequestWithDialog.getBuilder()
                .messageOngoing(R.string.common_loading)
                .messageFail(R.string.common_failToast)
                .messageSuccess()
                .callback(callbackStatus)
                .finishOnSuccess(true)
                .build()
                .doIt(thiz, request)
    }

    fun onEmojiClicked(emojicon: EmojiViewItem?) {
        // Only updates the bean and the binding; nothing is sent until the user leaves the screen.
        category?.categoryBean?.emoji = emojicon?.emoji
        mBinding.emoji = category?.categoryBean?.emoji
    }
}
