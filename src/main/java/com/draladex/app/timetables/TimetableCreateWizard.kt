/*
 * Runs a multi-step wizard that fills one TimetableInputBean page by page inside a ViewPager2 and
 * saves it to the backend before the final page. onLoadData fetches the family settings and the
 * extended family list in one batched request. When both arrive it picks the member map for the
 * current family scope and fills in default dates and a weekly recurrence unless an iCal URL is
 * set, then refreshes the pager. The adapter rebuilds its page list from the shared bean and
 * profile map on every query, so pages appear or disappear as that state changes. The activity
 * exposes the bean, settings, profile map and emoji LiveData through its TimetableWizardActions
 * members.
 */
package com.draladex.app.timetables

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.databinding.DataBindingUtil
import androidx.emoji2.emojipicker.EmojiViewItem
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.ActivityTimetableWizardBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.KeyboardUtil
import com.draladex.util.RequestWithDialog
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOut
import com.google.android.material.tabs.TabLayoutMediator
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.event.RecurrencyDescriptor
import com.dranero.fiz.api.event.TimetableBean
import com.dranero.fiz.api.event.TimetableInputBean
import com.dranero.fiz.api.settings.ISettingsPerFamily
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.core.future.IFutureCallback

class TimetableCreateWizard : DataActivity(), TimetableWizardActions, NewDialogUtil.DialogListener {
    /**
     * Single input bean that every page edits and that goNext sends on save; the adapter reads it
     * through a property reference, so its startDate and icalSubscriptionUrl decide which pages
     * exist.
     */
    private val timetableInputBean = TimetableInputBean()
    /**
     * Empty until onLoadData replaces it; with one entry or none the share page is left out of the
     * wizard.
     */
    private var mProfileMap: Map<Long, IExtendedFamilyMember> = HashMap()

    private lateinit var mBinding: ActivityTimetableWizardBinding
    private var settings: ISettingsPerFamily? = null

    private var previousEmoji: String? = null
    private lateinit var pagerAdapter: TimetableWizardPagerAdapter
    private lateinit var emojiViewModel: EmojiViewModel

    /**
     * Back closes the wizard on the first page and also on the last one, so after saving the user
     * cannot return to the pages before the save; elsewhere it steps one page back.
     */
    override fun onBackPressedCompat() {
        if (mBinding.pager.currentItem == 0 || mBinding.pager.currentItem == pagerAdapter.itemCount - 1) {
            super.onBackPressedCompat()
        } else {
            goBack()
        }
    }

    /**
     * Obtained through ViewModelProvider, so the picked emoji is held by a ViewModel rather than
     * by the activity's own fields.
     */
    class EmojiViewModel : ViewModel() {
        val emojiLiveData: MutableLiveData<String> by lazy {
            MutableLiveData()
        }
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)

