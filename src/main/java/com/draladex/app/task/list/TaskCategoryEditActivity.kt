/*
 * Lets the user rename, re-emoji or delete one task category. onInitViews reads the category id
 * and list type from the intent. onLoadData fetches the category from the network and onDataLoaded
 * binds it to the layout. Name and emoji edits are written straight into the loaded bean. On back
 * navigation (or Done with a non-blank name), the edits are compared with the loaded values; if
 * anything changed, a cache put and a network refresh of the category list are queued on one
 * request that runs behind a progress dialog. Delete uses the same request pattern after a
 * confirmation dialog, and the screen finishes when the request succeeds.
 */
package com.draladex.app.task.list

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.emoji2.emojipicker.EmojiViewItem
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.ActivityTaskCategoriesEditBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.KeyboardUtil
import com.draladex.util.RequestWithDialog
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.exception.GlobalExceptionHandler
import com.draladex.view.extensions.fadeIn
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.task.ITaskApiFutured
import com.dranero.fiz.api.task.TaskCategoryBean
import com.dranero.fiz.api.task.TaskListTypeEnum
import com.dranero.fiz.core.future.IFutureCallback
import java.io.Reader
import java.util.Locale

class TaskCategoryEditActivity : DataActivity() {

	private lateinit var mBinding: ActivityTaskCategoriesEditBinding

	/**
	 * Stays null until onLoadData completes; edits mutate this instance, which is then sent as-is
	 * on save.
	 */
	private var category: TaskCategoryBean? = null
	private var categMetaId: MetaId? = null
	private lateinit var taskListType: TaskListTypeEnum
	/**
	 * Emoji as loaded; onEmojiClicked overwrites category.emoji, so this copy is the only way
	 * onBackPressedCompat can tell the emoji changed.
	 */
	private var previousEmoji: String? = null

	override fun onInitViews(savedInstanceState: Bundle?) {
		super.onInitViews(savedInstanceState)

		mBinding = DataBindingUtil.setContentView(
			this, R.layout.activity_task_categories_edit
		)

		// Done with a non-blank name runs the save path; returning false leaves the default
		// editor-action handling in place.
		mBinding.categ.setOnEditorActionListener { view, i, event ->
			if (i == EditorInfo.IME_ACTION_DONE) {
				if (mBinding.categ.text.toString().trim().length > 0) onBackPressedCompat()
			}
			false
		}

		mBinding.categ.setOnClickListener {
			mBinding.conEmojiKeyboard.visibility = View.GONE
		}

		// The picker and the soft keyboard are shown one at a time: tapping the icon shows the
		// picker and hides the keyboard, and tapping the name field hides the picker.
		mBinding.iconContainer.setOnClickListener{
			mBinding.conEmojiKeyboard.fadeIn( 300 )
			KeyboardUtil.hideKeyboard( this )
		}

		mBinding.conEmojiKeyboard.setOnEmojiPickedListener {
			onEmojiClicked( it )
		}

		// The list type is required: the non-null cast throws if the extra is absent.
		categMetaId = intent.getSerializableExtra("categMetaId") as MetaId?
		taskListType = intent.getSerializableExtra("taskListType") as TaskListTypeEnum
		if (categMetaId ==
			null
		) {
			finish()
		}
	}

	override fun onLoadData(cacheControl: CacheControl) {
		// force refreshing category
		val request = ApiClientRequestFactory.newRequest()
		// The stub call only registers the fetch; categFutured is read inside the callback, after
		// doRequestAsync has run it.
		val categFutured = request.getStub(ITaskApiFutured::class.java).getTaskCategory(categMetaId)
		request.doRequestAsync()
			.addCallback(object : IFutureCallback<Reader?> {
				override fun onResult(isNetwork: Reader?) {
					category = categFutured.result
					// Snapshot taken at load time for the change check in onBackPressedCompat.
					previousEmoji = categFutured.result.emoji
					notifyDataLoaded()
				}

				override fun onException(exception: Exception) {
					onLoadDataException(exception)
				}
			})
	}

