package com.draladex.app.task.detail

import android.content.Context
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.view.Menu
import android.view.View
import androidx.core.content.ContextCompat
import com.draladex.R
import com.draladex.app.event.extensions.setFirstDayOfWeekFromCalendarSettings
import com.draladex.app.task.list.CustomQuantitiesViewModel
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheRequest
import com.draladex.backend.cache.CacheResult
import com.draladex.backend.cache.DataAccess
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.databinding.TaskDetailBinding
import com.draladex.featureflag.BooleanFeatureFlag
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.BitmapUtil
import com.draladex.util.DateTimeUtil
import com.draladex.util.IntentUtil
import com.draladex.util.html.HtmlUtil
import com.draladex.util.log.Log
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.auth.PremiumRightFlagEnum
import com.dranero.fiz.api.common.IComment
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.UserActionEnum
import com.dranero.fiz.api.launchpad.ILaunchpadApiFutured
import com.dranero.fiz.api.launchpad.SectionEnum
import com.dranero.fiz.api.mealplanner.DishBean
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.media.MediaQuota
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskBean
import com.dranero.fiz.api.task.TaskCategoryBean
import com.dranero.fiz.api.task.TaskListTypeEnum
import com.dranero.fiz.api.wall.MoodEnum
import com.dranero.fiz.core.future.IFutureCallback
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Date
import java.util.SortedSet
import java.util.TreeSet
import kotlin.math.ln

@AndroidEntryPoint
class TaskDetailActivity : DetailActivity<TaskBean>() {

    private var mTaskListMetaId: MetaId? = null
    private var newTaskCategory: MetaId? = null
    private lateinit var mBinding: TaskDetailBinding
    private var mRecipesMap: Map<MetaId, RecipeBean>? = null
    private var mDishesMap: Map<MetaId, DishBean>? = null
    private var mListOfTaskList: List<ITaskList>? = null
    private var mMediaQuota: MediaQuota? = null
    private var mAccountStateBean: AccountStateBean? = null
    private var mLoggedAccount: IAccount? = null
    private var mLoggedAdminRight: FamilyAdminRightEnum? = null
    private var comesFromNotification = false
    private var repeatingTasksRightFlag: PremiumRightFlagEnum = PremiumRightFlagEnum.KO_PREMIUM
    private var mCalendarFirstDayOfWeek = -1
    private var taskcategList: List<TaskCategoryBean>? = null

    private fun playSound(id: Int, context: Context) {
        val player = MediaPlayer.create(context, id)
        // Release the player once playback ends; no other reference to it is kept, so this is the
        // only release.
        player.setOnCompletionListener { player.release() }
        // Quiet, logarithmically scaled level: ln(85)/ln(100) is about 0.965, so both channels
        // play at about 0.035 of full volume.
        val volume = 1f - (ln(85.0) / ln(100.0)).toFloat()
        player.setVolume(volume, volume)
        player.start()
    }

    override fun populateDetails() {
        // Without a family, the author line stays hidden.
        val family = family ?: return
        val resId =
            if (`object`?.lastAction == UserActionEnum.CREATED) R.string.common_detail_postedBy else R.string.common_detail_updatedBy
        val profile = family.getProfile(`object`?.lastActionAuthor)
        val date = `object`?.lastActionDate?.let {
            DateTimeUtil.formatRelativeDateTime(
                this, it.time
            )
        }
        txtDetails!!.text = (HtmlUtil.fromHtml(this, resId, profile.firstName, date))
        txtDetails!!.visibility = View.VISIBLE
        mBinding.conTxtDetailsContainer.visibility = View.VISIBLE
    }

