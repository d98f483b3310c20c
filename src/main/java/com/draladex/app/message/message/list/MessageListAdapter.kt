/*
 * Renders a conversation's cached messages in a ListView, picking a left or right row layout by
 * whether the sender is the logged account. Each row gets text, image/GIF/video, audio or a cached
 * link preview, plus a day separator, sender grouping, reader avatars and the write-back pending
 * or error state of its cache entry. One MediaPlayer is shared by all rows. The checkbox listener
 * loads, pauses or switches tracks, and a runnable redraws only the playing row's visible child
 * every 500 ms. Binding any of the first rows asks the grow-top callback for older messages, gated
 * by flags the owner resets through the setters; release() frees the player and cancels the
 * ticker.
 */
package com.draladex.app.message.message.list

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.ThumbnailUtils
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.draladex.GlideApp
import com.draladex.R
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.cache.IMMessageBean
import com.draladex.backend.cache.impl2.ICacheEntry
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.util.BitmapUtil
import com.draladex.util.DateTimeUtil
import com.draladex.util.ViewHolder
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.glide.RoundedCornersTransformation
import com.draladex.util.handler.HandlerUtil
import com.draladex.util.log.Log
import com.draladex.util.media.MediaType
import com.draladex.util.media.MediaUtil
import com.draladex.widget.AvatarView
import com.draladex.widget.UrlPreviewer
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.im.IIMParticipant
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.api.web.OpenGraphDataBean
import java.io.File
import kotlin.jvm.JvmStatic

/**
 * Adapter that displays the messages of a conversation.
 * It handles media and the upload status of the messages.
 */