        mBinding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_timetable_wizard
        )

        mBinding.conEmojiKeyboard.setOnEmojiPickedListener(::onEmojiClicked)

        // Property references rather than current values let the adapter see the map that
        // onLoadData assigns later.
        pagerAdapter = TimetableWizardPagerAdapter(
            this,
            ::mProfileMap,
            ::timetableInputBean
        )
        mBinding.pager.adapter = pagerAdapter
        // Swiping is off, so pages change only through goNext and goBack and the save step cannot
        // be skipped.
        mBinding.pager.isUserInputEnabled = false
        mBinding.btnClose.setOnClickListener { onBackPressed() }
        // The top-left button shows a close icon on the first page and a back arrow elsewhere,
        // matching what onBackPressedCompat does there.
        mBinding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (position == 0) {
                    val icon = ContextCompat.getDrawable(this@TimetableCreateWizard, R.drawable.ic_common_close)
                    icon?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        ContextCompat.getColor(mBinding.root.context, R.color.actionBar_button_icon), BlendModeCompat.SRC_ATOP
                    )
                    mBinding.btnClose.setImageDrawable(icon)
                } else {
                    val icon = ContextCompat.getDrawable(this@TimetableCreateWizard, R.drawable.ic_arrow_left)
                    icon?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        ContextCompat.getColor(mBinding.root.context, R.color.actionBar_button_icon), BlendModeCompat.SRC_ATOP
                    )
                    mBinding.btnClose.setImageDrawable(icon)
                }
            }

            // Focus is requested only once scrolling has settled, so it targets the page now
            // shown.
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    openKeyboardIfNeeded()
                }
            }
        })

        emojiViewModel = ViewModelProvider(this).get(EmojiViewModel::class.java)
    }

    override fun onLoadData(cacheControl: CacheControl) {
        // Both subscriptions share one request, so onResult runs once with both results available.
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()

        val subSettings = dataAccess.getSettingsPerFamily(request, cacheControl, MultiFamilyManager.get().familyScope)
        val subFamilyMembers = dataAccess.getExtendedFamilyList(request, cacheControl)

        request.onResult {
            val familyList = subFamilyMembers.current

            // Picks the family whose metaId, as a string, equals the current scope; if none
            // matches, mProfileMap keeps its earlier value.
            for (family in familyList) {
                if (MultiFamilyManager.get().familyScope == family.metaId.toString()) {
                    mProfileMap = family.extendedFamilyMemberById
                    break
                }
            }

            settings = subSettings.current

            // Generate a start date and finish date for the timetable
            // But we have to check if it has an iCal URL as we don't want to overwrite that
            if (settings != null && timetableInputBean.icalSubscriptionUrl == null) {
                val start = TimetableCreateActivity.generateCreationStartDate(settings!!)
                val finish = TimetableCreateActivity.generateCreationEndDate(settings!!)
                timetableInputBean.startDate = start
                timetableInputBean.finishDate = finish
                // Default recurrence is weekly whenever default dates are generated.
                timetableInputBean.recurrencyDescriptor = RecurrencyDescriptor(
                    RecurrencyEnum.WEEKLY, null, 1, null
                )
            }

            // Defaults can change the page count: with a start date and two members the list is
            // Title, Type, NumWeeks, StartEnd, Share and AllSetUp (6 pages); without a start date
            // and with one member it is Title, Type and AllSetUp (3).
            setupPager()
            notifyDataLoaded()
        }

        request.doIt()
    }

    fun openKeyboardIfNeeded() {
        // FragmentStateAdapter tags its fragments "f" plus the item id, so this finds the fragment
        // of the current page.
        val fName = "f${pagerAdapter.getItemId(mBinding.pager.currentItem)}"
        val fragment = supportFragmentManager.findFragmentByTag(fName)
        if (fragment is TimetableWizardFocusOnEnterFragment) {
            // The 300 ms delay lets the page settle before it takes focus.
            mBinding.pager.postDelayed(
                {
                    fragment.doFocus()
                },
                300L
            )
        }
    }

    override fun onDataLoaded() {
        // Pushes the bean's emoji into the LiveData so observers start from the stored value.
        emojiViewModel.emojiLiveData.value = timetableInputBean.emoji
        openKeyboardIfNeeded()
        // Set up the indicator with the view
        TabLayoutMediator(mBinding.intoTabLayout, mBinding.pager) { _, _ -> }.attach()
    }

    override fun setupPager() {
        // Posting defers the refresh to the pager's message queue instead of running it inside the
        // current call.
        mBinding.pager.post {
            pagerAdapter.notifyDataSetChanged()
        }
    }

    override fun goNext() {
        val pos = mBinding.pager.currentItem

        // Second to last page: save the timetable before moving on to the last page
        if (pos == mBinding.pager.adapter?.itemCount?.minus(2)) {
            // One batched request creates or updates the timetable and then reloads the calendar,
            // timetable and event lists from the network.
            val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            val dataAccess = DataAccessFactory.getDataAccess()
            dataAccess.timetableCreateOrUpdate(request, timetableInputBean, AppPrefsHelper.get(this).loggedAccountId, MultiFamilyManager.get().familyScope)
            dataAccess.getCalendarList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
            dataAccess.getTimetableList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
            dataAccess.getEventList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope, null)

            val requestWithDialog = RequestWithDialog.getBuilder()
                .messageOngoing()
                .messageFail()
                .callback(object : IFutureCallback<Boolean> {
                    override fun onResult(res: Boolean?) {
                        runOnUiThread {
                            // Saved: the timetable screen shows the newest timetable.
                            setResult(RESULT_OK)
                            // The wizard advances only on a result; onException does nothing, so
                            // after a failure the user stays on this page.
                            mBinding.pager.currentItem = mBinding.pager.currentItem + 1
                        }
                    }

                    override fun onException(e: Exception) {}
                }).build()

            requestWithDialog.doIt(this, request)
        } else if (pos == mBinding.pager.adapter?.itemCount?.minus(1)) {
            finish()
        } else {
            mBinding.pager.currentItem = mBinding.pager.currentItem + 1
        }
    }

    override fun goBack() {
        // No bound check here; onBackPressedCompat calls this only when the pager is neither on
        // the first nor on the last page.
        mBinding.pager.currentItem = mBinding.pager.currentItem - 1
    }

    override val calendarSettings: ISettingsPerFamily?
        get() = settings

    override val timetableInput: TimetableInputBean
        get() = timetableInputBean

    /**
     * Returns a new TimetableBean on every read; nothing is kept between reads.
     */
    override val timetable: TimetableBean
        get() = TimetableBean()

    override val profileMap: Map<Long, IExtendedFamilyMember>
        get() = mProfileMap

    override val emojiLiveData: MutableLiveData<String>
        get() = emojiViewModel.emojiLiveData

    /**
     * Showing fades the emoji panel in only if it is not yet visible and hides the soft keyboard;
     * hiding fades it out only when visible, so a call does not replay the animation.
     */
    override fun showHideEmojiKeyBoard(show: Boolean) {
        if (show) {
            if (mBinding.conEmojiKeyboard.visibility != View.VISIBLE) {
                mBinding.conEmojiKeyboard.fadeIn(300)
            }
            KeyboardUtil.hideKeyboard(this)
        } else if (mBinding.conEmojiKeyboard.visibility == View.VISIBLE) {
            mBinding.conEmojiKeyboard.fadeOut(300)
        }
    }

    class TimetableWizardPagerAdapter(
        fa: FragmentActivity, val getProfileList: () -> Map<Long, IExtendedFamilyMember>, val getInputBean: () -> TimetableInputBean
    ) : FragmentStateAdapter(fa) {

        /**
         * Built fresh on each call, so getItemCount, getItemId and containsItem always reflect the
         * bean and map as they are at that moment.
         */
        fun getTabList(): ArrayList<Class<out Fragment>> {
            val tabClasses = ArrayList<Class<out Fragment>>()

            tabClasses.add(FragmentWizardTimetableTitle::class.java)
            tabClasses.add(FragmentWizardTimetableType::class.java)
            if (getInputBean().startDate != null) {
                tabClasses.add(FragmentWizardTimetableNumWeeks::class.java)
                tabClasses.add(FragmentWizardTimetableStartEnd::class.java)
            }
            if (getInputBean().icalSubscriptionUrl != null) {
                tabClasses.add(FragmentWizardTimetableImportUrl::class.java)
            }
            if (getProfileList().size > 1) {
                tabClasses.add(FragmentWizardTimetableShare::class.java)
            }
            tabClasses.add(FragmentWizardTimetableAllSetUp::class.java)

            return tabClasses
        }

        /**
         * A position past the list yields the plain Fragment class, which getIdForClass maps to
         * 10_000_000.
         */
        fun getClassAtPosition(position: Int): Class<out Fragment> {
            val tabList = getTabList()
            return if (position <= tabList.lastIndex) {
                tabList[position]
            } else {
                Fragment::class.java
            }
        }

        /**
         * Ids follow the class rather than the position: when NumWeeks and StartEnd are inserted,
         * the Type page keeps id 1 and the Share page keeps id 4 while their positions move.
         */
        fun getIdForClass(fragmentClass: Class<out Fragment>): Long {
            return when {
                fragmentClass == FragmentWizardTimetableTitle::class.java -> 0

                fragmentClass == FragmentWizardTimetableType::class.java -> 1

                fragmentClass == FragmentWizardTimetableNumWeeks::class.java -> 2

                fragmentClass == FragmentWizardTimetableStartEnd::class.java -> 3

                fragmentClass == FragmentWizardTimetableShare::class.java -> 4

                fragmentClass == FragmentWizardTimetableAllSetUp::class.java -> 5

                fragmentClass == FragmentWizardTimetableImportUrl::class.java -> 6

                else -> 10_000_000
            }
        }

        override fun getItemCount(): Int {
            return getTabList().size
        }

        override fun getItemId(position: Int): Long {
            return getIdForClass(getClassAtPosition(position))
        }

        /**
         * Lets FragmentStateAdapter drop fragments whose class is no longer in the list, for
         * example the share page once the profile map shrinks.
         */
        override fun containsItem(itemId: Long): Boolean {
            return getTabList().any { getIdForClass(it) == itemId }
        }

        override fun createFragment(position: Int): Fragment {
            // Created reflectively through the class's no-argument constructor.
            return getClassAtPosition(position).newInstance()
        }
    }

    /**
     * A null item stores a null emoji; the panel is hidden after every pick.
     */
    fun onEmojiClicked(emojicon: EmojiViewItem?) {
        timetableInputBean.setEmoji(emojicon?.emoji)
        emojiViewModel.emojiLiveData.value = timetableInputBean.emoji
        showHideEmojiKeyBoard(false)
    }

    override fun onPositiveButtonClick() {}
    override fun onPositiveButtonClick(input1: String?, input2: String?) {}
    override fun onPositiveButtonClick(selectedAvatarURL: String?) {}
    override fun onNegativeButtonClick() {}
    override fun onDismiss() {}
}
