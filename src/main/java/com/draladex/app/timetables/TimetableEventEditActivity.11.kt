package com.draladex.app.timetables

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.common.edit.EditActivity
import com.draladex.app.common.views.GenericBottomSheetMenuDialog
import com.draladex.app.common.views.GenericBottomSheetMenuDialog.GenericMenuDialogItem
import com.draladex.app.common.views.OverQuotaBottomSheet
import com.draladex.app.event.detail.RecurrenceOptionsDialog
import com.draladex.app.event.edit.EventSuggestionModel
import com.draladex.app.filer.FileManagerFolderItemViewModel
import com.draladex.app.filer.FilerSelectorDialog
import com.draladex.app.permissions.FWPermission
import com.draladex.app.permissions.PermissionManager
import com.draladex.app.premium.Features
import com.draladex.app.timetables.dialogs.TimetableChooseWeekDialogCallbacks
import com.draladex.backend.cache.WriteBackJobProgress
import com.draladex.databinding.ItemTimetableEventSuggestionBinding
import com.draladex.util.IntentUtil
import com.draladex.util.IoUtil
import com.draladex.util.media.Media
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.api.media.MediaQuota
import java.util.Calendar
import java.util.Objects

class TimetableEventEditActivity : EditActivity(),
    TimetableChooseWeekDialogCallbacks,
    RecurrenceOptionsDialog.OnDialogSelectorListener {

    companion object {
        var pendingEventToEdit: IEvent? = null
        lateinit var EXTRA_PLACE_ID: String
        lateinit var EXTRA_SELECTED_YEAR: String
        lateinit var EXTRA_SELECTED_MONTH: String
        lateinit var EXTRA_SELECTED_DAY: String
        lateinit var EXTRA_SELECTED_HOUR: String
        lateinit var EXTRA_NEW_EVENTID: String
    }

    private var mAccountStateBean: AccountStateBean? = null
    private var mLoggedAccount: IAccount? = null
    private var REQUEST_PICK_MEDIAS = 0
    var pickedMedia: Media? = null
    var mediaFromFiler: IMedia? = null
    private var REQUEST_PERMISSION_STORAGE_FOR_PHOTO = 0
    private lateinit var mRequestCameraPhoto: ActivityResultLauncher<Intent>
    private lateinit var pickVisualMediaActivityResultLauncher: ActivityResultLauncher<PickVisualMediaRequest>

    private var weekIndex: Int? = null
    private var mEventStartDate: Calendar? = null
    private var mEventEndDate: Calendar? = null
    private var mMediaQuota: MediaQuota? = null
    private var mClearImage = false
    private var mNewPhotoOrVideoUri: Uri? = null
    private var mSomethingHasBeenChanged = false

    class TimetableEventSuggestionsAdapter(val onClick: (event: IEvent) -> Unit) :
        RecyclerView.Adapter<TimetableEventSuggestionsAdapter.ViewHolder>() {
        private var items: List<EventSuggestionModel> = ArrayList()

        /**
         * Keeps the caller's list itself rather than a copy, and redraws every row.
         */
        fun setItems(events: List<EventSuggestionModel>) {
            items = events
            notifyDataSetChanged()
        }

        class ViewHolder(var binding: ItemTimetableEventSuggestionBinding): RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder = ViewHolder(
            ItemTimetableEventSuggestionBinding.inflate(LayoutInflater.from(parent.context))
        )

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.binding.eventName = items[position].title
            holder.binding.eventDescription = items[position].description
            // parseColor throws IllegalArgumentException when the color string cannot be parsed.
            holder.binding.imgEventColor.imageTintList = ColorStateList.valueOf(Color.parseColor(items[position].color))
            // The position is read at click time rather than captured at bind time, so the click
            // follows the item if rows have moved since binding.
            holder.binding.root.setOnClickListener { onClick(items[holder.bindingAdapterPosition].event) }
        }

    }

    fun onPhotoPickerClicked(v: View) {
        if(mMediaQuota != null) {
            // The attachment menu is built only inside this block; while mMediaQuota is null the
            // click does nothing.
            OverQuotaBottomSheet(thiz, supportFragmentManager).showBottomSheetOrExecute(this.mMediaQuota!!, mLoggedAccount,mAccountStateBean) {
                // Throws if the account state or its premium info is missing.
                val premium = mAccountStateBean?.premium!!
                // Any one of the three flags counts as premium; without it the filer and file
                // entries show a premium tag and open the premium suggestion instead.
                val hasPremium = premium.isFWPremiumPopup || premium.isOrangePremiumPopup || premium.isDTelecomPremium
                val items = mutableListOf<GenericMenuDialogItem>()
                items.add(
                    GenericMenuDialogItem(
                        R.string.files_upload_options_media_library, R.drawable.ic_photo_album,
                        click = {
                            val mediaType =
                                ActivityResultContracts.PickVisualMedia.ImageAndVideo
                            val request =
                                PickVisualMediaRequest.Builder()
                                    .setMediaType(mediaType)
                                    .build()
                            pickVisualMediaActivityResultLauncher.launch(request)
                        }
                    )
                )
                items.add(
                    GenericMenuDialogItem(
                        R.string.files_upload_options_use_camera, R.drawable.ic_camera,
                        click = {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                launchAttachFromCamera()
                            } else {
                                if (PermissionManager.checkPermission(
                                        this@TimetableEventEditActivity,
                                        FWPermission.STORAGE
                                    )
                                ) {
                                    launchAttachFromCamera()
                                } else {
                                    PermissionManager.askPermissionAndroid(
                                        this@TimetableEventEditActivity,
                                        FWPermission.STORAGE,
                                        REQUEST_PERMISSION_STORAGE_FOR_PHOTO
                                    )
                                }
                            }
                        }
                    )
                )
                items.add(
                    GenericMenuDialogItem(
                        R.string.files_attach_document,
                        R.drawable.ic_folder,
                        if (hasPremium) null else R.drawable.ic_premium_tag_variant,
                        null,
                        if (hasPremium) null else R.color.premium_feature_color,
                        click = {
                            if (!hasPremium) suggestPremium(Features.Feature.FILER)
                            else {
                                val folderSelector = FilerSelectorDialog(
                                    "Select file", "Select", false, null
                                ) { models ->
                                    if (models.size > 0) {
                                        // Choosing a filer item drops any locally picked media and
                                        // cancels a pending image clear, so the filer file becomes
                                        // the only attachment source.
                                        pickedMedia = null
                                        mClearImage = false
                                        val m = models[0]
                                        // Folder entries leave mediaFromFiler unchanged, but
                                        // showEventMedia still runs below.
                                        if (m is FileManagerFolderItemViewModel.FileManagerFileViewModel) {
                                            var kotlinValue: IMedia? = null
                                            try {
                                                // Any null link in this chain (no write-back
                                                // LiveData, no current value, no entry) throws a
                                                // NullPointerException that is caught, so
                                                // kotlinValue stays null and mediaFromFiler is
                                                // cleared.
                                                kotlinValue = (Objects.requireNonNull(Objects.requireNonNull(m.getWriteBackLiveData())
                                                    ?.value as WriteBackJobProgress?
                                                ) as WriteBackJobProgress?)?.entry!!.getVal() as IMedia?
                                            } catch (npex: NullPointerException) {
                                                //ignore
                                            }
                                            mediaFromFiler = kotlinValue
                                        }
                                        showEventMedia()
                                    }
                                }
                                folderSelector.show(
                                    supportFragmentManager,
                                    "file"
                                )
                            }
                        }
                    )
                )
                items.add(
                    GenericMenuDialogItem(
                        R.string.files_attach_file, R.drawable.ic_upload_file,
                        if (hasPremium) null else R.drawable.ic_premium_tag_variant,
                        null,
                        if (hasPremium) null else R.color.premium_feature_color,
                        click = {
                            if (!hasPremium) suggestPremium(Features.Feature.FILER)
                            else {
                                // Lets the user pick one document of any MIME type; the result
                                // comes back under REQUEST_PICK_MEDIAS.
                                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)

                                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                intent.setType("*/*")
                                startActivityForResult(intent, REQUEST_PICK_MEDIAS)
                            }
                        }
                    )
                )
                val bottomSheet = GenericBottomSheetMenuDialog(
                    getString(R.string.common_add_attachment),
                    items
                )
                bottomSheet.show(supportFragmentManager, "attachement")
            }
        }
    }

    private fun launchAttachFromCamera() {
        val thePhoto = IoUtil.newPictureFile(thiz)
        if (thePhoto != null) {
            mNewPhotoOrVideoUri = Uri.fromFile(thePhoto)
            val uri = FileProvider.getUriForFile(
                thiz,
                applicationContext.packageName + ".file.provider",
                thePhoto
            )
            val intentCamera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            // Launching with no app to handle the intent would throw ActivityNotFoundException, so
            // the user gets a toast instead.
            if (!IntentUtil.isCallable(thiz, intentCamera)) {
                longToast(R.string.imagePicker_cannotFindCameraAppToast)
                return
            }
            intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            mRequestCameraPhoto.launch(intentCamera)
        }
    }

    override fun onWeekSelected(week: Int) {
        // Does nothing while weekIndex is null.
        weekIndex?.run {
            // Start and end are shifted by the same number of weeks, so the event keeps its
            // length. Example: weekIndex 2 and week 5 give weekToAdd 3, both dates move 3 weeks
            // later, and weekIndex becomes 5.
            val weekToAdd = week - this

            weekIndex = this + weekToAdd

            mEventStartDate?.add(Calendar.WEEK_OF_YEAR, weekToAdd)
            mEventEndDate?.add(Calendar.WEEK_OF_YEAR, weekToAdd)
            mSomethingHasBeenChanged = true

            displayWeek()
        }
    }

    override fun onRecurrenceSelectedOption(selectedOption: RecurrencyActionOptionEnum) {
        // Picking a recurrence option resumes the save with that option.
        continueSaving(selectedOption)
    }

    override fun getIconTextColor(): Int {
        return R.color.common_white
    }

}
