/*
 * Shows the categories of one task list and lets the user add, rename, re-emoji, delete and
 * reorder them. onInitViews reads the list id and type from the intent and wires the views.
 * onLoadData fetches categories, the logged account and the account state in one batched request,
 * then filters and sorts the categories before onDataLoaded builds a fresh adapter. Adding and
 * editing share one in-page popup whose text watcher and emoji picker both write into
 * newEditCateg, which saveCateg sends. Two ItemTouchHelpers act on the same RecyclerView: one
 * handles swipes (right edits, left deletes) and one handles handle-started drags, sending the new
 * position when the drag ends.
 */
package com.draladex.app.task.list

import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.emoji2.emojipicker.EmojiViewItem
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.databinding.ActivityTaskCategoriesManagementBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.KeyboardUtil
import com.draladex.util.RequestWithDialog
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.exception.GlobalExceptionHandler
import com.draladex.util.onMessageAdminClicked
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOut
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.task.TaskCategoryBean
import com.dranero.fiz.api.task.TaskListTypeEnum
import com.dranero.fiz.core.future.IFutureCallback
import java.io.Serializable
import java.util.Locale

class TaskCategoriesManagementActivity : DataActivity() {
    /**
     * Placeholder until the first load; onDataLoaded replaces it every time, and both touch
     * callbacks read mAdapter.items at event time, so they always act on the list currently shown.
     */
    private var mAdapter = TaskCategoriesManagementAdapter(ArrayList(), {
    })
    private lateinit var mBinding: ActivityTaskCategoriesManagementBinding
    /**
     * Filtered and sorted result of the latest load; onDataLoaded copies it into a new mutable
     * list, so reordering in the adapter never changes this list.
     */
    private var categories: List<TaskCategoryBean> = ArrayList()
    private var previousEmoji: String? = null
    /**
     * Set only in onLoadData's success callback. saveCateg and the drag-end request read
     * accountId, so neither may run before the first load succeeds or the lateinit access throws.
     */
    private lateinit var mLoggedAccount: IAccount
    /**
     * The bean the popup edits. For an edit it is the same object held in the adapter list, so
     * typing changes that row's bean in memory; the popup's cancel paths reload from cache so the
     * edit goes away again.
     */
    private var newEditCateg = TaskCategoryBean()
    /**
     * Read from the intent; when it is null the activity finishes. It filters categories only for
     * TaskListTypeEnum.OTHER, but it is always the key into sortingIndexByTaskList and is always
     * sent with a reorder.
     */
    var taskListId: MetaId? = null
    /**
     * Cast from a non-null intent extra, so a missing extra makes the cast throw inside
     * onInitViews.
     */
    private lateinit var taskListType: TaskListTypeEnum

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.task_categories_management, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * A category with no rights object counts as editable; with one, canUpdate must be non-null
     * and true. For example, rights present with canUpdate null gives false.
     */
    fun canUpdate(categoryBean: TaskCategoryBean): Boolean {
        return null == categoryBean.rights || categoryBean.rights.canUpdate != null && categoryBean.rights.canUpdate
    }

    /**
     * Same rule as canUpdate, applied to canDelete. getMovementFlags also uses it, so only
     * deletable rows can be swiped at all.
     */
    fun canDelete(categoryBean: TaskCategoryBean): Boolean {
        return null == categoryBean.rights || categoryBean.rights.canDelete != null && categoryBean.rights.canDelete
    }

    /**
     * isDelete picks the title and message. The negative button opens contact with an admin.
     * Dismissing reloads from cache so a row that was swiped out of view is drawn again.
     */
    private fun noRightsDialog(isDelete: Boolean) {
        NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                .title(if (isDelete) R.string.recipe_category_noright_delete_title else R.string.recipe_category_noright_edit_title)
                .message(getString(if (isDelete) R.string.recipe_category_noright_delete_message else R.string.category_noright_edit_message))
                .positiveButton(R.string.common_got_it)
                .negativeButton(R.string.family_detail_btnMessage)
                .setDialogListener(object : NewDialogUtil.DialogListener {
                    override fun onPositiveButtonClick() {

                    }

                    override fun onPositiveButtonClick(str: String) {

                    }

                    override fun onPositiveButtonClick(input1: String, input2: String) {

                    }

                    override fun onNegativeButtonClick() {
                        onMessageAdminClicked(thiz)
                    }

                    override fun onDismiss() {
                        requestLoadData(CacheControl.CACHE)
                    }

                })
                .show(thiz)
    }

