/*
 * Lets the user build, rename, delete and drag-reorder a recipe's ingredients while keeping two
 * lists in step: the recipe bean's ingredientsList and recipeIngredientList, the view models
 * backing the adapter. Every change from the text field, the adapter callbacks or a drag edits
 * both lists at the same index and then calls save(). save() persists through the cache
 * data-access layer only when the launching intent set "save", and it always marks the screen as
 * modified. onLoadData fetches the account state to get the premium flag that controls the
 * shopping-list menu action, and onDataLoaded rebuilds the view models from the bean. On back, a
 * modified list is returned to the caller as the "ingredients" result.
 */
package com.draladex.app.mealplanner.recipe

import android.content.Intent
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.app.common.data.DataActivity
import com.draladex.app.mealplanner.addtoshoppinglist.AddToShoppingActivity
import com.draladex.app.premium.Features
import com.draladex.app.premium.suggest.PremiumFeatureActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheResult
import com.draladex.backend.cache.DataAccess
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.ActivityAddIngredientsBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.KeyboardUtil
import com.draladex.util.StringUtil
import com.draladex.util.exception.GlobalExceptionHandler
import com.dranero.fiz.api.auth.PremiumRightFlagEnum
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.mealplanner.RecipeIngredientBean
import java.io.Serializable