    override val comments: SortedSet<out IComment>
        get() = TreeSet(`object`?.comments)
    override val moodMap: Map<Long, Set<MoodEnum>>
        get() = `object`?.moodMap ?: HashMap()
    override val objectAccountId: Long?
        get() = `object`?.accountId

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Call super first so items it adds or changes are also tinted.
        val prepareOptionsMenu = super.onPrepareOptionsMenu(menu)
        val menuSize = menu.size()
        for (i in 0 until menuSize) {
            val item = menu.getItem(i)
            // Items without an icon are left untouched.
            val icon: Drawable = item.icon ?: continue
            item.icon = BitmapUtil.getTintedDrawableWithColor(icon, ContextCompat.getColor(this, R.color.black_85))
        }
        return prepareOptionsMenu
    }

    override fun retrieveObject(
        dataAccess: DataAccess, cacheRequest: CacheRequest, cacheControl: CacheControl
    ): CacheResult<TaskBean>? {
        val apiClientRequest = DataAccessFactory.getClientRequestFromCacheRequest(cacheRequest)
        // Opening from a notification marks the list section as seen and refetches the launchpad
        // from the network so its badge updates.
        if (comesFromNotification) {
            //clear launchpad notification
            val launchpadStub = apiClientRequest.getStub(
                ILaunchpadApiFutured::class.java
            )
            launchpadStub.clicksection(SectionEnum.LIST, Date())
            dataAccess.getLaunchpad(cacheRequest, null, CacheControl.NETWORK)
        }
        val accountStateResult = dataAccess.getAccountState(cacheRequest, cacheControl)
        val recipeListResult = dataAccess.getMealPlannerRecipeList(
            cacheRequest, cacheControl, MultiFamilyManager.get().familyScope
        )
        val dishListResult = dataAccess.getMealPlannerDishList(
            cacheRequest, cacheControl, MultiFamilyManager.get().familyScope
        )
        val taskListListResult = dataAccess.getListOfTaskList(
            cacheRequest, cacheControl, MultiFamilyManager.get().familyScope
        )
        val settingsPerFamilyResult = dataAccess.getSettingsPerFamily(
            cacheRequest, cacheControl, MultiFamilyManager.get().familyScope
        )
        val mediaQuotaResult = dataAccess.getMediaQuota(
            cacheRequest, cacheControl, MultiFamilyManager.get().familyScope
        )
        val loggedAccountResult = dataAccess.getLoggedAccount(cacheRequest, cacheControl)
        // Admin rights use the family scope from the intent when present, otherwise the current
        // family. They always use CACHE_AND_NETWORK_IF_STALE, whatever cacheControl was passed.
        val loggedAdminRightResult = dataAccess.getLoggedAdminRight(
            cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE, IntentUtil.getFamilyScope(
                intent
            ) ?: MultiFamilyManager.get().familyScope
        )
        // Runs after the parent request's results arrive, so each .current read below sees loaded
        // data. The returned subRequest becomes the request whose result and exception handlers
        // are attached below.
        val request = cacheRequest.setNestedRequest { nestedCacheControl ->
            mAccountStateBean = accountStateResult.current
            mLoggedAccount = loggedAccountResult.current
            mLoggedAdminRight = loggedAdminRightResult.current

            // Assumes account state has loaded; a null here throws inside the nested step.
            mAccountStateBean!!.premium.let {
                mMediaQuota = mediaQuotaResult.current
                repeatingTasksRightFlag = it.recurringTask
            }

            val dishList = dishListResult.current
            val recipeList = recipeListResult.current
            mListOfTaskList = taskListListResult.current
            // Keyed by metaId; if two dishes share an id, the later one wins. The same applies to
            // recipes below.
            val dishMap: MutableMap<MetaId, DishBean> = HashMap()
            for (dish in dishList) {
                dishMap[dish.metaId] = dish
            }
            mDishesMap = dishMap
            val recipesMap: MutableMap<MetaId, RecipeBean> = HashMap()
            for (recipe in recipeList) {
                recipesMap[recipe.metaId] = recipe
            }
            mRecipesMap = recipesMap

            // Null when the task list is unknown or lists are missing; categories are then not
            // fetched and taskcategList keeps its previous value.
            val currentTaskListType =
                mListOfTaskList?.firstOrNull { it.metaId == mTaskListMetaId }?.taskListType
            val subRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            dataAccess.getListOfTaskList(
                subRequest, nestedCacheControl, MultiFamilyManager.get().familyScope
            )
            if (currentTaskListType != null) {
                val res = dataAccess.getTaskCategoriesList(
                    subRequest,
                    cacheControl,
                    MultiFamilyManager.get().familyScope,
                    currentTaskListType,
                    null,
                    if (currentTaskListType == TaskListTypeEnum.OTHER) mTaskListMetaId else null
                )
                // Read only after subRequest completes, so res.current holds the fetched
                // categories.
                subRequest.onResult { data -> taskcategList = res.current }
            }

            val calendarNowInSettingsTimezone = Calendar.getInstance()
            mCalendarFirstDayOfWeek = calendarNowInSettingsTimezone
                .setFirstDayOfWeekFromCalendarSettings(settingsPerFamilyResult.current)
                .firstDayOfWeek

            subRequest.addObserver(this@TaskDetailActivity)
            subRequest
        }
        // The screen is only notified when the nested request produced data.
        request.onResult { data ->
            if (data != null) {
                notifyDataLoaded()
            }
        }
        request.onException { e -> onLoadDataException(e) }
        // Failures of the parent request go to the same handler as nested failures; success needs
        // no action here.
        cacheRequest.addCallback(object : IFutureCallback<Boolean?> {
            override fun onResult(data: Boolean?) {}
            override fun onException(e: Exception) {
                onLoadDataException(e)
            }
        })
        //we can observe the parent CacheRequest
        cacheRequest.addObserver(this)

        // Switch to the server-side task id when one is known for this client id
        val serverKeyResult = dataAccess.getServerKeyFromClientModifId(metaId.toString())
        // Switch to the server id before fetching, so a task created offline is loaded under its
        // server key.
        if (serverKeyResult != null) {
            metaId = (serverKeyResult.current as TaskBean).metaId
        }
        return dataAccess.getTask(cacheRequest, cacheControl, metaId)
    }

    private fun showTaskCateg() {
        mBinding.conTaskCategoryBlock.visibility = View.VISIBLE
        // A category picked on this screen takes precedence over the task's stored one. With no
        // match, or no categories loaded, an uncategorized placeholder with an empty MetaId is
        // shown.
        val currentCategory =
            taskcategList?.firstOrNull { it.metaId == (newTaskCategory ?: mTaskObject.originalTask?.taskCategoryId) }
                ?: TaskCategoryBean().apply {
                    metaId = MetaId.`$EMPTY`
                    name = getString(R.string.common_uncategorized)
                    emoji = getString(R.string.common_emoji_uncategorized)
                }


        Log.d("onDataLoaded $currentCategory")

        mBinding.taskCategory = currentCategory
    }

    private fun renderQuantityPill() {
        // With the flag off, the quantity pill is hidden entirely.
        val isEnabled = featureFlagProvider.checkBooleanFlag(BooleanFeatureFlag.LISTS_QUANTITIES)
        if (!isEnabled) {
            mBinding.quantityBtnContainer.visibility = View.GONE
            return
        }

        // A missing quantity counts as 0, which shows the picker prompt instead of a value; the
        // unit defaults to "pc".
        val quantity = mTaskObject.originalTask?.quantity ?: 0f
        val unitCode = mTaskObject.originalTask?.unit
        if (quantity > 0f) {
            mBinding.txtQuantity.text =
                "${CustomQuantitiesViewModel.getTranslatedUnitIfAvailable(quantity, unitCode ?: "pc")}"
            mBinding.icAddQuantity.visibility = View.GONE
        } else {
            mBinding.txtQuantity.text = getString(R.string.list_item_quantity_picker_title)
            mBinding.icAddQuantity.visibility = View.VISIBLE
        }
    }
}
