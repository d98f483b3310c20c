/*
 * Lets the user reorder, add, rename, set an emoji on and delete recipe categories, all backed by
 * the data-access layer. onLoadData fetches the category list, logged account and account state in
 * one request, then onDataLoaded rebuilds the adapter from the listed categories. Two
 * ItemTouchHelpers share the recycler: one sends each finished drag as a categoryPut positioned
 * after a reference category, the other turns a left swipe into delete and a right swipe into
 * edit. Add and edit share one popup whose text and emoji write into newEditCateg, and most
 * dialogs and saves end by reloading so the list matches the server.
 */
package com.draladex.app.mealplanner.mealbox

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
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.emoji2.emojipicker.EmojiViewItem
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.app.mealplanner.categories.CategoriesManagementAdapter
import com.draladex.app.mealplanner.categories.MealPlannerCategory
import com.draladex.app.premium.Features
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.databinding.ActivityRecipeCategoriesBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.KeyboardUtil
import com.draladex.util.RequestWithDialog
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.exception.GlobalExceptionHandler
import com.draladex.util.onMessageAdminClicked
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOut
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.auth.PremiumRightFlagEnum
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.mealplanner.CategoryBean
import com.dranero.fiz.api.mealplanner.CategoryInputBean
import com.dranero.fiz.api.mealplanner.RecipeSystemCategoryEnum
import com.dranero.fiz.core.future.IFutureCallback

class RecipeCategoriesManagementActivity : DataActivity() {

        /**
         * Set only in onLoadData's callback; reorder and save read it, so they must run after the
         * first load has finished.
         */
        private lateinit var mLoggedAccount: IAccount
        private lateinit var mBinding: ActivityRecipeCategoriesBinding
        private var previousEmoji: String? = null
        /**
         * Empty placeholder so the touch callbacks can reference mAdapter before data arrives;
         * onDataLoaded replaces it with a new instance on every load.
         */
        private var mAdapter: CategoriesManagementAdapter = CategoriesManagementAdapter(ArrayList(), {})
        /**
         * Full server list sorted by sortingIndex, unlisted categories included, whereas the
         * adapter only holds listed ones; the drag reorder looks up the favorite category here.
         */
        private var categories: List<MealPlannerCategory> = ArrayList()
        /**
         * Bean the popup edits; for an edit it is the same instance taken from the adapter, so
         * typing and emoji picks write straight into that row's bean.
         */
        private var newEditCateg = CategoryInputBean()
        /**
         * Stays KO_PREMIUM until an account state with a premium object is loaded, which keeps the
         * add button in its upsell mode.
         */
        private var recipeCustomCategoriesPremiumFlag: PremiumRightFlagEnum = PremiumRightFlagEnum.KO_PREMIUM


        override fun onCreateOptionsMenu(menu: Menu): Boolean {
            menuInflater.inflate(R.menu.recipe_categories_management, menu)
            return super.onCreateOptionsMenu(menu)
        }

