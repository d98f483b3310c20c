/*
 * Shows one message thread with its compose bar, and sends text, GIF, photo, video or audio
 * messages into it. At start it records the thread as current and clears message-related
 * notifications. onLoadData then batches the thread, family, quota and account lookups into one
 * cache request. Its callback fills the loaded fields and, once a thread is found, onDataLoaded
 * installs the message list and participant selector fragments. Attachments are gated by premium
 * rights or media quota, then by a runtime permission whose request code routes
 * onRequestPermissionsResult to the photo picker, the video picker or the audio recorder fragment.
 */
package com.draladex.app.message.message.list

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.emoji2.emojipicker.EmojiPickerView
import androidx.emoji2.emojipicker.EmojiViewItem
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.GlideApp
import com.draladex.R
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.Event
import com.draladex.app.common.data.DataActivity
import com.draladex.app.common.data.LoadDataControl
import com.draladex.app.common.views.OverQuotaBottomSheet
import com.draladex.app.member.detail.MemberDetailActivity
import com.draladex.app.message.message.audio.AudioRecordFragment
import com.draladex.app.permissions.FWPermission
import com.draladex.app.permissions.PermissionManager
import com.draladex.app.photo.viewer.PhotoViewerActivity
import com.draladex.app.premium.Features
import com.draladex.app.video.VideoViewerActivity
import com.draladex.applicationmanagement.NotificationManager
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheRequest
import com.draladex.backend.cache.CacheResult
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.cache.IMMessageBean
import com.draladex.backend.cache.IMThreadBean
import com.draladex.backend.cache.IMThreadsAndMessages
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.ListMessageReaderItemBinding
import com.draladex.mediapicker.MediaPickedListener
import com.draladex.mediapicker.MediaPicker
import com.draladex.mediapicker.Options
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.FamilyUtil
import com.draladex.util.IntentUtil
import com.draladex.util.KeyboardUtil
import com.draladex.util.RequestWithDialog
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.gif.GifSelectorAdapter
import com.draladex.util.gif.GiphyAPIManager
import com.draladex.util.gif.GiphyAPIManagerCallbacks
import com.draladex.util.log.Log
import com.draladex.util.media.Media
import com.draladex.util.media.MediaType
import com.draladex.util.ui.OnSingleClickListener
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOutToInvisible
import com.draladex.widget.EditText
import com.draladex.widget.IconView
import com.draladex.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.auth.PremiumRightBean
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.im.IIMApiFutured
import com.dranero.fiz.api.im.IIMParticipant
import com.dranero.fiz.api.im.IIMThread
import com.dranero.fiz.api.launchpad.ILaunchpadApiFutured
import com.dranero.fiz.api.launchpad.SectionEnum
import com.dranero.fiz.api.media.MediaQuota
import com.dranero.fiz.api.server.ExtendedFamilyBean
import com.dranero.fiz.core.codec.FutureResult
import com.dranero.fiz.core.codec.IApiClientRequest
import com.dranero.fiz.core.future.IFutureCallback
import java.io.File
import java.util.Calendar
import java.util.Date

/**
 * Receives callbacks from the message list fragment, the participant selector, the audio recorder
 * fragment, Giphy search and keyboard-inserted content, so most user actions reach this class as
 * overrides of those interfaces.
 */
