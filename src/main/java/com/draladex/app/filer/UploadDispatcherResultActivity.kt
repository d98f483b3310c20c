/*
 * Lets the user pick gallery media, any documents or a new camera photo, choose a destination
 * folder, and queue each chosen file for upload, returning the folder id to the caller. The base
 * data activity first loads media quota, account state and the logged account in one batched
 * request. onDataLoaded then either shows the over-quota sheet or launches the picker named by the
 * "type" extra, unless the starting intent already carries data or clip data, which are uploaded
 * directly. Picker results go to the pickMedia callback or getAndUploadFilesFromIntent; both open
 * FilerSelectorDialog, queue one fileCreateOrUpdate per uri and then execute the request.
 * hasLaunched and photoURI are kept in the saved instance state so a recreated activity neither
 * relaunches a picker nor loses the camera output uri.
 */
package com.draladex.app.filer

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.app.common.data.LoadDataControl
import com.draladex.app.common.views.OverQuotaBottomSheet
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.crashlytics.CrashlyticsHelper
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.log.Log
import com.draladex.util.media.Media
import com.draladex.util.media.MediaLocalOrServer
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.media.MediaBean
import com.dranero.fiz.api.media.MediaQuota
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UploadDispatcherResultActivity : DataActivity() {
    companion object {
        /**
         * Result extra key; on success it holds the id of the first folder chosen in
         * FilerSelectorDialog.
         */
        const val RESULT_FOLDER_EXTRA = "RESULT_FOLDER_EXTRA"

        /**
         * Caps how many items the gallery picker lets the user select; the upload loops separately
         * take at most 50 uris.
         */
        const val MAX_FILES_TO_UPLOAD = 12

        /**
         * The picker type is stored by enum name and read back in onDataLoaded by comparing
         * against PickerType names. The folder id may be null, in which case the folder dialog
         * gets a null initial folder.
         */
        fun getIntentFor(context: Context, type: PickerType, metaId: MetaId?): Intent {
            val intent = Intent(context, UploadDispatcherResultActivity::class.java)
            intent.putExtra("type", type.name)
            intent.putExtra("initialFolder", metaId)
            return intent
        }

        enum class PickerType {
            PICK_MEDIA_GALLERY, PICK_ANY_FILE, TAKE_PHOTO
        }
    }

    /**
     * Filled by onLoadData's success callback; onDataLoaded does nothing until this is non-null.
     */
    private var mMediaQuota: MediaQuota? = null
    private var mAccountStateBean: AccountStateBean? = null
    private var mLoggedAccount: IAccount? = null
    /**
     * Set just before a picker is launched so that a later onDataLoaded, including one after
     * recreation, does not open a second picker.
     */
    private var hasLaunched = false
    /**
     * Camera output uri created in onDataLoaded; kept across recreation because the camera result
     * may return to a new instance, and getAndUploadFilesFromIntent falls back to it when the
     * result intent has no data.
     */
    private var photoURI: Uri? = null

    /**
     * Gallery picker callback; an empty or null list cancels and finishes. Otherwise it asks for a
     * folder and queues the uploads.
     */
    val pickMedia = registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(MAX_FILES_TO_UPLOAD)) { uriList ->
        // Callback is invoked after the user selects media items or closes the
        // photo picker.
        if (!uriList.isNullOrEmpty()) {
            uriList.forEach { uri ->
                val takeFlags: Int = intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION)
                try {
                    // Failures to persist the grant are logged and do not stop the upload of that
                    // uri.
                    contentResolver.takePersistableUriPermission(uri, takeFlags)
                    grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                } catch (e: Exception) {
                    Log.e(e, "ERROR")
                }
            }
            val title = getString(R.string.common_upload_to)
            val actionTitle = getString(R.string.common_upload)
            // The typed getSerializableExtra overload only exists from API 33, so older versions
            // use the untyped call with a safe cast that yields null on a type mismatch.
            val initialFolder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("initialFolder", MetaId::class.java)
            } else {
                intent.getSerializableExtra("initialFolder") as? MetaId
            }
            // An empty selection from the dialog means no folder was chosen, so the activity
            // reports RESULT_CANCELED.
            FilerSelectorDialog(title, actionTitle, true, initialFolder) { selectedFolder ->
                if (selectedFolder.isNotEmpty()) {
                    // This scope is created here and not bound to the activity lifecycle, so the
                    // uploads keep running after finish() on the lines below.
                    CoroutineScope(Dispatchers.IO).launch {
                        val request =
                            DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(MultiFamilyManager.get().familyScope))
                        val dataAccess = DataAccessFactory.getDataAccess()
                        // Only the first 50 uris are queued; each gets a MediaBean naming the
                        // first selected folder as parent and the file name resolved from the
                        // content resolver.
                        uriList.take(50).forEach { uri ->
                            val media = Media(uri, null, this@UploadDispatcherResultActivity, 0L, false)
                            val mediaLocalOrServer = MediaLocalOrServer(media)
                            val params = MediaBean()
                            params.parentFolderId = selectedFolder[0].id
                            params.name = FilerActivity.getFileName(uri, contentResolver)
                            dataAccess.fileCreateOrUpdate(request, params, mediaLocalOrServer, MultiFamilyManager.get().familyScope, AppPrefsHelper.get(DralaDexApplication.getApplication()).loggedAccountId)
                        }
                        // Sends every queued fileCreateOrUpdate as one batch after the loop.
                        request.doIt()
                    }
                    val returnIntent = Intent()
                    returnIntent.putExtra(RESULT_FOLDER_EXTRA, selectedFolder[0].id)
                    setResult(Activity.RESULT_OK, returnIntent)
                    finish()
                } else {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }.show(supportFragmentManager, "selectfolder")

            // Shown alongside the folder dialog when more than 50 uris came back, to tell the user
            // that the extra files are skipped; for example, 60 uris means 50 uploads.
            if (uriList.size > 50) NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                .title(R.string.error_files_max_nb_file_upload_title)
                .message(R.string.error_files_max_nb_file_upload_description)
                .positiveButton(R.string.common_ok)
                .setDialogListener(errorMaxFilesDialogListener)
                .show(thiz)

        } else {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Shared by the document picker and the camera; any non-OK result cancels and finishes.
     */
    var filePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            // Passes the result data and the activity's own launch intent, whose "initialFolder"
            // extra seeds the folder dialog.
            getAndUploadFilesFromIntent(data, intent)
        } else {
            setResult(Activity.RESULT_CANCELED)
            finish()

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Both fields are restored before super.onCreate, so they are already set when the base
        // class starts its work in that call.
        hasLaunched = savedInstanceState?.getBoolean("hasLaunched") ?: false
        photoURI = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            savedInstanceState?.getParcelable("photoURI", Uri::class.java)
        } else {
            @Suppress("DEPRECATION")
            savedInstanceState?.getParcelable<Uri>("photoURI")
        }
        super.onCreate(savedInstanceState)

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("hasLaunched", hasLaunched)
        outState.putParcelable("photoURI", photoURI)
    }

    override fun getLoadDataControl(): LoadDataControl {
        return LoadDataControl.ON_CREATE
    }

    override fun getInitialCacheControl(): CacheControl {
        return CacheControl.CACHE
    }

    /**
     * Sets an empty Compose view as content; the visible UI is the dialogs, sheets and external
     * pickers.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        setContentView(ComposeView(this).apply {
            setContent {

            }
        })
    }


    /**
     * All three reads share one request, so a single callback runs after all of them complete. The
     * success callback asserts each result non-null, stores the current values and then calls
     * notifyDataLoaded; any failure goes to onLoadDataException.
     */
    override fun onLoadData(cacheControl: CacheControl?) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val mediaQuotaResult = DataAccessFactory.getDataAccess().getMediaQuota(request, cacheControl, MultiFamilyManager.get().familyScope)
        val accountStateResult = DataAccessFactory.getDataAccess().getAccountState(request, cacheControl)
        val loggedAccountResult = DataAccessFactory.getDataAccess().getLoggedAccount(request, cacheControl)
        request.addCallback(
            { _ ->
                mMediaQuota = mediaQuotaResult!!.current
                mAccountStateBean = accountStateResult!!.current
                mLoggedAccount = loggedAccountResult!!.current
                notifyDataLoaded()
            }
        ) { e: Throwable ->
            onLoadDataException(e)
        }
        request.addObserver(this)
        request.doIt()
    }

    /**
     * Collects the uris from the single data uri, every clip data item and photoURI, then asks for
     * a folder and uploads. If none of these is present, it shows an error toast and cancels.
     */
    fun getAndUploadFilesFromIntent(intent: Intent?, activityIntent: Intent) {
        val photoSelected = intent?.data ?: intent?.clipData ?: photoURI
        if (photoSelected == null) {
            Toast.makeText(this, getString(R.string.common_error), Toast.LENGTH_SHORT).show()
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        val uriList: MutableList<Uri> = mutableListOf()

        intent?.data?.let {
            try {
                // Persisting the grant can throw for uris that do not support it; the exception is
                // reported to Crashlytics and the uri is still uploaded.
                contentResolver.takePersistableUriPermission(it, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } catch (e: Exception) {
                CrashlyticsHelper.get().logException(e)
            }
            uriList.add(it)
        }
        intent?.clipData?.let { clipData ->
            for (elementIndex in 0 until clipData.itemCount) {
                val item: ClipData.Item = clipData.getItemAt(elementIndex)
                val uri: Uri = item.uri
                try {
                    contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                } catch (e: Exception) {
                    CrashlyticsHelper.get().logException(e)
                }
                uriList.add(uri)
            }
        }

        // After a camera capture the result intent may carry no uri, so the stored output uri is
        // appended here.
        photoURI?.let { uriList.add(it) }

        val title = getString(R.string.common_upload_to)
        val actionTitle = getString(R.string.common_upload)
        val initialFolder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activityIntent.getSerializableExtra("initialFolder", MetaId::class.java)
        } else {
            activityIntent.getSerializableExtra("initialFolder") as? MetaId
        }
        FilerSelectorDialog(title, actionTitle, true, initialFolder) { selectedFolder ->
            if (selectedFolder.isNotEmpty()) {
                // Tied to the activity lifecycle and run on the IO dispatcher, because each uri is
                // queried through the content resolver before it is queued.
                lifecycleScope.launch(Dispatchers.IO) {
                    var countErrorFiles = 0
                    val request =
                        DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(MultiFamilyManager.get().familyScope))
                    val dataAccess = DataAccessFactory.getDataAccess()
                    uriList.take(50).forEach { uri ->
                        val cursor = contentResolver.query(uri, null, null, null, null)
                        // hasnFile is null when the query returns no cursor; inside use, a missing
                        // size column, an empty cursor or a negative size counts as an error and
                        // skips that uri.
                        val hasnFile = cursor?.use {
                            val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                            if (sizeIndex < 0 || !it.moveToFirst() || it.getLong(sizeIndex) < 0) {
                                countErrorFiles++
                                return@use true
                            }
                            val media = Media(uri, null, this@UploadDispatcherResultActivity, 0L, false)
                            val mediaLocalOrServer = MediaLocalOrServer(media)
                            val params = MediaBean()
                            params.parentFolderId = selectedFolder[0].id
                            params.name = FilerActivity.getFileName(uri, contentResolver)
                            // A name without a dot gets an extension from the media's MIME type;
                            // for example, "IMG1" with image/jpeg becomes "IMG1.jpeg", since
                            // prependIndent on a single line adds the dot in front. If no
                            // extension is known, the name stays as it is.
                            if (!params.name.contains(".")) {
                                val extensionDetectedFromMime =
                                    MimeTypeMap.getSingleton().getExtensionFromMimeType(media.mimetype)
                                if (extensionDetectedFromMime != null) {
                                    params.name += extensionDetectedFromMime.prependIndent(".")
                                }
                            }
                            dataAccess.fileCreateOrUpdate(
                                request,
                                params,
                                mediaLocalOrServer,
                                MultiFamilyManager.get().familyScope,
                                AppPrefsHelper.get(DralaDexApplication.getApplication()).loggedAccountId
                            )
                        }
                        // A null cursor counts as one failed file.
                        if (hasnFile == null) {
                            countErrorFiles++
                        }

                    }
                    request.doIt()
                    // Toasts, setResult and finish must run on the main thread, so the coroutine
                    // switches back after the batch is sent.
                    withContext(Dispatchers.Main) {
                        if (countErrorFiles > 0) {
                            // With one uri the single-file message is used; otherwise the plural
                            // message shows the count, for example "3" when three of five uris
                            // failed.
                            if (uriList.size == 1) Toast.makeText(
                                thiz,
                                R.string.document_upload_error_single_file,
                                Toast.LENGTH_SHORT
                            ).show()
                            else Toast.makeText(
                                thiz,
                                resources.getQuantityString(R.plurals.document_upload_error_multiple_files, countErrorFiles, countErrorFiles),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        val returnIntent = Intent()
                        returnIntent.putExtra(RESULT_FOLDER_EXTRA, selectedFolder[0].id)
                        setResult(Activity.RESULT_OK, returnIntent)
                        finish()
                    }
                }
            } else {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }.show(supportFragmentManager, "selectfolder")
        // Same over-50 notice as in the gallery callback, shown together with the folder dialog.
        if (uriList.size > 50) NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
            .title(R.string.error_files_max_nb_file_upload_title)
            .message(R.string.error_files_max_nb_file_upload_description)
            .positiveButton(R.string.common_ok)
            .setDialogListener(errorMaxFilesDialogListener)
            .show(thiz)
    }

    /**
     * Waits for the quota to be loaded and, through hasLaunched, runs the launch step at most once
     * per activity, including across recreation.
     */
    override fun onDataLoaded() {
        val mediaQuota = mMediaQuota ?: return
        if (hasLaunched) return

        val overQuotaBottomSheet = OverQuotaBottomSheet(thiz, supportFragmentManager)
        // Dismissing the quota sheet ends the activity without a result being set here.
        overQuotaBottomSheet.onDismissBottomSheet = {
            finish()
        }
        // The trailing block is where the picker is launched; dismissing the sheet instead
        // finishes the activity through the handler above.
        overQuotaBottomSheet.showBottomSheetOrExecute(
            mediaQuota,
            mLoggedAccount,
            mAccountStateBean
        ) {

            hasLaunched = true
            // We don't trigger the photo picker if an intent with a uri was provide
            if (intent.clipData == null && intent.data == null) {
                // The "type" extra holds an enum name from getIntentFor; an unknown or missing
                // value falls through to the error toast below.
                if (intent?.getStringExtra("type") == PickerType.PICK_MEDIA_GALLERY.name) {
                    val request =
                        PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageAndVideo)
                            .build()
                    pickMedia.launch(request)
                } else if (intent?.getStringExtra("type") == PickerType.PICK_ANY_FILE.name) {
                    // The document picker allows multiple items of any MIME type; its result
                    // reaches filePickerLauncher and then getAndUploadFilesFromIntent.
                    val data = Intent(Intent.ACTION_OPEN_DOCUMENT)
                    data.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                    data.addFlags(
                        (Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    )
                    data.type = "*/*"
                    filePickerLauncher.launch(data)
                } else if (intent?.getStringExtra("type") == PickerType.TAKE_PHOTO.name) {
                    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    takePictureIntent.resolveActivity(packageManager)?.also { // Ensure that there's a camera activity to handle the intent
                        // Create the File where the photo should go.
                        val authoritiesInFile = File(cacheDir, "filer/").let {
                            if (!it.exists()) {
                                it.mkdirs()
                            }
                            val sdf = SimpleDateFormat("yyyy-MM-dd-HH:mm:ss")
                            File(it, "Photo-" + sdf.format(Date()) + ".jpeg")
                        }
                        // The FileProvider authority is the package name plus ".file.provider";
                        // the uri is stored in photoURI so the result handler can upload it when
                        // the camera returns no data.
                        photoURI =
                            FileProvider.getUriForFile(
                                this,
                                applicationContext.packageName.toString() + ".file.provider",
                                authoritiesInFile
                            )
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                        // When no camera activity resolves, this block is skipped and nothing is
                        // launched, while hasLaunched is already true.
                        filePickerLauncher.launch(takePictureIntent)

                    }
                } else {
                    Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show()
                    finish()
                }
            } else {
                // A launch intent that already holds uris is both the data source and the source
                // of "initialFolder".
                getAndUploadFilesFromIntent(intent, intent)
            }


        }
    }

    /**
     * Every callback here is empty, so closing the over-50 notice has no further effect on the
     * upload flow.
     */
    private val errorMaxFilesDialogListener = object : NewDialogUtil.DialogListener {
        override fun onPositiveButtonClick() {

        }

        override fun onNegativeButtonClick() {
        }

        override fun onPositiveButtonClick(input1: String, input2: String) {
        }

        override fun onPositiveButtonClick(selectedAvatarURL: String) {
        }

        override fun onDismiss() {
        }
    }
}
