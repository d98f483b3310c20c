/*
 * Builds immutable display models for file manager list entries: folders, and files that come from
 * a local media, a remote IMedia or a write-back cache job. Each secondary constructor maps its
 * source onto the same primary fields, turning a stored color string into a Compose Color or
 * falling back to a default. Files are classified into a FileType by their MIME type. The FileType
 * gives the icons, the default color and whether the app can open the file itself.
 */
package com.draladex.app.filer

import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.backend.cache.CacheResultLiveData
import com.draladex.backend.cache.WriteBackJobProgress
import com.draladex.backend.cache.impl2.ICacheEntry
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.util.media.Media
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.filer.FolderBean
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.api.media.MediaBean
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Common fields the list reads without knowing the concrete kind. parentId and filerModifDate are
 * nullable here because file entries may lack them, while folders always carry a parent.
 */
sealed class FileManagerFolderItemViewModel(open val id: MetaId, open val title: String, open val color: Color?, open val parentId: MetaId?, open val filerModifDate: Date?) {

    data class FileManagerFolderViewModel(override val id: MetaId,
            override val title: String,
            override val color: Color?,
            override val parentId: MetaId,
            override val filerModifDate: Date?,
            val emoji: String?,
            val fileCount: Int,
            val shared: Boolean,
            val sharedMembersId: Set<Long>,
            val folderBean: FolderBean) : FileManagerFolderItemViewModel(id, title, color, parentId, filerModifDate) {

        /**
         * Builds a folder row from its bean, and the caller supplies fileCount. A null bean color
         * maps to a fixed ARGB default. Any other value, blank included, goes to parseColor, which
         * throws IllegalArgumentException on a string it cannot parse. Shared is true when shared
         * to all, or when any member differs from the logged account: ids {42} with account 42
         * give false, {42, 7} give true, and an empty set gives false.
         */
        constructor(folderBean: FolderBean, fileCount: Int) : this(folderBean.metaId,
                folderBean.name,
                Color(if (folderBean.color == null) {
                    -16776961
                } else {
                    android.graphics.Color.parseColor(folderBean.color)
                }),
                folderBean.parentFolderId,
                folderBean.filerModifDate,
                folderBean.emoji,
                fileCount,
                // Shared when shared to all, or with at least one member other than the logged account
                folderBean.isSharedToAll || folderBean.sharedMemberIds.any { it != AppPrefsHelper.get(DralaDexApplication.getApplication().applicationContext).loggedAccountId },
                folderBean.sharedMemberIds,
                folderBean)
    }