class MessageListActivity : DataActivity(), MessageListCallbacks, ParticipantSelectorCallbacks,
                            AudioRecordFragment.OnRecordInteractionListener, GiphyAPIManagerCallbacks,
                            EditText.ImageKeyboardListener {
    /**
     * Thread on screen. It is read from the intent in onInit, may be swapped for a server id in
     * onLoadData, and is finally taken from the loaded thread's metaId. Sending, recording and
     * deleting all target this value.
     */
    private var mThreadMetaId: MetaId? = null
    /**
     * Both fragment references are filled lazily by getMessageListFragment and
     * getParticipantSelectorFragment, which first look in their containers before creating new
     * instances.
     */
    private var mMessageListFragment: MessageListFragment? = null
    private var mParticipantSelectorFragment: MessageParticipantSelectorFragment? = null

    /**
     * Datas loaded
     */
    private var mThread: IIMThread? = null
    /**
     * Null until the load callback runs. While it is null the photo button does nothing at all.
     */
    private var mMediaQuota: MediaQuota? = null
    private var mFamily: ExtendedFamilyBean? = null
    private var mAccountStateBean: AccountStateBean? = null
    private var mLoggedAccount: IAccount? = null
    /**
     * Copied from the current family's state in the load callback. The video button needs
     * isVideoAvailable and the audio button needs isAudio; when this is null both fall back to the
     * premium suggestion.
     */
    private var mPremiumRight: PremiumRightBean? = null

    /**
     * User Interface
     */
    private var mActionArrow: IconView? = null
    /**
     * Created by the photo or video listener before storage permission is requested, so the
     * permission result handler finds it non-null. It holds the picked file until onSend or a
     * delete resets it.
     */
    private var mMediaPicker: MediaPicker? = null
    private var mEdtMessageText: android.widget.EditText? = null
    /**
     * Participant strip under the toolbar, shown and hidden by actionBarSingleClickListener with
     * slide animations.
     */
    internal var mHorizontalScrollView: View? = null
    /**
     * Its background is a GradientDrawable whose color checkIsComposeBarEmpty switches between
     * gray and the primary color.
     */
    private var mBtnSendBg: ImageView? = null
    private var emojiPicker: EmojiPickerView? = null
    /**
     * A visible thumbnail means a picked photo or video is attached, and checkIsComposeBarEmpty
     * counts that as content. The video icon overlays it only for picked videos.
     */
    private var mImgThumbnail: ImageView? = null
    private var mImgIcVideoThumbnail: ImageView? = null
    private var mBtnAddAudio: IconView? = null

    /**
     * Audio part
     */
    private var comesFromNotification = false
    /**
     * Non-null only while the recorder is attached. resetAudioFragment removes it and sets this
     * back to null.
     */
    private var mAudioRecordFragment: AudioRecordFragment? = null

    /**
     * Gif part
     */
    private var mConGifPreviewSelector: RecyclerView? = null
    private var mEdtSearchGifText: android.widget.EditText? = null
    private var mBtnAddGif: IconView? = null
    /**
     * mConMessageBar and mGifSearchBar are shown alternately: opening GIF search hides the message
     * bar, and every path that closes it shows the bar again.
     */
    private var mConMessageBar: View? = null
    private var mGifSearchBar: View? = null
    private var mConNoGifFound: View? = null
    /**
     * URL or content URI of a chosen GIF. It is set just before onSend, which sends it instead of
     * the typed text and then clears it.
     */
    private var gifToSend: String? = null

    override fun getLoadDataControl(): LoadDataControl {
        return LoadDataControl.ON_CREATE
    }

    /**
     * Runs before views and data exist. It reads the thread id, saves its string form as the
     * current thread in preferences, and notes whether the launch came from a notification. It
     * then clears the message, panic and check-in notifications and resets their counters, so
     * opening any conversation clears all three kinds.
     */
    override fun onInit(savedInstanceState: Bundle?) {
        mThreadMetaId = IntentUtil.getMetaId(intent)
        AppPrefsHelper.get(thiz).putCurrentThread(mThreadMetaId.toString())
        // Without extras comesFromNotification keeps its default of false.
        if (intent.extras != null) {
            val extras = intent.extras
            comesFromNotification = extras != null && extras.getBoolean(NotificationManager.EXTRA_FROM_NOTIFICATION)
        }
        NotificationManager.clearNotificationAndResetCounter(this, NotificationManager.NotificationKind.MESSAGE)
        NotificationManager.clearNotificationAndResetCounter(this, NotificationManager.NotificationKind.PANIC)
        NotificationManager.clearNotificationAndResetCounter(this, NotificationManager.NotificationKind.CHECKIN)
    }

    /**
     * Builds a bottom sheet that lists who read a message. Nothing is shown when activity is null.
     * The sheet opens fully expanded, a header bar fades in only when the list overflows, and
     * hiding the sheet dismisses the dialog.
     */
    private fun showReadersListDialog(activity: FragmentActivity?, layoutInflater: LayoutInflater, readers: ArrayList<IIMParticipant>) {
        val view = layoutInflater.inflate(R.layout.list_message_readers_bottomsheet, null)
        if (activity != null) {
            val dialog = BottomSheetDialog(activity, R.style.CustomBottomSheetDialogThemeTranslucent)
            val recyclerView = view.findViewById<RecyclerView>(R.id.recycler)
            val btnClose = view.findViewById<View>(R.id.btnClose)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
            // Builds a sorted copy, so the caller's list keeps its order. For example, readers Zoe
            // and Adam are listed as Adam, Zoe.
            val list = ArrayList(readers.sortedBy { it.accountFirstname })
            recyclerView.adapter = MessageReadersAdapter(list) { dialog.dismiss() }
            btnClose.setOnClickListener {
                dialog.dismiss()
            }
            dialog.setContentView(view)
            // The mask, both titles and the design_bottom_sheet frame supplied by
            // BottomSheetDialog are looked up through the dialog once it is shown.
            dialog.setOnShowListener {
                val mask = dialog.findViewById<View>(R.id.mask)
                mask?.setOnClickListener {
                    dialog.dismiss()
                }
                val title = dialog.findViewById<TextView>(R.id.title)
                // Both titles get the same formatted count. For example, 3 readers pass the string
                // "3" into message_message_list_readStatus.
                title?.text = getString(R.string.message_message_list_readStatus, "" + readers.size)

                val titleHeader = dialog.findViewById<TextView>(R.id.titleHeader)
                titleHeader?.text = getString(R.string.message_message_list_readStatus, "" + readers.size)
                val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
                val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                // Skipping the collapsed state means a downward drag goes straight from expanded
                // to hidden, and the callback below turns hidden into a dismiss.
                BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(true)
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED

                bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    }

                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Expanded with the list still able to scroll down means the content is
                        // taller than the sheet, so the appbar header fades in and the container
                        // turns white. In any other state with the appbar visible, the header
                        // fades out and the rounded top corners come back.
                        if (newState == BottomSheetBehavior.STATE_EXPANDED && recyclerView.canScrollVertically(1)) {
                            val appbar = view.findViewById<View>(R.id.appbar)
                            appbar.fadeIn(300)
                            view.findViewById<View>(R.id.container).setBackgroundResource(R.color.common_white)
                        } else if (view.findViewById<View>(R.id.appbar).visibility == View.VISIBLE) {
                            val appbar = view.findViewById<View>(R.id.appbar)
                            appbar.fadeOutToInvisible(100)
                            view.findViewById<View>(R.id.container).setBackgroundResource(R.drawable.rounded_top_corners)
                        }
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            dialog.dismiss()
                        }
                    }

                })
            }

            dialog.show()
        }
    }

    /**
     * Wires the compose bar: emoji picker, photo, video, audio and GIF buttons, a debounced GIF
     * search, the send button, and a text watcher that recolors the send button as the text
     * changes.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.message_message_list)
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        emojiPicker = findView(R.id.conEmojiKeyboard)
        emojiPicker?.setOnEmojiPickedListener { emoji ->
            onEmojiClicked(emoji)
        }
        findView<View>(R.id.btnAddPhoto).setOnClickListener(mAddPhotoOnClickListener)
        findView<View>(R.id.btnAddVideo).setOnClickListener(mAddVideoOnClickListener)
        mBtnSendBg = findView(R.id.imgBtnSendBg)
        mBtnAddAudio = findView(R.id.btnAddAudio)
        mBtnAddAudio?.setOnClickListener(mAddAudioOnClickListener)
        mImgThumbnail = findView(R.id.imgThumbnail)
        mImgIcVideoThumbnail = findView(R.id.img_ic_video)
        mHorizontalScrollView = findView(R.id.vieHorizontalScrollView)
        mBtnAddGif = findViewById<View>(R.id.btnAddGif) as IconView
        mBtnAddGif?.setOnClickListener(mOnGifClickListener)


        mEdtSearchGifText = findViewById<View>(R.id.edtSearchGifText) as android.widget.EditText
        mEdtSearchGifText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // TRIGGER_SEARCH is only the what code of the delayed message. The watcher owns a
            // single handler, so each new post can cancel the one before it.
            private val TRIGGER_SEARCH = 5
            var handler: SearchHandler =
                SearchHandler()

            // search is triggered once the user stops typing for a second
            override fun afterTextChanged(s: Editable) {
                // Each edit cancels the pending search and reposts it one second later. Typing
                // "cat" quickly therefore runs one search for "cat" a second after the "t". An
                // empty box cancels without reposting.
                handler.apply {
                    removeMessages(TRIGGER_SEARCH)
                    if (s.toString().isNotEmpty()) {
                        sendEmptyMessageDelayed(TRIGGER_SEARCH, 1000)
                    }
                }
            }

            // Runs on the main looper and reads the field's text when it fires, not when it was
            // posted, so the latest query is the one searched.
            inner class SearchHandler : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    if (msg.what == TRIGGER_SEARCH) {
                        val tag = mEdtSearchGifText?.text.toString()
                        GiphyAPIManager.getInstance()
                            .getGifByTag(this@MessageListActivity, tag)
                    }
                }
            }

        })

        mConGifPreviewSelector = findViewById<View>(R.id.conGifPreviewSelector) as RecyclerView
        mConMessageBar = findViewById(R.id.conMessageBar)
        mGifSearchBar = findViewById(R.id.layGifBar)
        mConNoGifFound = findViewById(R.id.conNoGifFound)
        val mBtnHideGifSearch = findViewById<View>(R.id.icHideGifSearchBar) as IconView
        // Clearing the query here also passes an empty text through the watcher above, which
        // cancels any pending search before the message bar comes back.
        mBtnHideGifSearch.setOnClickListener {
            mGifSearchBar?.visibility = View.GONE
            mEdtSearchGifText?.setText("")
            mConMessageBar?.visibility = View.VISIBLE
        }
        val manager = LinearLayoutManager(thiz, LinearLayoutManager.HORIZONTAL, false)
        mConGifPreviewSelector?.layoutManager = manager
        findView<View>(R.id.conSendBtn).setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                onSend()
            }
        })

        // Toggles the emoji panel, then hides the soft keyboard whichever way it toggled, so the
        // panel and the keyboard are not shown together.
        findView<View>(R.id.btnCommentShowSmileys).setOnClickListener {
            if (emojiPicker?.visibility == View.GONE) {
                showEmojis()
            } else {
                hideEmojis()
            }
            val view = currentFocus
            if (view != null) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }

        mEdtMessageText = findView(R.id.edtMessageText)



        // A touch on the text field closes the emoji panel. If the recorder is open, the touch
        // removes it and reopens the keyboard. Returning false lets the EditText still handle the
        // touch itself.
        mEdtMessageText?.setOnTouchListener { v, _ ->
            if (mAudioRecordFragment != null) {
                resetAudioFragment()
                KeyboardUtil.showKeyboard(v)
            }
            hideEmojis()
            false
        }

        mEdtMessageText?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                checkIsComposeBarEmpty()
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(editable: Editable) {}
        })

        // Sets the send button color once for the initial state, before any text change fires the
        // watcher.
        checkIsComposeBarEmpty()

        setSystemBarsColor(ContextCompat.getColor(this,R.color.fwSurfaceContainer), 0)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.message_list, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The keyboard is hidden before the confirmation dialog opens. Other items fall through to the
     * base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_delete) {
            KeyboardUtil.hideKeyboard(thiz)
            onShowDeleteConfirmDialog()
            return true
        }
        return super.onOptionsItemSelected(item)
    }



    /**
     * Queues every lookup on one CacheRequest, request1, and reads the results only in the
     * callback registered before doIt. Opening a conversation from a profile creates a new thread
     * over the network; otherwise the thread is found in the cached threads list. Failures go to
     * onLoadDataException.
     */
    override fun onLoadData(cacheControl: CacheControl) {
        val request: IApiClientRequest = ApiClientRequestFactory.newRequest()
        val request1: CacheRequest = DataAccessFactory.newCacheRequest(request)
        var cacheControlT = cacheControl
        var futureResult: FutureResult<IIMThread?>? = null
        var futureResultIMThreadsAndMessages: CacheResult<IMThreadsAndMessages?>? = null
        val profile = IntentUtil.getProfile(intent)

        /**
         * To start a conversation with a new person, only the user id is supplied
         */
        val profileId = if (profile != null) profile.accountId else 0L
        // A profile with a non-zero or null account id starts a new thread with that one id and
        // forces NETWORK for the family, quota and account lookups. For example, accountId 42
        // calls newThread([42]), while no profile gives 0 and the cached path.
        if(profileId == null ||  profileId != 0L) {
            futureResult = request.getStub(IIMApiFutured::class.java).newThread(arrayOf<Long?>(profileId), null)
            cacheControlT = CacheControl.NETWORK
        }

        val dataAccess = DataAccessFactory.getDataAccess()
        val serverKeyFromClientModifId = dataAccess.getServerKeyFromClientModifId<Any>(mThreadMetaId.toString())

        // replace a client-side thread id by its server id
        if (serverKeyFromClientModifId != null) {
            // The lookup is keyed by the id's string form. When a mapping exists, the current
            // bean's metaId replaces the id before the cached thread is searched.
            mThreadMetaId = (serverKeyFromClientModifId.current as IMThreadBean).metaId
        }

        if (profileId == 0L) {
            // Only the existing-thread path reads the cached threads bundle; the thread itself is
            // picked out of it by id in the callback.
            futureResultIMThreadsAndMessages = dataAccess.getIMThreadsAndMessages(request1, CacheControl.CACHE)
        }
        val futureResultExtendedFamilies  = dataAccess.getExtendedFamilyList(request1, cacheControlT)
        val currentExtendedFamilyResult = futureResultExtendedFamilies
        if (comesFromNotification) {
            // Records the click on the message section and refetches the launchpad from the
            // network; neither result is read in this method.
            request.getStub(ILaunchpadApiFutured::class.java).clicksection(SectionEnum.MESSAGE, Date())
            dataAccess.getLaunchpad(request1, null, CacheControl.NETWORK)
        }
        val futureResultQuota = dataAccess.getMediaQuota(request1, cacheControlT, MultiFamilyManager.get().familyScope)
        val futureResultAccountState = dataAccess.getAccountState(request1, cacheControlT)
        val futureResultLoggedAccount = dataAccess.getLoggedAccount(request1, cacheControlT)

        request1.addObserver(this)

        // Fixed snapshots of the two nullable results, which the callback below reads.
        val futureResultT = futureResult
        val futureResultIMThreadsAndMessagesT = futureResultIMThreadsAndMessages
        request1.addCallback(object : IFutureCallback<Boolean?> {
            override fun onResult(isNetwork: Boolean?) {
                // A null flag means there is no result to read, so none of the fields change.
                if (isNetwork == null) return
                mMediaQuota = futureResultQuota.current
                mAccountStateBean = futureResultAccountState.current
                mLoggedAccount = futureResultLoggedAccount.current
                // The server-id lookup is repeated here so that a mapping present by the time the
                // results arrive is also applied before the thread is searched by id.
                val serverKeyFromClientModifId = dataAccess.getServerKeyFromClientModifId<Any>(mThreadMetaId.toString())
                if (serverKeyFromClientModifId != null) {
                    mThreadMetaId = (serverKeyFromClientModifId.current as IMThreadBean).metaId
                }
                // The current family is chosen from the loaded list, and its premium state feeds
                // the video and audio buttons.
                mFamily =
                    FamilyUtil.getCurrentExtendedFamily(currentExtendedFamilyResult.current)
                mPremiumRight = mFamily!!.state.premium

                // The new-thread path takes the newThread future's value through
                // withRuntimeException. The existing path looks the thread up by id in the cached
                // bundle.
                mThread = if(profileId ==  null || profileId != 0L) {
                    futureResultT?.withRuntimeException
                } else futureResultIMThreadsAndMessagesT?.current?.getThread(mThreadMetaId)

                // A missing thread is reported through onException and so reaches
                // onLoadDataException. A found thread supplies the canonical metaId before
                // notifyDataLoaded is called.
                if (mThread == null) {
                    onException(Exception("Could not find thread id=" + mThreadMetaId.toString()))
                } else {
                    mThreadMetaId = mThread?.metaId
                    notifyDataLoaded()
                }
                mThreadMetaId = mThread?.metaId
            }

            override fun onException(exception: Exception) {
                onLoadDataException(exception)
            }
        })
        request1.doIt()
    }

    /**
     * Starts the list fragment's load, creating the fragment first if needed. It then replaces the
     * toolbar title with a custom view showing the participant count, for example "4 " followed by
     * the members label, and gives the participants to the selector fragment.
     */
    override fun onDataLoaded() {
        getMessageListFragment()?.requestLoadData(CacheControl.CACHE_AND_NETWORK_IF_STALE)
        val ab = supportActionBar
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false)
            ab.setDisplayShowCustomEnabled(true)
            val root = layoutInflater.inflate(R.layout.action_messages, null)
            mActionArrow = root.findViewById<View>(R.id.btnParticipantSelectorShow) as IconView
            val txtSubtitle = root.findViewById<View>(R.id.txtSubtitle) as TextView
            val count = mThread?.participants?.size ?: 0
            txtSubtitle.text = "$count " + getString(R.string.message_message_list_members)
            // Tapping anywhere on the custom title toggles the participant strip and rotates the
            // arrow.
            root.setOnClickListener(actionBarSingleClickListener)
            ab.customView = root
        }

        val participantSelectorFragment = getParticipantSelectorFragment()
        participantSelectorFragment?.setParticipants(mThread?.participants)
        participantSelectorFragment?.notifyDataLoaded()
    }

    /**
     * Get the messages fragment, create it if necessary
     *
     *
     * @return MessagesFragment
     */
    private fun getMessageListFragment(): MessageListFragment? {
        // The container is checked first so that a fragment restored after recreation is reused
        // instead of being added twice.
        if (mMessageListFragment == null) {
            mMessageListFragment = supportFragmentManager.findFragmentById(R.id.conList) as MessageListFragment?
        }
        // A new fragment is created only while the activity is not finishing. The recursive call
        // then finds the field already set and returns it, and commitAllowingStateLoss lets the
        // add go through even after state has been saved, as can happen in a load callback.
        if (mMessageListFragment == null && !isFinishing) {
            mMessageListFragment = MessageListFragment.newInstance(mThreadMetaId)
            val frag = getMessageListFragment()
            if (frag != null) {
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.conList, frag)
                    .commitAllowingStateLoss()
            }
        }
        return mMessageListFragment
    }

    /**
     * Works like getMessageListFragment, but executePendingTransactions applies the add at once,
     * so setParticipants and notifyDataLoaded in onDataLoaded reach an attached fragment.
     */
    private fun getParticipantSelectorFragment(): MessageParticipantSelectorFragment? {
        if (mParticipantSelectorFragment == null) {
            mParticipantSelectorFragment = supportFragmentManager.findFragmentById(R.id.conParticipantSelector) as MessageParticipantSelectorFragment?
        }
        if (mParticipantSelectorFragment == null) {
            mParticipantSelectorFragment = MessageParticipantSelectorFragment.newInstance()
            val ft = supportFragmentManager.beginTransaction()
            if (mParticipantSelectorFragment != null) {
                ft.add(R.id.conParticipantSelector, mParticipantSelectorFragment!!)
            }
            ft.commitAllowingStateLoss()
            supportFragmentManager.executePendingTransactions()
        }
        return mParticipantSelectorFragment
    }

    /**
     * Opens the member detail screen only when the participant belongs to the current family;
     * anyone else is ignored. onAvatarClicked below follows the same rule.
     */
    override fun onParticipantSelected(member: IIMParticipant) {
        val participant = mFamily?.getMember(member.accountId)
        if (participant != null) {
            val intentDetail = Intent(this, MemberDetailActivity::class.java)
            IntentUtil.setId(intentDetail, member.accountId)
            startActivity(intentDetail)
        }
    }


    override fun onMessageLongClicked(item: IMMessageBean) {
        val builder = MaterialAlertDialogBuilder(thiz)

        val items = ArrayList<CharSequence>()
        items.add(getString(R.string.message_options_delete))
        // Index 0 is always Delete. Copy is added as index 1 only for messages with text, so a
        // media-only message shows just Delete with a title instead.
        if (!TextUtils.isEmpty(item.text)) items.add(getString(R.string.message_options_copy)) else builder.setTitle(R.string.message_options_delete_title)
        builder.setItems(items.toTypedArray()) { _, which ->
            when (which) {
                0 -> {
                    // The delete and a network refetch of the threads share one request.
                    // RequestWithDialog runs it, and on any result the list reloads from the cache
                    // that the refetch has updated. Errors are ignored here.
                    val request: CacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
                    val dataAccess = DataAccessFactory.getDataAccess()
                    dataAccess.messageDelete(request, item.metaId)
                    dataAccess.getIMThreadsAndMessages(request, CacheControl.NETWORK)
                    RequestWithDialog
                        .getBuilder()
                        .callback(object : IFutureCallback<Boolean?> {
                            override fun onResult(network: Boolean?) {
                                getMessageListFragment()?.requestLoadData(CacheControl.CACHE)
                            }

                            override fun onException(exception: Exception) {
                            }
                        })
                        .build()
                        .doIt(thiz, request)
                }

                1 -> {
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    // Copies the message text as a plain-text clip with an empty label, then
                    // broadcasts a green snackbar that confirms the copy.
                    val clip = ClipData.newPlainText("", item.text)
                    clipboard.setPrimaryClip(clip)
                    DataActivity.broadCastSnackBarText(
                        getString(R.string.shout_text_copied),
                        thiz,
                        R.color.draladex_green
                    )
                }
            }
        }
        builder.show()
    }

    override fun onMessageClicked(item: IMMessageBean) {
    }

    override fun onShowMessageReaders(readers: ArrayList<IIMParticipant>) {
        showReadersListDialog(thiz, layoutInflater, readers)
    }

    override fun onAvatarClicked(participant: IIMParticipant) {
        val member = mFamily?.getMember(participant.accountId)
        if (member != null) {
            val intentDetail = Intent(this, MemberDetailActivity::class.java)
            IntentUtil.setId(intentDetail, participant.accountId)
            startActivity(intentDetail)
        }
    }

    /**
     * Only the first media item is used. Its pictureUrl and the message text, as a caption, are
     * passed to the photo viewer.
     */
    override fun onPictureClicked(message: IMMessageBean) {
        val url = message.medias[0].pictureUrl.toString()
        val intentToViewPic = Intent(thiz, PhotoViewerActivity::class.java)
        intentToViewPic.putExtra(PhotoViewerActivity.EXTRA_IMAGE_URI, url)
        intentToViewPic.putExtra(PhotoViewerActivity.EXTRA_TEXT, message.text)
        startActivity(intentToViewPic)
    }

    override fun onVideoClicked(message: IMMessageBean) {
        // Videos are also read from the pictureUrl field of the first media, passed to the viewer
        // as its id extra.
        val url = message.medias[0].pictureUrl.toString()
        val intentToViewVideo = Intent(thiz, VideoViewerActivity::class.java)
        IntentUtil.setId(intentToViewVideo, url)
        startActivity(intentToViewVideo)
    }

    /**
     * Needs the media quota from onLoadData; before it arrives a tap does nothing. The lambda
     * passed to OverQuotaBottomSheet removes the recorder, creates the picker, hides any video
     * preview and asks for storage permission. Picking continues in onRequestPermissionsResult
     * under REQUEST_PERMISSION_STORAGE_SEND_PHOTO.
     */
    private val mAddPhotoOnClickListener =
        View.OnClickListener {
            // When trying to add Photo Quota Screen should be checked before
            if (mMediaQuota != null) {
                OverQuotaBottomSheet(
                    thiz,
                    supportFragmentManager
                ).showBottomSheetOrExecute(
                    mMediaQuota!!,
                    mLoggedAccount,
                    mAccountStateBean
                ) {
                    if (mAudioRecordFragment != null) {
                        resetAudioFragment()
                    }
                    if (mMediaPicker == null) {
                        mMediaPicker = MediaPicker(thiz)
                        mMediaPicker!!.setShowReset(true)
                    }
                    // The icon is visible only for a picked video, so a video preview is cleared
                    // when the user switches to adding a photo.
                    if (mImgIcVideoThumbnail == null || mImgIcVideoThumbnail!!.visibility != View.GONE) {
                        mImgThumbnail?.visibility = View.GONE
                        mImgIcVideoThumbnail?.visibility = View.GONE
                    }

                    PermissionManager.askPermissionAndroid(
                        thiz,
                        FWPermission.STORAGE,
                        REQUEST_PERMISSION_STORAGE_SEND_PHOTO
                    )
                }
            }
        }

    private fun hideEmojis() {
        emojiPicker?.visibility = View.GONE
    }

    /**
     * Showing emojis first removes the recorder, looked up by its tag, and closes an open GIF
     * search. It restores the message bar and hides the keyboard, so only one input panel is
     * visible at a time.
     */
    private fun showEmojis() {
        if (supportFragmentManager.findFragmentByTag("AUDIO FRAGMENT") != null) {
            resetAudioFragment()
        }
        if (mGifSearchBar != null && mGifSearchBar?.visibility == View.VISIBLE) {
            mGifSearchBar?.visibility = View.GONE
            mEdtSearchGifText?.setText("")
            mConMessageBar?.visibility = View.VISIBLE
            KeyboardUtil.hideKeyboard(thiz)
        }
        emojiPicker?.visibility = View.VISIBLE
    }

    /**
     * Video needs isVideoAvailable in the premium right; otherwise the premium suggestion is
     * shown. Picking continues in onRequestPermissionsResult under
     * REQUEST_PERMISSION_STORAGE_SEND_VIDEO.
     */
    private val mAddVideoOnClickListener = View.OnClickListener {
        if (mPremiumRight != null && mPremiumRight!!.isVideoAvailable) {
            if (mAudioRecordFragment != null) {
                resetAudioFragment()
            }
            if (mMediaPicker == null) {
                mMediaPicker = MediaPicker(thiz)
                mMediaPicker!!.setShowReset(true)
            }
            PermissionManager.askPermissionAndroid(
                thiz,
                FWPermission.STORAGE,
                REQUEST_PERMISSION_STORAGE_SEND_VIDEO
            )
        } else {
            showPremiumDialogOrErrorMessage()
        }
    }

    /**
     * Toggles between the GIF search bar and the message bar. Opening it focuses the query field,
     * shows the keyboard and asks Giphy for trending GIFs, which arrive in onResultListReady or
     * onNoGifFoundOrError.
     */
    private val mOnGifClickListener = View.OnClickListener {
        hideEmojis()
        if (null != mGifSearchBar && mGifSearchBar!!.visibility == View.VISIBLE) {
            mGifSearchBar?.visibility = View.GONE
            mConMessageBar?.visibility = View.VISIBLE
        } else {
            mConMessageBar?.visibility = View.GONE
            mGifSearchBar?.visibility = View.VISIBLE

            mEdtSearchGifText?.requestFocus()
            GiphyAPIManager.getInstance().getTrendingGif(this)
            KeyboardUtil.showKeyboard(mEdtSearchGifText)
        }
    }

    /**
     * A tap while the recorder is attached removes it. Otherwise recording needs isAudio and then
     * RECORD_AUDIO permission, and the recorder fragment is added in onRequestPermissionsResult.
     */
    private val mAddAudioOnClickListener: View.OnClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            hideEmojis()
            mImgThumbnail?.visibility = View.GONE
            mImgIcVideoThumbnail?.visibility = View.GONE
            val fragmentByTag =
                supportFragmentManager.findFragmentByTag("AUDIO FRAGMENT")
            if (fragmentByTag != null) {
                resetAudioFragment()
            } else {
                if (mPremiumRight != null && mPremiumRight!!.isAudio) {
                    PermissionManager.askPermissionAndroid(
                        thiz,
                        FWPermission.RECORD_AUDIO,
                        REQUEST_PERMISSION_RECORD_AUDIO
                    )
                } else {
                    showPremiumDialogOrErrorMessage()
                }
            }
        }
    }
    /**
     * Toggles the participant strip. Opening shows it at once and slides it in, records an
     * analytics event and turns the arrow to 180 degrees. Closing slides it out, hides it when the
     * animation ends and turns the arrow back to 0.
     */
    private val actionBarSingleClickListener: OnSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            if (mHorizontalScrollView != null && mHorizontalScrollView!!.visibility == View.VISIBLE) {
                val slide =
                    AnimationUtils.loadAnimation(thiz, R.anim.slide_out_up)
                slide.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                    }

                    // The strip is set to GONE only after the slide-out ends, so the animation
                    // stays visible while it plays.
                    override fun onAnimationEnd(animation: Animation) {
                        mHorizontalScrollView?.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation) {
                    }
                })
                mHorizontalScrollView?.startAnimation(slide)
                if(null != mActionArrow)
                    ViewCompat.animate(mActionArrow!!).rotationX(0f)
            } else {
                AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.ConversationDetailsViewed)
                mHorizontalScrollView?.visibility = View.VISIBLE
                val slide =
                    AnimationUtils.loadAnimation(thiz, R.anim.slide_in_up)
                slide.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                    }

                    override fun onAnimationEnd(animation: Animation) {
                    }

                    override fun onAnimationRepeat(animation: Animation) {
                    }
                })
                mHorizontalScrollView?.startAnimation(slide)
                if(null != mActionArrow)
                    ViewCompat.animate(mActionArrow!!).rotationX(180f)
            }
        }
    }

    /**
     * Lists the readers shown in showReadersListDialog, binding each participant to the row's
     * avatar and to its data-binding profile variable.
     */
    class MessageReadersAdapter(
        private var users : ArrayList<IIMParticipant>,
        val onSelectionChange : (Set<Long >) -> Unit
    ) :
        RecyclerView.Adapter<MessageReadersAdapter.ViewHolder>() {

        class ViewHolder(val binding : ListMessageReaderItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ListMessageReaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.binding.avatar.fill(users[position])

            holder.binding.profile = users[position]


            val cal = Calendar.getInstance()
            cal[Calendar.HOUR_OF_DAY] = 0
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0
        }

        override fun getItemCount(): Int {
            return users.size
        }
    }

    /**
     * The send button is gray (black_20) when there is nothing to send and primary otherwise. A
     * visible thumbnail counts as content, so an empty text with a photo attached still shows the
     * primary color.
     */
    private fun checkIsComposeBarEmpty() {
        var isEmpty = TextUtils.isEmpty(mEdtMessageText?.text.toString())
        if (mImgThumbnail?.visibility == View.VISIBLE) {
            isEmpty = false
        }
        val shape = mBtnSendBg?.background as GradientDrawable
        if (isEmpty) {
            shape.setColor(ResourcesCompat.getColor(resources, R.color.black_20, null))
        } else {
            shape.setColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.common_primary,
                    null
                )
            )
        }
    }

    /**
     * If the text is empty and no media was picked, nothing is sent.
     * Otherwise the text (or the selected gif) is sent with the picked media, if any.
     */
    private fun onSend() {
        // The GIF URL, when one is set, takes the place of the typed text as the message body.
        var suffix: String? = null
        suffix = if (TextUtils.isEmpty(gifToSend)) {
            // Trimming drops spaces and control characters at both ends, so "  hi \n" becomes "hi"
            // and a box with only spaces counts as empty.
            mEdtMessageText?.text.toString().trim { it <= ' ' }
        } else {
            gifToSend
        }
        // Media counts only when the picker holds a picked file.
        val hasMedia = if (mMediaPicker != null) mMediaPicker!!.pickedFile != null else false
        // if we have nothing to send -> quit
        if (TextUtils.isEmpty(suffix) && !hasMedia) {
            return
        }
        // A GIF send closes the search bar and leaves any typed text in place. A text send clears
        // the text box instead.
        if (gifToSend != null) {
            gifToSend = null
            mGifSearchBar?.visibility = View.GONE
            mEdtSearchGifText?.setText(null)
            mConMessageBar?.visibility = View.VISIBLE
            KeyboardUtil.hideKeyboard(thiz)
        }else{
            mEdtMessageText?.setText(null)
        }
        AnalyticsHelperFactory.get().trackEvent(
            Event(
                Event.Category.USER_ACTIVITY,
                Event.Action.ADD_MESSAGE,
                Event.Label.FROM_MESSAGE_SECTION
            )
        )
        val request: CacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        val mediaToSend = if (hasMedia) mMediaPicker?.pickedMedia else null
        // The message is queued on the request and runs when doIt is called below, together with
        // the refetches.
        dataAccess.sendImMessage(
            request,
            mThreadMetaId,
            suffix!!,
            mediaToSend
        )
        // Once media is sent, the picker and preview are cleared so the next message starts
        // without an attachment.
        if (hasMedia) {
            // clear media image
            mMediaPicker?.reset()
            mImgThumbnail?.setImageDrawable(null)
            mImgThumbnail?.visibility = View.GONE
            mImgIcVideoThumbnail?.visibility = View.GONE

            // change button bg color
            checkIsComposeBarEmpty()
        }
        // The same request refetches the threads and invalidates the logged account's activity
        // data, so both reflect the new message.
        dataAccess.getIMThreadsAndMessages(request, CacheControl.CACHE_AND_NETWORK_IF_STALE)
        dataAccess.getAccountActivityBean(
            request,
            CacheControl.INVALIDATE,
            AppPrefsHelper.get(this).loggedAccountId
        )
        val callback: IFutureCallback<Boolean?> = object : IFutureCallback<Boolean?> {
            override fun onResult(network: Boolean?) {
                // put old data in cache to show new messages asap
                this@MessageListActivity.requestLoadData(CacheControl.CACHE)
                getMessageListFragment()?.requestLoadData(CacheControl.CACHE_AND_NETWORK_IF_STALE)
            }

            override fun onException(exception: Exception) { /* Nothing,just in case */
            }
        }
        checkIsComposeBarEmpty()
        RequestWithDialog.getBuilder()
            .messageOngoing(R.string.message_message_list_sending)
            .messageFail(R.string.message_message_list_send_fail)
            .callback(callback)
            .build()
            .doIt(thiz, request)
    }

    /**
     * Confirm to delete this thread
     *
     *
     * Called when the user decide to delete the entire thread containing the message
     */
    protected fun onShowDeleteConfirmDialog() {
        NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
            .title(R.string.common_delete)
            .message(getString(R.string.message_message_list_delete_confirm))
            .positiveButton(R.string.common_delete)
            .negativeButton(R.string.common_cancel)
            .setDialogListener(object : NewDialogUtil.DialogListener {
                override fun onPositiveButtonClick() {
                    onDelete()
                }

                override fun onPositiveButtonClick(selectedAvatarURL: String) {
                }

                override fun onPositiveButtonClick(input1: String, input2: String) {
                }

                override fun onNegativeButtonClick() {
                }

                override fun onDismiss() {
                }
            })
            .show(thiz)
    }

    /**
     * Delete this thread
     */
    private fun onDelete() {
        val request: CacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        dataAccess.contactDelete(request, mThreadMetaId)
        dataAccess.getIMThreadsAndMessages(request, CacheControl.NETWORK)
        RequestWithDialog.getBuilder()
            .messageOngoing(R.string.message_message_list_deleting)
            .messageSuccess(R.string.message_message_list_delete_success)
            .messageFail()
            .finishOnSuccess(true)
            .build()
            .doIt(thiz, request)
    }

    /**
     * Every result is passed on to the media picker when one exists, so it can handle its own
     * request codes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // result of the premium screen
        if (requestCode == 61440) {
            // Cancellation is only logged; the data is reloaded from the network in either case.
            if (resultCode == Activity.RESULT_CANCELED) {
                Log.d("Premium canceled or failed, still refresh")
            }
            requestLoadData(CacheControl.NETWORK)
        }
        if(null != mMediaPicker)
            mMediaPicker!!.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Wraps the recorded file's URI in an AUDIO Media and sends it with an empty text. The
     * recorder is removed before the request runs, and on success both the activity and the list
     * reload from cache.
     */
    override fun onRecordInteraction(uri: Uri, result: Int) {
        AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.MessageAudioRecorded)
        val media = Media(
            MediaType.AUDIO, uri, null,
            this, 0, false
        )
        val request: CacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        dataAccess.sendImMessage(request, mThreadMetaId, "", media)
        dataAccess.getIMThreadsAndMessages(request, CacheControl.CACHE_AND_NETWORK_IF_STALE)
        request.addCallback(object : IFutureCallback<Boolean?> {
            override fun onResult(network: Boolean?) {
                // put old data in cache to show new messages asap
                this@MessageListActivity.requestLoadData(CacheControl.CACHE)
                val fragment = getMessageListFragment()
                fragment?.requestLoadData(CacheControl.CACHE)
            }

            override fun onException(exception: Exception) {
            }
        })
        resetAudioFragment()
        request.doIt()
    }

    /**
     * Delete the fragment from the activity
     */
    private fun resetAudioFragment() {
        if (null != mAudioRecordFragment)
            supportFragmentManager.beginTransaction().remove(mAudioRecordFragment!!).commit()
        mAudioRecordFragment = null
    }

    /**
     * Distinct request codes let onRequestPermissionsResult tell which attachment flow asked for
     * permission.
     */
    companion object {
        private const val REQUEST_PERMISSION_STORAGE_SEND_VIDEO = 456
        private const val REQUEST_PERMISSION_STORAGE_SEND_PHOTO = 457
        private const val REQUEST_PERMISSION_RECORD_AUDIO = 458
    }

    /**
     * Function that handles the request permission
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION_STORAGE_SEND_VIDEO) {
            if (PermissionManager.checkPermission(
                    thiz,
                    FWPermission.STORAGE
                )
            ) {
                if (mMediaPicker != null) {
                    var options: Options? = null
                    // Photos are turned off and video is allowed only with the premium flag. While
                    // premium rights are not loaded, the options are null.
                    options = if (mPremiumRight != null) {
                        val hasVideoPremium = mPremiumRight!!.isVideoAvailable
                        Options(mImgThumbnail).withPhoto(false).withVideo(hasVideoPremium)
                            .hasVideoPremium(mPremiumRight?.isVideoAvailable ?: false)
                    } else {
                        null
                    }
                    mMediaPicker?.pick(
                        options, mImgThumbnail, 0,
                        object : MediaPickedListener {
                            override fun onMediaPicked(
                                type: MediaType,
                                thumbnail: Bitmap,
                                mFile: File
                            ) {
                                AnalyticsHelperFactory.get()
                                    .trackEvent(
                                        AnalyticEvents.MessageMediaAttached(
                                            "video"
                                        )
                                    )
                                mImgThumbnail?.visibility = View.VISIBLE
                                // darken the video thumbnail
                                mImgThumbnail?.setColorFilter(0x40000000)
                                mImgIcVideoThumbnail?.visibility = View.VISIBLE

                                // A long press on the preview offers Change, which hides the
                                // preview and runs the video listener again, or Delete, which
                                // resets the picker and recolors the send button.
                                mImgThumbnail?.setOnLongClickListener {
                                    val dialog =
                                        MaterialAlertDialogBuilder(thiz)
                                    dialog.setTitle(R.string.media_message_options_title)
                                    dialog.setCancelable(true)
                                    dialog.setPositiveButton(R.string.media_message_options_change) { _, _ ->
                                        mImgThumbnail?.visibility = View.GONE
                                        mImgIcVideoThumbnail?.visibility = View.GONE
                                        mAddVideoOnClickListener.onClick(null)
                                    }
                                    dialog.setNegativeButton(R.string.media_message_options_delete) { _, _ ->
                                        mImgThumbnail?.visibility = View.GONE
                                        mImgIcVideoThumbnail?.visibility = View.GONE
                                        mMediaPicker?.reset()
                                        checkIsComposeBarEmpty()
                                    }
                                    val alertDialog = dialog.create()
                                    alertDialog.show()
                                    true
                                }
                                checkIsComposeBarEmpty()
                            }

                            // A reset from the picker hides the thumbnail and the video icon and
                            // recolors the send button.
                            override fun onReset() {
                                mImgThumbnail?.visibility = View.GONE
                                mImgIcVideoThumbnail?.visibility = View.GONE
                                checkIsComposeBarEmpty()
                            }
                        })
                }
            }
        } else if (requestCode == REQUEST_PERMISSION_STORAGE_SEND_PHOTO) {
            if (PermissionManager.checkPermission(
                    thiz,
                    FWPermission.STORAGE
                )
            ) {
                if (mMediaPicker != null) {
                    // Photos get a thumbnail sized from the message thumbnail dimensions, and the
                    // picker draws it into mImgThumbnail.
                    mMediaPicker!!.pick(
                        Options()
                            .thumbWidth(R.dimen.message_thumbnail_width)
                            .thumbHeight(R.dimen.message_thumbnail_height)
                        , mImgThumbnail, 0,
                        object : MediaPickedListener {
                            override fun onMediaPicked(type: MediaType, thumbnail: Bitmap, mFile: File) {
                                AnalyticsHelperFactory.get()
                                    .trackEvent(
                                        AnalyticEvents.MessageMediaAttached(
                                            "photo"
                                        )
                                    )
                                mImgThumbnail?.visibility = View.VISIBLE
                                mImgThumbnail?.let { img ->
                                    img.setOnLongClickListener {
                                        val dialog =
                                            MaterialAlertDialogBuilder(thiz)
                                        dialog.setTitle(R.string.media_message_options_title)
                                        dialog.setCancelable(true)
                                        dialog.setPositiveButton(R.string.media_message_options_change) { _, _ ->
                                            mImgThumbnail?.visibility = View.GONE
                                            mImgIcVideoThumbnail?.visibility = View.GONE
                                            mAddPhotoOnClickListener.onClick(null)
                                        }
                                        dialog.setNegativeButton(R.string.media_message_options_delete) { _, _ ->
                                            mImgThumbnail?.visibility = View.GONE
                                            mImgIcVideoThumbnail?.visibility = View.GONE
                                            mMediaPicker?.reset()
                                            checkIsComposeBarEmpty()
                                        }
                                        val alertDialog = dialog.create()
                                        alertDialog.show()
                                        true
                                    }
                                }
                                checkIsComposeBarEmpty()
                            }

                            // Only the thumbnail is hidden here, since a photo never shows the
                            // video icon.
                            override fun onReset() {
                                mImgThumbnail?.visibility = View.GONE
                                checkIsComposeBarEmpty()
                            }
                        })
                }
            }
        } else if (requestCode == REQUEST_PERMISSION_RECORD_AUDIO) {
            if (PermissionManager.checkPermission(
                    thiz,
                    FWPermission.RECORD_AUDIO
                )
            ) {
                // The recorder is added under the tag "AUDIO FRAGMENT", which showEmojis and the
                // audio listener use to find it.
                KeyboardUtil.hideKeyboard(thiz)
                mAudioRecordFragment = AudioRecordFragment()
                supportFragmentManager.beginTransaction().add(
                    R.id.conAudioFragment,
                    mAudioRecordFragment!!, "AUDIO FRAGMENT"
                ).commit()
            }
        }
    }

    /**
     * Both video and audio send the user to the same VIDEO_AUDIO premium suggestion.
     */
    private fun showPremiumDialogOrErrorMessage() {
        suggestPremium(Features.Feature.VIDEO_AUDIO)
    }

    /**
     * Inserts the emoji at the cursor and moves the cursor past it. For "abcd" with the cursor at
     * 2 and a two-char emoji, the text becomes "ab", the emoji, then "cd", and the cursor moves to
     * 4.
     */
    fun onEmojiClicked(emojicon: EmojiViewItem) {
        Log.d("MESS" + emojicon.emoji)
        Log.d("MESS" + emojicon.hashCode())
        val text = mEdtMessageText?.text.toString()
        val index: Int? = mEdtMessageText?.selectionStart
        val part1 = if (index != null) text.substring(0, index) else null
        val part2 = if (index != null) text.substring(index, text.length) else null
        mEdtMessageText?.setText(
            part1 +
                    emojicon.emoji +
                    part2
        )
        index?.let { mEdtMessageText?.setSelection(it + emojicon.emoji.length) }
    }

    /**
     * Content inserted from the keyboard is sent at once through the GIF path of onSend.
     */
    override fun onContentClick(contentsUri: String) {
        gifToSend = contentsUri
        onSend()
    }

    /**
     * With no results or an error, the GIF strip is hidden and a placeholder shows an animated GIF
     * from raw resources, loaded through Glide.
     */
    override fun onNoGifFoundOrError() {
        mConGifPreviewSelector?.visibility = View.GONE
        mConNoGifFound?.visibility = View.VISIBLE


        GlideApp.with(thiz)
            .asGif()
            .load(R.raw.tumbleweed)
            .into(mConNoGifFound?.findViewById<View>(R.id.imgTumbleweed) as ImageView)
    }

    /**
     * The first result list creates the adapter and its view cache. Later lists reuse it through
     * updateUrlList. The trending flag is updated each time, and the strip scrolls back to the
     * first GIF.
     */
    override fun onResultListReady(urls: MutableList<String>, trendingList: Boolean) {
        mConNoGifFound?.visibility = View.GONE
        mConGifPreviewSelector?.visibility = View.VISIBLE
        var adapter = mConGifPreviewSelector?.adapter as GifSelectorAdapter?
        if (mConGifPreviewSelector?.adapter == null) {
            adapter = GifSelectorAdapter(
                urls,
                thiz,
                this
            )
            mConGifPreviewSelector?.adapter = adapter
            mConGifPreviewSelector?.setItemViewCacheSize(20)
            mConGifPreviewSelector?.setDrawingCacheEnabled(true)
            mConGifPreviewSelector?.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH)
        } else {
            adapter?.updateUrlList(urls)
        }
        adapter?.setIsTrending(trendingList)
        mConGifPreviewSelector?.scrollToPosition(0)
    }

    /**
     * Tapping a GIF sends it straight away; onSend closes the search bar and clears gifToSend.
     */
    override fun onItemClick(gifUrl: String) {
        gifToSend = gifUrl
        onSend()

    }

}
