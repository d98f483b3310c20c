/*
 * A full-screen dialog fragment edits one task list object in place: its name, color, emoji, type
 * and sharing. On save it sends the list through a cache request that creates or updates it. The
 * companion's static helpers run the sharing flow and can be called without a dialog instance:
 * showSharingTypeDialog reads family members and message threads from cache, then opens either a
 * member picker bottom sheet or, for a list owned by another account, a notice that offers to
 * message the owner. display sets the instance fields before showing, every edit writes into the
 * same list object and sets someThingChanged, and on save only the owner's sharing choices are
 * sent; a created list then opens in TaskListActivity, while an edited one goes back through the
 * onEnd callback.
 */
package com.draladex.app.task.category.list

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.addTextChangedListener
import androidx.emoji2.emojipicker.EmojiViewItem
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.Event
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.message.message.list.MessageListActivity
import com.draladex.app.message.thread.create.ThreadCreateActivity
import com.draladex.app.task.list.TaskListActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheRequest
import com.draladex.backend.cache.CacheResult
import com.draladex.backend.cache.CacheResultList
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.cache.IMThreadsAndMessages
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.DialogCreateListBinding
import com.draladex.dataextensions.getBackgroundColorOrSystemBackgroundColor
import com.draladex.dataextensions.getNameOrSystemName
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.EnvironmentUtil
import com.draladex.util.IntentUtil
import com.draladex.util.KeyboardUtil
import com.draladex.util.RequestWithDialog
import com.draladex.util.dialog.AlertDialogFragment
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.log.Log
import com.draladex.view.extensions.dpToPx
import com.draladex.view.extensions.fadeOut
import com.draladex.view.extensions.setIndentedText
import com.draladex.view.extensions.setIndentedTextResource
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.profile.IProfile
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskListTypeEnum
import com.dranero.fiz.core.future.IFutureCallback
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Full screen dialog to create or edit a task list: name, color, emoji, type and sharing.
 */
class CategoryCreateDialog() : DialogFragment() {