class MessageListAdapter(
    context: Context?,
    private val mCallbacks: MessageListCallbacks,
    messageListGrowTopCallback: MessageListGrowTopCallback
) : ArrayAdapter<ICacheEntry<IMMessageBean>>(context!!, 0) {

    /**
     * Read once at construction, so a later change of logged account is not seen by this adapter;
     * every self/other decision compares a message's fromId with it.
     */
    private val mLoggedAccountId: Long? = AppPrefsHelper.get(context).loggedAccountId
    /**
     * Set when a grow-top request is sent. While it is true growTop() sends nothing, and only
     * setGrowingTop clears it.
     */
    private var mGrowingTop = false

    /**
     * One-shot suppression flag: growTop() consumes it by skipping a single request and resetting
     * it to false.
     */
    private var mNetworkProblem = false

    // hasMore handle the list grow top possible action
    private var mHasMore = true
    /**
     * Receiver of the load-older request fired from growTop().
     */
    private val mMessageListGrowTopCallback: MessageListGrowTopCallback = messageListGrowTopCallback
    /**
     * Participants keyed by account id, used for sender lookup, grouping and read receipts.
     * getView and applyDateAndAvatar dereference it with !! on own rows and on rows with a
     * following item, so it must be set before such rows bind.
     */
    private var mParticipantMap: Map<Long, IIMParticipant>? = null
    /**
     * Only the row at this position draws reader avatars; all other own rows keep an empty avatar
     * strip.
     */
    private var mLastSelfMessagePosition: Int = 0
    /**
     * The ListView from the latest getView call. updateViewAudio maps adapter positions onto its
     * children, so it needs getView to have run at least once.
     */
    private lateinit var parent: ListView

    /**
     * mediaId of the track loaded into mMediaPlayer, or null when none is loaded. applyAudio shows
     * live progress only on rows whose first media matches it.
     */
    private var mCurrentAudioMedia: MetaId? = null
    /**
     * Single player shared by every row, so at most one audio message plays. It is replaced on
     * each track change and nulled on completion, on data-source failure and in release().
     */
    private var mMediaPlayer: MediaPlayer? = null
    /**
     * Drives the progress ticker: while it is true the ticker reschedules itself, and once it is
     * false the next run rebinds the whole list and stops.
     */
    private var mMediaPlaying = false
    // store the position to update precedent media button to be unchecked
    private var currentAudioPosition: Int = 0

    /**
     * Attached to every audio checkbox by applyAudio, which also stores the IMedia and the adapter
     * position on the button as tags. Unchecking pauses; checking either resumes the loaded track
     * or builds a fresh player for a new one.
     */
    private val mAudioPlayPauseCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            val media = buttonView.getTag(R.id.media) as IMedia
            val position = buttonView.getTag(R.id.position) as Int
            // Clearing mMediaPlaying makes the ticker's next run rebind all rows and stop posting
            // itself.
            if (!isChecked) {
                try {
                    mMediaPlayer?.pause()
                } catch (e: IllegalStateException) {
                    Log.w(e, "Could not pause media player")
                }

                mMediaPlaying = false
            } else {
                // No track loaded yet: any leftover player is released before a new one is
                // created.
                if (mCurrentAudioMedia == null) {
                    mMediaPlayer?.release()
                    mMediaPlayer = MediaPlayer()
                    mMediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
                } else if (media.mediaId == mCurrentAudioMedia) {
                    try {
                        mMediaPlayer?.start()
                    } catch (e: IllegalStateException) {
                        Log.w(e, "Could not call start on media player")
                    }

                    mMediaPlaying = true
                    HandlerUtil.postDelayed(mMediaPlayerCallbackRunnable, 1000)
                    return@OnCheckedChangeListener
                } else {
                    try {
                        mMediaPlayer?.stop()
                    } catch (e: IllegalStateException) {
                        Log.w(e, "Could not stop media player")
                    }

                    try {
                        mMediaPlayer?.release()
                        mMediaPlayer = null
                    } catch (e: IllegalStateException) {
                        Log.w(e, "Could not release media player")
                    }

                    HandlerUtil.getMainHandler().removeCallbacks(mMediaPlayerCallbackRunnable)
                    mMediaPlayer = MediaPlayer()
                    mMediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
                }

                // The media's pictureUrl string is what the player streams as audio.
                val pictureUrl = media.pictureUrl.toString()
                try {
                    mMediaPlayer?.setDataSource(pictureUrl)
                } catch (e: Exception) {
                    // On failure the new player is dropped and no track is current, so every row
                    // is rebound unchecked.
                    Log.w(e, "Cannot set datasource with url=$pictureUrl")
                    mMediaPlayer?.release()
                    mMediaPlayer = null
                    mCurrentAudioMedia = null
                    mMediaPlaying = false
                    notifyDataSetChanged()
                    return@OnCheckedChangeListener
                }

                // The media becomes current only after the data source is accepted, so a failing
                // URL never leaves a row marked as playing.
                mCurrentAudioMedia = media.mediaId
                // Captures the row that was playing before the switch; 400 ms later that row is
                // rebound, and since its media no longer matches mCurrentAudioMedia, applyAudio
                // resets it unchecked with an empty bar. Example: row 4 is playing, the user taps
                // row 9, row 4 is redrawn idle and currentAudioPosition becomes 9.
                val currentAudioPositionWork = currentAudioPosition
                Handler().postDelayed({
                    val item = getItem(currentAudioPositionWork)
                    updateViewAudio(currentAudioPositionWork, item?.`val`)
                }, 400)
                currentAudioPosition = position
                // Playback begins only when asynchronous preparation ends, and the ticker's first
                // run comes 1 s after that.
                mMediaPlayer?.setOnPreparedListener { mp ->
                    mp.start()
                    HandlerUtil.postDelayed(mMediaPlayerCallbackRunnable, 1000)
                }
                // At the end of the track the player is freed and no track is current. The
                // ticker's next run sees mMediaPlaying false and rebinds all rows, which now show
                // unchecked.
                mMediaPlayer?.setOnCompletionListener {
                    mMediaPlaying = false
                    mMediaPlayer?.stop()
                    mMediaPlayer?.release()
                    mMediaPlayer = null
                    mCurrentAudioMedia = null
                }

                // prepareAsync returns at once; mMediaPlaying is set true right away, before the
                // player has actually started.
                mMediaPlayer?.prepareAsync()
                mMediaPlaying = true
            }
        }

    /**
     * Runs on the main handler: while playing it redraws just the current audio row every 500 ms;
     * when playback has stopped it calls notifyDataSetChanged once and is not posted again.
     */
    private val mMediaPlayerCallbackRunnable = object : Runnable {
        override fun run() {
            if (!mMediaPlaying) {
                notifyDataSetChanged()
                return
            }

            val item = getItem(currentAudioPosition)
            updateViewAudio(currentAudioPosition, item?.`val`)
            HandlerUtil.postDelayed(this, 500)
        }
    }

    /**
     * To update MediaPlayer view, it is better to update only modified view instead of calling
     * notifyDataSetChange.
     *
     * @param positionToUpdate
     * view position to update
     */
    private fun updateViewAudio(positionToUpdate: Int, message: IMMessageBean?) {
        // The child index is the adapter position minus the first visible position. For example,
        // position 12 with first visible 9 gives child 3. A row scrolled off screen yields null
        // and is skipped; it is rebound when it scrolls back.
        val childAt = parent.getChildAt(positionToUpdate - parent.firstVisiblePosition)
        if (childAt == null || message?.medias?.isEmpty() == true) {
            return
        }

        // Only the audio widgets of the existing row are redrawn, not the whole list.
        applyAudio(childAt, message!!, positionToUpdate)
    }

    /**
     * Share the previewer UrlCache between messageInfoScreen and messageFragment
     * @param urlPreviewerCache
     */
    private var mUrlPreviewerCache: Map<MetaId, OpenGraphDataBean> = HashMap()
    /**
     * The adapter keeps the given map itself, not a copy, so entries the owner adds later show on
     * the next bind. Rows look previews up by message metaId.
     */
    fun setUrlPreviewerCache(urlPreviewerCache: Map<MetaId, OpenGraphDataBean>) {
        mUrlPreviewerCache = urlPreviewerCache
    }

    /**
     * Type 0 for messages from the logged account, 1 for all others. The ListView only recycles a
     * convertView into a row of the same type, so a left layout is never reused for a right-side
     * message. The item must be non-null.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (isSenderSelf(item!!.`val`)) {
            0
        } else {
            1
        }
    }

    /**
     * Must equal the number of distinct values getItemViewType returns.
     */
    override fun getViewTypeCount(): Int {
        return 2
    }

    @SuppressLint("SetTextI18n", "WrongThread", "ClickableViewAccessibility")
    override fun getView(position: Int, orig_convertView: View?, parent: ViewGroup): View {
        // Kept for updateViewAudio, which reads visible children and firstVisiblePosition from it.
        this.parent = parent as ListView
        val item = getItem(position)
        val message = item!!.`val`
        val context = context
        val isSelfSender = isSenderSelf(message)
        val convertView: View
        // A recycled view already has the right layout thanks to the view type, but it still
        // carries visibilities, listeners and texts from its previous row. That is why each block
        // below sets both its shown and its hidden state.
        convertView = if (orig_convertView != null) {
            orig_convertView
        } else {
            if (!isSelfSender) {
                LayoutInflater.from(context).inflate(R.layout.message_message_list_item_left, parent, false)
            } else {
                LayoutInflater.from(context).inflate(R.layout.message_message_list_item_right, parent, false)
            }
        }

        // Find participant
        val participant = mParticipantMap?.get(message.fromId)

        // Text
        val txtText = ViewHolder.get<TextView>(convertView, R.id.txtText)
        val llAvatar: LinearLayout = ViewHolder.get(convertView, R.id.avatarsRead) as LinearLayout
        // reinit value for convertview might be recycled
        llAvatar.removeAllViews()
        // Text is hidden when it is empty or when the message is audio, GIF, image or video, which
        // show their own content instead.
        if (TextUtils.isEmpty(message.text) ||
            message.mediaType == MediaType.AUDIO ||
            message.mediaType == MediaType.GIF ||
            message.mediaType == MediaType.IMAGE ||
            message.mediaType == MediaType.VIDEO
        ) {
            txtText.visibility = View.GONE
        } else {
            val messageContainerParams: ViewGroup.LayoutParams = ViewHolder.get<View>(convertView, R.id.conMessageBubble).layoutParams
            // Text rows reset the bubble to wrap-content width.
            messageContainerParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
            txtText.visibility = View.VISIBLE
            val fulltext = message.text
            if (isSelfSender) {
                // Own messages get white links; others keep the layout's link color.
                txtText.setLinkTextColor(Color.WHITE)
            }
            txtText.text = fulltext
            txtText.setOnLongClickListener {
                mCallbacks.onMessageLongClicked(message)
                true
            }
        }

        // Date and avatar picture
        val previousItem = if (position + 1 == count)
            null
        else
            getItem(position + 1)
        // Decides whether this row shows its time, avatar and first name or merges into the
        // following message from the same sender.
        applyDateAndAvatar(convertView, participant, isSelfSender, message, previousItem?.`val`)

        // Read status
        val txtReadStatus = ViewHolder.get<TextView>(convertView, R.id.txtReadStatus)

        // Reader avatars and their click target exist only on the logged account's own messages.
        if (!isSelfSender) {
            llAvatar.visibility = View.GONE
        } else {
            llAvatar.visibility = View.VISIBLE

            val messageReaders: MutableList<IIMParticipant> = mutableListOf()

            // Collects every participant other than the logged account who has read this message;
            // the participant map must be non-null here.
            for (participant1 in mParticipantMap!!.values) {
                // Skip logged user
                if (participant1.accountId == mLoggedAccountId) {
                    continue
                }

                // Compute read status
                val read = message.isRead(participant1.accountId)
                if (read) {
                    messageReaders.add(participant1)
                }
            }
            if (messageReaders.isNotEmpty()) {
                // We add the avatar only for the last message
                if (position == mLastSelfMessagePosition){
                    // Set avatars
                    for (imMessageParticipantBean in messageReaders) {
                        val avatarLayout: View =
                            LayoutInflater.from(context).inflate(R.layout.avatar_message_participant, parent, false)
                        val vieAvatar: AvatarView = avatarLayout.findViewById(R.id.vieAvatar) as AvatarView
                        vieAvatar.fill(imMessageParticipantBean)
                        llAvatar.addView(avatarLayout)
                    }
                }
            }
            // The click hands the receiver a new list of this row's readers, which may be empty.
            llAvatar.setOnClickListener { mCallbacks.onShowMessageReaders(ArrayList(messageReaders)) }
        }
        val pictureLayout = ViewHolder.get<View>(convertView, R.id.conPicture)
        val audioLayout = ViewHolder.get<View>(convertView, R.id.conAudio)
        val txtPictureDescription = ViewHolder.get<TextView>(convertView, R.id.txtPictureDescription)
        val txtSeparator = ViewHolder.get<TextView>(convertView, R.id.txtSeparator)
        val urlPreviewerLayout = ViewHolder.get<UrlPreviewer>(convertView, R.id.conUrlPreviewer)

        // Date separator between messages of different days

        if (position != 0) {
            // Rows after the first compare with the row just above; position 0 always shows a
            // separator (else branch).
            val previousMessage = getItem(position - 1)!!.`val`
            // If either creation date is null the chain yields null and ?: makes it the same day,
            // so no separator is shown.
            val sameDay = message.creationDate?.time?.let { time ->
                previousMessage?.creationDate?.let { DateTimeUtil.isSameDay(time, it.time, false) }
            } ?: true
            if (sameDay) {
                txtSeparator.visibility = View.GONE
            } else {
                txtSeparator.visibility = View.VISIBLE
                txtSeparator.text = getSeparatorText(context, message)
            }
        } else {
            txtSeparator.visibility = View.VISIBLE
            txtSeparator.text = getSeparatorText(context, message)
        }

        val messageContainer = ViewHolder.get<LinearLayout>(convertView, R.id.conMessageBubble)
        // The bubble background follows the sender's side. Media rows and GIF previews clear it
        // again below.
        messageContainer.background = ResourcesCompat.getDrawable(
            context.resources,
            if (isSelfSender) R.drawable.message_container_background_right else R.drawable.message_container_background_left,
            null
        )
        // Content layout depends on the media type of the message
        when (message.mediaType) {
            // Audio rows hide picture, text, caption and preview; applyAudio then binds the play
            // button, bar and time for this row.
            MediaType.AUDIO -> {
                pictureLayout.visibility = View.GONE
                audioLayout.visibility = View.VISIBLE
                txtText.visibility = View.GONE
                txtPictureDescription.visibility = View.GONE
                urlPreviewerLayout.visibility = View.GONE
                audioLayout.setOnLongClickListener { v ->
                    mCallbacks.onMessageLongClicked(message)
                    true
                }
                applyAudio(convertView, message, position)
            }
            // Image, GIF and video share the picture layout. The caption takes the text view's
            // place and the bubble background is removed.
            MediaType.IMAGE,
            MediaType.GIF,
            MediaType.VIDEO -> {
                pictureLayout.visibility = View.VISIBLE
                audioLayout.visibility = View.GONE
                txtText.visibility = View.GONE
                urlPreviewerLayout.visibility = View.GONE
                txtPictureDescription.visibility = View.VISIBLE

                txtPictureDescription.setOnLongClickListener { v ->
                    mCallbacks.onMessageLongClicked(message)
                    true
                }
                pictureLayout.setOnLongClickListener { v ->
                    mCallbacks.onMessageLongClicked(message)
                    true
                }
                messageContainer.background = null
                applyPhotoVideo(convertView, message, isSelfSender)
            }
            else -> {
                pictureLayout.visibility = View.GONE
                audioLayout.visibility = View.GONE
                txtText.visibility = View.VISIBLE
                txtPictureDescription.visibility = View.GONE

                // Link previews come only from the shared cache keyed by metaId; a cache miss
                // hides the previewer.
                if (mUrlPreviewerCache.containsKey(message.metaId)) {
                    val openGraphData: OpenGraphDataBean? = mUrlPreviewerCache[message.metaId]
                    urlPreviewerLayout.visibility = View.VISIBLE
                    urlPreviewerLayout.setOnLongClickListener { v ->
                        mCallbacks.onMessageLongClicked(message)
                        true
                    }
                    urlPreviewerLayout.setOgPreview(openGraphData, isSelfSender)
                    // A GIF preview replaces the bubble: the message text and the bubble
                    // background are hidden. Other previews get the messaging description
                    // background.
                    val isAGif: Boolean = openGraphData?.let { UrlPreviewer.isAGif(it) } ?: false
                    if (isAGif) {
                        txtText.visibility = View.GONE
                        messageContainer.background = null
                    } else {
                        urlPreviewerLayout.setDescriptionMessagingBackground()
                    }
                } else {
                    urlPreviewerLayout.visibility = View.GONE
                }

                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )

                if (isSenderSelf(message)) {
                    layoutParams.gravity = Gravity.END
                } else {
                    layoutParams.gravity = Gravity.START
                }
            }
        }

        // Grow top if the listview is almost at top
        if (position <= 5) {
            // Any of positions 0 to 5 triggers a request. growTop itself drops repeats while one
            // is in flight or when the owner has reported no more history.
            growTop()
        }

        // The bar's background layer is recolored per side: white on own audio, primary on
        // others'. The casts need a LayerDrawable progress drawable whose background layer is a
        // GradientDrawable.
        val bar = ViewHolder.get<ProgressBar>(convertView, R.id.pgbAudio)
        val layerBar: LayerDrawable = bar.progressDrawable as LayerDrawable
        val background = layerBar.findDrawableByLayerId(R.id.background)
        val backgroundGradient = background as GradientDrawable
        val chkPlayPause = ViewHolder.get<CheckBox>(convertView, R.id.chkAudioPlayPause)

        if (isSelfSender) {
            if (message.mediaType == MediaType.AUDIO) {
                chkPlayPause.buttonTintList = ActivityCompat.getColorStateList(context, R.color.common_white)
                backgroundGradient.setColor(Color.WHITE)
                layerBar.setDrawableByLayerId(R.id.background, backgroundGradient)
            }
            // Own text is white. Rows from others instead recolor the video play icon and the
            // audio time.
            txtText.setTextColor(Color.WHITE)
        } else {
            if (message.mediaType == MediaType.AUDIO) {
                chkPlayPause.buttonTintList = ActivityCompat.getColorStateList(context, R.color.common_primary)
                backgroundGradient.setColor(ResourcesCompat.getColor(context.resources, R.color.common_primary, null))
                layerBar.setDrawableByLayerId(R.id.background, backgroundGradient)
            }

            val imgVideo = ViewHolder.get<ImageView>(convertView, R.id.imgVideo)
            val txtAudioTime = ViewHolder.get<com.draladex.widget.TextView>(convertView, R.id.txtAudioTime)

            // The play overlay on others' rows is tinted with the primary color, and their audio
            // time uses the black_55 color.
            val drawableTint: Drawable = BitmapUtil.getTintedDrawable(context, R.drawable.ic_play_default, R.color.common_primary)
            imgVideo.setImageDrawable(drawableTint)
            txtAudioTime.setTextColor(ResourcesCompat.getColor(context.resources, R.color.black_55, null))
        }


        // Entries still pending write-back show a spinner in place of the date. Only layouts that
        // contain pgbPending take part.
        if (convertView.findViewById<View>(R.id.pgbPending) != null &&
            item?.writeBackStatus == WriteBackCacheStatusEnum.PENDING) {
            convertView.findViewById<View>(R.id.pgbPending).visibility = View.VISIBLE
            ViewHolder.get<View>(convertView, R.id.txtDate).visibility = View.GONE
            // Tapping the spinner offers Delete, which cancels the offline operation. The
            // keep-trying button's handler runs no action.
            convertView.findViewById<View>(R.id.pgbPending).setOnClickListener { view ->
                val dialog: NewDialogUtil = NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                    .title(view.context.getString(R.string.wall_upload_in_progress))
                    .message(R.string.wall_we_are_trying_to_upload)
                    .positiveButton(R.string.common_delete)
                    .negativeButton(R.string.wall_upload_keep_trying)
                    .setDialogListener(object : NewDialogUtil.DialogListener {
                        override fun onPositiveButtonClick() {
                            DataAccessFactory.getDataAccess().cancelOfflineOperation(item)
                        }

                        override fun onNegativeButtonClick() {

                        }

                        override fun onDismiss() {}
                        override fun onPositiveButtonClick(input1: String, input2: String) {
                            // Not used
                        }

                        override fun onPositiveButtonClick(selectedAvatarURL: String) {
                            // Not used
                        }
                    })
                dialog.show((view.context as FragmentActivity))
            }
        } else if (convertView.findViewById<View>(R.id.pgbPending) != null) {
            convertView.findViewById<View>(R.id.pgbPending).visibility = View.GONE
        }

        if (convertView.findViewById<View>(R.id.error) != null) {
            // A failed write-back shows the error label with a quota or a retry text and hides the
            // date and the spinner.
            if (item != null && item.writeBackStatus != null && item.writeBackStatus.isError) {
                convertView.findViewById<View>(R.id.error).visibility = View.VISIBLE
                val errorMessageId =
                    if (item.writeBackStatus === WriteBackCacheStatusEnum.ERROR_QUOTA) R.string.upload_failed_quota else R.string.upload_failed_retry
                (convertView.findViewById<View>(R.id.error) as TextView).setText(errorMessageId)
                ViewHolder.get<View>(convertView, R.id.txtDate).visibility = View.GONE
                ViewHolder.get<View>(convertView, R.id.pgbPending).visibility = View.GONE
                // The same listener serves the bubble and the label. The title and message come
                // from the quota case, the too-many-retries case, or generic texts for any other
                // error.
                val onClickListener = View.OnClickListener {

                    // Messages
                    var title = R.string.offline_dialog_error_generic_title
                    var message = R.string.offline_dialog_error_generic_message
                    if (item.writeBackStatus === WriteBackCacheStatusEnum.ERROR_QUOTA) {
                        title = R.string.offline_dialog_error_quota_title
                        message = R.string.offline_dialog_error_quota_message
                    } else if (item.writeBackStatus === WriteBackCacheStatusEnum.ERROR_TOO_MUCH_RETRY) {
                        title = R.string.common_oops
                        message = R.string.offline_dialog_error_toomuchentry_message
                    }

                    val dialog = NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                        .title(title)
                        .message(message)
                        .setDialogListener(object : NewDialogUtil.DialogListener {
                            // Both dialog variants share this listener: positive retries the
                            // operation and hides the error label at once, negative cancels the
                            // operation.
                            override fun onPositiveButtonClick() {
                                DataAccessFactory.getDataAccess().retryOfflineOperation(item)
                                convertView.findViewById<View>(R.id.error).visibility = View.GONE
                            }

                            override fun onNegativeButtonClick() {
                                DataAccessFactory.getDataAccess().cancelOfflineOperation(item)
                            }

                            override fun onDismiss() {}
                            override fun onPositiveButtonClick(input1: String, input2: String) {
                                // Not used
                            }

                            override fun onPositiveButtonClick(selectedAvatarURL: String) {
                                // Not used
                            }
                        })

                    // Quota and too-many-retries errors get Delete as the negative button and
                    // Retry as the positive one. Any other error gets a single OK, set as the
                    // negative button.
                    if (item.writeBackStatus !== WriteBackCacheStatusEnum.ERROR_QUOTA && item.writeBackStatus !== WriteBackCacheStatusEnum.ERROR_TOO_MUCH_RETRY) {
                        dialog.negativeButton(context.getString(R.string.common_ok))
                    } else {
                        dialog.negativeButton(context.getString(R.string.common_delete))
                            .positiveButton(context.getString(R.string.common_retry))
                    }

                    dialog.positiveIsCritical(false).show(context as FragmentActivity)
                }
                convertView.findViewById<View>(R.id.conMessageBubble).setOnClickListener(onClickListener)
                convertView.findViewById<View>(R.id.error).setOnClickListener(onClickListener)
            } else if (convertView.findViewById<View>(R.id.error) != null) {
                convertView.findViewById<View>(R.id.error).visibility = View.GONE
                convertView.findViewById<View>(R.id.conMessageBubble).setOnClickListener(null)
            }
        }
        return convertView
    }

    /**
     * getView compares this with each row's position to decide where reader avatars go, so a
     * change shows only after rows are rebound.
     */
    fun setLastSelfMessagePosition(position: Int){
        mLastSelfMessagePosition = position
    }

    /**
     * If visible item is near to top, call item service grow method.
     */
    private fun growTop() {
        // Nothing is sent while a request is in flight or after the owner has reported that no
        // more history exists.
        if (mGrowingTop || !mHasMore) {
            return
        }

        // A reported network problem skips exactly one request and resets the flag. Example: after
        // setNetworkProblem(true), binding position 2 sends nothing, and binding position 3 then
        // sends the request.
        if (mNetworkProblem) {
            mNetworkProblem = false
            return
        }

        // The flag is set before the callback, so binds made during or after it send nothing until
        // the owner calls setGrowingTop(false).
        mGrowingTop = true
        mMessageListGrowTopCallback.growTop()
    }

    fun setGrowingTop(growingTop: Boolean) {
        mGrowingTop = growingTop
    }

    fun setNetworkProblem(networkProblem: Boolean) {
        // The list is rebound only on an actual change; that rebind can itself reach growTop
        // through rows near the top.
        val change: Boolean = mNetworkProblem != networkProblem
        mNetworkProblem = networkProblem
        if (change) {
            notifyDataSetChanged()
        }
    }

    fun setHasMore(hasMore: Boolean) {
        mHasMore = hasMore
    }

    /**
     * Starts from defaults (avatar and name hidden, info row shown, full padding). It then shows
     * the time, avatar and, for others, "Firstname -", unless the following message is from the
     * same sender within 60 s. It returns false only for that merged case.
     */
    private fun applyDateAndAvatar(
        convertView: View,
        sender: IIMParticipant?,
        selfSender: Boolean,
        message: IMMessageBean,
        nextItem: IMMessageBean?
    ): Boolean {
        val vieSenderAvatar: AvatarView? = ViewHolder.get<View>(convertView, R.id.vieAvatar) as AvatarView?
        if (vieSenderAvatar != null) {
            vieSenderAvatar.visibility = View.GONE
            // The avatar click forwards this row's sender, which is null when fromId is missing
            // from the participant map.
            vieSenderAvatar.setOnClickListener { v ->
                mCallbacks.onAvatarClicked(sender)
            }
        }

        val txtSenderFirstName = ViewHolder.get<TextView>(convertView, R.id.txtFirstName)
        txtSenderFirstName.visibility = View.GONE

        val conMessageContent = ViewHolder.get<LinearLayout>(convertView, R.id.conMessageContent)
        val conMessageInfo = ViewHolder.get<View>(convertView, R.id.conMessageInfo)
        applyPaddingOnMessage(selfSender, conMessageContent, true)
        conMessageInfo.visibility = View.VISIBLE

        val txtDate = ViewHolder.get<TextView>(convertView, R.id.txtDate)
        txtDate.visibility = View.VISIBLE

        // The last row in the adapter always ends a block: time, avatar if the sender is known,
        // and the name for others.
        if (nextItem == null) {
            // First message
            txtDate.visibility = View.VISIBLE
            txtDate.text = DateUtils.formatDateTime(context, message.creationDate.time, DateUtils.FORMAT_SHOW_TIME)
            if (vieSenderAvatar != null && sender != null) {
                vieSenderAvatar.visibility = View.VISIBLE
                vieSenderAvatar.fill(sender)
            }

            if (!selfSender && sender != null) {
                txtSenderFirstName.visibility = View.VISIBLE
                txtSenderFirstName.text = sender.getAccountFirstname()
                txtSenderFirstName.append(" -")
            }
            return true
        } else {
            // Sender of the following message. The === comparison with this row's sender relies on
            // both coming from the same map.
            val nextSender = mParticipantMap!![nextItem.fromId]

            // The gap to the following message in milliseconds. Example: 10:00:00 followed by
            // 10:00:30 gives 30000, under 60000, so with the same sender this row merges: no time,
            // info row hidden, compact padding. With 10:01:30 the gap is 90000 and the row shows
            // its time.
            val sameTime = nextItem.creationDate.time - message.creationDate.time < 60000

            if (sameTime && nextSender === sender) {
                // Don't show the time of the message, we are last after that person
                txtDate.visibility = View.GONE
                if (nextSender !== sender) {
                    // Ok we need new block, but without time as it is used to have the same author
                    // show the picture for the next one
                    if (vieSenderAvatar != null && sender != null) {
                        txtDate.visibility = View.VISIBLE
                        vieSenderAvatar.visibility = View.VISIBLE
                        vieSenderAvatar.fill(sender)
                    }

                    if (!selfSender && sender != null) {
                        txtSenderFirstName.visibility = View.VISIBLE
                        txtSenderFirstName.text = sender.getAccountFirstname()
                    }
                } else {
                    // Move the padding up and hide time
                    applyPaddingOnMessage(selfSender, conMessageContent, false)
                    conMessageInfo.visibility = View.GONE
                }

                return false
            } else {
                // Different time or different sender -> we need new block
                val sameDay = DateTimeUtil.isSameDay(message.creationDate.time, nextItem.creationDate.time, false)
                // Whether or not the day changes, the row opens a new block with its time, the
                // avatar when the sender is known, and the first name for others.
                if (!sameDay) {
                    // not the same day, show always full date
                    txtDate.visibility = View.VISIBLE
                    txtDate.text = DateUtils.formatDateTime(
                        context, message.creationDate.time,
                        DateUtils.FORMAT_SHOW_TIME
                    )
                    if (!selfSender && sender != null) {
                        txtSenderFirstName.visibility = View.VISIBLE
                        txtSenderFirstName.text = sender.getAccountFirstname()
                        txtSenderFirstName.append(" -")
                    }
                    if (vieSenderAvatar != null && sender != null) {
                        vieSenderAvatar.visibility = View.VISIBLE
                        vieSenderAvatar.fill(sender)
                    }
                    return true
                } else {
                    txtDate.visibility = View.VISIBLE

                    txtDate.text = DateUtils.formatDateTime(
                        context, message.creationDate.time,
                        DateUtils.FORMAT_SHOW_TIME
                    )

                    if (vieSenderAvatar != null && sender != null) {
                        vieSenderAvatar.visibility = View.VISIBLE
                        vieSenderAvatar.fill(sender)
                    }
                    if (!selfSender && sender != null) {
                        txtSenderFirstName.visibility = View.VISIBLE
                        txtSenderFirstName.text = sender.getAccountFirstname()
                        txtSenderFirstName.append(" -")
                    }
                }
            }

            return true
        }
    }

    /**
     * Full padding is small padding left and right with none vertically. Compact padding, used for
     * merged rows, adds xSmall bottom padding; for others the left side also adds the xSmall
     * avatar width. For example, an avatar width of 24 px and small padding of 8 px give a left
     * padding of 32 px.
     */
    private fun applyPaddingOnMessage(
        selfSender: Boolean,
        conMessageContent: View,
        fullPadding: Boolean
    ) {
        if (fullPadding) {
            conMessageContent.setPadding(
                context.resources.getDimensionPixelSize(R.dimen.common_smallPadding),
                0,
                context.resources.getDimensionPixelSize(R.dimen.common_smallPadding), 0
            )
            return
        }

        if (!selfSender) {
            val leftPadding = context.resources.getDimensionPixelSize(R.dimen.common_avatar_xSmall_width) +
                    context.resources.getDimensionPixelSize(R.dimen.common_smallPadding)
            conMessageContent.setPadding(
                leftPadding, 0,
                context.resources.getDimensionPixelSize(R.dimen.common_smallPadding),
                context.resources.getDimensionPixelSize(R.dimen.common_xSmallPadding)
            )
        } else {
            conMessageContent.setPadding(
                context.resources.getDimensionPixelSize(R.dimen.common_smallPadding), 0,
                context.resources.getDimensionPixelSize(R.dimen.common_smallPadding),
                context.resources.getDimensionPixelSize(R.dimen.common_xSmallPadding)
            )
        }
    }

    /**
     * Apply the change to the pictureView (setup listeners to see the picture)
     * @param convertView for that we should extend ViewHolder as it looks
     * to be a good practice to reduce the number of findViewById call
     * @param message
     * @param selfSender
     */
    private fun applyPhotoVideo(convertView: View, message: IMMessageBean, selfSender: Boolean) {
        val imgPictureVideo = ViewHolder.get<ImageView>(convertView, R.id.imgPicture)
        val txtPictureDescription = ViewHolder.get<TextView>(convertView, R.id.txtPictureDescription)
        // The message text becomes the picture caption, white on own rows; empty text hides the
        // caption.
        val isEmpty = TextUtils.isEmpty(message.text)
        if (!isEmpty) {
            if (selfSender) {
                txtPictureDescription.setLinkTextColor(Color.WHITE)
                txtPictureDescription.setTextColor(Color.WHITE)
            }

            txtPictureDescription.text = message.text
        } else {
            txtPictureDescription.visibility = View.GONE
        }

        val isVideo = MediaUtil.isVideo(message)

        // Needs at least one media; only the first one is shown.
        val media = message.medias[0]
        val pictureUrl = media!!.pictureUrl.toString()
        // A local video ("file:" URL) gets a thumbnail built from the file, falling back to
        // BitmapUtil when the platform returns null. Everything else, local images included, loads
        // through Glide.
        if (pictureUrl.startsWith("file:") && isVideo) {
            val filePath = pictureUrl.substring("file:".length)
            val videoFile = File(filePath)
            var videoThumbnail = ThumbnailUtils.createVideoThumbnail(videoFile.absolutePath, MediaStore.Video.Thumbnails.MINI_KIND)
            if (videoThumbnail == null) {
                videoThumbnail = BitmapUtil.getVideoThumbnail(videoFile)
            }
            imgPictureVideo.setImageBitmap(videoThumbnail)
        } else {
            val radiusBottomConText = context.resources.getDimensionPixelSize(R.dimen.common_widget_radius_medium)

            // With a caption the BOTTOM corner type is used; without one, the type is chosen by
            // sender side.
            val cornerType: RoundedCornersTransformation.CornerType =
                if (TextUtils.isEmpty(message.text)) {
                    if (selfSender) {
                        RoundedCornersTransformation.CornerType.OTHER_TOP_RIGHT
                    } else {
                        RoundedCornersTransformation.CornerType.OTHER_TOP_LEFT
                    }
                } else {
                    RoundedCornersTransformation.CornerType.BOTTOM
                }

            // Center-crop runs first, then rounded corners with the medium widget radius.
            val multi = MultiTransformation(CenterCrop(), RoundedCornersTransformation(radiusBottomConText, 5, cornerType))

            GlideApp.with(imgPictureVideo.context)
                .load(pictureUrl)
                .transform(multi)
                .into(imgPictureVideo)
        }
        val imgVideo = ViewHolder.get<ImageView>(convertView, R.id.imgVideo)
        // Video rows show the play overlay and send clicks to onVideoClicked; all others send them
        // to onPictureClicked.
        imgVideo.visibility = if (isVideo) View.VISIBLE else View.GONE

        if (isVideo) {
            imgPictureVideo.setOnClickListener { view ->
                mCallbacks.onVideoClicked(message)
            }
        } else {
            imgPictureVideo.setOnClickListener { view ->
                mCallbacks.onPictureClicked(message)
            }
        }

        imgPictureVideo.setOnLongClickListener { v ->
            mCallbacks.onMessageLongClicked(message)
            true
        }
    }

    /**
     * Stored by reference. It must be set before own rows or rows with a following item are bound.
     */
    fun setParticipantMap(participantMap: Map<Long, IIMParticipant>?) {
        mParticipantMap = participantMap
    }

    /**
     * A message counts as self when its fromId equals the account id read at construction.
     */
    private fun isSenderSelf(message: IMMessageBean): Boolean {
        return message.fromId == mLoggedAccountId
    }

    /**
     * Binds a row's audio widgets from its first media, either as an idle track or as the one
     * loaded in the shared player.
     */
    private fun applyAudio(view: View, message: IMMessageBean, position: Int) {
        val media = message.medias[0]
        val txtAudioTime = ViewHolder.get<TextView>(view, R.id.txtAudioTime)
        val bar = ViewHolder.get<ProgressBar>(view, R.id.pgbAudio)
        val chkPlayPause = ViewHolder.get<CheckBox>(view, R.id.chkAudioPlayPause)
        // The listener is detached first so that setting isChecked below does not trigger play or
        // pause. It is reattached at the end with fresh tags.
        chkPlayPause.setOnCheckedChangeListener(null)
        val isCheckItem = media!!.mediaId == mCurrentAudioMedia
        if (!isCheckItem) {
            // Reset to default state
            chkPlayPause.isChecked = false
            val unknownDurationLabel = context.resources.getString(R.string.message_message_list_audio_unknownDuration)
            // Idle rows show the media's duration or, when durationMs is null, the
            // unknown-duration label. For example, 65000 ms passes 65 seconds to
            // formatMinutesSeconds.
            txtAudioTime.text =
                if (media.durationMs != null) DateTimeUtil.formatMinutesSeconds((media.durationMs.toInt() / 1000).toLong()) else unknownDurationLabel
            bar.max = 100
            bar.progress = 0
            bar.secondaryProgress = 0
        } else {
            // The loaded track's row reads live state from the shared player, which must exist
            // whenever mCurrentAudioMedia is set.
            val player = mMediaPlayer
            chkPlayPause.isChecked = player!!.isPlaying
            var progress = player.currentPosition
            var max = player.duration
            // The bar range is shortened by 1 s, and within the last second it resets. Example:
            // duration 30000 with position 12000 gives max 29000, progress 12000 and 12 s shown.
            // Position 29500 is at or past 29000, so progress becomes 0 and max 1000.
            if (progress >= max - 1000) {
                progress = 0
                max = 1000
            } else {
                max -= 1000
            }
            Log.d("current position %s", progress)
            txtAudioTime.text = DateTimeUtil.formatMinutesSeconds((progress / 1000).toLong())
            bar.max = max
            bar.progress = progress
        }

        chkPlayPause.setTag(R.id.media, media)
        chkPlayPause.setTag(R.id.position, position)
        chkPlayPause.setOnCheckedChangeListener(mAudioPlayPauseCheckedChangeListener)
    }


    /**
     * Stops and frees the shared player, clears the current track and removes the progress
     * runnable from the main handler. Each player call is guarded because the player may be in a
     * state where it throws.
     */
    fun release() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer!!.stop()
            } catch (e: IllegalStateException) {
                Log.w(e, "Could not stop media player")
            }

            try {
                mMediaPlayer!!.release()
                mMediaPlayer = null
            } catch (e: IllegalStateException) {
                Log.w(e, "Could not release media player")
            }

            mMediaPlayer = null
            mCurrentAudioMedia = null
        }

        HandlerUtil.getMainHandler().removeCallbacks(mMediaPlayerCallbackRunnable)
    }

    companion object {

        /**
         * @param message message whose creation date is used
         * @return the relative date of the message
         */
        @JvmStatic
        fun getSeparatorText(context: Context?, message: IMMessageBean?): String {
            // Needs a non-null message and returns the relative form of its creation time.
            // @JvmStatic lets Java callers use it as a static method.
            return DateTimeUtil.formatRelativeDate(context, message!!.getCreationDate().getTime())
        }

    }

}
