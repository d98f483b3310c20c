/*
 * Shows the details view for one media file inside a DialogFragment and supplies its overflow
 * menu. MediaDetailsDialog holds the file view model and an optional delete callback, hosts
 * DialogFileDetailsView in a ComposeView, and passes MediaDetailsMenu as that view's menu slot.
 * The "open in" and "share" items download the media URL on the IO dispatcher into a temporary
 * file in the app cache, show progress in their leading icon, and hand a FileProvider URI to a
 * chooser. The save item hands http URLs to the system DownloadManager, and a delete item appears
 * only when a delete callback exists.
 */
package com.draladex.app.dialog

import android.app.Dialog
import android.app.DownloadManager
import android.content.ClipData
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.navigation.compose.rememberNavController
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.filer.DialogFileDetailsView
import com.draladex.app.filer.FileManagerFolderItemViewModel
import com.draladex.app.filer.downloadFileToInputStream
import com.draladex.app.filer.inputStreamToTmpFile
import com.draladex.util.log.Log
import com.draladex.util.media.Media
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.media.IMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Because every parameter has a default, Kotlin also emits a no-argument constructor, which the
 * fragment manager uses when it recreates the dialog. Such an instance carries only the empty file
 * model and a null onDelete, and onCreate closes it.
 */
class MediaDetailsDialog(
    val fileManagerFileViewModel: FileManagerFolderItemViewModel.FileManagerFileViewModel =
        FileManagerFolderItemViewModel.FileManagerFileViewModel(MetaId.`$EMPTY`, "", null, null, null, "", null, null),
    val onDelete: (() -> Unit)? = null,
) : DialogFragment() {

    /**
     * A plain field set by the caller after construction; it runs after the base class has handled
     * the dismissal and is not restored when the fragment is recreated.
     */
    var onDismissCallback: (() -> Unit)? = null

    /**
     * Both secondary constructors only wrap the given media in a file view model, so every
     * instance reads its data through fileManagerFileViewModel.
     */
    constructor(iMedia: IMedia, onDelete: (() -> Unit)?) :
        this(FileManagerFolderItemViewModel.FileManagerFileViewModel(iMedia), onDelete)

    constructor(iMedia: Media, onDelete: (() -> Unit)?) :
        this(FileManagerFolderItemViewModel.FileManagerFileViewModel(iMedia), onDelete)


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt by the fragment manager has lost the caller's file and callbacks, so it
        // closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    /**
     * The base dialog's own context is used for the ComposeView, so the view picks up the theme
     * returned by getTheme before the content is replaced.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val context = dialog.context
        val view = ComposeView(context).also {
            it.setContent {
                DralaDexTheme {
                    // The nav controller is remembered for this composition and only passed on to
                    // the details view.
                    val navController = rememberNavController()

                    DialogFileDetailsView(
                        fileManagerFileViewModel,
                        navController,
                        familyMembers = null,
                        onExit = {
                            dismiss()
                        },
                    ) { isMenuOpened ->
                        // Deleting also closes the dialog
                        val onDelete = onDelete?.let { delete -> { delete(); dismiss() } }
                        // Inside setContent, it still refers to the ComposeView from also, so the
                        // menu uses the view's themed context for toasts, the FileProvider and the
                        // chooser.
                        MediaDetailsMenu(isMenuOpened, fileManagerFileViewModel, it.context, onDelete)
                    }
                }
            }
        }

        // The Compose view replaces whatever content the base dialog would have shown.
        dialog.setContentView(view)

        return dialog
    }

    override fun getTheme() = R.style.Theme_Filer
}

/**
 * The caller owns the menu's visibility through isMenuOpened; open in, share and save write false
 * to close it, while delete leaves closing to the callback it is given.
 */