    data class FileManagerFileViewModel(override val id: MetaId,
            override val title: String,
            override val color: Color?,
            override val parentId: MetaId?,
            override val filerModifDate: Date?,
            val mimetype: String,
            val writeBackLiveData: CacheResultLiveData<WriteBackJobProgress<IMedia, out ICacheEntry<IMedia>>>?,
            val media: IMedia?) : FileManagerFolderItemViewModel(id, title, color, parentId, filerModifDate) {

        /**
         * Recomputed from mimetype on every read rather than stored, so it always matches the
         * current MIME type.
         */
        val type: FileType
            get() = getFileTypeFromMime(mimetype)

        /**
         * Wraps a local Media that has no server identity, so id uses the empty MetaId, and
         * parent, date and write-back stay null. A missing name falls back to the no-title string
         * with its parentheses removed, so "(x)" would become "x".
         */
        constructor(file: Media) : this(
                MetaId.`$EMPTY`,
                file.name ?: DralaDexApplication.getApplication().getString(R.string.event_no_title).replace("(", "").replace(")", ""),
                Color(ContextCompat.getColor(DralaDexApplication.getApplication(), R.color.common_primary)),
                null,
                null,
                file.mimetype,
                null,
                MediaBean().apply {
                    setPictureUrl(file.toURI())
                    // The file size is only known once the local file is available
                    CoroutineScope(Dispatchers.IO).launch {
                        // Runs after construction returns, so the data size keeps its initial
                        // value until the local file has been obtained and measured on the IO
                        // dispatcher.
                        setDataSize(file.localTempFileOrLoad.length())
                    }
                })

        /**
         * Unlike the folder path, both null and blank colors fall back to the primary color
         * resource, and a missing name becomes the empty string.
         */
        constructor(file: IMedia) : this(
                file.metaId,
                file.name ?: "",
                Color(if (file.color.isNullOrBlank()) {
                    ContextCompat.getColor(DralaDexApplication.getApplication(), R.color.common_primary)
                } else {
                    android.graphics.Color.parseColor(file.color)
                }),
                file.parentFolderId,
                file.filerModifDate,
                file.mimeType,
                null,
                file)

        /**
         * Reads every field from the current value of the write-back LiveData and keeps the
         * LiveData itself so progress can be observed. The caller must pass a non-null LiveData
         * whose value, entry and entry value are set, with non-null metaId, name and mimeType.
         * Otherwise the !! operators throw NullPointerException.
         */
        constructor(fromWriteBack : CacheResultLiveData<WriteBackJobProgress<IMedia, out ICacheEntry<IMedia>>>?) : this(
                fromWriteBack?.value?.entry?.`val`?.metaId!!,
                fromWriteBack?.value?.entry?.`val`?.name!!,
                Color(if (fromWriteBack?.value?.entry?.`val`?.color.isNullOrBlank()) {
                    ContextCompat.getColor(DralaDexApplication.getApplication(), R.color.common_primary)
                } else {
                    android.graphics.Color.parseColor(fromWriteBack?.value?.entry?.`val`?.color)
                }),
                fromWriteBack?.value?.entry?.`val`?.parentFolderId,
                fromWriteBack?.value?.entry?.`val`?.filerModifDate,
                fromWriteBack?.value?.entry?.`val`?.mimeType!!,
                fromWriteBack,
                fromWriteBack!!.value?.entry?.`val`)

        /**
         * Each constant gives two drawable resources, a color resource and whether the file opens
         * inside the app. readableInApp defaults to false, so only AUDIO, PDF, IMAGE, VIDEO and
         * DOCUMENT_IN_APP are true.
         */
        enum class FileType(val iconWithBackground : Int, val icon : Int, val defaultColor : Int, val readableInApp : Boolean = false){
            AUDIO(R.drawable.ic_file_type_sound_with_background, R.drawable.ic_file_type_sound, R.color.file_type_sound, true),
            PDF(R.drawable.ic_file_type_pdf_with_background, R.drawable.ic_file_type_pdf, R.color.file_type_pdf, true),
            IMAGE(R.drawable.ic_file_type_image_with_background, R.drawable.ic_file_type_image, R.color.file_type_image, true),
            VIDEO(R.drawable.ic_file_type_video_with_background, R.drawable.ic_file_type_video, R.color.file_type_video, true),
            DOCUMENT(R.drawable.ic_file_type_doc_with_background, R.drawable.ic_file_type_doc, R.color.file_type_doc),
            DOCUMENT_IN_APP(R.drawable.ic_file_type_doc_with_background, R.drawable.ic_file_type_doc, R.color.file_type_doc, true),
            SPREASHEET(R.drawable.ic_file_type_spreadsheet_with_background, R.drawable.ic_file_type_spreadsheet, R.color.file_type_spreadsheet),
            PRESENTATION(R.drawable.ic_file_type_presentation_with_background, R.drawable.ic_file_type_presentation, R.color.file_type_presentation),
            ARCHIVE(R.drawable.ic_file_type_zip_with_background, R.drawable.ic_file_type_zip, R.color.file_type_zip),
            OTHER(R.drawable.ic_file_type_other_with_background, R.drawable.ic_file_type_other, R.color.file_type_other),
        }

        companion object {
            /**
             * Tests run top to bottom and the first match wins: "audio/mpeg" returns AUDIO, and
             * "text/csv" reaches SPREASHEET only after the document tests fail. Anything
             * unmatched, including an empty string, is OTHER.
             */
            fun getFileTypeFromMime(mimetype: String): FileType {
                return if (mimetype.startsWith("audio/"))
                    FileType.AUDIO
                else if (mimetype == "application/pdf")
                    FileType.PDF
                else if (mimetype.startsWith("image/"))
                    FileType.IMAGE
                else if (mimetype.startsWith("video/"))
                    FileType.VIDEO
                else if (mimetype.contains("word") || mimetype.contains("opendocument.text") || mimetype.contains("application/rtf"))
                    // These are substring tests, so any type containing "word", such as the
                    // OpenXML wordprocessingml types, lands here and is not readable in app.
                    FileType.DOCUMENT
                else if (mimetype == "text/plain")
                    // Only an exact "text/plain" is readable in app. Other text types such as
                    // "text/html" fall through to OTHER.
                    FileType.DOCUMENT_IN_APP
                else if (mimetype.contains("excel") || mimetype.contains("spreadsheet") || mimetype.contains("text/csv"))
                    FileType.SPREASHEET
                else if (mimetype.contains("powerpoint") || mimetype.contains("presentation"))
                    FileType.PRESENTATION
                else if (arrayOf("application/x-tar", "application/zip", "application/x-tar-gzip",
                                "application/x-rar-compressed", "application/x-tar", "application/zip", "application/x-tar-gzip",
                                "application/x-bzip", "application/x-bzip2",  "application/x-7z-compressed").contains(mimetype))
                    // Archives need an exact match against the listed types, unlike the substring
                    // tests above.
                    FileType.ARCHIVE
                else
                    FileType.OTHER
            }
        }
    }

}