    /**
     * Only a confirmed positive click deletes. Without delete rights this shows the no-rights
     * dialog instead, and that dialog's dismiss reloads the list.
     */
    private fun launchDeleteCategory(categBean: TaskCategoryBean) {
        if (canDelete(categBean)) {
            NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                    .title(R.string.recipe_category_delete_dialog_title)
                    .message(R.string.dialog_delete_taskcategory_desc)
                    .positiveButton(R.string.common_delete)
                    .cancelIsNegative(false)
                    .setDialogListener(object : NewDialogUtil.DialogListener {
                        override fun onPositiveButtonClick() {
                            doDeleteCategory(categBean.metaId)
                        }

                        override fun onPositiveButtonClick(str: String) {

                        }

                        override fun onPositiveButtonClick(input1: String, input2: String) {

                        }

                        // Cancel reloads so the row swiped left comes back. Dismissing without a
                        // button reloads as well.
                        override fun onNegativeButtonClick() {
                            requestLoadData(CacheControl.CACHE)
                        }

                        override fun onDismiss() {
                            requestLoadData(CacheControl.CACHE)
                        }
                    })
                    .negativeButton(R.string.common_cancel)
                    .show(thiz)
        } else {
            noRightsDialog(true)
        }
    }

    /**
     * Queues the delete and then a network fetch of the list on the same request, so once it
     * finishes the cache already holds the list without the deleted row. RequestWithDialog runs
     * the request with progress and failure messages. Both outcomes reload from cache, which also
     * rebuilds the adapter.
     */
    fun doDeleteCategory(categMetaId: MetaId) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        dataAccess.taskCategoryDelete(request, categMetaId)
        // The list id is passed only for OTHER lists, matching the filter used in onLoadData.
        dataAccess.getTaskCategoriesList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope, taskListType, Locale.getDefault().language, if (taskListType == TaskListTypeEnum.OTHER) taskListId else null)
        val callback: IFutureCallback<Boolean> = object : IFutureCallback<Boolean> {
            override fun onResult(network: Boolean?) {
                requestLoadData(CacheControl.CACHE)
            }

            override fun onException(t: Exception) {
                // The error is reported, and the reload still runs so the swiped row comes back.
                GlobalExceptionHandler.get().handleException(thiz, t, true)
                requestLoadData(CacheControl.CACHE)
            }
        }
        val rwd = RequestWithDialog.getBuilder()
                .messageOngoing(R.string.common_loading)
                .messageFail(R.string.common_failToast)
                .messageSuccess()
                .callback(callback)
                .finishOnSuccess(false)
                .build()
        rwd.doIt(thiz, request)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Opens the popup in create mode with an empty bean; no rights check applies to creation.
        if (item.itemId == R.id.action_add_list) {
            launchAddEditCategory(TaskCategoryBean())
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Swipe-only helper: its movement flags never include a drag direction, and long-press drag is
     * off.
     */
    private var _ithCallbackSwipe: ItemTouchHelper.Callback = object : ItemTouchHelper.Callback() {
        private val clearPaint: Paint?
        var moving: Boolean = false
        var posLastMove: Int = RecyclerView.NO_POSITION

        init {
            val paint = Paint()
            paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.CLEAR))
            this.clearPaint = paint
        }

        // The position is read when the swipe finishes. Right sends the row's bean into the popup
        // in edit mode, where update rights are checked. Left asks for delete confirmation.
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            when (direction) {
                ItemTouchHelper.RIGHT -> {
                    val category = mAdapter.items[viewHolder.getAdapterPosition()]
                    launchAddEditCategory(category, true)
                }

                ItemTouchHelper.LEFT -> {
                    val category = mAdapter.items[viewHolder.getAdapterPosition()]
                    launchDeleteCategory(category)
                }
            }
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            return true
        }

        // Both swipe directions are granted together only when the row is deletable. A row that
        // can be updated but not deleted gets no swipe flags, so it cannot be swiped to edit
        // either; such rows are edited by tapping instead.
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            val category = mAdapter.items[viewHolder.getAbsoluteAdapterPosition()]
            if (canDelete(category)) {
                return makeFlag(ItemTouchHelper.ACTION_STATE_SWIPE, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
            } else {
                return makeFlag(ItemTouchHelper.ACTION_STATE_SWIPE, 0)
            }
        }

        override fun isLongPressDragEnabled(): Boolean {
            return false
        }

        // Draws the strip revealed behind the sliding row and an icon centred vertically in it. A
        // positive dX (swipe right) uses the edit icon and the gray colour; a negative dX uses the
        // delete icon and the colour held in red. At dX of 0 the strip has zero width.
        override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
            val itemView = viewHolder.itemView
            val itemHeight = itemView.getBottom() - itemView.getTop()
            val icon = ContextCompat.getDrawable(thiz, if (dX > 0) R.drawable.common_edit_24dp else R.drawable.common_delete_24dp)

            if (icon != null) {
                val intrinsicWidth = icon.getIntrinsicWidth()
                val intrinsicHeight = icon.getIntrinsicHeight()

                val background = ColorDrawable()
                val red = Color.parseColor("#f44336")
                val gray = Color.parseColor("#cac9ca")

                background.setColor(if (dX >= 0) gray else red)
                if (dX < 0) {
                    // A left swipe uncovers the right edge: with right at 1080 and dX at -200, the
                    // strip spans 880 to 1080.
                    background.setBounds(itemView.getRight() + dX.toInt(), itemView.getTop(), itemView.getRight(), itemView.getBottom())
                } else {
                    background.setBounds(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + dX.toInt(), itemView.getBottom())
                }

                background.draw(c)

                // The gap above the icon is also used as its side margin. For a row 72 px high and
                // an icon 24 px high, the gap is (72-24)/2 = 24, so a right-swipe icon spans 24 to
                // 48 horizontally.
                val iconTop = itemView.getTop() + (itemHeight - intrinsicHeight) / 2
                val iconLeft = if (dX > 0) ((itemHeight - intrinsicHeight) / 2) else (itemView.getRight() - ((itemHeight - intrinsicHeight) / 2) - intrinsicWidth)
                val iconRight = if (dX > 0) (((itemHeight - intrinsicHeight) / 2) + intrinsicWidth) else (itemView.getRight() - ((itemHeight - intrinsicHeight) / 2))
                val iconBottom: Int = iconTop + intrinsicHeight
                icon.setBounds(iconLeft, iconTop, iconRight, iconBottom)

                icon.draw(c)
            }

            // Called after the background and icon are drawn, so the translated row is painted
            // over them.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }

    val ithSwipe: ItemTouchHelper = ItemTouchHelper(_ithCallbackSwipe)
    /**
     * Drag-only helper for reordering. Long press is off, so a drag starts only through
     * ith.startDrag, which the adapter's third callback calls.
     */
    private var _ithCallback: ItemTouchHelper.Callback = object : ItemTouchHelper.Callback() {
        var moving: Boolean = false
        var posLastMove: Int = RecyclerView.NO_POSITION

        // Records where the row last landed. onSelectedChanged sends that position once the drag
        // ends.
        override fun onMoved(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, fromPos: Int, target: RecyclerView.ViewHolder, toPos: Int, x: Int, y: Int) {
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
            posLastMove = toPos
        }

        // Moves the bean in the adapter list at every step of the drag. For example, dragging
        // index 3 to index 1 turns [A,B,C,D] into [A,D,B,C]: D is removed, then inserted at 1.
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val taskCategoryBean = mAdapter.items[viewHolder.getAdapterPosition()]
            mAdapter.items.removeAt(viewHolder.getAdapterPosition())
            mAdapter.items.add(target.getAdapterPosition(), taskCategoryBean)
            mAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition())
            return true
        }

        // Only vertical dragging; no swipe directions, so onSwiped here is never reached.
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP or ItemTouchHelper.DOWN)
        }

        override fun isLongPressDragEnabled(): Boolean {
            return false
        }

        // While the finger is down the row is raised to elevation 50. On the first active frame of
        // a drag it is also offset by 40 px on both axes; moving stops that offset from being
        // applied again until clearView resets it.
        override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

            if (isCurrentlyActive) {
                ViewCompat.setElevation(viewHolder.itemView, 50f)
                val metrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(metrics)
                if (!moving) {
                    viewHolder.itemView.translationX = 40f
                    viewHolder.itemView.translationY = 40f
                }
                moving = true
            }
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            // Runs when the drag ends (state becomes IDLE). Resetting posLastMove to NO_POSITION means a
            // later selection change without a move sends nothing.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && posLastMove != RecyclerView.NO_POSITION) {
                // The position is copied before posLastMove is reset, so the request uses the
                // final drop position.
                val pos = posLastMove
                posLastMove = RecyclerView.NO_POSITION

                // Do request
                val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())

                // For example, a row dropped at index 2 is anchored after items[1]; a row dropped
                // at index 0 gets MetaId.$EMPTY as its anchor.
                val dataAccess = DataAccessFactory.getDataAccess()
                // Only the moved category's id is sent, placed after the previous item (or first)
                val bean = TaskCategoryBean()
                bean.metaId = mAdapter.items[pos].metaId
                dataAccess.taskCategoryPut(request,
                        MultiFamilyManager.get().familyScope,
                        mLoggedAccount.accountId,
                        bean,
                        if (pos == 0) MetaId.`$EMPTY` else mAdapter.items[pos - 1].metaId,
                        taskListId,
                        Locale.getDefault().language,
                        null)
                // The list is refetched from the network on the same request to refresh the cache.
                // No callback is added, so the screen keeps the order it already shows locally.
                dataAccess.getTaskCategoriesList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope, taskListType, Locale.getDefault().language, if (taskListType == TaskListTypeEnum.OTHER) taskListId else null)

                request.doIt()
            }
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

        }

        // Resets moving so the next drag gets the lift offset again.
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            moving = false
        }
    }
    val ith: ItemTouchHelper = ItemTouchHelper(_ithCallback)

    /**
     * Both fades take 300 ms. Opening focuses the name field and shows the keyboard. Closing also
     * hides the emoji picker and the keyboard. Cancel paths pass reloadCache so edits already
     * written into the adapter's bean go away; saveCateg passes false because it reloads after its
     * own request.
     */
    private fun showHidePopup(show: Boolean, reloadCache: Boolean = false) {
        if (show) {
            mBinding.popupNewRecipe.fadeIn(300)
            KeyboardUtil.showKeyboard(mBinding.edtInput1)
        } else {
            mBinding.popupNewRecipe.fadeOut(300)
            mBinding.conEmojiKeyboard.visibility = View.GONE
            if (reloadCache) {
                requestLoadData(CacheControl.CACHE)
            }
            KeyboardUtil.hideKeyboard(thiz)
        }
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        // This runs before setContentView. The early return keeps every later line, which all use
        // mBinding, from running on a finishing activity.
        taskListId = intent.getSerializableExtra("taskListId") as MetaId?
        taskListType = intent.getSerializableExtra("taskListType") as TaskListTypeEnum
        if (taskListId == null) {
            shortToast(R.string.common_exception_modelDoesNotExist)
            finish()
            return
        }

        mBinding = DataBindingUtil.setContentView<ViewDataBinding>(thiz, R.layout.activity_task_categories_management) as ActivityTaskCategoriesManagementBinding
        setSupportActionBar(mBinding.toolbar)
        // Extra bottom padding lets the last row scroll clear of the floating add button: button
        // height plus its bottom margin plus 16 dp. For example, at density 2 with a 112 px button
        // and a 32 px margin, 112 + 32 + 32 = 176 px is added to the original padding.
        val originalBottomPadding = mBinding.recycler.paddingBottom
        val recycler: View = mBinding.recycler
        // Button height is known only after layout. If the recycler is already laid out, the
        // padding is applied now; otherwise the listener waits for the next layout and removes
        // itself so it runs once.
        if (recycler.isLaidOut && !recycler.isLayoutRequested) {
            val params = mBinding.btnAddCategory.layoutParams
            val buttonBottomMargin = if (params is ViewGroup.MarginLayoutParams) params.bottomMargin else 0
            val btnHeightWithMargins = buttonBottomMargin + mBinding.btnAddCategory.height + (16f * getResources().displayMetrics.density).toInt()
            mBinding.recycler.setPadding(mBinding.recycler.paddingLeft, mBinding.recycler.paddingTop, mBinding.recycler.paddingRight, originalBottomPadding + btnHeightWithMargins)
        } else {
            recycler.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    v!!.removeOnLayoutChangeListener(this)

                    val params = mBinding.btnAddCategory.layoutParams
                    val buttonBottomMargin = if (params is ViewGroup.MarginLayoutParams) params.bottomMargin else 0
                    val btnHeightWithMargins = buttonBottomMargin + mBinding.btnAddCategory.height + (16f * getResources().displayMetrics.density).toInt()
                    mBinding.recycler.setPadding(mBinding.recycler.paddingLeft, mBinding.recycler.paddingTop, mBinding.recycler.paddingRight, originalBottomPadding + btnHeightWithMargins)
                }
            })
        }

        // Tapping outside the form closes the popup as a cancel, with a reload.
        mBinding.hideBottomSheet.setOnClickListener {
            showHidePopup(false, true)
        }

        mBinding.popupNewRecipe.setOnClickListener {
            showHidePopup(false, true)
        }

        // Both helpers share the recycler; each one's movement flags keep it from taking the
        // other's gesture.
        ith.attachToRecyclerView(mBinding.recycler)
        ithSwipe.attachToRecyclerView(mBinding.recycler)

        // Tapping back into the text field closes the emoji picker that the icon container opens.
        mBinding.edtInput1.setOnClickListener {
            mBinding.conEmojiKeyboard.visibility = View.GONE
        }

        // Done saves only when the name is non-empty. Returning false leaves the action unconsumed
        // for default IME handling.
        mBinding.edtInput1.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (newEditCateg.getName()?.isNotEmpty() == true) {
                    saveCateg(newEditCateg)
                }
            }
            false
        }

        mBinding.edtInput1.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Every change is copied into newEditCateg. The check button's tint turns gray when
            // the text is empty and green otherwise, matching the empty-name guard on saving.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.isEmpty()) {
                    mBinding.icCheck.backgroundTintList = ContextCompat.getColorStateList(thiz, R.color.black_20)
                } else {
                    mBinding.icCheck.backgroundTintList = ContextCompat.getColorStateList(thiz, R.color.draladex_green)
                }

                newEditCateg.setName(s.toString())
            }


        })

        mBinding.icCheck.setOnClickListener {
            if (newEditCateg.getName()?.isNotEmpty() == true) {
                saveCateg(newEditCateg)
            }
        }

        mBinding.iconContainer.setOnClickListener {
            mBinding.conEmojiKeyboard.fadeIn(300)
            KeyboardUtil.hideKeyboard(thiz)
        }

        mBinding.conEmojiKeyboard.setOnEmojiPickedListener { emoji ->
            onEmojiClicked(emoji)
        }
        setSystemBarsColor(ContextCompat.getColor(this, R.color.fwSurfaceContainer), 0)
    }

    /**
     * Edit mode checks update rights first; create mode does not. The bean becomes newEditCateg,
     * and its previous emoji is kept in previousEmoji.
     */
    fun launchAddEditCategory(categoryInputBean: TaskCategoryBean, isEdit: Boolean = false) {
        if (isEdit && !canUpdate(categoryInputBean)) {
            noRightsDialog(false)
            return
        }

        newEditCateg = categoryInputBean
        previousEmoji = categoryInputBean.emoji
        // setText fires onTextChanged, which writes the name back into the bean and sets the check
        // tint for the initial text.
        mBinding.edtInput1.setText(categoryInputBean.getName() ?: "")
        mBinding.setEmoji(categoryInputBean.emoji)
        mBinding.txtTitle.setText(if (isEdit) R.string.edit_recipe_category else R.string.new_category)
        showHidePopup(true)
    }

    /**
     * The popup closes without a reload because the reload follows the request. The bean gets this
     * list's type, and for OTHER lists also the list id as its filter. It is put with a null
     * anchor, and then the list is refetched from the network in the same request. Success reloads
     * with CACHE_AND_NETWORK_IF_STALE; failure goes to onLoadDataException.
     */
    private fun saveCateg(taskCategoryBean: TaskCategoryBean) {
        showHidePopup(false)
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        taskCategoryBean.taskListType = taskListType
        if (taskCategoryBean.taskListType == TaskListTypeEnum.OTHER) {
            taskCategoryBean.filterTasklistId = taskListId
        }
        dataAccess.taskCategoryPut(request, MultiFamilyManager.get().familyScope, mLoggedAccount.accountId, taskCategoryBean, null, null, Locale.getDefault().language, false)
        dataAccess.getTaskCategoriesList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope, taskListType, Locale.getDefault().language, if (taskListType == TaskListTypeEnum.OTHER) taskListId else null)
        request.addCallback(object : IFutureCallback<Boolean> {
            override fun onException(t: Exception) {
                onLoadDataException(t)
            }

            override fun onResult(isNetwork: Boolean?) {
                requestLoadData(CacheControl.CACHE_AND_NETWORK_IF_STALE)
            }

        })
        request.doIt()
    }

    /**
     * All three fetches go into one request, so the single callback sees every result together.
     * The account-state result is not read here. The same cacheControl applies to every fetch.
     */
    override fun onLoadData(cacheControl: CacheControl) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        val categListFutured = dataAccess.getTaskCategoriesList(request,
                cacheControl,
                MultiFamilyManager.get().getFamilyScope(), taskListType, Locale.getDefault().language,
                if (taskListType == TaskListTypeEnum.OTHER) taskListId else null)

        val loggedAccountFuture = dataAccess.getLoggedAccount(request, cacheControl)

        dataAccess.getAccountState(request, cacheControl, MultiFamilyManager.get().getFamilyScope())

        request.addCallback(object : IFutureCallback<Boolean> {
            override fun onException(t: Exception) {
                this@TaskCategoriesManagementActivity.onLoadDataException(t)
            }

            override fun onResult(network: Boolean?) {
                // For OTHER lists only categories whose filterTasklistId is this list are kept;
                // other types keep all. Sorting uses the per-list index, falls back to
                // initialSortingIndex, puts nulls last, and breaks ties by name. For example, A
                // with a per-list index of 2, B with only an initial index of 1 and C with neither
                // sort as B, A, C.
                categories = categListFutured.current.filter { taskListType != TaskListTypeEnum.OTHER || it.filterTasklistId == taskListId }
                        .sortedWith(compareBy<TaskCategoryBean, Long?>(nullsLast(naturalOrder<Long>())) { it.sortingIndexByTaskList[taskListId] ?: it.initialSortingIndex }
                                .thenBy { it.name }
                        )

                mLoggedAccount = loggedAccountFuture.current
                notifyDataLoaded()
            }

        })
        request.doIt()
    }

    /**
     * Rebuilds the layout manager and adapter on each load, so any swiped or dragged state is
     * reset. The new ArrayList is the mutable list the drag callback reorders.
     */
    override fun onDataLoaded() {
        mBinding.recycler.layoutManager = LinearLayoutManager(thiz, LinearLayoutManager.VERTICAL, false)

        val categList: ArrayList<TaskCategoryBean> = ArrayList()
        categList.addAll(categories)

        showHideEmptyScreen(categList.isEmpty())

        // A tap opens TaskCategoryEditActivity when the row can be updated. A non-editable row
        // with a systemCategoryId gets an information dialog, and any other non-editable row gets
        // the no-rights dialog with the admin contact button. The third lambda starts a drag from
        // the row's handle.
        mAdapter = TaskCategoriesManagementAdapter(categList, { categ: TaskCategoryBean ->
            if (canUpdate(categ)) {
                val intent = Intent(thiz, TaskCategoryEditActivity::class.java)
                intent.putExtra("categMetaId", categ.metaId as Serializable)
                intent.putExtra("taskListType", taskListType as Serializable)
                startActivity(intent)
            } else if (categ.systemCategoryId != null) {
                NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                        .title(R.string.common_oops_emoji)
                        .message(getString(R.string.list_manage_categories_alert_not_editable_description))
                        .positiveButton(R.string.common_got_it)
                        .setDialogListener(object : NewDialogUtil.DialogListener {
                            override fun onPositiveButtonClick() {

                            }

                            override fun onPositiveButtonClick(str: String) {

                            }

                            override fun onPositiveButtonClick(input1: String, input2: String) {

                            }

                            override fun onNegativeButtonClick() {
                            }

                            override fun onDismiss() {

                            }

                        })
                        .show(thiz)
            } else {
                NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                        .title(R.string.common_oops)
                        .message(getString(R.string.category_noright_edit_message))
                        .positiveButton(R.string.common_got_it)
                        .negativeButton(R.string.family_detail_btnMessage)
                        .setDialogListener(object : NewDialogUtil.DialogListener {
                            override fun onPositiveButtonClick() {
                            }

                            override fun onPositiveButtonClick(str: String) {

                            }

                            override fun onPositiveButtonClick(input1: String, input2: String) {

                            }

                            override fun onNegativeButtonClick() {
                                onMessageAdminClicked(thiz)
                            }

                            override fun onDismiss() {

                            }

                        })
                        .show(thiz)
            }
        }, { viewHolder ->
            ith.startDrag(viewHolder)
        })
        mBinding.recycler.adapter = mAdapter

        // The button's click opens the popup in create mode, the same as the menu item.
        mBinding.btnAddCategory.setIconResource(R.drawable.common_add)
        mBinding.btnAddCategory.setOnClickListener {
            launchAddEditCategory(TaskCategoryBean())
        }
    }

    /**
     * An empty list shows the animated empty screen, whose own action also opens create mode. The
     * floating add button is hidden then and shown again once the list has rows.
     */
    private fun showHideEmptyScreen(show: Boolean) {
        if (show) {
            val anim: Int = R.raw.anim_fying_saucer
            mBinding.emptyScreen.visibility = View.VISIBLE
            mBinding.emptyScreen.getBinding().setIsButtonFlat(true)
            mBinding.emptyScreen.getBinding().setIsLottieAnimation(true)
            mBinding.emptyScreen.getBinding().animationView.setAnimation(anim)
            mBinding.emptyScreen.getBinding().animationView.playAnimation()
            mBinding.emptyScreen.setImageResource(R.drawable.recipe_category_empty_collection)
            mBinding.emptyScreen.setTextAction(R.string.tasks_add_category)
            mBinding.emptyScreen.setTextMessage(R.string.tasks_empty_category_list_text)
            mBinding.emptyScreen.setTextTitle(R.string.recipe_empty_category_list_title)
            mBinding.emptyScreen.setActionClickListener(View.OnClickListener {
                launchAddEditCategory(TaskCategoryBean())
            })

            mBinding.btnAddCategory.visibility = View.GONE
        } else {
            mBinding.emptyScreen.visibility = View.GONE
            mBinding.btnAddCategory.visibility = View.VISIBLE
        }
    }

    /**
     * With the popup open, back closes it as a cancel, with the reload; otherwise the activity
     * finishes.
     */
    override fun onBackPressedCompat() {
        if (mBinding.popupNewRecipe.visibility == View.VISIBLE) {
            showHidePopup(false, true)
            return
        }

        finish()
    }

    /**
     * A null item clears the emoji. The binding is updated so the popup's icon shows the chosen
     * emoji.
     */
    fun onEmojiClicked(emojicon: EmojiViewItem?) {
        newEditCateg.emoji = emojicon?.emoji
        mBinding.setEmoji(newEditCateg.emoji)
    }
}
