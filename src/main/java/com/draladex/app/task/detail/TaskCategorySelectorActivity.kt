/*
 * Shows the task categories for one task list, returns the one the user taps, and lets the user
 * create a new category in a popup. onInit reads the intent extras, onInitViews wires the toolbar,
 * the popup, the name field and the emoji picker, and onLoadData fetches and sorts the categories
 * that onDataLoaded puts into the list. The field newEditCateg is shared state: the text watcher
 * writes its name, the emoji picker writes its emoji, and saveCateg sends it. Tapping a row and
 * saving a category both end in onCategorySelected, which returns RESULT_OK with the category id
 * and finishes.
 */
package com.draladex.app.task.detail

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.emoji2.emojipicker.EmojiViewItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.DialogTaskcategSelectorBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.BitmapUtil
import com.draladex.util.KeyboardUtil
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOut
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.task.TaskCategoryBean
import com.dranero.fiz.api.task.TaskListTypeEnum
import com.dranero.fiz.core.future.IFutureCallback
import java.io.Serializable
import java.util.Locale

class TaskCategorySelectorActivity : DataActivity()  {
    private lateinit var binding: DialogTaskcategSelectorBinding
    /**
     * Id of the category that is already chosen, or null; it is only handed to the adapter.
     */
    private var selected: MetaId? = null
    /**
     * Used as the sort key below and, only for OTHER lists, as the filter when categories are
     * loaded and saved.
     */
    lateinit var taskListMetaId: MetaId
    private lateinit var type : TaskListTypeEnum
    private var categories : List<TaskCategoryBean> = mutableListOf()
    /**
     * Replaced by a fresh bean each time the add button opens the popup, so typing always edits an
     * unsaved category.
     */
    private var newEditCateg: TaskCategoryBean = TaskCategoryBean()

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        // Only this extra may be missing; the task list id and the type below are cast to non-null
        // types, so a caller that omits either makes those casts fail.
        selected = intent.getSerializableExtra(EXTRA_SELECTED_CATEGORY_ID) as MetaId?
        taskListMetaId = intent.getSerializableExtra(EXTRA_TASK_META_ID) as MetaId
        type = intent.getSerializableExtra(EXTRA_TASK_TYPE) as TaskListTypeEnum
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        binding = DataBindingUtil.setContentView(thiz, R.layout.dialog_taskcateg_selector)
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            val upArrow: Drawable =
                BitmapUtil.getDrawable(resources, R.drawable.abc_ic_ab_back_material, null)
            // SRC_ATOP keeps the arrow's shape and paints it in the action bar arrow colour.
            upArrow.setColorFilter(
                ResourcesCompat.getColor(
                    resources,
                    R.color.actionBar_uparrow,
                    null
                ), PorterDuff.Mode.SRC_ATOP
            )
            actionBar.setHomeAsUpIndicator(upArrow)
        }

        binding.hideBottomSheet.setOnClickListener {
            showHidePopup(false)
        }

        binding.fabAdd.setOnClickListener {
            launchAddEditCategory(TaskCategoryBean())
        }

        // Touching the name field closes the emoji picker; returning false lets the field still
        // take focus and place the cursor.
        binding.edtInput1.setOnTouchListener { v, event ->
            binding.conEmojiKeyboard.visibility = View.GONE
            false
        }

        // The keyboard's Done action saves only when a name was typed; returning false keeps the
        // default Done handling.
        binding.edtInput1.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (!newEditCateg.name.isNullOrEmpty()) {
                    saveCateg(newEditCateg)
                }
            }
            false
        }

        binding.edtInput1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // The check icon turns grey when the field is empty and green otherwise. This is the
            // only place the new category's name is written, so every edit, setText included,
            // updates newEditCateg.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s?.length == 0){
                    binding.icCheck.backgroundTintList = ContextCompat.getColorStateList(thiz!!, R.color.black_20);
                }else {
                    binding.icCheck.backgroundTintList = ContextCompat.getColorStateList(thiz!!, R.color.draladex_green);
                }
                newEditCateg.name = s.toString()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.icCheck.setOnClickListener {
            if (!newEditCateg.name.isNullOrEmpty()) {
                saveCateg(newEditCateg)
            }

        }

        // Fades in the emoji picker and hides the soft keyboard, so only the picker is open.
        binding.iconContainer.setOnClickListener {
            val emojiCon = binding.conEmojiKeyboard;
            emojiCon.fadeIn(300L)
            KeyboardUtil.hideKeyboard(thiz)
        }

        binding.conEmojiKeyboard.setOnEmojiPickedListener {
            onEmojiClicked(it)
        }
    }

    override fun onLoadData(cacheControl: CacheControl?) {
        // Calls made with this request only run when doIt is called, after the callback is
        // registered; taskcategShoppingListResult holds the list once onResult fires.
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccessInterface = DataAccessFactory.getDataAccess()
        val taskcategShoppingListResult =
            dataAccessInterface.getTaskCategoriesList(
                request, CacheControl.CACHE, MultiFamilyManager.get().familyScope,
                type, Locale.getDefault().language,
                if (type == TaskListTypeEnum.OTHER) taskListMetaId else null
            )
        request.addCallback(object : IFutureCallback<Boolean?> {
            override fun onResult(it: Boolean?) {
                // Sorts by this list's sorting index, ascending, with categories that have no
                // index last, and breaks ties by name. Example: indexes 2, none, 1 give the order
                // 1, 2, none.
                categories = taskcategShoppingListResult.current.sortedWith(
                    compareBy<TaskCategoryBean, Long?>(nullsLast(naturalOrder<Long>())) { it.sortingIndexByTaskList[taskListMetaId] }
                        .thenBy { it.name })
                notifyDataLoaded()
            }

            override fun onException(t: Exception) {
                onLoadDataException(t)
            }
        })
        request.doIt()
    }

    override fun onDataLoaded() {
        val recycler = binding.recycler
        recycler.layoutManager = LinearLayoutManager(
            thiz,
            RecyclerView.VERTICAL,
            false
        )
        // Copies the list so the extra entry added below never goes into categories itself.
        val finalCategories = mutableListOf<TaskCategoryBean>()
        finalCategories.addAll(categories)
        // Extra entry at the end for tasks without a category
        val uncategorizedCateg = TaskCategoryBean()
        // The empty id stands for "no category"; tapping this row returns that id.
        uncategorizedCateg.metaId = MetaId.`$EMPTY`
        uncategorizedCateg.name =
            recycler.context.getString(com.draladex.R.string.common_uncategorized)
        uncategorizedCateg.emoji = "\uD83C\uDFB0"
        finalCategories.add(uncategorizedCateg)
        recycler.adapter = TaskCategorySelectorAdapter(
            finalCategories,
            selected
        ) { onCategorySelected(it) }
    }

    /**
     * Showing also opens the keyboard on the name field; hiding also closes the emoji picker and
     * the keyboard.
     */
    private fun showHidePopup(show: Boolean) {
        if (show) {
            binding.popupNewRecipe.fadeIn(300L)
            KeyboardUtil.showKeyboard(binding.edtInput1)
        } else {
            binding.popupNewRecipe.fadeOut(300L)
            binding.conEmojiKeyboard.visibility = View.GONE
            KeyboardUtil.hideKeyboard(thiz)
        }
    }

    /**
     * Closes the popup first, then puts the category and reloads the list in one request. On
     * success it reloads the screen's data and returns the saved category. If the put gives no
     * category, the screen stays open.
     */
    private fun saveCateg(taskCategoryBean: TaskCategoryBean) {
        showHidePopup(false)
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccessInterface = DataAccessFactory.getDataAccess()
        taskCategoryBean.taskListType = type
        // For OTHER lists the category is tied to this task list, the same filter that onLoadData
        // uses.
        if (taskCategoryBean.taskListType === TaskListTypeEnum.OTHER) {
            taskCategoryBean.filterTasklistId = taskListMetaId
        }

        val categ = dataAccessInterface.taskCategoryPut(
            request,
            MultiFamilyManager.get().familyScope,
            AppPrefsHelper.get(thiz).loggedAccountId,
            taskCategoryBean,
            null,
            null,
            Locale.getDefault().language,
            false
        )

        // Queued after the put with NETWORK cache control; its return value is not used here.
        dataAccessInterface.getTaskCategoriesList(
            request,
            CacheControl.NETWORK,
            MultiFamilyManager.get().familyScope,
            type,
            Locale.getDefault().language,
            if (taskCategoryBean.taskListType === TaskListTypeEnum.OTHER) taskListMetaId else null
        )

        request.addCallback(object : IFutureCallback<Boolean?> {
            override fun onResult(fromNetwork: Boolean?) {
                requestLoadData(CacheControl.CACHE_AND_NETWORK_IF_STALE)
                // Selecting finishes the activity, so it is posted to the UI thread.
                runOnUiThread {
                    categ.current?.let { onCategorySelected(it) }
                }
            }

            override fun onException(t: Exception) {
                onLoadDataException(t)
            }
        })
        request.doIt()
    }

    private fun onCategorySelected(taskCateg: TaskCategoryBean) {
        val intent = Intent()
        // The category id goes back under the same key that brought in the task list id; the
        // uncategorized row returns the empty id.
        intent.putExtra(EXTRA_TASK_META_ID, taskCateg.metaId as Serializable)
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun launchAddEditCategory(categoryInputBean: TaskCategoryBean) {
        newEditCateg = categoryInputBean
        // setText fires the text watcher, so the bean's name and the check icon tint are set at
        // once.
        binding.edtInput1.setText(categoryInputBean.name ?: "")
        binding.emoji = categoryInputBean.emoji
        binding.txtTitle.setText(R.string.new_category)
        showHidePopup(true)
    }

    /**
     * A null item clears the emoji.
     */
    fun onEmojiClicked(emojicon: EmojiViewItem?) {
        newEditCateg.emoji = emojicon?.emoji
        binding.emoji = newEditCateg.emoji
    }

    companion object {
        /**
         * Prefixing with the class name keeps these extra keys apart from other screens' keys.
         */
        private val PREFIX = TaskCategorySelectorActivity::class.java.name + "."
        val EXTRA_TASK_META_ID = PREFIX + "EXTRA_TASK_META_ID"
        val EXTRA_TASK_TYPE = PREFIX + "EXTRA_TASK_TYPE"
        val EXTRA_SELECTED_CATEGORY_ID = PREFIX + "EXTRA_SELECTED_CATEGORY_ID"
    }
}