      companion object {

            /**
             * Returns null and shows nothing when fragmentManager is null. The list, callback and
             * flags are put straight into fields instead of fragment arguments, so they live only
             * in memory, which is why onCreate closes an instance rebuilt from saved state. The
             * dialog mutates the passed taskList object itself, so the caller's object carries
             * every edit even before save.
             */
            fun display(fragmentManager: FragmentManager?, taskList: ITaskList, typeEditable: Boolean = true, openTaskListOnCreate: Boolean = true, onEnd: (ITaskList) -> Unit): CategoryCreateDialog? {
                  fragmentManager?.let {
                        val dialog = CategoryCreateDialog()
                        dialog.taskListBean = taskList
                        dialog.onEditEnd = onEnd
                        dialog.typeEditable = typeEditable
                        dialog.openTaskListOnCreate = openTaskListOnCreate
                        dialog.show(it, "taskCreate")
                        return dialog
                  }
                  return null
            }

            fun saveSharingMembersImmediatly(
                  taskListBean: ITaskList?,
                  activity: FragmentActivity?
            ) {
                  // When the list is shared to all, the member set is sent as null, so the set
                  // only counts in the specific-members case.
                  val isSharedToAll: Boolean = taskListBean?.isSharedToAll() == true
                  val sharedMemberIds = when {
                        isSharedToAll -> {
                              null
                        }

                        taskListBean != null -> {
                              taskListBean.sharedMemberIds
                        }

                        else -> {
                              null
                        }
                  }

                  // Sharing values are sent only when there is no list, no owner account on it (a
                  // new list), or the logged account owns it; for a list owned by another account
                  // both are passed as null.
                  val sharedToAll: Boolean?
                  val sharedMemberIdsToSend: MutableSet<Long?>?
                  if (taskListBean?.accountId == null || taskListBean.accountId == null || taskListBean.accountId == AppPrefsHelper.get(
                              activity
                        ).loggedAccountId
                  ) {
                        sharedToAll = taskListBean?.isSharedToAll()
                        sharedMemberIdsToSend = sharedMemberIds
                  } else {
                        sharedToAll = null
                        sharedMemberIdsToSend = null
                  }

                  // Logs the same analytics event that save logs.
                  AnalyticsHelperFactory.get()
                        .trackEvent(Event(Event.Category.USER_ACTIVITY, Event.Action.ADD_LIST, Event.Label.FROM_TASKS_SECTION))

                  // The update and a cache read of all task lists are registered on the same
                  // request, so the single doIt below runs both, the read after the write.
                  val r: CacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
                  // Only family scope, account, meta id, sharing and the categories-hidden flag
                  // are given; name, color, emoji and type are passed as null.
                  DataAccessFactory.getDataAccess().taskListCreateOrUpdate(
                        r, MultiFamilyManager.get().familyScope,
                        AppPrefsHelper.get(activity).loggedAccountId,
                        taskListBean?.metaId,
                        null,
                        null,
                        sharedToAll,
                        sharedMemberIdsToSend,
                        null,
                        null,
                        taskListBean?.isTaskCategoriesHidden(),
                        null,
                        null
                  )
                  DataAccessFactory.getDataAccess().getListOfTaskList(r, CacheControl.CACHE, MultiFamilyManager.get().familyScope)
                  // No callback is attached, so the caller is not told whether this save
                  // succeeded.
                  r.doIt()
            }

            /**
             * Loads the extended family list and IM threads from cache in one request, then
             * chooses a dialog: a notice for a list owned by another account, otherwise the member
             * picker. The member map keeps the family whose metaId string equals the current
             * family scope, minus the logged account. onvalidate is handed to the picker and runs
             * when it closes; if the request fails, no dialog appears and onvalidate never runs.
             */
            fun showSharingTypeDialog(activity: FragmentActivity?, taskListBean: ITaskList?, layoutInflater: LayoutInflater, saveMembersImmediatly: Boolean, onvalidate: () -> Unit) {

                  // Mutable holders written by the result callback and read later in the UI-thread
                  // block.
                  val readOnly = Ref.BooleanRef()
                  val r: CacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
                  val dataAccess = DataAccessFactory.getDataAccess()
                  val familyList: CacheResultList<IExtendedFamily, List<IExtendedFamily>> = dataAccess.getExtendedFamilyList(r, CacheControl.CACHE)
                  val mIMThreadsAndMessages: CacheResult<IMThreadsAndMessages?> = dataAccess.getIMThreadsAndMessages(r, CacheControl.CACHE)
                  val imThreadsAndMessages = Ref.ObjectRef<IMThreadsAndMessages?>()
                  val mProfileMap = Ref.ObjectRef<Map<Long, IExtendedFamilyMember>>()
                  // Starts empty so both dialogs get a map even when no family matches the scope.
                  mProfileMap.element = HashMap()

                  r.addCallback(object : IFutureCallback<Boolean> {
                        override fun onException(exception: Exception) {
                        }

                        override fun onResult(result: Boolean) {
                              imThreadsAndMessages.element = mIMThreadsAndMessages.current
                              // Families are matched by comparing the string form of their metaId
                              // to the scope string.
                              familyList.current.find {
                                    it.metaId.toString() == (MultiFamilyManager.get().familyScope)
                              }?.let { family ->
                                    mProfileMap.element = family.extendedFamilyMemberById.filter {
                                          // The logged user is removed so they are never offered
                                          // as a member to share with.
                                          it.key != AppPrefsHelper.get(activity).loggedAccountId
                                    }
                              }
                              // only the owner of the list may change its sharing
                              readOnly.element = taskListBean?.accountId != null && taskListBean.accountId != AppPrefsHelper.get(activity).loggedAccountId
                              // the request answers on the cache executor: the dialogs are made on the main thread
                              activity?.runOnUiThread {
                                    if (readOnly.element) {
                                          noRightDialog(activity, taskListBean, mProfileMap.element, imThreadsAndMessages.element)
                                    } else {
                                          showSharingMemberListDialog(activity, taskListBean, layoutInflater, mProfileMap.element, saveMembersImmediatly, onvalidate)
                                    }
                              }
                        }

                  })
                  r.doIt()
            }

            /**
             * Does nothing when activity is null. Shows the given members in a bottom sheet; each
             * selection the adapter reports replaces the list's shared ids and clears
             * shared-to-all. Saving and the caller's refresh both happen in the dismiss listener.
             */
            private fun showSharingMemberListDialog(
                  activity: FragmentActivity?,
                  taskListBean: ITaskList?,
                  layoutInflater: LayoutInflater,
                  profileMap: Map<Long, IExtendedFamilyMember>,
                  saveMembersImmediately: Boolean,
                  onvalidate: () -> Unit
            ) {
                  // A null parent inflates the layout without container layout params; the
                  // BottomSheetDialog hosts it.
                  val parent = null
                  val bindingMemberList = layoutInflater.inflate(R.layout.list_sharing_memberlist_bottomsheet, parent)

                  activity?.let {
                        val dialog = BottomSheetDialog(it, R.style.CustomBottomSheetDialogThemeTranslucent)
                        val recycler = bindingMemberList.findViewById<RecyclerView>(R.id.recycler)
                        val btnClose = bindingMemberList.findViewById<View>(R.id.btnClose)

                        val mLayoutManager = LinearLayoutManager(recycler.context, LinearLayoutManager.VERTICAL, false)
                        recycler.layoutManager = mLayoutManager
                        // members sorted by first name
                        val everyoneAdapter = CategoryShareMembersAdapter(
                              profileMap.values.toList()
                                    .sortedBy { member -> member.firstName }
                                    .mapTo(ArrayList()) { member -> member },
                              taskListBean?.sharedMemberIds?.filterNotNull()?.toHashSet()
                        ) { selection ->
                              taskListBean?.setSharedToAll(false)

                              // Every reported selection turns shared-to-all off, so picking
                              // members in this sheet always yields a specific-member list; the
                              // adapter's set becomes the list's set.
                              taskListBean?.sharedMemberIds = selection
                        }
                        // The adapter starts from a new HashSet copy of the list's shared ids with
                        // nulls removed, sorted members first by first name.
                        recycler.adapter = everyoneAdapter

                        // Close only dismisses; saving is done by the dismiss listener, so closing
                        // by button, mask or swipe behaves the same.
                        btnClose.setOnClickListener {
                              dialog.dismiss()
                        }

                        // Runs on every dismissal: members are saved at once only when
                        // saveMembersImmediately is true, then onvalidate lets the caller redraw.
                        dialog.setOnDismissListener {
                              if (saveMembersImmediately)
                                    saveSharingMembersImmediatly(taskListBean, activity)

                              onvalidate()
                        }
                        dialog.setContentView(bindingMemberList)
                        dialog.setOnShowListener {
                              // Tapping the optional mask view outside the content closes the
                              // sheet.
                              dialog.findViewById<View>(R.id.mask)?.setOnClickListener { dialog.dismiss() }

                              // design_bottom_sheet is the Material sheet container; the !! throws
                              // if it is not found.
                              val bottomSheet = dialog.findViewById<View>(com.draladex.R.id.design_bottom_sheet) as FrameLayout?
                              val behavior = BottomSheetBehavior.from(bottomSheet!!)
                              // With collapsed skipped and the state set to expanded, the sheet
                              // opens at full height and a downward drag hides it instead of
                              // stopping at a peek height.
                              BottomSheetBehavior.from(bottomSheet).skipCollapsed = true
                              BottomSheetBehavior.from((bottomSheet)).state = BottomSheetBehavior.STATE_EXPANDED

                              val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object :
                                    BottomSheetBehavior.BottomSheetCallback() {

                                    override fun onStateChanged(bottomSheet: View, newState: Int) {

                                          when (newState) {
                                                BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN -> {
                                                      // Once collapsed or hidden, any touch listener on
                                                      // the recycler is removed; other states leave it
                                                      // unchanged.
                                                      recycler.setOnTouchListener(null)
                                                }

                                                else -> {
                                                }
                                          }
                                    }

                                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                                    }
                              }

                              behavior.addBottomSheetCallback(bottomSheetCallback)
                        }
                        dialog.show()
                  }

            }