        /**
         * Drag helper: reorders rows locally while dragging and sends a single server update once
         * the drag ends.
         */
        private var _ithCallback: ItemTouchHelper.Callback = object : ItemTouchHelper.Callback() {

            // True after the first active draw frame so the 40px lift offset is applied once per
            // drag; clearView resets it.
            var moving = false
            // Target index of the latest move in the current drag, or NO_POSITION when nothing has
            // moved since the last upload.
            var posLastMove: Int = RecyclerView.NO_POSITION


            // Long-press dragging is off, so a drag starts only through the adapter's onDragStart
            // handle calling ith.startDrag.
            override fun isLongPressDragEnabled(): Boolean {
                return false;
            }

            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                viewHolder.adapterPosition
                // Only vertical drags are allowed; this helper never reports swipe directions.
                return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.DOWN or ItemTouchHelper.UP)
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Mirrors the move in the backing list: dragging from 2 to 1 removes index 2 and
                // reinserts it at 1, shifting the old item at 1 to index 2.
                val category = mAdapter.items.removeAt(viewHolder.adapterPosition)
                mAdapter.items.add(target.adapterPosition, category)
                // Both adapter positions still hold their pre-move values here because the adapter
                // is notified only on this line.
                mAdapter.notifyItemMoved(viewHolder.adapterPosition, target.adapterPosition)
                return true
            }


            override fun onMoved(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                fromPos: Int,
                target: RecyclerView.ViewHolder,
                toPos: Int,
                x: Int,
                y: Int
            ) {
                super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
                // Each move overwrites the value, so after several swaps only the final index is
                // kept and uploaded.
                posLastMove = toPos
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)
                when (actionState) {
                    // The idle state follows the drop, so the server call happens once per drag
                    // rather than once per swap.
                    ItemTouchHelper.ACTION_STATE_IDLE -> {
                        if (posLastMove != RecyclerView.NO_POSITION) {
                            val posLastMove2 = posLastMove // passage par valeur (copie)
                            // Cleared before the request so a later idle transition with no new
                            // move does not send the same update again.
                            posLastMove = RecyclerView.NO_POSITION

                            val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
                            val access = DataAccessFactory.getDataAccess()
                            // Reference category: the one above the moved item, or the favorite category when moved to the top
                            var previousMetaId = categories.first { it.categoryBean?.categorySystem == RecipeSystemCategoryEnum.FAVORITE }.categoryBean?.metaId
                            val movedBean = CategoryBean().also { it.metaId = mAdapter.items[posLastMove2].categoryBean?.metaId }
                            val familyScope = MultiFamilyManager.get().familyScope
                            val accountId = mLoggedAccount.getAccountId()
                            // Dropping at index 3 uses the metaId of the row now at index 2 as the
                            // reference; at index 0 the favorite category set above is kept.
                            if (posLastMove2 != 0) {
                                previousMetaId = mAdapter.items[posLastMove2 - 1].categoryBean?.metaId
                            }
                            access.categoryPut(request, familyScope, accountId, movedBean, previousMetaId)
                            // No callback is attached: the adapter list is already reordered
                            // locally, so the screen is not reloaded after this request.
                            request.doIt()

                            return
                        }
                    }
                }
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                moving = false
            }

            override fun onChildDraw(
                c: Canvas,
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean
            ) {
                // Raises the dragged row while the finger is down; the elevation is not reset here
                // after release.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                if (isCurrentlyActive) {
                    androidx.core.view.ViewCompat.setElevation(viewHolder.itemView, 50f)

                    val displayMetrics = DisplayMetrics()
                    windowManager.defaultDisplay.getMetrics(displayMetrics)


                    if (!moving) {
                        viewHolder.itemView.translationX = 40f
                        viewHolder.itemView.translationY = 40f
                    }


                    moving = true
                }
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }
        }


        val ith = ItemTouchHelper(_ithCallback)




        /**
         * Swipe helper: draws a red delete or grey edit backdrop behind the sliding row and opens
         * the matching flow when the swipe completes.
         */
        private var _ithCallbackSwipe: ItemTouchHelper.Callback = object : ItemTouchHelper.Callback() {

            // Drag state copied from the other callback; this helper never reads or updates these
            // two fields.
            var moving = false
            var posLastMove: Int = RecyclerView.NO_POSITION

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Never called, since getMovementFlags below allows no drag directions.
                return true

            }


            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                viewHolder.adapterPosition
                // Left and right swipes only; the drag helper handles vertical movement on the
                // same recycler.
                return makeFlag(ItemTouchHelper.ACTION_STATE_SWIPE, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
            }


            private val clearPaint = Paint().also { it.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
            override fun onChildDraw(
                canvas: Canvas,
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean
            ) {
                val itemView = viewHolder.itemView
                // Row height, used to centre the icon vertically inside the revealed area.
                val itemHeight = itemView.bottom - itemView.top

                val icon =
                    ContextCompat.getDrawable(thiz, if (dX <= 0f) R.drawable.common_delete_24dp else R.drawable.common_edit_24dp)


                if (icon != null) {
                    val iconWidth = icon.intrinsicWidth
                    val iconHeight = icon.intrinsicHeight

                    val bg = ColorDrawable()
                    val red: Int = Color.parseColor("#f44336")
                    val grey = Color.parseColor("#cac9ca")
                    // A zero offset gives the grey colour, but the bounds below then have zero
                    // width, so nothing visible is painted.
                    bg.color = if (dX >= 0) grey else red
                    if (dX < 0) {
                        // Leftward swipe fills the gap uncovered on the right: with right 1080 and
                        // dX -200 the backdrop spans 880 to 1080.
                        bg.setBounds(
                            itemView.right + dX.toInt(),
                            itemView.top,
                            itemView.right,
                            itemView.bottom
                        )
                    } else {
                        bg.setBounds(
                            itemView.left,
                            itemView.top,
                            itemView.left + dX.toInt(),
                            itemView.bottom
                        )
                    }
                    bg.draw(canvas)
                    // Equal margins above and below: a 120px row with a 24px icon gives 48, so the
                    // icon spans top+48 to top+72.
                    val iconMargin = (itemHeight - iconHeight) / 2
                    val iconTop = itemView.top + iconMargin
                    icon.setBounds(
                        if (dX <= 0) itemView.right - iconMargin - iconWidth else iconMargin,
                        iconTop,
                        if (dX <= 0) itemView.right - iconMargin else iconMargin + iconWidth,
                        iconTop + iconHeight
                    )
                    icon.draw(canvas)
                }

                // Backdrop and icon are drawn on the RecyclerView canvas first; the base call then
                // translates the row, which slides off to reveal them.
                super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            }

            override fun isLongPressDragEnabled(): Boolean {
                return false
            }


            // The swiped row stays out of view after this callback; the dialog dismiss, cancel or
            // popup-close reload rebuilds the list and brings it back.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                when (direction) {
                    ItemTouchHelper.LEFT -> {
                        mAdapter.items[viewHolder.adapterPosition].categoryBean?.let {
                            launchDeleteCategory(it)
                        }?:run{
                            // Reached only for a row with no categoryBean; reloading from cache
                            // restores the swiped row.
                            requestLoadData(CacheControl.CACHE)
                        }

                    }
                    ItemTouchHelper.RIGHT -> {
                        mAdapter.items[viewHolder.adapterPosition].categoryBean?.let {
                            launchAddEditCategory(it, isEdit = true)
                        }?:run{
                            requestLoadData(CacheControl.CACHE)
                        }
                    }
                }
            }
        }


        val ithSwipe = ItemTouchHelper(_ithCallbackSwipe)


        fun canUpdate(categoryBean: CategoryBean): Boolean {
            // A category without a rights object may be updated; otherwise canUpdate must be
            // non-null and true, so a null flag counts as no right.
            return categoryBean.rights == null || categoryBean.rights.canUpdate != null && categoryBean.rights.canUpdate
        }

        fun canDelete(categoryBean: CategoryBean): Boolean {
            // Same rule as canUpdate: missing rights allow delete, a null or false canDelete
            // blocks it.
            return categoryBean.rights == null || categoryBean.rights.canDelete != null && categoryBean.rights.canDelete
        }

        /**
         * Explains the missing right; the negative button opens contact with an admin, and
         * dismissing reloads so a swiped row reappears.
         */
        private fun noRightsDialog(isDelete: Boolean) {
            NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                .title(if (isDelete) R.string.recipe_category_noright_delete_title else R.string.recipe_category_noright_edit_title)
                .message(getString(if (isDelete) R.string.recipe_category_noright_delete_message else R.string.category_noright_edit_message))
                .positiveButton(R.string.common_got_it)
                .negativeButton(R.string.family_detail_btnMessage)
                .setDialogListener(object : NewDialogUtil.DialogListener {
                    override fun onPositiveButtonClick() {}
                    override fun onPositiveButtonClick(selectedAvatarURL: String) {}
                    override fun onPositiveButtonClick(input1: String, input2: String) {}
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
         * Checks the delete right first; confirming deletes, while cancel or dismiss only reloads
         * from cache to bring the swiped row back.
         */
        private fun launchDeleteCategory(categBean: CategoryBean) {
            if (canDelete(categBean)) {
                NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                    .title(R.string.recipe_category_delete_dialog_title)
                    .message(R.string.recipe_category_delete_dialog_desc)
                    .positiveButton(R.string.common_delete)
                    .cancelIsNegative(false)
                    .setDialogListener(object : NewDialogUtil.DialogListener {
                        override fun onPositiveButtonClick() {
                            doDeleteCategory(categBean.metaId)
                        }
                        override fun onNegativeButtonClick() {
                            requestLoadData(CacheControl.CACHE)
                        }
                        override fun onDismiss() {
                            requestLoadData(CacheControl.CACHE)
                        }
                        override fun onPositiveButtonClick(selectedAvatarURL: String) {}
                        override fun onPositiveButtonClick(input1: String, input2: String) {}
                    })
                    .negativeButton(R.string.common_cancel)
                    .show(thiz)
            } else {
                noRightsDialog(true)
            }
        }


        /**
         * Queues the delete and a network fetch of the category list on one request, so the cached
         * list is refreshed in the same round trip.
         */
        fun doDeleteCategory(categMetaId: MetaId) {
            val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            val access = DataAccessFactory.getDataAccess()
            access.categoryDelete(request, categMetaId)
            access.getCategoryList(request, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope())
            val finishedCallback: IFutureCallback<Boolean?> = object : IFutureCallback<Boolean?> {
                // Success and failure both reload from cache; failure also reports the error
                // through the global handler first.
                override fun onResult(network: Boolean?) {
                    requestLoadData(CacheControl.CACHE)
                }

                override fun onException(ex: Exception) {
                    GlobalExceptionHandler.get().handleException(thiz, ex, true)
                    requestLoadData(CacheControl.CACHE)
                }
            }
            // RequestWithDialog shows the loading message, the fail message on error and a success
            // message, and keeps the activity open after success.
            with(
                RequestWithDialog.getBuilder()
                    .messageOngoing(R.string.common_loading)
                    .messageFail(R.string.common_failToast)
                    .messageSuccess()
                    .callback(finishedCallback)
                    .finishOnSuccess(false)
                    .build()
            ) {
                doIt(thiz, request)
            }
        }



        override fun onOptionsItemSelected(item: MenuItem): Boolean {

            when (item.itemId) {
                // Opens the popup with an empty bean; unlike btnAddCategory in onDataLoaded, this
                // path does not read recipeCustomCategoriesPremiumFlag.
                R.id.action_add_list -> launchAddEditCategory(categoryInputBean = CategoryInputBean())
            }

            return super.onOptionsItemSelected(item)
        }


        /**
         * Opening shows the keyboard on the name field; closing hides it, and refresh reloads so
         * unsaved edits and swiped rows are replaced by cached data.
         */
        private fun showHidePopup(show: Boolean, refresh: Boolean = false) {

            if (show) {
                mBinding.popupNewRecipe.fadeIn(300L)
                KeyboardUtil.showKeyboard(mBinding.edtInput1)
            } else {
                mBinding.popupNewRecipe.fadeOut(300L)
                if (refresh) requestLoadData(CacheControl.CACHE)

                KeyboardUtil.hideKeyboard(thiz)
            }
        }


        override fun onInitViews(savedInstanceState: Bundle?) {
            super.onInitViews(savedInstanceState)

            mBinding = DataBindingUtil.setContentView(thiz, R.layout.activity_recipe_categories)
            setSupportActionBar(mBinding.toolbar)


            // Tapping outside the sheet closes it with a refresh, dropping whatever was typed.
            mBinding.hideBottomSheet.setOnClickListener {
                showHidePopup(false, refresh = true)
            }

            mBinding.popupNewRecipe.setOnClickListener {
                showHidePopup(false, refresh = true)
            }


            // Both helpers are attached to the same recycler: the drag one handles vertical moves
            // and the swipe one handles horizontal ones.
            ith.attachToRecyclerView(mBinding.recycler)
            ithSwipe.attachToRecyclerView(mBinding.recycler)


            mBinding.edtInput1.setOnClickListener {
                mBinding.conEmojiKeyboard.isVisible = false
            }

            // Done saves only when the name is non-empty; returning false lets the default Done
            // handling still run.
            mBinding.edtInput1.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if(newEditCateg.name != null && newEditCateg.name.length > 0) {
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

                override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {

                    // The check button is tinted grey while the field is empty and green
                    // otherwise, matching the empty-name guards on Done and the check tap.
                    if (text != null && text.length == 0) {
                        mBinding.icCheck.backgroundTintList =
                            ContextCompat.getColorStateList(thiz, R.color.black_20)
                    } else {
                        mBinding.icCheck.backgroundTintList =
                            ContextCompat.getColorStateList(thiz, R.color.draladex_green)
                    }


                    // Every keystroke, and the setText in launchAddEditCategory, writes the text
                    // into newEditCateg, so the bean always holds the field's contents.
                    newEditCateg.name = text.toString()


                }

            })




            mBinding.conCheck.setOnClickListener {
                if(newEditCateg.name == null || newEditCateg.name.length <= 0) {
                    return@setOnClickListener
                }
                saveCateg(newEditCateg)
            }


            // Opens the emoji picker and hides the keyboard so the two do not overlap; tapping the
            // text field hides the picker again.
            mBinding.iconContainer.setOnClickListener {
                mBinding.conEmojiKeyboard.fadeIn(300L)
                KeyboardUtil.hideKeyboard(thiz)
            }


            mBinding.conEmojiKeyboard.setOnEmojiPickedListener { emoji ->
                onEmojiClicked(emoji)
            }

        }




        /**
         * Shared entry for add (a fresh CategoryInputBean) and edit (an existing CategoryBean);
         * the update right is checked only for edits of a CategoryBean.
         */
        fun launchAddEditCategory(categoryInputBean: CategoryInputBean, isEdit : Boolean = false) {
            if (isEdit && categoryInputBean is CategoryBean && !canUpdate(categoryInputBean)) {
                noRightsDialog(isDelete = false)
                return
            }

            newEditCateg = categoryInputBean
            previousEmoji = categoryInputBean.getEmoji()
            // This setText fires onTextChanged, which writes the same name back into newEditCateg
            // and sets the check tint.
            mBinding.edtInput1.setText(categoryInputBean.getName() ?: "")
            mBinding.emoji = categoryInputBean.getEmoji()
            mBinding.txtTitle.setText(
                if (isEdit)
                    R.string.edit_recipe_category
                else
                    R.string.new_recipe_category
            )

            // Opened without refresh, so the list is not reloaded until the popup closes or a save
            // finishes.
            showHidePopup(true)
        }


        /**
         * Serves add and edit alike; a null reference category lets the server place a new
         * category, and after success a cache-then-network reload shows the result.
         */
        fun saveCateg(catecory : CategoryInputBean) {
            // Hidden without refresh, so no cache reload races with the save request; the reload
            // happens in the callback below.
            showHidePopup(false)
            val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            val access = DataAccessFactory.getDataAccess()
            access.categoryPut(
                request,
                MultiFamilyManager.get().getFamilyScope(),
                mLoggedAccount.getAccountId(),
                catecory,
                null
            )
            request.addCallback(object : IFutureCallback<Boolean?> {
                override fun onResult(isNetwork : Boolean?) {
                    requestLoadData(CacheControl.CACHE_AND_NETWORK_IF_STALE)
                }
                override fun onException(ex: Exception) {
                    onLoadDataException(ex)
                }
            })
            request.doIt()
        }


        /**
         * Three futures share one request, so the single callback below sees the category list,
         * account and account state together.
         */
        override fun onLoadData(cacheControl: CacheControl?) {
            val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            val access = DataAccessFactory.getDataAccess()
            val categListFutured = access.getCategoryList(request, cacheControl, MultiFamilyManager.get().getFamilyScope())
            val loggedAccount = access.getLoggedAccount(request, cacheControl)
            val accountState = access.getAccountState(request, cacheControl, MultiFamilyManager.get().getFamilyScope())
            request.addCallback(object : IFutureCallback<Boolean?> {
                override fun onResult(isNetwork: Boolean?) {
                    categories = categListFutured.getCurrent().map {
                        // The !! throws for a null list element; sortedBy puts categories with a
                        // null categoryBean or sortingIndex first.
                        MealPlannerCategory.getCategoryPropertiesFromServer(it!!, thiz)
                    }.sortedBy { it.categoryBean?.sortingIndex }
                    val premium = accountState.getCurrent()?.premium
                    // A missing premium object keeps the previous flag, so before any premium data
                    // arrives the add button stays in upsell mode.
                    if (premium != null)
                        recipeCustomCategoriesPremiumFlag = premium.getRecipeCustomCategoriesFlag()
                    mLoggedAccount = loggedAccount.getCurrent()
                    notifyDataLoaded()
                }

                override fun onException(ex: Exception) {
                    onLoadDataException(ex)
                }
            })
            request.doIt()
        }








        /**
         * Runs after each load and rebuilds the layout manager and adapter from scratch, which
         * also restores rows hidden by an unfinished swipe.
         */
        override fun onDataLoaded() {



            mBinding.recycler.layoutManager = LinearLayoutManager(thiz, RecyclerView.VERTICAL, false)
            val list =
                ArrayList(categories.filter { it.categoryBean?.isListed ?: false })

            // An empty filtered list shows the empty screen, which also hides the add button.
            if (list.isEmpty()) {
                showHideEmptyScreen(true)
            } else {
                showHideEmptyScreen(false)
            }
            mAdapter = CategoriesManagementAdapter(list ,
                onItemClick = {
                    it.categoryBean?.let { categ ->
                        if(canUpdate(categ)){
                            // Opens the detail editor with the category's metaId under
                            // "categMetaId"; without the update right the no-rights dialog appears
                            // instead.
                            this.startActivity(Intent(thiz, RecipeCategoryEditActivity::class.java).also { intentVar ->
                                intentVar.putExtra("categMetaId",categ.metaId)
                            })
                        }else{
                            noRightsDialog(isDelete = false)
                        }
                    }
                },
                onDragStart = {
                    ith.startDrag(it)
                })


            mBinding.recycler.adapter = mAdapter

            // Without the premium right the add button shows a premium indicator and leads to the
            // upsell instead of the add popup.
            if (recipeCustomCategoriesPremiumFlag == PremiumRightFlagEnum.KO_PREMIUM) {
                mBinding.btnAddCategory.setIconResource(R.drawable.ic_premium_feature_indicator_tiny)
                mBinding.btnAddCategory.setOnClickListener { suggestPremium(Features.Feature.RECIPE_BOX) }
            } else {
                mBinding.btnAddCategory.setIconResource(R.drawable.common_add)
                mBinding.btnAddCategory.setOnClickListener { launchAddEditCategory(categoryInputBean = CategoryInputBean()) }
            }

        }



        private fun showHideEmptyScreen(show: Boolean) {
            if (show) {
                mBinding.emptyScreen.isVisible = true
                mBinding.emptyScreen.setImageResource(R.drawable.recipe_category_empty_collection)
                mBinding.emptyScreen.setTextAction(R.string.recipe_add_category)
                mBinding.emptyScreen.setTextMessage(R.string.recipe_empty_category_list_text)
                mBinding.emptyScreen.setTextTitle(R.string.recipe_empty_category_list_title)
                // The empty screen's action opens the add popup directly, without reading
                // recipeCustomCategoriesPremiumFlag.
                mBinding.emptyScreen.setActionClickListener { launchAddEditCategory(categoryInputBean = CategoryInputBean()) }
                mBinding.btnAddCategory.isVisible = false
            } else {
                mBinding.emptyScreen.visibility = View.GONE
                mBinding.btnAddCategory.isVisible = true
            }
        }

        override fun onBackPressedCompat() {
            // Back closes an open popup first, with a refresh, and only leaves the screen when no
            // popup is shown.
            if (mBinding.popupNewRecipe.visibility == View.VISIBLE) {
                showHidePopup(false, refresh = true)
                return
            }
            super.onBackPressedCompat()
        }


     /**
     * Emoji Clicked
     */
     fun onEmojiClicked(emojicon: EmojiViewItem?) {
        // A null item clears the emoji; the binding is then refreshed from the bean so the preview
        // matches what will be saved.
        newEditCateg.emoji = emojicon?.emoji
        mBinding.emoji = newEditCateg.getEmoji()
     }

}