@Composable
fun MediaDetailsMenu(
    isMenuOpened: MutableState<Boolean>,
    fileViewModel: FileManagerFolderItemViewModel.FileManagerFileViewModel,
    context: Context,
    delete: (() -> Unit)?
) {
    val scope = rememberCoroutineScope()
    // The jobs sit in remembered state so that a second click on the same item cancels the
    // previous download, and dismissing the menu cancels both.
    var openInJob: Job? by remember { mutableStateOf<Job?>(null) }
    var shareInJob: Job? by remember { mutableStateOf<Job?>(null) }
    DropdownMenu(
        expanded = isMenuOpened.value,
        onDismissRequest = {
            isMenuOpened.value = false
            openInJob?.cancel()
            shareInJob?.cancel()
        },
        modifier = Modifier
            .width(238.dp)
            .background(FWTheme.colors.surfaceContainerHigh),
    ) {
        // Progress runs from 0 to 1, and 0 also means idle: at exactly 0 the leading icon is
        // drawn, at any other value a progress ring is drawn instead.
        var loadingForOpenIn by remember { mutableStateOf(0f) }
        var loadingForShare by remember { mutableStateOf(0f) }
        DropdownMenuItem(
            text = {
                Text(
                    text = stringResource(R.string.common_open_in),
                    color = FWTheme.colors.onSurface
                )
            },
            onClick = {
                openInJob?.cancel()
                openInJob = scope.launch {
                    // Starts each attempt with the icon showing, even after a cancelled run left a
                    // partial value.
                    loadingForOpenIn = 0f
                    // Download, copy and chooser launch all run on the IO dispatcher; only the
                    // error toast switches back to Main.
                    withContext(Dispatchers.IO) {
                        // With no media or no URL, nothing is downloaded and the job goes straight
                        // to resetting progress and closing the menu.
                        fileViewModel.media?.pictureUrl?.toString()?.let { url ->
                            val downloaded = downloadFileToInputStream(Uri.parse(url))
                            // A null result is reported with a generic error toast; the following
                            // let then skips the rest.
                            if (downloaded == null) {
                                withContext(Dispatchers.Main) {
                                    Toast.makeText(context, ContextCompat.getString(context, R.string.common_error), Toast.LENGTH_SHORT).show()
                                }
                            }
                            // Only the first value of the returned pair is used, as the stream to
                            // copy.
                            downloaded?.first?.let { data ->
                                // Avoid dividing by zero when the size is unknown
                                var totalSize = fileViewModel.media.dataSize ?: 1L
                                if (totalSize == 0L) {
                                    totalSize = 1L
                                }
                                // The stream is written under the file's title into the
                                // application cache directory; a null result skips the chooser
                                // without any message.
                                val file = inputStreamToTmpFile(
                                    DralaDexApplication.getApplication().cacheDir,
                                    data,
                                    fileViewModel.title
                                ) {
                                    loadingForOpenIn = it.toFloat() / totalSize
                                    Log.d("$loadingForOpenIn")
                                }
                                if (file != null) {
                                    // The authority is the package name followed by
                                    // ".file.provider"; FileProvider throws if this does not match
                                    // a provider declared by the app that covers the cache file.
                                    val photoURI: Uri = FileProvider.getUriForFile(context, "${context.applicationContext.packageName}.file.provider", file)
                                    // Progress is set to 1 once the URI exists, just before the
                                    // chooser opens.
                                    loadingForOpenIn = 1f
                                    val shareIntent = Intent(Intent.ACTION_VIEW)
                                    val mimetype = fileViewModel.mimetype
                                    shareIntent.setType(mimetype)
                                    // setDataAndType is needed after setType, because it sets both
                                    // fields together, and the read grant lets the chosen app open
                                    // the content URI.
                                    shareIntent.setDataAndType(photoURI, mimetype)
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
                                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    ContextCompat.startActivity(
                                        context,
                                        Intent.createChooser(
                                            shareIntent, context.getString(R.string.common_open_in)
                                        ),
                                        null
                                    )
                                }
                            }
                        }
                    }
                    // Reached after the IO block returns normally; a cancellation throws out of
                    // withContext, so a cancelled job skips this reset and menu close.
                    loadingForOpenIn = 0f
                    isMenuOpened.value = false
                }
            },
            leadingIcon = {
                if (loadingForOpenIn == 0f)
                    Icon(
                        painterResource(R.drawable.ic_open_in),
                        contentDescription = "",
                        tint = FWTheme.colors.onSurfaceVariant
                    )
                else
                    CircularProgressIndicator(
                        progress = { loadingForOpenIn },
                        trackColor = FWTheme.colors.primary.copy(alpha = 0.3f),
                        color = FWTheme.colors.primary,
                        strokeWidth = 2.dp,
                        modifier = Modifier.size(24.dp)
                    )
            }
        )
        // Share follows the same download, progress and reset steps as open in, differing only in
        // the intent it sends.
        DropdownMenuItem(
            text = {
                Text(
                    text = stringResource(R.string.common_share),
                    color = FWTheme.colors.onSurface
                )
            },
            onClick = {
                shareInJob?.cancel()
                shareInJob = scope.launch {
                    // Clears any partial value left by a previous cancelled share.
                    loadingForShare = 0f
                    withContext(Dispatchers.IO) {
                        // A missing media or URL skips the download, so the menu simply closes.
                        fileViewModel.media?.pictureUrl?.toString()?.let { url ->
                            val downloaded = downloadFileToInputStream(Uri.parse(url))
                            if (downloaded == null) {
                                withContext(Dispatchers.Main) {
                                    Toast.makeText(context, ContextCompat.getString(context, R.string.common_error), Toast.LENGTH_SHORT).show()
                                }
                            }
                            downloaded?.first?.let { data ->
                                // Avoid dividing by zero when the size is unknown
                                var totalSize = fileViewModel.media.dataSize ?: 1L
                                if (totalSize == 0L) {
                                    totalSize = 1L
                                }
                                val file = inputStreamToTmpFile(
                                    DralaDexApplication.getApplication().cacheDir,
                                    data,
                                    fileViewModel.title
                                ) {
                                    loadingForShare = it.toFloat() / totalSize
                                    Log.d("$loadingForShare")
                                }
                                if (file != null) {
                                    val photoURI: Uri = FileProvider.getUriForFile(context, "${context.applicationContext.packageName}.file.provider", file)
                                    loadingForShare = 1f
                                    // The URI goes both into ClipData, labelled with the title and
                                    // typed with the single mimetype, and into EXTRA_STREAM; the
                                    // read-grant flag applies to the ClipData URI.
                                    val shareIntent = Intent(Intent.ACTION_SEND)
                                    val mimetype = fileViewModel.mimetype
                                    val mimetypeList = arrayOf(mimetype)
                                    shareIntent.setType(mimetype)
                                    shareIntent.clipData = ClipData(fileViewModel.title, mimetypeList, ClipData.Item(photoURI))
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
                                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    ContextCompat.startActivity(
                                        context,
                                        Intent.createChooser(
                                            shareIntent, context.getString(R.string.share_this_event)
                                        ),
                                        null
                                    )
                                }
                            }
                        }
                    }
                    // As with open in, this reset runs only when the job was not cancelled.
                    loadingForShare = 0f
                    isMenuOpened.value = false
                }
            },
            leadingIcon = {
                if (loadingForShare == 0f)
                    Icon(
                        painterResource(R.drawable.ic_share_24dp),
                        contentDescription = "",
                        tint = FWTheme.colors.onSurfaceVariant
                    )
                else
                    CircularProgressIndicator(
                        progress = { loadingForShare },
                        trackColor = FWTheme.colors.primary.copy(alpha = 0.3f),
                        color = FWTheme.colors.primary,
                        strokeWidth = 2.dp,
                        modifier = Modifier.size(24.dp)
                    )
            }
        )
        // A null media or URL turns into the text "null" here, which does not start with "http",
        // so the save item is hidden; "https" URLs pass the check.
        if (fileViewModel.media?.pictureUrl.toString().startsWith("http")) {
            DropdownMenuItem(
                text = {
                    Text(
                        text = stringResource(R.string.common_save_on_device),
                        color = FWTheme.colors.onSurface
                    )
                },
                onClick = {
                    fileViewModel.media?.pictureUrl?.toString()?.let { url ->
                        val downloadManager = ContextCompat.getSystemService(context, DownloadManager::class.java)
                        val uri: Uri = Uri.parse(url)
                        val request: DownloadManager.Request = DownloadManager.Request(uri)
                        request.setTitle(fileViewModel.title)
                        // The download notification stays visible after completion.
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        // The file is saved under the title in the public Downloads folder; the
                        // system service runs the download on its own, so no progress is shown in
                        // the menu.
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileViewModel.title)
                        downloadManager?.enqueue(request)
                    }
                    isMenuOpened.value = false
                },
                leadingIcon = {
                    Icon(
                        painterResource(R.drawable.ic_download_24dp),
                        contentDescription = "",
                        tint = FWTheme.colors.onSurfaceVariant
                    )
                }
            )
        }
        // Shown only when a delete callback is given; the dialog's callback also dismisses it.
        if (delete != null) {
            DropdownMenuItem(
                text = {
                    Text(
                        text = stringResource(R.string.common_delete),
                        color = FWTheme.colors.onSurface
                    )
                },
                onClick = {
                    delete()
                },
                leadingIcon = {
                    Icon(
                        painterResource(R.drawable.ic_delete_24dp),
                        contentDescription = "",
                        tint = FWTheme.colors.onSurfaceVariant
                    )
                }
            )
        }
    }
}