            /**
             * Tells the user who owns the list and offers a button to message that owner. The
             * owner's first name is looked up in the member map, which excludes the logged
             * account; an owner missing from it gives a null name argument to the string format.
             */
            fun noRightDialog(
                  activity: FragmentActivity?,
                  taskListBean: ITaskList?,
                  mProfileMap: Map<Long, IExtendedFamilyMember>,
                  mIMThreadsAndMessages: IMThreadsAndMessages?
            ) {

                  val dialog = NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                        .title(R.string.category_sharing_status_dialog_title)
                  // Without an activity the message stays null.
                  var sharingStatusMessage: String? = null
                  activity?.let {
                        val firstName = taskListBean?.accountId?.let { it1 -> mProfileMap[it1]?.firstName }
                        sharingStatusMessage = it.getString(
                              R.string.category_sharing_status_dialog_message_with_name,
                              firstName
                        )
                  }
                  dialog.message(sharingStatusMessage)
                        .positiveButton(R.string.common_got_it)
                        .negativeButton(R.string.family_detail_btnMessage)
                        .setDialogListener(object : NewDialogUtil.DialogListener {
                              // The message button opens a conversation only when the owner is in
                              // the member map; otherwise it does nothing.
                              override fun onNegativeButtonClick() {
                                    taskListBean?.accountId?.let {
                                          val profile = mProfileMap[it] ?: return@let
                                          onMessageClicked(
                                                profile, mIMThreadsAndMessages, activity
                                          )
                                    }

                              }
                        })
                        .show(activity)

            }

