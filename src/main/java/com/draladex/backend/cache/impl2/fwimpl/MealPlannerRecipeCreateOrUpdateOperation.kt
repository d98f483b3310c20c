/*
 * Records a recipe create or update in a write-back cache: the outer operation changes the cached
 * recipe list at once, and its enqueued counterpart later sends the change to the server and
 * reconciles the cache with the reply. The constructor chooses update or create from
 * recipeInput.metaId and converts any supplied media to WriteBackMedia. doPendingOp edits or
 * builds the RecipeBean, stores it as a PENDING entry and marks the recipe list pending. For an
 * update it also saves the snapshot that getEnqueuedOperation passes on, so it has to run first.
 * The enqueued operation's server step calls recipePut and applies the reply, while
 * rollbackPendingOp undoes the local change; both then clear the list's pending mark and clean up
 * media.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.CacheEntry
import com.draladex.backend.cache.impl2.CacheEntryList
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper
import com.draladex.backend.cache.impl2.ICache
import com.draladex.backend.cache.impl2.ICacheKey
import com.draladex.backend.cache.impl2.ICacheKeyFactory
import com.draladex.backend.cache.impl2.ICacheOperation
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum
import com.draladex.backend.cache.impl2.cacheimpl.WriteBackMedia
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation
import com.draladex.util.SerializationUtil
import com.draladex.util.media.MediaLocalOrServer
import com.dranero.fiz.api.FizApiInvalidParameterException
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.mealplanner.DishBean
import com.dranero.fiz.api.mealplanner.IMealPlannerApiFutured
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.mealplanner.RecipeInputBean
import com.dranero.fiz.api.mealplanner.RecipeSystemCategoryEnum
import com.dranero.fiz.api.media.FizFile
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.core.FizRuntimeException
import com.dranero.fiz.core.codec.FutureResult
import java.net.URI
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.concurrent.ExecutionException

/**
 * A null mediaLocalOrServerList leaves the recipe's media untouched, while an empty list is still
 * converted, so doPendingOp replaces the media with an empty list and clears the picture URIs.
 */