class AddIngredientsActivity : DataActivity() {
    private lateinit var mBinding: ActivityAddIngredientsBinding
    /**
     * Set by every save() call; onBackPressedCompat uses it to decide whether the edited
     * ingredients are returned with RESULT_OK.
     */
    private var hasModified = false
    /**
     * Shared with mAdapter and must stay index-aligned with recipeBean.ingredientsList, because
     * every add, remove, replace and move uses the same position in both lists.
     */
    private val recipeIngredientList = ArrayList<AddIngredientViewModel>()
    /**
     * Starts as KO_PREMIUM, so the shopping-list action opens the premium screen until the
     * account-state callback in onLoadData replaces this value.
     */
    private var recipeExportToShoppingListPremiumFlag = PremiumRightFlagEnum.KO_PREMIUM
    private lateinit var recipeBean: RecipeBean
    /**
     * When false, save() skips the network write, and edits leave this screen only through the
     * back result.
     */
    private var shouldSaveImediatly = false
    private var isKeyboardOpened = false

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)

        mBinding = DataBindingUtil.setContentView(thiz, R.layout.activity_add_ingredients)

        mBinding.root.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

        // get arguments
        recipeBean = intent.getSerializableExtra("recipe") as RecipeBean
        // A missing "save" extra defaults to false, so nothing is persisted from here.
        shouldSaveImediatly = intent.getBooleanExtra("save", false)

        mBinding.editIngredient.imeOptions = EditorInfo.IME_ACTION_DONE

        // The original padding is captured once so that each insets dispatch adds the insets to
        // the base values instead of stacking them on earlier results.
        val pBottom = mBinding.constraintLayout.paddingBottom
        val pTop = mBinding.constraintLayout.paddingTop
        val pLeft = mBinding.constraintLayout.paddingLeft
        val pRight = mBinding.constraintLayout.paddingRight
        // The bottom padding uses the keyboard inset while it is shown and the navigation bar
        // inset otherwise. With a base of 16, a keyboard inset of 800 gives 816; with the keyboard
        // hidden and a nav bar of 48 it gives 64.
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.constraintLayout) { v: View, insets: WindowInsetsCompat ->
            v.setPadding(
                pLeft,
                pTop + insets.getInsets(WindowInsetsCompat.Type.systemBars()).top,
                pRight,
                pBottom + if (insets.getInsets(WindowInsetsCompat.Type.ime()).bottom > 0) {
                    insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                } else {
                    insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                }
            )

            // With the keyboard up, the mask and edit row appear only when the ingredient field
            // has focus. If another view has focus, all three views are hidden.
            if (insets.getInsets(WindowInsetsCompat.Type.ime()).bottom > 0) {
                isKeyboardOpened = true
                if (mBinding.editIngredient.hasFocus()) {
                    mBinding.maskAdd.visibility = View.VISIBLE
                    mBinding.layoutEditAdd.visibility = View.VISIBLE
                    mBinding.btnAddItems.visibility = View.GONE
                } else {
                    mBinding.maskAdd.visibility = View.GONE
                    mBinding.layoutEditAdd.visibility = View.GONE
                    mBinding.btnAddItems.visibility = View.GONE
                }
            } else {
                // With the keyboard down, the floating add button shows only when there are items;
                // an empty list relies on the empty screen's action instead.
                isKeyboardOpened = false
                mBinding.maskAdd.visibility = View.GONE
                if (recipeIngredientList.isEmpty()) {
                    mBinding.layoutEditAdd.visibility = View.GONE
                    mBinding.btnAddItems.visibility = View.GONE
                } else {
                    mBinding.layoutEditAdd.visibility = View.GONE
                    mBinding.btnAddItems.visibility = View.VISIBLE
                }
            }

            // The insets are returned unconsumed.
            insets
        }

        // Tapping the mask dismisses the keyboard, and the insets listener then hides the mask and
        // edit row.
        mBinding.maskAdd.setOnClickListener {
            KeyboardUtil.hideKeyboard(thiz)
            isKeyboardOpened = false
        }

        mBinding.btnAddItems.setOnClickListener {
            KeyboardUtil.showKeyboard(mBinding.editIngredient)
        }

        // Only beforeTextChanged does work: any edit, including the programmatic clear in
        // addIngredient, shows the mask and scrolls the list toward its end.
        mBinding.editIngredient.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                mBinding.maskAdd.visibility = View.VISIBLE
                mBinding.recycler.smoothScrollToPosition(mBinding.recycler.adapter?.itemCount ?: 0)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // Done takes the same add path as buttonAdd. It returns true for Done even when the field
        // is empty, so the action counts as handled; other actions return false.
        mBinding.editIngredient.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (mBinding.editIngredient.text.toString().isNotEmpty()) {
                    val name = StringUtil.capitalizeFirstLetter(mBinding.editIngredient.text.trim().toString())
                    addIngredient(name)
                    true
                } else {
                    true
                }
            } else {
                false
            }
        }

        // The empty screen's action opens the keyboard on the ingredient field, which makes the
        // insets listener show the edit row.
        mBinding.emptyScreen.setActionClickListener {
            mBinding.maskAdd.visibility = View.VISIBLE
            KeyboardUtil.showKeyboard(mBinding.editIngredient)
        }

        mBinding.buttonAdd.setOnClickListener {
            if (mBinding.editIngredient.text.toString().isNotEmpty()) {
                val name = StringUtil.capitalizeFirstLetter(mBinding.editIngredient.text.trim().toString())
                addIngredient(name)
            }
        }

        val recycler: RecyclerView = mBinding.recycler
        recycler.layoutManager = LinearLayoutManager(thiz, RecyclerView.VERTICAL, false)
        recycler.adapter = mAdapter
        // Long press is disabled in the callback, so a drag starts only when the adapter's handle
        // lambda calls startDrag.
        itemTouchHelper.attachToRecyclerView(recycler)
    }

    /**
     * Does nothing unless the recipe has a metaId and at least one ingredient. A KO_PREMIUM flag
     * routes to the premium showcase; otherwise it opens AddToShoppingActivity with the recipe id
     * and tracks the export event.
     */
    private fun addToShoppingList() {
        if (recipeBean.metaId != null && recipeBean.ingredientsList != null && recipeBean.ingredientsList.isNotEmpty()) {
            if (recipeExportToShoppingListPremiumFlag === PremiumRightFlagEnum.KO_PREMIUM) {
                val intent = Intent(thiz, PremiumFeatureActivity::class.java)
                intent.putExtra("EXTRA_FEATURE_TO_SHOWCASE", Features.Feature.RECIPE_BOX)
                startActivity(intent)
            } else {
                val intent = Intent(thiz, AddToShoppingActivity::class.java)
                intent.putExtra("recipe_id", recipeBean.metaId)
                startActivity(intent)

                AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.MealExportedToTasks)
            }
        }
    }

    /**
     * The lambdas read itemTouchHelper only when invoked, after construction has finished. So
     * itemTouchHelper being declared later does not leave it uninitialised when a drag starts.
     */
    val mAdapter = AddIngredientAdapter(
        recipeIngredientList,
        { position -> removeIngredient(position) },
        { position, name -> replaceIngredient(position, name) },
        { viewHolder, _ -> itemTouchHelper.startDrag(viewHolder) }
    )

    /**
     * Drag-only callback. moving makes the lift offset apply once per drag, and posLastMove
     * records that a move happened so that save() runs on drop.
     */
    private var _ithCallback: ItemTouchHelper.Callback = object : ItemTouchHelper.Callback() {
        var moving = false
        var posLastMove = RecyclerView.NO_POSITION

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            // Saves once when the dragged item is released, not once per step. Picking up and
            // dropping an item without moving it leaves posLastMove at NO_POSITION, so nothing is
            // saved.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && posLastMove != RecyclerView.NO_POSITION) {
                posLastMove = RecyclerView.NO_POSITION
                save()
            }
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
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

            // While the item is held, it gets elevation 50 and is offset by 40 pixels on both axes
            // once, at the start of the drag.
            if (isCurrentlyActive) {
                // Lift the dragged item and show shadow
                ViewCompat.setElevation(viewHolder.itemView, 50.0f)

                if (!moving) {
                    viewHolder.itemView.translationX = 40.0f
                    viewHolder.itemView.translationY = 40.0f
                }

                // Stays true until clearView resets it when the drag ends.
                moving = true
            }
        }

        override fun isLongPressDragEnabled(): Boolean {
            return false
        }

        // Drag in all four directions with no swipe flags, so onSwiped is never needed.
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            return makeFlag(
                ItemTouchHelper.ACTION_STATE_DRAG,
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            )
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            moving = false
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
            // Any non-negative position marks that the drag changed the order, which
            // onSelectedChanged checks on release.
            posLastMove = toPos
        }

        // Moves the item in both lists by removing it at the source index and inserting it at the
        // target index. For example, dragging A from 0 to 1 in [A,B,C] gives [B,C], then [B,A,C].
        // Adapter positions stay unchanged until notifyItemMoved, so all reads see the same
        // indices.
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            (mAdapter.items[viewHolder.absoluteAdapterPosition] as AddIngredientViewModel).let { avm ->
                // remove recipe item
                recipeBean.ingredientsList.removeAt(viewHolder.absoluteAdapterPosition)
                recipeIngredientList.removeAt(viewHolder.absoluteAdapterPosition)
                // then re add at the new position
                recipeBean.ingredientsList.add(target.absoluteAdapterPosition, avm.ingredientBean)
                recipeIngredientList.add(target.absoluteAdapterPosition, avm)

                // The adapter is notified only after both lists are updated. Returning true lets
                // the helper call onMoved, which records the target.
                mAdapter.notifyItemMoved(viewHolder.absoluteAdapterPosition, target.absoluteAdapterPosition)
                return true
            }
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }
    }

    private val itemTouchHelper = ItemTouchHelper(_ithCallback)

    /**
     * Removes from both lists at the same index, notifies the adapter, switches to the empty
     * screen if this was the last item, and saves.
     */
    private fun removeIngredient(position: Int) {
        recipeBean.ingredientsList.removeAt(position)
        recipeIngredientList.removeAt(position)
        mBinding.recycler.adapter?.notifyItemRemoved(position)
        manageEmptyScreen()
        save()
    }

    /**
     * Builds a new bean from the name alone, with complementData cleared, so nothing from the old
     * ingredient carries over. It replaces the old bean in place in both lists, saves, and closes
     * the keyboard.
     */
    private fun replaceIngredient(position: Int, name: String) {
        val ingredientBean = RecipeIngredientBean()
        ingredientBean.name = name
        ingredientBean.complementData = null

        if (recipeBean.ingredientsList == null) {
            recipeBean.ingredientsList = ArrayList()
        }

        recipeBean.ingredientsList.removeAt(position)
        recipeBean.ingredientsList.add(position, ingredientBean)

        recipeIngredientList.removeAt(position)
        recipeIngredientList.add(position, AddIngredientViewModel(ingredientBean))

        save()
        KeyboardUtil.hideKeyboard(thiz)
        isKeyboardOpened = false
    }

    /**
     * Appends to the end of both lists. The recycler then shows the new item, the field is
     * cleared, and the change is saved.
     */
    private fun addIngredient(name: String) {
        val ingredientBean = RecipeIngredientBean()
        ingredientBean.name = name

        if (recipeBean.ingredientsList == null) {
            recipeBean.ingredientsList = ArrayList()
        }

        recipeBean.ingredientsList.add(recipeBean.ingredientsList.size, ingredientBean)
        recipeIngredientList.add(recipeIngredientList.size, AddIngredientViewModel(ingredientBean))
        // After the append, size - 1 is the new item: with 3 items it lands at index 3, the size
        // becomes 4, and 4 - 1 = 3.
        mBinding.recycler.adapter?.notifyItemInserted(recipeBean.ingredientsList.size - 1)

        // Clearing the field triggers beforeTextChanged, so the mask is shown again and the list
        // scrolls.
        mBinding.editIngredient.setText("")

        // Scroll to the last ingredient
        mBinding.recycler.post {
            // Posted so that the scroll runs after the recycler has laid out the inserted row.
            mBinding.recycler.scrollToPosition(recipeBean.ingredientsList.size - 1)
        }

        // On the first ingredient, this swaps the empty screen for the list.
        manageEmptyScreen()
        save()
    }

    /**
     * When immediate saving is on, sends a create-or-update with the family scope and logged
     * account id. isRecipe is set to true once there are ingredients, and this method never sets
     * it back to false.
     */
    private fun save() {
        if (shouldSaveImediatly) {
            val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            val dataAccess: DataAccess = DataAccessFactory.getDataAccess()
            if (recipeBean.ingredientsList.isNotEmpty()) {
                recipeBean.isRecipe = true
            }

            val result: CacheResult<out RecipeBean> =
                dataAccess.mealPlannerRecipeCreateOrUpdate(
                    request,
                    MultiFamilyManager.get().familyScope,
                    AppPrefsHelper.get(this).loggedAccountId,
                    recipeBean,
                    null
                )

            // Success work is posted to the UI thread because it replaces recipeBean and refreshes
            // views through notifyDataLoaded. Errors go to the global handler.
            request.addCallback({
                runOnUiThread {
                    recipeBean = result.current

                    notifyDataLoaded()

                    val ingredientCount = recipeBean.ingredientsList?.size ?: 0
                    AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.RecipeIngredientEdited(ingredientCount))
                }
            }, {
                GlobalExceptionHandler.get().handleException(thiz, it, true)
            })
            // The request starts only after both callbacks are registered.
            request.doIt()
        }

        // Set whether or not anything was persisted, so the back result still carries local edits.
        hasModified = true

        // Edge case when removing the last item
        if (recipeIngredientList.size == 0) {
            mBinding.recycler.visibility = View.GONE
        } else {
            mBinding.recycler.visibility = View.VISIBLE
        }
    }

    override fun isHomeDrawer(): Boolean {
        return true
    }

    /**
     * Only the shopping action is listed, because onPrepareOptionsMenu sets its icon tint itself.
     */
    override fun getNotTintedMenuItemIds(): MutableSet<Int> {
        val set: MutableSet<Int> = HashSet()
        set.add(R.id.actionAddToShopping)
        return set
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionAddToShopping -> {
                addToShoppingList()
                return true
            }
            // Home triggers onBackPressed and then reaches the shared return true below.
            android.R.id.home -> {
                onBackPressed()
            }
            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }

    /**
     * Runs again after each invalidateOptionsMenu, from onDataLoaded and from the account-state
     * callback. The action is hidden without a metaId. It is tinted grey when the recipe is not
     * premium or has no ingredients, and primary otherwise.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.add_ingredients, menu)
        val item = menu.findItem(R.id.actionAddToShopping)
        val icon = item.icon

        item.isVisible = recipeBean.metaId != null

        if (recipeExportToShoppingListPremiumFlag === PremiumRightFlagEnum.KO_PREMIUM) {
            icon?.setTint(ResourcesCompat.getColor(resources, R.color.black_40, null))
        } else {
            if (recipeBean.ingredientsList != null && recipeBean.ingredientsList.isNotEmpty()) {
                icon?.setTint(ResourcesCompat.getColor(resources, R.color.fwTextPrimary, null))
            } else {
                icon?.setTint(ResourcesCompat.getColor(resources, R.color.black_40, null))
            }
        }

        item.icon = icon

        // Tints the back arrow black_100 with SRC_ATOP before setting it as the up indicator.
        ContextCompat.getDrawable(thiz, R.drawable.abc_ic_ab_back_mtrl_am_alpha)?.apply {
            setColorFilter(
                ResourcesCompat.getColor(resources, R.color.black_100, null),
                PorterDuff.Mode.SRC_ATOP
            )
        }.let { drawable ->
            supportActionBar!!.setHomeAsUpIndicator(drawable)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Calls notifyDataLoaded right away so the list shows the recipe from the intent. The
     * account-state fetch then updates the premium flag and rebuilds the menu on the UI thread; a
     * null premium keeps the previous flag.
     */
    override fun onLoadData(cacheControl: CacheControl) {
        notifyDataLoaded()
        val request2 = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val result2 =
            DataAccessFactory.getDataAccess().getAccountState(
                request2,
                cacheControl,
                MultiFamilyManager.get().familyScope
            )
        request2.addCallback({
            val premium = result2.current?.premium
            if (premium != null) {
                recipeExportToShoppingListPremiumFlag = premium.recipeExportToShoppingListFlag
            }
            runOnUiThread {
                invalidateOptionsMenu()
            }
        }, { throwable -> onLoadDataException(throwable) })
        request2.doIt()
    }

    /**
     * If anything changed, returns the ingredient beans in their current on-screen order as
     * "ingredients" with RESULT_OK. Otherwise it uses the default back behaviour.
     */
    override fun onBackPressedCompat() {
        if (hasModified) {
            val intent = Intent()
            val ingBeans = recipeIngredientList.map {
                it.ingredientBean
            }
            intent.putExtra("ingredients", ingBeans as Serializable)
            setResult(RESULT_OK, intent)
            finish()
        } else {
            super.onBackPressedCompat()
        }
    }

    /**
     * Rebuilds every view model from the bean, so a bean returned by the server replaces any local
     * view models. A null ingredientsList gives an empty list.
     */
    override fun onDataLoaded() {
        recipeIngredientList.clear()
        if (recipeBean.ingredientsList != null) {
            recipeIngredientList.addAll(recipeBean.ingredientsList.map { AddIngredientViewModel(it) })
        }

        manageEmptyScreen()
        mBinding.recycler.adapter?.notifyDataSetChanged()

        invalidateOptionsMenu()
    }

    /**
     * Only the empty case hides btnAddItems. With items, the button's visibility is left to the
     * insets listener.
     */
    private fun manageEmptyScreen() {
        // Calculate Empty state
        when (recipeIngredientList.size) {
            // Show the empty screen when there are no ingredients
            0 -> {
                mBinding.recycler.visibility = View.GONE
                mBinding.emptyScreen.visibility = View.VISIBLE
                mBinding.btnAddItems.visibility = View.GONE
            }
            else -> {
                mBinding.recycler.visibility = View.VISIBLE
                mBinding.emptyScreen.visibility = View.GONE
            }
        }
    }
}