            /**
             * Opens the one-to-one thread with the profile if there is one, or thread creation
             * with that profile preselected. Users in read-only mode get an unauthorized notice
             * instead.
             */
            fun onMessageClicked(
                  profile: IProfile,
                  mIMThreadsAndMessages: IMThreadsAndMessages?,
                  activity: FragmentActivity?
            ) {
                  if (EnvironmentUtil.isUserReadOnly(activity)) {
                        // Disable text sending if family is in readonly mode
                        AlertDialogFragment.newInstance(0)
                              .message(R.string.feature_unauthorized_message)
                              .positiveButton(R.string.common_ok)
                              .show(activity)
                        return
                  }
                  // With no thread data loaded, nothing opens, not even thread creation.
                  val threadList = mIMThreadsAndMessages?.threadList ?: return
                  var threadIdExisting: MetaId? = null

                  for (thread in threadList) {
                        val mp = thread.getParticipant(profile.accountId)
                        // A thread counts only if the profile is a participant and it has exactly
                        // two participants, so group threads are skipped; the first match wins.
                        if (mp != null && thread.participants.size == 2) {
                              threadIdExisting = thread.metaId
                              break
                        }
                  }

                  val intent: Intent
                  if (threadIdExisting != null) {

                        intent = Intent(activity, MessageListActivity::class.java)

                        IntentUtil.setId(intent, threadIdExisting)
                  } else {

                        intent = Intent(activity, ThreadCreateActivity::class.java)

                        // Preselects this one account instead of the whole family.
                        intent.putExtra(ThreadCreateActivity.EXTRA_SELECT_PROFILE_ID, profile.accountId)

                        intent.putExtra(ThreadCreateActivity.EXTRA_SELECT_FAMILY, false)
                  }
                  activity?.startActivity(intent)

            }

      }

      /**
       * Set only by display; every edit in this dialog writes into it. A null metaId means the
       * list is new.
       */
      private var taskListBean: ITaskList? = null
      /**
       * Set by display; called after a successful save of an existing list, or of a new one when
       * it is not opened.
       */
      private lateinit var onEditEnd: (ITaskList) -> Unit
      private lateinit var binding: DialogCreateListBinding
      /**
       * Family members other than the logged account, filled by the request in onCreateView; until
       * then it is empty, so showParticipants has no names to show.
       */
      private var mProfileMap: Map<Long, IExtendedFamilyMember> = HashMap()
      /**
       * Set by every edit; the close button asks for confirmation only when it is true.
       */
      var someThingChanged = false
      /**
       * When false, the type and sharing rows are hidden.
       */
      private var typeEditable = true
      private var openTaskListOnCreate = true

      /**
       * Last keyboard visibility reported by the listener in onViewCreated; starts true.
       */
      private var isKeyboard = true
      /**
       * Becomes true once the keyboard was shown for the name field or the field was touched;
       * hideKeyboard is called before the emoji picker opens only after that.
       */
      private var hasShownKeyboardOne = false
      /**
       * Filled from cache in onCreateView, where a local of the same name shadows it.
       */
      private var mIMThreadsAndMessages: IMThreadsAndMessages? = null

      override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // setStyle must run in onCreate, before the dialog is created, to apply this
            // full-screen theme.
            setStyle(STYLE_NORMAL, R.style.Theme_DralaDex2_Dialog_FullScreen_Translucent_WithColoredBackground)
            // A dialog rebuilt by the fragment manager has lost the caller's list and callback, so
            // it closes.
            if (savedInstanceState != null) dismissAllowingStateLoss()
      }

      override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
      ): View? {
            super.onCreateView(inflater, container, savedInstanceState)
            binding = DialogCreateListBinding.inflate(inflater)
            binding.icClose.setOnClickListener {
                  // Unsaved edits lead to a discard confirmation; otherwise the dialog closes at
                  // once.
                  if (someThingChanged) showConfirmExitDialog() else dismiss()
            }
            binding.icSave.setOnClickListener {
                  save()
            }
            when (taskListBean?.metaId) {
                  null -> binding.typeSelectorContainer.visibility = View.GONE
                  else -> binding.typeSelectorContainer.visibility = (View.VISIBLE)
            }

            taskListBean?.let {
                  if (it.name != null) {
                        // Uses the display name, which for lists without their own text may come
                        // from the system name helper; only set when the list has a name.
                        binding.name.setText(it.getNameOrSystemName(binding.name.context))
                  }
            }
            binding.name.requestFocus()

            // The 100 ms delay lets the focused field attach before the keyboard is requested. The
            // text watcher is added here, after the initial setText, so filling in the existing
            // name does not count as a change.
            binding.name.postDelayed({
                  KeyboardUtil.showKeyboard(binding.name)
                  hasShownKeyboardOne = true
                  binding.name.addTextChangedListener(afterTextChanged = { someThingChanged = true })
            }, 100)

            val mRecycler = binding.colorRecycler
            mRecycler.layoutManager =
                  GridLayoutManager(activity, mRecycler.resources.getInteger(R.integer.calendar_details_grid_size))

            // The list's own color, or its system color, else the default cover color; the same
            // value is preselected in the color adapter.
            val initialBackgroundColor = taskListBean?.let { it.getBackgroundColorOrSystemBackgroundColor(mRecycler.context) } ?: ContextCompat.getColor(mRecycler.context, R.color.tasklist_cover_background)
            binding.conRoot.setBackgroundColor(initialBackgroundColor)
            val colors = mRecycler.resources.getIntArray(R.array.color_list)
            mRecycler.adapter = ColorAdapter(colors, initialBackgroundColor
            ) { color ->
                  taskListBean?.apply {
                        this.color = color
                        binding.conRoot.setBackgroundColor(Color.parseColor(this.color))
                        someThingChanged = true
                  }
            }
            // System lists (systemId set) and callers passing typeEditable false get neither the
            // type row nor the sharing row.
            if ((taskListBean?.systemId != null) || (!typeEditable)) {
                  binding.typeSelectorContainer.visibility = (View.GONE)
                  binding.memberSelectorContainer.visibility = (View.GONE)
                  binding.sharebaseline.visibility = (View.GONE)
            } else {
                  binding.typeSelectorContainer.visibility = (View.VISIBLE)
                  binding.typeSelectorContainer.setOnClickListener {
                        showTypeDialog()
                  }
                  binding.sharebaseline.visibility = (View.VISIBLE)
                  binding.memberSelectorContainer.visibility = (View.VISIBLE)
                  binding.memberSelectorContainer.setOnClickListener {
                        // Sharing chosen here stays on the list until save; on close the row is
                        // redrawn and the dialog marked changed.
                        showSharingTypeDialog(
                              activity,
                              taskListBean, layoutInflater,
                              saveMembersImmediatly = false
                        ) {
                              someThingChanged = true
                              showParticipants()
                        }
                  }
            }
            // Same cache reads as showSharingTypeDialog; the results go into fields used by
            // showParticipants.
            val r: CacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            val da = DataAccessFactory.getDataAccess()
            val resultList: CacheResultList<IExtendedFamily, List<IExtendedFamily>> = da.getExtendedFamilyList(r, CacheControl.CACHE)
            val mIMThreadsAndMessages = da.getIMThreadsAndMessages(r, CacheControl.CACHE)
            r.addCallback(object : IFutureCallback<Boolean> {
                  override fun onResult(`object`: Boolean) {
                        // The qualified this writes the field, not the local result of the same
                        // name.
                        this@CategoryCreateDialog.mIMThreadsAndMessages = mIMThreadsAndMessages.current
                        for (family in resultList.current) {
                              if (MultiFamilyManager.get().familyScope == family.metaId.toString()) {
                                    this@CategoryCreateDialog.mProfileMap =
                                          family.extendedFamilyMemberById.filter {
                                                // The logged account is removed, as in the
                                                // companion.
                                                it.key != AppPrefsHelper.get(activity).loggedAccountId
                                          }
                                    break
                              }
                        }
                        activity?.runOnUiThread {
                              // showParticipants reads visibleForLabel's width for its text
                              // indent, and a view's width is zero until layout has run; the
                              // redraw happens 400 ms after the result reaches the main thread.
                              binding.root.postDelayed({
                                    showParticipants()
                              }, 400)
                        }
                  }

                  // Failures are ignored; the sharing row keeps whatever it showed.
                  override fun onException(exception: Exception) {

                  }

            }
            )
                  r.doIt()

            // Wires the name touch handler, the emoji container and the type visuals.
            showListType()
            binding.conEmojiKeyboard.setOnEmojiPickedListener {
                  this@CategoryCreateDialog.onEmojiClicked(it) }

            return binding.getRoot()

      }
      override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // ADJUST_PAN moves the window up instead of resizing the layout when the keyboard
            // opens.
            dialog?.window?.setSoftInputMode(
                  android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            )
      // Keeps isKeyboard in step with the keyboard so hideKeyboard knows whether to act.
      KeyboardUtil.setKeyboardVisibilityListener(activity) { isKeyboard = it }
      }
      /**
       * toggleSoftInput toggles rather than hides, so the isKeyboard check is what stops it from
       * opening a closed keyboard.
       */
      fun hideKeyboard() {
            if (isKeyboard) {
                  val imm = binding.name.context.getSystemService(
                        Context.INPUT_METHOD_SERVICE
                  ) as InputMethodManager
                  if (imm.isActive) {
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
                  }
            }
      }

      private fun showListType() {
            // Returning false leaves the touch unconsumed, so the field still takes focus and
            // places the cursor; touching the name closes the emoji picker.
            binding.name.setOnTouchListener { _, _ ->
                  hasShownKeyboardOne = true
                  binding.conEmojiKeyboard.visibility = View.GONE
                  false
            }
            // Cover illustration per type; a null type, like OTHER, gives the "other" picture.
            binding.coverImage.setImageResource(
                  when (taskListBean?.taskListType) {
                        TaskListTypeEnum.SHOPPING_LIST -> R.drawable.create_list_cover_illustration_type_groceries
                        TaskListTypeEnum.TODOS -> R.drawable.create_list_cover_illustration_type_todo
                        else -> R.drawable.create_list_cover_illustration_type_other

                  }
            )
            // Only user lists (no systemId) get emoji picking and the type selector text and icon;
            // system lists show a fixed type icon.
            when (taskListBean?.systemId) {
                  null -> {
                        binding.setEmoji(taskListBean?.emoji)

                        binding.iconContainer.setOnClickListener {
                              // The keyboard is hidden first only if it has been shown for the name
                              // field, so the picker is not covered.
                              if (hasShownKeyboardOne)
                                    // Hides the keyboard only after it has been shown for the
                                    // name.
                                    hideKeyboard()
                              binding.conEmojiKeyboard.visibility = View.VISIBLE
                        }

                        binding.typeSelectorIcon.setImageResource(
                              when (taskListBean?.taskListType) {
                                    TaskListTypeEnum.SHOPPING_LIST -> R.drawable.ic_list_item_type_groceries
                                    TaskListTypeEnum.TODOS -> R.drawable.ic_list_item_type_todo
                                    else -> R.drawable.ic_list_item_type_other
                              }
                        )
                        binding.typeSelectorText.setText(
                              when (taskListBean?.taskListType) {
                                    TaskListTypeEnum.SHOPPING_LIST -> R.string.task_category_shoppingList
                                    TaskListTypeEnum.TODOS -> R.string.task_category_todo
                                    else -> R.string.task_category_other
                              }
                        )
                  }

                  else -> {
                        binding.icon.setImageResource(
                              when (taskListBean?.taskListType) {
                                    TaskListTypeEnum.SHOPPING_LIST -> R.drawable.ic_list_item_type_groceries
                                    else -> R.drawable.ic_list_item_type_other
                              }
                        )
                  }
            }
      }


      /**
       * Discard dismisses without saving, but edits already written into the list object stay on
       * it. The negative button only closes the alert.
       */
      private fun showConfirmExitDialog() {
            context?.let { ctx ->
                  val builder = MaterialAlertDialogBuilder(ctx)
                  builder.setTitle(R.string.common_discard)
                  builder.setMessage(R.string.common_detail_discard_changes_confirm)
                  builder
                        .setPositiveButton(
                              R.string.common_discard
                        ) { _: DialogInterface, _: Int -> dismiss() }
                  builder.setNegativeButton(R.string.common_detail_continue_editing) { dialog: DialogInterface, _: Int -> }
                  builder.show()
            }
      }

      /**
       * An empty name returns with no feedback; a name of spaces only is not empty and is saved as
       * is.
       */
      fun save() {
            if (binding.name.text.isEmpty()) return

            taskListBean?.let {
                  it.name = binding.name.text.toString()
            }

            // Status handed to the opened list: shared to all gives TO_ALL; a member set of size 0
            // or 1 (showParticipants puts the user in it) gives PRIVATE; otherwise
            // SPECIFIED_MEMBERS. Example: ids {me, 7} has size 2, so SPECIFIED_MEMBERS; a null set
            // makes the size null, which is not in 0..1, so SPECIFIED_MEMBERS too.
            val status =
                  if ((taskListBean?.isSharedToAll() == true)) TaskListActivity.SharingStatus.TO_ALL
                  else when (taskListBean?.sharedMemberIds?.size) {
                        in 0..1 -> TaskListActivity.SharingStatus.PRIVATE
                        else -> TaskListActivity.SharingStatus.SPECIFIED_MEMBERS
                  }
            // A list shared to all sends no member ids.
            var sharedMemberIds =
                  if ((taskListBean?.isSharedToAll() != true)) {
                        taskListBean?.sharedMemberIds
                  } else {
                        null
                  }
            var sharedToAll: Boolean? = taskListBean?.isSharedToAll()
            // only the owner of the list may change its sharing
            if (((taskListBean?.accountId != null)) && (taskListBean?.accountId != AppPrefsHelper.get(
                        activity
                  ).loggedAccountId)
            ) {
                  sharedToAll = null
                  sharedMemberIds = null
            }
            AnalyticsHelperFactory.get()
                  .trackEvent(Event(Event.Category.USER_ACTIVITY, Event.Action.ADD_LIST, Event.Label.FROM_TASKS_SECTION))

            val r = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())

            // Unlike the companion save, this call sends name, color, emoji (empty string when
            // null) and type; the cache result it returns is read in the success callback.
            val tasklist = DataAccessFactory.getDataAccess().taskListCreateOrUpdate(
                  r,
                  MultiFamilyManager.get().familyScope,
                  AppPrefsHelper.get(context).loggedAccountId,
                  taskListBean?.metaId,
                  taskListBean?.name,
                  taskListBean?.color,
                  sharedToAll,
                  sharedMemberIds,
                  taskListBean?.emoji ?: "",
                  null,
                  taskListBean?.isTaskCategoriesHidden(),
                  null,
                  taskListBean?.taskListType
            )

            // A new list shows the created toast, an existing one the saved toast.
            val id = when (taskListBean?.metaId) {
                  null -> R.string.category_create_createdToast
                  else -> R.string.common_saved
            }

            RequestWithDialog.getBuilder()
                  .messageOngoing(R.string.category_create_saving)
                  .messageSuccess(id)
                  .messageFail()
                  .callback(
                        object : IFutureCallback<Boolean?> {
                              override fun onResult(data: Boolean?) {
                                    // The bean's metaId is still null for a new list, since the
                                    // new id is only on tasklist.current. A new list opens only
                                    // when openTaskListOnCreate is true; otherwise it goes to
                                    // onEditEnd like an edit.
                                    if ((taskListBean?.metaId == null) && openTaskListOnCreate) {
                                          // Created list: open
                                          val intent = Intent(activity, TaskListActivity::class.java)


                                          val tl = tasklist.current

                                          // The type is copied onto the returned list before it is
                                          // put in the intent; the Serializable cast throws
                                          // ClassCastException if the returned list is not
                                          // Serializable.
                                          tl.taskListType = taskListBean?.taskListType

                                          intent.putExtra(TaskListActivity.CATEGORY_EXTRA, tl as Serializable)
                                          intent.putExtra(TaskListActivity.CATEGORY_IS_EDITABLE, true)
                                          intent.putExtra(TaskListActivity.CATEGORY_SHARED_STATUS_EXTRA, status as Serializable)

                                          startActivity(intent)
                                    } else {
                                          // Edit mode: send result to parent
                                          onEditEnd(tasklist.current)
                                    }
                                    // Closes after either branch, only on success.
                                    dismiss()
                              }

                              override fun onException(ex: Exception) {
                                    // Failures are only logged; the dialog stays open so the user
                                    // can save again.
                                    Log.d(ex.toString())
                              }
                        }
                  ).build().doIt((activity as BaseActivity), r)
      }

      /**
       * Normalizes the list's sharing and redraws the sharing row in one of three cases: shared to
       * all, some known members, or only the user. Members are counted only if present in the
       * member map, which excludes the logged account. Example: ids {me, 7} with 7 in the map
       * gives [7], so the row names member 7 and the set stays {me, 7}; ids {9} with 9 unknown
       * gives an empty list, so the private case resets the set to {me}, dropping 9.
       */
      private fun showParticipants() {
            if (taskListBean?.sharedMemberIds == null) {
                  //init
                  taskListBean?.sharedMemberIds = HashSet()
            }
            // shared members known in the current family
            val shareMemberIds = taskListBean?.sharedMemberIds?.filter {
                  mProfileMap.containsKey(
                        it
                  )
            }
            //if shared to everyone
            if (taskListBean?.isSharedToAll() == true) {
                  taskListBean?.setSharedToAll(true)
                  // Indented by the label's width so the text starts after the label on the same
                  // line.
                  binding.memberSelectorText.setIndentedTextResource(
                        R.string.common_assignee_all,
                        binding.visibleForLabel.width,
                        0
                  )

                  binding.memberSelectorIcon.setImageResource(R.drawable.ic_select_list_sharing_state_everyone)
                  binding.sharebaseline.setText(R.string.list_share_baseline_allcircle)
            }
            //if some members are selected
            else if (!((shareMemberIds == null) || ((shareMemberIds.isEmpty()) or ((shareMemberIds.size == 1) and (shareMemberIds!!.contains((AppPrefsHelper.get(
                                activity
                          ).loggedAccountId)))))
                  )) {
                  val users: MutableList<String> = mutableListOf()

                  // The user is added to the list's own set so the save includes them; the
                  // filtered list used for the names does not change.
                  taskListBean?.sharedMemberIds?.add(AppPrefsHelper.get(activity).loggedAccountId)

                  // Members without a first name are left out of the text.
                  for (m in shareMemberIds) {
                        mProfileMap[m]?.firstName?.let { it1 ->
                              users.add(
                                    it1
                              )
                        }
                  }
                  binding.memberSelectorText.setIndentedText(
                        users.joinToString(", "),
                        binding.visibleForLabel.width,
                        0
                  )
                  binding.memberSelectorIcon.setImageResource(R.drawable.ic_select_list_sharing_state_specific_members)
                  binding.sharebaseline.setText(R.string.list_share_baseline_specific_members)
            }
            //else if no member are selected
            else {
                  // The private case replaces the set, so ids unknown to the member map are
                  // dropped.
                  taskListBean?.sharedMemberIds = HashSet()
                  taskListBean?.sharedMemberIds?.add(
                        AppPrefsHelper.get(activity).loggedAccountId
                  )
                  binding.memberSelectorText.setIndentedTextResource(R.string.share_only_me, binding.visibleForLabel.width, 0)
                  binding.memberSelectorIcon.setImageResource(R.drawable.ic_select_list_sharing_state_private)
                  binding.sharebaseline.setText(R.string.list_share_baseline_onlyme)
            }

      }

      /**
       * Bottom sheet with three type buttons; each sets the type, closes the sheet, marks a change
       * and redraws the cover and selector through showListType.
       */
      private fun showTypeDialog() {
            val v = layoutInflater.inflate(R.layout.new_list_bottomsheet, null)
            activity?.let { act ->
                  val dialog = BottomSheetDialog(act, R.style.CustomBottomSheetDialogThemeTranslucent)
                  v.findViewById<View>(R.id.buttonShoppingList).setOnClickListener {
                        taskListBean?.setTaskListType(TaskListTypeEnum.SHOPPING_LIST)
                        dialog.dismiss()
                        someThingChanged = true
                        showListType()
                  }
                  v.findViewById<View>(R.id.buttonTodoList).setOnClickListener {
                        taskListBean?.setTaskListType(TaskListTypeEnum.TODOS)
                        dialog.dismiss()
                        someThingChanged = true
                        showListType()
                  }
                  v.findViewById<View>(R.id.buttonOtherList).setOnClickListener {
                        taskListBean?.setTaskListType(TaskListTypeEnum.OTHER)
                        dialog.dismiss()
                        someThingChanged = true
                        showListType()
                  }

                  dialog.setContentView(v)
                  dialog.setOnShowListener {
                        val bottomSheet =
                              dialog.findViewById<View>(com.draladex.R.id.design_bottom_sheet) as FrameLayout
                        val behavior = BottomSheetBehavior.from(bottomSheet!!)
                        behavior.skipCollapsed = true

                        // Handle when bottom sheet measured
                        bottomSheet.post {
                              // The peek height is 800 dp converted to pixels for this activity's
                              // density, then the sheet is expanded.
                              behavior.peekHeight = (act.dpToPx(800))
                                    .toInt()
                              behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                  }
                  dialog.show()
            }
      }

      /**
       * A null item clears the emoji. Marks a change, refreshes the emoji preview and fades the
       * picker out over 300 ms.
       */
      fun onEmojiClicked(emojicon: EmojiViewItem?) {

            taskListBean?.apply {
                  emoji = emojicon?.emoji
            }
            someThingChanged = true
            binding.setEmoji(taskListBean?.emoji)


            binding.conEmojiKeyboard.fadeOut(300)
      }
}