class MealPlannerRecipeCreateOrUpdateOperation
/**
 * @param mediaLocalOrServerList optional, null if no change
 */(private val cacheKeyFactoryReal: CacheKeyFactory, private val recipeInput: RecipeInputBean, mediaLocalOrServerList: List<MediaLocalOrServer>?,
    private val familyScopeStr: String, private val logguedAccountId: Long) :
    ACacheWriteBackOperation<RecipeBean, CacheResult2MutableWrapper<RecipeBean>, NetworkCacheRunnableImpl>(cacheKeyFactoryReal, familyScopeStr) {

    // Non-null only when recipeInput carries a metaId; its presence is the create/update switch
    // read by doPendingOp, getDependentKeys, getServerOp, rollbackPendingOp and
    // getPendingCacheKey.
    private val targetKeyWhenUpdate: ICacheKey?

    /**
     * if null then didn't have changes for media
     */
    private var writeBackMediaList: List<WriteBackMedia>? = null

    /**
     * backUp of original recipe in order to rollback cache when cancelling
     */
    private var originalRecipe: RecipeBean? = null

    // Created lazily by getResult and filled by doPendingOp.
    private var result: CacheResult2MutableWrapper<RecipeBean>? = null

    init {

        // Built from the existing recipe id; the enqueued operation later looks it up in
        // dependentKeys to get the resolved key.
        if (recipeInput.metaId != null) this.targetKeyWhenUpdate =
            CacheKey.newClientModifId(familyScopeStr, CacheObjectType.MEALPLANNER_RECIPE, recipeInput.metaId!!, null) else this.targetKeyWhenUpdate =
            null
        // Made for creates and updates alike; on a create its meta id becomes the new recipe's id,
        // and it always serves as the client op id sent to the server.
        this.clientModifIdKey = cacheKeyFactoryReal.newClientModifIdKey(familyScopeStr, CacheObjectType.MEALPLANNER_RECIPE, MetaIdTypeEnum.recipe, null)

        if (mediaLocalOrServerList != null) {
            val mediaList: MutableList<WriteBackMedia> = ArrayList(mediaLocalOrServerList.size)
            for (mediaLocalOrServer in mediaLocalOrServerList) {
                mediaList.add(WriteBackMedia.fromMediaLocalOrServer(mediaLocalOrServer, this.familyScopeStr))
            }
            this.writeBackMediaList = mediaList
        }
    }

    // The recipe list key is always a dependency; the target key is added only for an update.
    override fun getDependentKeys(): List<ICacheKey> {
        val res: MutableList<ICacheKey> = ArrayList()
        res.add(MealPlannerDishCreateOperation.getRecipeListKey(this.cacheKeyFactory, this.familyScopeStr))
        if (this.targetKeyWhenUpdate != null) res.add(this.targetKeyWhenUpdate)
        return res
    }

    // Bound to clientModifIdKey even for an update; doPendingOp later wraps the actual entry,
    // whose key may differ.
    override fun getResult(): CacheResult2MutableWrapper<RecipeBean> {
        if (this.result == null) this.result = this.writeBackCache.newCacheResult(clientModifIdKey)
        return this.result!!
    }

    override fun registerResolvedDependentKeys(resolvedDependentKeys: List<ICacheKey>) {
        // no dependant
    }

    @Throws(RuntimeException::class)
    override fun doPendingOp() {
        // we write all fields, plus add/edit media
        val listKey: ICacheKey = MealPlannerDishCreateOperation.getRecipeListKey(cacheKeyFactory, familyScopeStr!!)
        // The variable holds the recipe list; a missing list becomes an empty one, so a create
        // still works, but an update then finds no recipe and throws below.
        var shoppingList = writeBackCache.getListByKey<RecipeBean, List<RecipeBean>>(listKey)
        if (shoppingList == null) {
            shoppingList = CacheEntryList.emptyList(listKey)
        }

        // Only a create needs a name; an update with a null name keeps the existing one.
        if (recipeInput.metaId == null && (recipeInput.name == null || recipeInput.name == "")) {
            throw FizApiInvalidParameterException("missing name in create recipe operation")
        }

        // we read recipe from recipe list cache, and plan the update
        var recipeBean: RecipeBean? = null
        // Linear search by metaId equality through the cached list; the match is edited in place
        // below.
        if (recipeInput.metaId != null) {
            for (recipeB in shoppingList!!.`val`) {
                if (recipeB.metaId == recipeInput.metaId) {
                    recipeBean = recipeB
                    break
                }
            }
            if (recipeBean == null) {
                throw FizRuntimeException("unklnown recipe id=" + recipeInput.metaId)
            }
            // The snapshot is what rollbackPendingOp writes back, and its being non-null is what
            // makes parseStep and the rollback treat the operation as an update.
            this.originalRecipe = SerializationUtil.deserialize(SerializationUtil.serialize(recipeBean)) as RecipeBean?
        } else {
            // create
            recipeBean = RecipeBean()
            // The new recipe takes its id from clientModifIdKey and starts with empty collections
            // so the field copies below can leave any of them unset.
            recipeBean.metaId = cacheKeyFactoryReal.getMetaIdFromClientModifIdKey(clientModifIdKey)
            recipeBean.accountId = logguedAccountId
            recipeBean.ingredientsList = ArrayList()
            recipeBean.recipeCategories = ArrayList()
            recipeBean.recipeCategoryIdList = ArrayList()
            recipeBean.creationDate = Date()
            recipeBean.medias = ArrayList()
            recipeBean.moodMap = HashMap()
        }

        // update existing or new recipe
        if (recipeInput.name != null) recipeBean.name = recipeInput.name!!.trim().replace("\\s+".toRegex(), " ")
        if (recipeInput.description != null) recipeBean.description = recipeInput.description
        if (recipeInput.instructions != null) recipeBean.instructions = recipeInput.instructions
        if (recipeInput.url != null) recipeBean.url = recipeInput.url
        // A value of zero clears the field instead of storing it, e.g. cookTime 0 stores null
        // while 25 stores 25; prepTime and serves follow the same rule.
        if (recipeInput.cookTime != null) recipeBean.cookTime = if (recipeInput.cookTime!!.toInt() == 0) null else recipeInput.cookTime
        if (recipeInput.prepTime != null) recipeBean.prepTime = if (recipeInput.prepTime!!.toInt() == 0) null else recipeInput.prepTime
        if (recipeInput.serves != null) recipeBean.serves = if (recipeInput.serves!!.toInt() == 0) null else recipeInput.serves
        if (recipeInput.recipeCategories != null) recipeBean.recipeCategories = recipeInput.recipeCategories
        if (recipeInput.recipeCategoryIdList != null) recipeBean.recipeCategoryIdList = recipeInput.recipeCategoryIdList
        // The flat ingredients text is the names joined by CRLF, e.g. names "flour" and "eggs"
        // give "flour\r\neggs".
        if (recipeInput.ingredientsList != null) {
            run {
                val sb = StringBuilder()
                var first = true
                for (ingr in recipeInput.ingredientsList!!) {
                    if (!first) sb.append("\r\n")
                    first = false
                    sb.append(ingr.name)
                }
                recipeBean.ingredients = sb.toString()
            }
            recipeBean.ingredientsList = recipeInput.ingredientsList
        }
        // Media are replaced as a whole, in list order, with each URI kept in parallel for
        // setPictureURIs.
        if (this.writeBackMediaList != null) {
            recipeBean.medias = ArrayList()
            val uris: MutableList<URI> = ArrayList()
            if (this.writeBackMediaList != null) {
                for (media in this.writeBackMediaList!!) {
                    (recipeBean.medias as MutableList<IMedia>).add(media.getMediaBean(recipeBean.metaId, logguedAccountId))
                    uris.add(media.getUri())
                }
            }
            recipeBean.setPictureURIs(uris.toTypedArray<URI>())
        }
        if (recipeInput.isRecipe != null) recipeBean.isRecipe = recipeInput.isRecipe

        // Recomputed on every run from the categories, so it follows the FAVORITE category whether
        // or not recipeInput touched them.
        recipeBean.isFavorite = recipeBean.recipeCategories != null && recipeBean.recipeCategories!!.contains(RecipeSystemCategoryEnum.FAVORITE.toString())

        // save to cache writeBack
        val cacheEntry: CacheEntry<RecipeBean> = CacheEntry(
            recipeBean, if ((this.targetKeyWhenUpdate != null)) this.targetKeyWhenUpdate else clientModifIdKey,
            System.currentTimeMillis(), null,
            if (this.targetKeyWhenUpdate != null) WriteBackCacheStateEnum.PENDING_UPDATE else WriteBackCacheStateEnum.PENDING_CREATE,
            WriteBackCacheStatusEnum.PENDING
        )
        // Writes the entry into the list, exposes it through the result, then marks the list
        // pending; that mark stays until parseStep or rollbackPendingOp calls
        // clearCacheListPending.
        writeBackCache.updateByEntry(cacheEntry, listKey, true)
        getResult().setWrapped(cacheEntry)
        this.writeBackCache.updateListWriteBackStatePending(listKey, true)
    }

    // Carries originalRecipe as it stands now; if called before doPendingOp on an update, the
    // snapshot is still null and the later steps would treat the operation as a create.
    override fun getEnqueuedOperation(): ICacheWriteBackEnqueuedOperation<RecipeBean, CacheResult2MutableWrapper<RecipeBean>, NetworkCacheRunnableImpl> {
        return MealPlannerRecipeCreateEnqueuedOperation(
            getClientModifIdKey(),
            this.targetKeyWhenUpdate, recipeInput!!, this.writeBackMediaList, this.familyScope,
            logguedAccountId, originalRecipe
        )
    }

    // ////////////////////////////////////////////////////////////////////
    class MealPlannerRecipeCreateEnqueuedOperation
        (
        clientModifId: ICacheKey?, private val targetKeyWhenUpdate: ICacheKey?, val recipeInput: RecipeInputBean, val writeBackMediaList: List<WriteBackMedia>?,
        familyScope: MetaId, private val logguedAccountId: Long,
        @JvmField val originalRecipe: RecipeBean?
    ) :
        ACacheWriteBackEnqueuedOperation<RecipeBean, CacheResult2MutableWrapper<RecipeBean>, NetworkCacheRunnableImpl>(clientModifId!!, familyScope),
        ICacheWriteBackEnqueuedOperation<RecipeBean, CacheResult2MutableWrapper<RecipeBean>, NetworkCacheRunnableImpl> {
        // On an update the target key is swapped for its resolved form from dependentKeys, which
        // must then be non-null; on a create the client key is used as is. The update's recipe id
        // is parsed from that resolved key.
        override fun getServerOp(cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: Map<ICacheKey, ICacheKey>?): ICacheOperation<RecipeBean, CacheResult2MutableWrapper<RecipeBean>, NetworkCacheRunnableImpl>? {
            var convertedTargetKey: ICacheKey?
            if (targetKeyWhenUpdate != null) convertedTargetKey = dependentKeys!![targetKeyWhenUpdate] else convertedTargetKey = clientModifIdKey
            var recipeIdIfUpdate: MetaId? = null
            // if update, we have the recipe id
            if (targetKeyWhenUpdate != null) recipeIdIfUpdate = MetaId.parse(convertedTargetKey!!.getIdAsString(), false)

            return object : AWriteBackPendingOperation<RecipeBean, NetworkCacheRunnableImpl>(
                cache, convertedTargetKey,
                null
            ) {
                var apiFuture: FutureResult<RecipeBean?>? = null

                // Sets the request scope, gathers media files when any were given, stamps
                // recipeInput with the id and client op id, starts recipePut and returns true.
                override fun prepareStep(nac: NetworkCacheRunnableImpl): Boolean {
                    val codecRes = nac.request
                    codecRes.scope = this@MealPlannerRecipeCreateEnqueuedOperation.familyScope
                    var fileArray: Array<FizFile>? = null
                    if (writeBackMediaList != null) {
                        val fizFileList = ArrayList<FizFile>()
                        for (wbmedia in this@MealPlannerRecipeCreateEnqueuedOperation.writeBackMediaList) {
                            fizFileList.add(wbmedia.fizFileFromMedia)
                        }
                        fileArray = fizFileList.toTypedArray<FizFile>()
                    }
                    // Overwrites the input's metaId, so a create sends null and an update sends
                    // the id from the resolved key.
                    this@MealPlannerRecipeCreateEnqueuedOperation.recipeInput.metaId = recipeIdIfUpdate
                    this@MealPlannerRecipeCreateEnqueuedOperation.recipeInput.clientOpId =
                        cacheKeyFactory.toClientOpId(this@MealPlannerRecipeCreateEnqueuedOperation.clientModifIdKey)


                    this.apiFuture = codecRes.getStub(IMealPlannerApiFutured::class.java).recipePut(
                        this@MealPlannerRecipeCreateEnqueuedOperation.recipeInput,
                        fileArray
                    )
                    return true
                }

                @Throws(ExecutionException::class)
                override fun parseStep() {
                    // Reads the completed reply; the recipe is null when no request was started.
                    val recipe = if (this.apiFuture != null) this.apiFuture!!.ifCompleted else null

                    // impact cache
                    val listKey: ICacheKey =
                        MealPlannerDishCreateOperation.getRecipeListKey(this.cacheKeyFactory, familyScope!!.toString())
                    // No snapshot means a create: the pending entry is settled under a list key
                    // built from the server's metaId; otherwise the update path settles the
                    // existing entry.
                    if (originalRecipe == null) {
                        this.impactCacheWhenCreateOperationIsFinished(
                            recipe,
                            CacheKey.newInList(
                                this@MealPlannerRecipeCreateEnqueuedOperation.clientModifIdKey.partitionId,
                                CacheObjectType.MEALPLANNER_RECIPE, recipe?.getMetaId().toString(), null
                            ),
                            listKey
                        )
                    } else {
                        this.impactCacheWhenUpdateOperationIsFinished(recipe, listKey)
                    }

                    // replace recipeId if it was a pending one
                    val temporaryRecipeId = MetaId.parse(convertedTargetKey!!.getIdAsString(), false)
                    val dishListKey: ICacheKey = MealPlannerDishCreateOperation.getDishListKey(this.cacheKeyFactory, familyScope!!.toString())
                    val dishList = cache.getListByKey<DishBean, List<DishBean>>(dishListKey)
                    if (dishList != null) for (dishCacheEntry in dishList.cacheResultWrappedList) {
                        val dishBean = dishCacheEntry!!.`val` as DishBean
                        if (dishBean.recipeId == temporaryRecipeId) {
                            dishBean.recipeId = recipe?.metaId
                            cache.updateByEntry(dishCacheEntry, dishBean, dishListKey, null)
                        }
                    }

                    // allow list read from cache again (this was deactivated from beginning)
                    clearCacheListPending(cache, listKey)

                    // clean-up media files
                    if (writeBackMediaList != null) for (wbMedia in writeBackMediaList) {
                        wbMedia.cleanUp()
                    }
                }
            }
        }

        @Throws(RuntimeException::class)
        override fun rollbackPendingOp(cacheKeyFactory: ICacheKeyFactory, cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: Map<ICacheKey, ICacheKey>?) {
            // The pending key is resolved the same way as in getServerOp, but null-tolerantly;
            // when it resolves to null, nothing is undone and the list's pending mark is left as
            // it was.
            var pendingWriteKey: ICacheKey?
            if (targetKeyWhenUpdate != null) pendingWriteKey = dependentKeys?.get(targetKeyWhenUpdate) else pendingWriteKey = clientModifIdKey
            if (pendingWriteKey != null) {
                // A create is removed outright; an update writes the saved snapshot back into the
                // existing entry.
                if (originalRecipe == null) {
                    cache.deleteByKey(pendingWriteKey)
                } else {
                    val cacheEntry = cache.getByKey<RecipeBean>(pendingWriteKey)
                    cache.updateByEntry(cacheEntry, originalRecipe, MealPlannerDishCreateOperation.getRecipeListKey(cacheKeyFactory, familyScope!!.toString()), false)
                }


                // allow list read from cache again
                clearCacheListPending(cache, MealPlannerDishCreateOperation.getRecipeListKey(cacheKeyFactory, familyScope!!.toString()))
                // clean-up media files
                if (writeBackMediaList != null) for (wbMedia in writeBackMediaList) {
                    wbMedia.cleanUp()
                }
            }
        }

        // Same key resolution as rollbackPendingOp: resolved target key on update, client key on
        // create, null if the update key is not in dependentKeys.
        override fun getPendingCacheKey(cacheKeyFactory: ICacheKeyFactory, cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: Map<ICacheKey, ICacheKey>?): ICacheKey? {
            var convertedTargetKey: ICacheKey?
            if (targetKeyWhenUpdate != null) convertedTargetKey = dependentKeys?.get(targetKeyWhenUpdate) else convertedTargetKey = clientModifIdKey
            return convertedTargetKey
        }

        // Every completion of this operation asks for a UI refresh.
        override fun isBroadcastRefreshToUi(): Boolean {
            return true
        }
    }
}