	override fun onDataLoaded() {
		mBinding.category = category
		mBinding.emoji = category?.emoji

		// Rebuilds the menu so the delete item reflects the rights of the freshly loaded category.
		invalidateOptionsMenu()
		KeyboardUtil.showKeyboard(mBinding.categ)
		// Posting defers the cursor move until the bound name has been laid out, so the cursor
		// lands after the last character.
		mBinding.categ.post(Runnable {
			mBinding.categ.setSelection(mBinding.categ.text.toString().length)
		})
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.recipe_categories_edit, menu)
		// Delete is hidden only when rights exist and canDelete is false; a null category or null
		// rights leaves it visible.
		val rights = if ((category?.rights != null)) category?.rights else null
		val isRightNull = rights?.canDelete == false
		if (isRightNull) {
			val item = menu.findItem(R.id.action_delete)
			item?.isVisible = false
		}
		return super.onCreateOptionsMenu(menu)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == R.id.action_delete) {
			launchDeleteCategory()
		}
		return super.onOptionsItemSelected(item)
	}

	private fun launchDeleteCategory() {
		NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
			.title(R.string.recipe_category_delete_dialog_title)
			.message(R.string.dialog_delete_taskcategory_desc)
			.positiveButton(R.string.common_delete)
			.cancelIsNegative(true)
			.positiveIsCritical(true)
			.setDialogListener(object : NewDialogUtil.DialogListener {
				override fun onPositiveButtonClick() {
					doDeleteCategory()
				}

				override fun onNegativeButtonClick() {}
				override fun onPositiveButtonClick(selectedAvatarURL: String) {}
				override fun onPositiveButtonClick(input1: String, input2: String) {}
				override fun onDismiss() {}
			})
			.negativeButton(R.string.common_cancel)
			.show(this )
	}

	/**
	 * Delete and the list refresh are queued on the same request in that order;
	 * CacheControl.NETWORK makes the refresh bypass the cache, and filterTasklistId is passed only
	 * for the OTHER list type.
	 */
	fun doDeleteCategory() {
		val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
		val dataAccess = DataAccessFactory.getDataAccess()
		dataAccess.taskCategoryDelete(request, categMetaId)
		dataAccess.getTaskCategoriesList(
			request, CacheControl.NETWORK, MultiFamilyManager.get()
				.familyScope, taskListType, Locale.getDefault()
				.language, if (taskListType ==
					TaskListTypeEnum.OTHER
				) category?.filterTasklistId else null
		)
		val callback: IFutureCallback<Boolean?> = object : IFutureCallback<Boolean?> {
			override fun onResult(network: Boolean?) {
				finish()
			}

			override fun onException(exception: Exception) {
				GlobalExceptionHandler.get()
					.handleException(this@TaskCategoryEditActivity, exception, true)
			}
		}
		val rwd = RequestWithDialog.getBuilder()
			.messageOngoing(R.string.common_loading)
			.messageFail(R.string.common_failToast)
			.messageSuccess()
			.callback(callback)
			.finishOnSuccess(true)
			.build()
		rwd.doIt(this, request)
	}

	/**
	 * Example: loaded name "Home" with an unchanged emoji; a field reading "  Home " trims to
	 * "Home" and the screen closes without saving. An empty field also closes without saving.
	 */
	override fun onBackPressedCompat() {
		// nothing to save when the emoji is unchanged and the name is empty or unchanged
		if ((previousEmoji == category?.emoji)
			&& ((mBinding.categ.text.toString().trim().length <= 0)
				|| (mBinding.categ.text.toString().trim() == category?.name))
		) {
			finish()
			return
		}
		// The trimmed text is written into the bean, so the put below sends the new name together
		// with any picked emoji.
		category?.name = mBinding.categ.text.toString().trim()
		val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())

		// save the category in cache
		val dataAccess = DataAccessFactory.getDataAccess()
		// The put is queued before the refresh, so the category list fetched from the network
		// already includes this edit.
		dataAccess.taskCategoryPut(request, MultiFamilyManager.get().familyScope, AppPrefsHelper.get(this).loggedAccountId, category, null, null, Locale.getDefault().language, false)

		// then, force refresh of categories
		dataAccess.getTaskCategoriesList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope, taskListType, Locale.getDefault().language, if (taskListType ==
				TaskListTypeEnum.OTHER) category?.filterTasklistId else null)

		val callback: IFutureCallback<Boolean?> = object : IFutureCallback<Boolean?> {
			override fun onResult(network: Boolean?) {
				finish()
			}

			override fun onException(exception: Exception) {
				GlobalExceptionHandler.get()
					.handleException(this@TaskCategoryEditActivity, exception, true)
			}
		}
		val rwd = RequestWithDialog.getBuilder()
			.messageOngoing(R.string.common_loading)
			.messageFail(R.string.common_failToast)
			.messageSuccess()
			.callback(callback)
			.finishOnSuccess(true)
			.build()
		rwd.doIt(this, request)
	}

	/**
	 * The picked emoji is stored only once a category is loaded; the binding always reads back
	 * from category, so before loading it shows null.
	 */
	fun onEmojiClicked(emojicon: EmojiViewItem?) {
		if (( category != null )){
			category?.emoji = emojicon?.emoji
		}
		mBinding.emoji = category?.emoji
	}
}
