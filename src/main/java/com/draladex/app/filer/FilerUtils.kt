/*
 * Static helpers for the filer: a lazily built OkHttp client with a disk cache, permission and
 * hierarchy checks over folder lists, and move and duplicate operations sent through DataAccess.
 * The checks only read in-memory FolderBean lists and the per-folder item map keyed by MetaId.
 * Duplication creates the folder copy first, synchronously when its content must follow, then
 * walks that content. Files go into one batched request per folder, while subfolders are created
 * one at a time and recursed into before that batch is sent. Every write uses the current family
 * scope and the logged-in account id from AppPrefs.
 */
package com.draladex.app.filer

import android.content.Context
import com.draladex.DralaDexApplication
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheRequest
import com.draladex.backend.cache.DataAccess
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefs
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.media.MediaLocalOrServer
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.filer.FilerInputBean
import com.dranero.fiz.api.filer.FolderBean
import com.dranero.fiz.api.filer.FolderInputBean
import com.dranero.fiz.api.media.IMedia
import java.io.File
import kotlin.concurrent.thread
import okhttp3.Cache
import okhttp3.OkHttpClient

class FilerUtils {
    companion object {
        /**
         * Holds the client once it is built, so later calls reuse the same instance and cache
         * directory; it stays null until getCacheClient first runs.
         */
        private var clientFilerCache: OkHttpClient? = null

        fun getCacheClient(): OkHttpClient {
            // Returns the stored client if present; otherwise it builds one with a disk cache
            // under "filer" in the app cache dir, sized 5 * 1024 * 1024000 = 5,242,880,000 bytes,
            // and stores it through apply.
            return clientFilerCache ?: OkHttpClient.Builder()
                .cache(
                    Cache(
                        File(
                            DralaDexApplication.getApplication().cacheDir,
                            "filer"
                        ), 5 * 1024 * 1024000L
                    )
                )
                .build().apply { clientFilerCache = this }
        }

    
        /**
         * A file is deletable only when its media and rights are non-null and canDelete is exactly
         * true; a null anywhere yields false.
         */
        fun checkCanDeleteFile(file: FileManagerFolderItemViewModel.FileManagerFileViewModel): Boolean {
            return file.media?.rights?.canDelete == true
        }

        /**
         * The folder itself must have canDelete, and admins then pass at once. Everyone else also
         * needs delete rights on every file and, recursively, on every subfolder below it.
         */
        fun checkDeleteFolderRightsRecursive(
            currentUser: IExtendedFamilyMember?,
            folderBean: FolderBean?,
            allFolders: List<FolderBean>?,
            allItems: Map<MetaId, List<FileManagerFolderItemViewModel>>?
        ): Boolean {
            // Pas de droit de suppression sur le dossier
            if (folderBean == null || folderBean.rights?.canDelete != true) return false

            // Les administrateurs peuvent toujours supprimer
            if (currentUser?.adminRight == FamilyAdminRightEnum.Admin ||
                currentUser?.adminRight == FamilyAdminRightEnum.SuperAdmin
            ) {
                return true
            }

            // Sans les éléments des dossiers, la suppression est refusée
            if (allItems == null) return false
            // A folder with no entry in the map counts as deletable, just like one whose list is
            // empty.
            val fileManagerFolderItemViewModels = allItems[folderBean.metaId] ?: return true
            if (fileManagerFolderItemViewModels.isEmpty()) {
                return true // Dossier vide = supprimable logiquement
            }

            // Vérification des sous-dossiers/fichiers
            return fileManagerFolderItemViewModels.map { item ->
                if (item is FileManagerFolderItemViewModel.FileManagerFileViewModel) {
                    checkCanDeleteFile(item)
                } else {
                    // On appelle la récursion sur ce sous-dossier
                    val childFolder = allFolders?.firstOrNull { it.metaId == item.id }
                    checkDeleteFolderRightsRecursive(
                        currentUser,
                        childFolder,
                        allFolders,
                        allItems
                    )
                }
            }.all { it }
        }

        /**
         * Walks up from childId through parentFolderId links and returns true as soon as a parent
         * equals parentId. Example: with A (no parent), B under A and C under B, isDescendant(C,
         * A) sees C's parent B, moves to B, finds parent A and returns true. With a null parentId
         * it returns true once the chain reaches a folder whose parent is null. An unknown childId
         * returns false.
         */
        fun isDescendant(
            childId: MetaId,
            parentId: MetaId?,
            allFolders: List<FolderBean>
        ): Boolean {
            var currentFolder = allFolders.find { it.metaId == childId }
            while (currentFolder != null) {
                val currentParentId = currentFolder.parentFolderId
                if (currentParentId == parentId) return true

                // Remontée vers le dossier parent
                currentFolder = allFolders.find { it.metaId == currentParentId }
            }
            return false
        }

        /**
         * Sharing matches when both folders are shared to all, or neither is and their non-null
         * member ids form equal sets. Order and duplicates are ignored, so [1, 2, 2] matches [2,
         * 1], and a null list equals an empty one.
         */
        fun haveSameSharing(first: FolderBean, second: FolderBean): Boolean {
            // 1. Si la case "partagé à tout le monde" diffère, l'état est diffèrent
            if (first.isSharedToAll != second.isSharedToAll) return false

            return if (first.isSharedToAll) true
            else {
                // 2. Comparaison des membres partagés, sans les valeurs nulles
                val fromIds =
                    first.sharedMemberIds?.filterNotNull()?.toSet() ?: emptySet<Long>()
                val toIds = second.sharedMemberIds?.filterNotNull()?.toSet() ?: emptySet<Long>()
                fromIds == toIds
            }
        }

        /**
         * Reparents the source under the destination by sending an input that carries the source's
         * metaId, and sets its sharing to the destination's. The request is started with doIt
         * rather than doItInThisThread, so nothing is awaited or returned here.
         */
        fun moveFolder(
            source: FolderBean,
            destination: FolderBean,
            context: Context
        ) {
            val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            val dataAccess = DataAccessFactory.getDataAccess()

            val folderInput = FolderInputBean().apply {
                metaId = source.metaId
                parentFolderId = destination.metaId
                setSharedToAll(destination.isSharedToAll)

                // The ids are copied into a new HashSet, so the input gets its own set; a null
                // list becomes an empty set.
                sharedMemberIds = destination.sharedMemberIds?.let { HashSet(it) } ?: HashSet()
            }

            // Envoi à l'API avec l'ID du compte connecté
            dataAccess.folderCreateOrUpdate(
                request,
                folderInput,
                MultiFamilyManager.get().familyScope,
                AppPrefs.get(context).loggedAccountId
            )

            request.doIt()
        }

        /**
         * Duplique un dossier ; si tous les dossiers et leurs éléments sont fournis,
         * son contenu est aussi dupliqué dans un thread d'arrière-plan.
         */
        fun duplicateFolder(
            source: FolderBean,
            destination: FolderBean,
            context: Context,
            allFolders: List<FolderBean>? = null,
            allItems: Map<MetaId, List<FileManagerFolderItemViewModel>>? = null
        ) {
            // Without both collections the content cannot be walked. Only the folder copy is
            // created, and its result is not awaited.
            if (allFolders == null || allItems == null) {
                // Sans les données complètes, seul le dossier est dupliqué
                duplicateFolderOnly(source, destination, context, (source.name ?: "") + " (copy)", false)
                return
            }

            // Contexte applicatif utilisé par le thread d'arrière-plan
            val appContext = context.applicationContext

            // Copie du dossier et de son contenu dans un thread dédié
            thread(name = "duplicate-folder-content") {
                // A null folder copy ends the thread before any content is copied. Any exception
                // during creation or content copy ends the thread without being reported to the
                // caller.
                try {
                    // Création synchrone du dossier copié
                    val duplicatedFolder = duplicateFolderOnly(
                        sourceFolder = source,
                        destinationFolder = destination,
                        context = appContext,
                        name = (source.name ?: "") + " (copy)",
                        runSynchronously = true
                    ) ?: return@thread

                    // Duplication du contenu (fichiers et sous-dossiers) vers ce nouveau dossier
                    duplicateFolderContent(
                        sourceFolder = source,
                        duplicatedFolder = duplicatedFolder,
                        context = appContext,
                        allFolders = allFolders,
                        allItems = allItems
                    )
                } catch (_: Throwable) {
                    // Ignore silently on failure
                }
            }
        }

        /**
         * Duplique un dossier simplement (sans copier le contenu).
         */
        private fun duplicateFolderOnly(
            sourceFolder: FolderBean,
            destinationFolder: FolderBean,
            context: Context,
            name: String?,
            runSynchronously: Boolean = true
        ): FolderBean? {
            // In synchronous mode the request runs on the current thread, and the created folder
            // is read from cache.current, or null if the request throws. Otherwise the request is
            // only started and null is always returned, so callers that need the new metaId must
            // pass true.
            val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            val dataAccess = DataAccessFactory.getDataAccess()
            
            val cache = dataAccess.folderCreateOrUpdate(
                request,
                createFolderInput(sourceFolder, destinationFolder, name),
                MultiFamilyManager.get().familyScope,
                AppPrefs.get(context).loggedAccountId
            )
            
            return if (runSynchronously) {
                try {
                    request.doItInThisThread()
                    cache.current
                } catch (_: Throwable) {
                    null
                }
            } else {
                request.doIt() // Fire and forget
                null
            }
        }

        /**
         * Name, emoji and color come from the source; parent and sharing come from the
         * destination. No metaId is set, unlike the input built in moveFolder, which sets the
         * source's metaId.
         */
        private fun createFolderInput(
            sourceFolder: FolderBean,
            destinationFolder: FolderBean,
            name: String?
        ): FolderInputBean {
            return FolderInputBean().apply {
                this.name = name
                this.emoji = sourceFolder.emoji
                this.color = sourceFolder.color
                this.parentFolderId = destinationFolder.metaId
                this.setSharedToAll(destinationFolder.isSharedToAll)
                this.sharedMemberIds = destinationFolder.sharedMemberIds?.let { HashSet(it) } ?: HashSet()
            }
        }

        /**
         * Duplique le contenu d'un dossier source (fichiers + sous-dossiers récursifs) vers un nouveau dossier.
         */
        private fun duplicateFolderContent(
            sourceFolder: FolderBean,
            duplicatedFolder: FolderBean,
            context: Context,
            allFolders: List<FolderBean>,
            allItems: Map<MetaId, List<FileManagerFolderItemViewModel>>
        ) {
            // Without ids on both folders there is nothing to match or attach to, so copying this
            // subtree stops without error.
            val sourceMetaId = sourceFolder.metaId ?: return
            val duplicatedMetaId = duplicatedFolder.metaId ?: return

            // Récupération des items du dossier source
            val sourceItems = allItems.entries.find { metaIdMatches(it.key, sourceMetaId) }?.value ?: emptyList()
            
            val filesToCopy = sourceItems.filterIsInstance<FileManagerFolderItemViewModel.FileManagerFileViewModel>()
            val foldersFromItems = sourceItems.filterIsInstance<FileManagerFolderItemViewModel.FileManagerFolderViewModel>()
                .map { it.folderBean }
                
            val foldersFromAll = allFolders.filter { metaIdMatches(it.parentFolderId, sourceMetaId) }
            
            // Subfolders are gathered both from the item list and from allFolders by parent id,
            // then de-duplicated by metaId string, so a folder found in both places is copied
            // once. All folders with a null metaId collapse into a single entry.
            val foldersToCopy = (foldersFromItems + foldersFromAll).distinctBy { it.metaId?.toString() }

            if (filesToCopy.isEmpty() && foldersToCopy.isEmpty()) return

            // Requête commune à tous les fichiers du dossier, utilisée seulement s'il y a des fichiers à copier
            val batchRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            val dataAccess = DataAccessFactory.getDataAccess()
            val loggedAccountId = AppPrefs.get(context).loggedAccountId
            // request stays null until a file with media is found, so the batch is sent only when
            // at least one file was added. Files whose media is null are skipped.
            var request: CacheRequest? = null

            // Copie des fichiers
            for (item in filesToCopy) {
                val media = item.media
                if (media != null) {
                    if (request == null) request = batchRequest
                    duplicateFile(media, duplicatedMetaId, request, dataAccess, loggedAccountId)
                }
            }

            // Copie des sous-dossiers de manière récursive
            for (subFolder in foldersToCopy) {
                // Each subfolder is created synchronously, because its new metaId is needed before
                // its own content can be copied. Subfolders keep their original name; only the
                // top-level copy gets " (copy)".
                val duplicatedSubFolder = duplicateFolderOnly(
                    sourceFolder = subFolder,
                    destinationFolder = duplicatedFolder,
                    context = context,
                    name = subFolder.name,
                    runSynchronously = true
                )
                
                // Si le sous-dossier a bien été créé, on copie son contenu récursivement
                duplicatedSubFolder?.let { dup ->
                    duplicateFolderContent(subFolder, dup, context, allFolders, allItems)
                }
            }

            // Envoi synchrone des fichiers, s'il y en a, dans le thread courant
            request?.doItInThisThread()
        }

        /**
         * Ids are compared by toString, and a null on either side never matches, not even null
         * against null.
         */
        private fun metaIdMatches(first: MetaId?, second: MetaId?): Boolean {
            return first != null && second != null && first.toString() == second.toString()
        }

        /**
         * Adds one file input to the shared request, giving it the source media's name and color
         * under the destination folder. The media itself is passed wrapped in MediaLocalOrServer.
         */
        private fun duplicateFile(
            media: IMedia,
            destinationFolderId: MetaId?,
            cacheRequest: CacheRequest,
            dataAccess: DataAccess,
            loggedAccountId: Long?
        ) {
            val fileInput = FilerInputBean().apply {
                this.parentFolderId = destinationFolderId
                this.color = media.color
                this.name = media.name
            }

            dataAccess.fileCreateOrUpdate(
                cacheRequest,
                fileInput,
                MediaLocalOrServer(media),
                MultiFamilyManager.get().familyScope,
                loggedAccountId
            )
        }
    }
}
