/*
 * A full-screen dialog lets the user pick a task category for one task list, or create a category
 * with a name and an emoji, and passes the result back through callbacks. The companion's display
 * sets the list, its type, the current selection and the callbacks, then shows the dialog.
 * onViewCreated then loads categories from the cache into the recycler and appends an
 * "uncategorized" entry. The add button opens an inline popup whose text field and emoji picker
 * both edit newEditCateg. Saving stores the category, reloads the list from the network, finds the
 * new entry by name and type, and hands it to the caller.
 */
package com.draladex.app.task.detail

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.DialogTaskcategSelectorBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.BitmapUtil
import com.draladex.util.KeyboardUtil
import com.draladex.util.exception.GlobalExceptionHandler
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOut
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskCategoryBean
import com.dranero.fiz.api.task.TaskListTypeEnum
import com.dranero.fiz.core.future.IFutureCallback
import io.github.rockerhieu.emojicon.EmojiconGridFragment
import io.github.rockerhieu.emojicon.EmojiconsFragment
import io.github.rockerhieu.emojicon.emoji.Emojicon
import java.util.ArrayList
import java.util.Locale

class TaskCategorySelectorDialog : DialogFragment(),
        EmojiconsFragment.OnEmojiconBackspaceClickedListener,
        EmojiconGridFragment.OnEmojiconClickedListener {
    val TAG = "example_dialog"

    private lateinit var binding: DialogTaskcategSelectorBinding
    internal lateinit var taskList: ITaskList
    var isKeyboardVisible = false

    /**
     * The callback for when category has been launched and chosen.
     */
    internal lateinit var onCategSelected: (TaskCategoryBean) -> Unit
    /**
     * Run after a save, once the caller has received the new category, so the caller can refresh
     * its own data.
     */
    private lateinit var onReloadData: () -> Unit
    private lateinit var type: TaskListTypeEnum
    /**
     * The emoji the edited category had when the popup opened; backspace in the emoji picker
     * restores it.
     */
    private var previousEmoji: String? = null
    /**
     * The category id the caller marks as current; it is passed to the adapter unchanged.
     */
    private var selected: MetaId? = null

    /**
     * The category being edited in the popup: the text watcher writes its name and emoji clicks
     * write its emoji. launchAddEditCategory replaces it each time the popup opens.
     */
    private var newEditCateg = TaskCategoryBean()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_DralaDex2_Dialog_FullScreen_Translucent)
        // A dialog rebuilt by the fragment manager has lost the caller's list and callbacks, so it
        // closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DialogTaskcategSelectorBinding.inflate(inflater)
        binding.toolbar.title = getString(R.string.common_categories)
        context?.let {
            // The toolbar's back arrow is tinted black_80; if the drawable or context is missing,
            // the toolbar keeps its default icon.
            ContextCompat.getDrawable(it, R.drawable.abc_ic_ab_back_material)?.apply {
                val color = ContextCompat.getColor(it, R.color.black_80)
                binding.toolbar.navigationIcon = BitmapUtil.getTintedDrawableWithColor(this, color)
            }
        }
        // Closes the popup without saving, so newEditCateg keeps whatever was typed until the next
        // launchAddEditCategory.
        binding.hideBottomSheet.setOnClickListener {
            showHidePopup(false)
        }
        binding.toolbar.setNavigationOnClickListener {
            dismiss()
        }
        binding.fabAdd.setOnClickListener {
            launchAddEditCategory(TaskCategoryBean())
        }
        // Tapping the text field hides the emoji panel so that it and the soft keyboard are not
        // shown together.
        binding.edtInput1.setOnClickListener {
            binding.conEmojiKeyboard.visibility = View.GONE
        }
        // The Done action saves only when a name is present; returning false leaves the event
        // unconsumed, so the default IME handling still runs.
        binding.edtInput1.setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (newEditCateg.name != null && newEditCateg.name!!.isNotEmpty()) {
                    saveCateg(newEditCateg)
                }
            }
            false
        }
        binding.edtInput1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Each edit re-tints the check icon, grey for an empty field and green otherwise, and
            // copies the text into newEditCateg.name; both happen only while the fragment has a
            // context.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                context?.let {
                    if (s != null && s.length == 0) {
                        binding.icCheck.backgroundTintList = ContextCompat.getColorStateList(it, R.color.black_20)
                    } else {
                        binding.icCheck.backgroundTintList = ContextCompat.getColorStateList(it, R.color.draladex_green)
                    }
                    newEditCateg.name = s.toString()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.icCheck.setOnClickListener {
            if (newEditCateg.name != null && newEditCateg.name!!.isNotEmpty()) {
                saveCateg(newEditCateg)
            }
        }
        // Opens the emoji panel and hides the soft keyboard; if the panel is already showing, a
        // tap does nothing.
        binding.iconContainer.setOnClickListener {
            if (binding.conEmojiKeyboard.visibility == View.GONE) {
                binding.conEmojiKeyboard.visibility = View.VISIBLE
                hideKeyboard()
            }
        }
        // The emoji picker is a child fragment in conEmojiKeyboard; this dialog implements its
        // backspace and emoji-click listener interfaces.
        childFragmentManager.beginTransaction().add(R.id.conEmojiKeyboard, EmojiconsFragment.newInstance(true)).commit()

        return binding.root
    }

    /**
     * Calls toggleSoftInput with HIDE_NOT_ALWAYS, and only when the input method manager reports
     * itself active.
     */
    fun hideKeyboard() {
        val context = binding.edtInput1.context
        val inputManager = context
                .getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (inputManager.isActive)
            inputManager.toggleSoftInput(
                    0, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Both directions fade over 300 ms. On hide, whichever input is open is closed: the emoji
     * panel if it is visible, otherwise the soft keyboard.
     */
    private fun showHidePopup(show: Boolean) {
        if (show) {
            binding.popupNewRecipe.fadeIn(300)
            KeyboardUtil.showKeyboard(binding.edtInput1)
        } else {
            binding.popupNewRecipe.fadeOut(300)
            if (binding.conEmojiKeyboard.visibility == View.VISIBLE) {
                binding.conEmojiKeyboard.visibility = View.GONE
            } else {
                hideKeyboard()
            }
        }
    }

    /**
     * The put and the network list fetch share one request. Its callback fires only after doIt, so
     * the reloaded list already contains the saved category when the callback reads it.
     */
    fun saveCateg(taskCategoryBean: TaskCategoryBean) {
        showHidePopup(false)
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()

        // The dialog's list type is copied onto the category. For OTHER lists, filterTasklistId
        // ties the category to this one list.
        taskCategoryBean.taskListType = type
        if (taskCategoryBean.taskListType == TaskListTypeEnum.OTHER) {
            taskCategoryBean.filterTasklistId = taskList.metaId
        }

        dataAccess.taskCategoryPut(request,
                MultiFamilyManager.get().familyScope,
                AppPrefsHelper.get(context).loggedAccountId, taskCategoryBean, null, null, Locale.getDefault().language, false)
        //trigger a reload from the network.
        val result = dataAccess.getTaskCategoriesList(request, CacheControl.NETWORK,
                MultiFamilyManager.get().familyScope, type, Locale.getDefault().language, taskList.metaId)
        request.addCallback(object : IFutureCallback<Boolean> {
            override fun onResult(data: Boolean?) {
                // Kotlin's first throws NoSuchElementException if no entry matches. If several
                // share the name and type, the earliest one in the reloaded list wins.
                val categList = result.current

                //Hack to get back new category because reloading data.
                val newCategory = categList.first { element ->
                    element.name == taskCategoryBean.name && element.taskListType == taskCategoryBean.taskListType
                }
                // The caller gets the new category before its data is reloaded and the dialog
                // closes. The callback may arrive off the main thread, as in loadData.
                activity?.runOnUiThread {
                    onCategSelected(newCategory)

                    onReloadData()

                    dismiss()
                }
            }

            // Save or reload errors go to the global handler, which is given the activity only
            // when it is a BaseActivity.
            override fun onException(exception: Exception) {
                GlobalExceptionHandler.get().handleException(activity as? BaseActivity, exception, true)
            }
        })
        request.doIt()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A rebuilt dialog has no list (display never ran) and closes from onCreate.
        if (!this::taskList.isInitialized) return
        loadData()
        // The soft keyboard stays hidden when the dialog opens, until the popup asks for it.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    /**
     * Reads categories with CacheControl.CACHE, then builds the recycler on the UI thread, because
     * the callback may arrive on another thread.
     */
    private fun loadData() {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        val result = dataAccess.getTaskCategoriesList(request, CacheControl.CACHE,
                MultiFamilyManager.get().familyScope, type, Locale.getDefault().language, taskList.metaId)
        request.addCallback(object : IFutureCallback<Boolean> {
            override fun onResult(data: Boolean?) {
                activity?.runOnUiThread {
                    binding.recycler.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                    var adapter: TaskCategorySelectorAdapter? = null
                    result?.current?.let {
                        val categList = ArrayList<TaskCategoryBean>()
                        // Sorted by this list's index; a category with no index for this list has
                        // a null key, and sortedBy places nulls first. Example: A=2, B=none, C=0
                        // gives B, C, A.
                        categList.addAll(it.sortedBy { categ -> categ.sortingIndexByTaskList[taskList.metaId] })

                        //Hack to show uncategorized category in this task.
                        val emptyCateg = TaskCategoryBean() //empty ID and name=uncategorized => to mean that there is no category.
                        // The uncategorized entry has the empty id and always comes last; picking
                        // it means the task gets no category.
                        emptyCateg.metaId = MetaId.`$EMPTY`
                        emptyCateg.name = binding.recycler.context.getString(R.string.common_uncategorized)
                        emptyCateg.emoji = "\uD83C\uDFB0"
                        categList.add(emptyCateg)

                        // Choosing a row dismisses the dialog first, then passes the chosen bean
                        // to the caller.
                        adapter = TaskCategorySelectorAdapter(categList, selected) { item ->
                            dismiss()
                            onCategSelected(item)
                        }
                    }
                    // When the result has no current data, the adapter stays null and the list is
                    // empty.
                    binding.recycler.adapter = adapter
                }
            }

            // A failed load only leaves the recycler without an adapter; nothing is shown to the
            // user.
            override fun onException(exception: Exception) {

            }
        })
        request.doIt()
    }

    /**
     * Loads the bean's name and emoji into the popup, records the emoji for backspace, then shows
     * the popup and the keyboard. Passing a fresh bean starts a new category.
     */
    fun launchAddEditCategory(categoryInputBean: TaskCategoryBean, isEdit: Boolean = false) {
        newEditCateg = categoryInputBean
        previousEmoji = categoryInputBean.emoji
        binding.edtInput1.setText(categoryInputBean.name ?: "")
        binding.emoji = categoryInputBean.emoji
        binding.txtTitle.setText(R.string.new_category)
        showHidePopup(true)
    }

    /**
     * Backspace does not delete the emoji; it restores the popup's starting emoji, fades out the
     * picker and brings back the soft keyboard.
     */
    override fun onEmojiconBackspaceClicked(v: View?) {
        newEditCateg.emoji = previousEmoji
        binding.emoji = newEditCateg.emoji
        binding.conEmojiKeyboard.fadeOut(300)
        KeyboardUtil.showKeyboard(binding.edtInput1)
    }

    /**
     * A null emojicon clears the emoji.
     */
    override fun onEmojiconClicked(emojicon: Emojicon?) {
        newEditCateg.emoji = emojicon?.emoji
        binding.emoji = newEditCateg.emoji
    }

    companion object {
        /**
         * Every field that onViewCreated and saveCateg read is set before show. Without a fragment
         * manager, nothing is shown and null is returned.
         */
        fun display(
                fragmentManager: FragmentManager?,
                taskList: ITaskList,
                selectedCateg: MetaId?,
                onReloadData: () -> Unit,
                onSelected: (TaskCategoryBean) -> Unit
        ): TaskCategorySelectorDialog? {
            fragmentManager?.let {
                val dialog = TaskCategorySelectorDialog()
                dialog.onReloadData = onReloadData
                dialog.taskList = taskList
                dialog.type = taskList.taskListType
                dialog.onCategSelected = onSelected
                dialog.selected = selectedCateg
                dialog.show(fragmentManager, "taskCategSelect")
                return dialog
            }
            return null
        }
    }
}
