/*
 * Shows the explore screen of the dashboard: two grids of feature tiles, a pager of cover cards
 * and an optional promo video overlay. The dashboard view model's navigation list is split into a
 * non-premium grid and a premium grid, and tapping a mapped tile opens the feature showcase
 * activity for a result. When that result comes back OK, a pin or unpin event is tracked, and a
 * pin shows a bottom sheet that can move the dashboard into edit mode. Cover taps open a premium
 * screen, the video, or an action bottom sheet. State is shared across callbacks: the observers
 * set allNavItemList and isPremium, the result and click handlers read them, and the video's
 * Handler loop must be started and stopped alongside the player.
 */
package com.draladex.app.dashboard.explore

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.DralaDexEvent
import com.draladex.app.common.data.DataActivity
import com.draladex.app.common.data.DataFragment
import com.draladex.app.dashboard.DashBoardCallbacks
import com.draladex.app.dashboard.data.DashboardViewModel
import com.draladex.app.main.MainActivityCompanion
import com.draladex.app.navigationdrawer.navigation.NavigationItem
import com.draladex.app.premium.Features
import com.draladex.app.premium.suggest.PremiumFeatureActivity
import com.draladex.app.premium.suggest.PremiumSuggestSinglePageActivity
import com.draladex.backend.cache.CacheControl
import com.draladex.databinding.FragmentExploreBinding
import com.draladex.util.log.Log
import com.draladex.view.extensions.dpToPx
import com.draladex.widget.GridSpacingItemDecoration
import com.dranero.fiz.api.launchpad.CallToActionTypeEnum
import com.dranero.fiz.api.launchpad.LaunchpadActivityBean
import com.dranero.fiz.api.launchpad.SectionEnum
import java.util.Locale

class ExploreFragment : DataFragment<DashBoardCallbacks>() {

    /**
     * Intent extra keys sent to the showcase activity; only EXTRA_TILE_TYPE is read back from its
     * result.
     */
    companion object {
        const val EXTRA_TILE_TYPE = "EXTRA_TILE_TYPE"
        const val EXTRA_TILE_STATE = "EXTRA_TILE_STATE"
        const val EXTRA_TILE_METAID = "EXTRA_TILE_METAID"
    }

    private lateinit var binding: FragmentExploreBinding

    /**
     * Each flag makes its analytics event fire at most once per fragment instance, because none of
     * the lifecycle methods shown reset it.
     */
    private var hasTrackedExploreView = false
    private var hasTrackedVideoPlay = false

    private lateinit var mainActivityCompanion: MainActivityCompanion
    private val TAG = "ExploreFragment"

    /**
     * Set by the account-state observer and passed with premium-grid taps as
     * EXTRA_FROM_PREMIUM_SCREEN.
     */
    private var isPremium = false
    /**
     * Holds the full, unfiltered list from the last emission, read-only tiles included, because
     * the result handler searches it by section type. A result that arrives before any emission
     * finds no item and does nothing.
     */
    private var allNavItemList = listOf<NavigationItem>()

    /**
     * Registered as a property initializer so the launcher exists before the fragment reaches
     * STARTED, which the Activity Result API requires. Only RESULT_OK is handled, and a missing
     * "newState" extra counts as an unpin.
     */
    private val onPinUnPinAsk = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val resultCode = result.resultCode
        val data = result.data
        if (resultCode == Activity.RESULT_OK) {
            val typeExtra = (data?.getSerializableExtra(EXTRA_TILE_TYPE))  as SectionEnum?
            val newState = data?.getBooleanExtra("newState", false) == true
            // Takes the first tile whose section matches, and nothing happens if there is none or
            // the result carries no type.
            val navigationItem = allNavItemList.find { it.viewModel.tile.type == typeExtra }

            typeExtra?.let { section ->
                navigationItem?.let { item ->
                    item.viewModel?.tile?.metaId?.let {
                        Log.d("call popup TilePinnedBottomsheet ")
                        // The label and value follow the new state: pinning a tile whose
                        // exploreTag name is X sends "PIN_X" with value 1, and unpinning sends
                        // "UNPIN_X" with 0.
                        AnalyticsHelperFactory.get().trackEvent(DralaDexEvent(DralaDexEvent.Category.EXPLORE,item!!.type.exploreTag,
                            "${if (newState) "PIN_" else "UNPIN_"}${item.type.exploreTag.name}",if (newState ) 1 else 0, false))

                        if (newState) {  // in tha case we have to show the tile message view
                            // Waits 300 ms on the main looper, so runOnUiThread then runs at once.
                            // The activity is checked again when the delay ends, so if the
                            // fragment has been detached by then no sheet is shown.
                            Handler(Looper.getMainLooper()).postDelayed(
                                {
                                    activity?.runOnUiThread {
                                        activity?.supportFragmentManager?.let { fm ->
                                            TilePinnedBottomsheet(getString(item.titleResId)
                                                , {
                                                    // The sheet's action switches the dashboard view and
                                                    // turns on edit mode through the host callbacks.
                                                    callbacks.switchView(true)
                                                    callbacks.changeEditMode(true)
                                                }).let { bs -> bs.show(fm, "pinned") }
                                        }
                                    }
                                }, 300)
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private val adapterEssentials = ExploreAppsAdapter { itemClicked, updateState ->
        val typeFeature = getFeatureToShowCase(itemClicked.viewModel.tile.type)
        typeFeature?.let {
            AnalyticsHelperFactory.get().trackEvent(DralaDexEvent(DralaDexEvent.Category.EXPLORE,itemClicked.type.tag,
                "TAP_${itemClicked.type.tag.name}", 0, false))

            val goToFeatureIntent = Intent(activity, PremiumFeatureActivity::class.java)
            goToFeatureIntent.putExtra("EXTRA_FEATURE_TO_SHOWCASE", it)
            goToFeatureIntent.putExtra("EXTRA_SHOW_PAYWALL", false)
            goToFeatureIntent.putExtra("EXTRA_FROM_PREMIUM_SCREEN", true)
            // Unlike the premium grid, this grid always sends EXTRA_FROM_PREMIUM_SCREEN as true
            // and adds EXTRA_SHOW_PREMIUM_FEATURES.
            goToFeatureIntent.putExtra("EXTRA_SHOW_PREMIUM_FEATURES", true)

            goToFeatureIntent.putExtra(EXTRA_TILE_TYPE, itemClicked.viewModel.tile.type)
            // The adapter's updateState flag becomes the requested state: true gives PINNED, false
            // gives UNPINNED.
            goToFeatureIntent.putExtra(EXTRA_TILE_STATE, if (updateState) TileState.PINNED else TileState.UNPINNED)
            goToFeatureIntent.putExtra(EXTRA_TILE_METAID, itemClicked.viewModel.tile.metaId )
            onPinUnPinAsk.launch(goToFeatureIntent)

        }

    }

    /**
     * Sent as a Serializable extra under EXTRA_TILE_STATE.
     */
    enum class TileState {
        PINNED, UNPINNED
    }

    /**
     * Works like the essentials handler, except that EXTRA_FROM_PREMIUM_SCREEN follows the current
     * isPremium value and EXTRA_SHOW_PREMIUM_FEATURES is not sent.
     */
    private val adapterPremiums = ExploreAppsAdapter { itemClicked, updateState ->
        getFeatureToShowCase(itemClicked.viewModel.tile.type)?.let { type ->
            AnalyticsHelperFactory.get().trackEvent(DralaDexEvent(DralaDexEvent.Category.EXPLORE,itemClicked.type.tag,
                "TAP_${itemClicked.type.tag.name}", 0, false))

            val goToFeatureIntent = Intent(activity, PremiumFeatureActivity::class.java)
            goToFeatureIntent.putExtra("EXTRA_FEATURE_TO_SHOWCASE", type)
            goToFeatureIntent.putExtra("EXTRA_SHOW_PAYWALL", false)
            goToFeatureIntent.putExtra("EXTRA_FROM_PREMIUM_SCREEN", isPremium)

            goToFeatureIntent.putExtra(EXTRA_TILE_TYPE, itemClicked.viewModel.tile.type)

            goToFeatureIntent.putExtra(EXTRA_TILE_STATE, if (updateState) TileState.PINNED else TileState.UNPINNED)
            goToFeatureIntent.putExtra(EXTRA_TILE_METAID, itemClicked.viewModel.tile.metaId )

            onPinUnPinAsk.launch(goToFeatureIntent)
        }
    }

    /**
     * Taps on any page other than the centered one are dropped. Neighbouring pages stay laid out
     * and are shifted into view by the page transformer, so they can receive taps.
     */
    private val coversAdapter = ExploreCoversAdapter { card, position  ->
        if (position != binding.cardViewpager.currentItem) return@ExploreCoversAdapter

        if (card.action == CallToActionTypeEnum.PREMIUM) {
            startActivity(Intent(context, PremiumSuggestSinglePageActivity::class.java))
        }
        else if (card.action == CallToActionTypeEnum.EXPLORE_WELCOME) {
            launchCoverOrVideo()
        }
        else {
            activity?.let { act ->


                val exploreCoverBottomSheet = ExploreCoverBottomsheet(card.action)
                // The sheet is shown only when getActionProperties returns a value for this
                // action.
                exploreCoverBottomSheet.getActionProperties(act)?.let {
                    exploreCoverBottomSheet.show(act .supportFragmentManager,"explorecover")
                }
            }
        }

    }

    /**
     * Plays the video only when the default locale language is en, fr or de and R.bool.isTablet is
     * false. For example, a German phone gets the video, while a Spanish phone or any tablet gets
     * the welcome bottom sheet instead.
     */
    fun launchCoverOrVideo() {
        (DralaDexApplication.getApplication() as DralaDexApplication).getLocale()
        val listLang = arrayListOf<String?>().apply {
            add("en")
            add("fr")
            add("de")
        }
        if (listLang.contains(Locale.getDefault().language) && !resources.getBoolean(R.bool.isTablet)) {
            // Resets the bar and shows the mask before playback starts; the mask stays up until
            // 200 ms after the first frame renders.
            binding.videoProgressBar.progress = 0
            binding.videoMask.visibility = View.VISIBLE
            // Hides the dashboard menu while the overlay is up, and prepareLeave shows it again.
            callbacks.showHideMenu(false)
            binding.conPlayer.startAnimation(
                AnimationUtils.loadAnimation(
                    binding.conPlayer.context,
                    R.anim.slide_in_bottom_no_fade
                )
            )
            binding.conPlayer.visibility = View.VISIBLE
            initializePlayer()
        } else {
            activity?.let { act ->
                val exploreCoverBottomSheet = ExploreCoverBottomsheet(CallToActionTypeEnum.EXPLORE_WELCOME)
                exploreCoverBottomSheet.getActionProperties(act)?.let {
                    exploreCoverBottomSheet.show(act
                        .supportFragmentManager,"explorecover")
                }
            }
        }
    }

    /**
     * Returns true only if an open overlay was closed, which lets callers tell whether there was
     * anything to close. The player is stopped but stays attached until onDestroyView or the next
     * initializePlayer releases it. The close button and the player's ended state also call this.
     */
    fun prepareLeave(): Boolean {
        return if (binding.conPlayer.visibility == View.VISIBLE) {
            binding.videoPlayer.player?.let {
                if (it.isPlaying) {
                    binding.videoPlayer.player?.stop()
                }
            }
            // Without this call the progress runnable would keep reposting itself every 50 ms
            // after the overlay is gone.
            handlerVideoProgress.removeCallbacksAndMessages(null)
            callbacks?.showHideMenu(true)
            binding.conPlayer.startAnimation(
                AnimationUtils.loadAnimation(
                    binding.conPlayer.context,
                    R.anim.slide_out_bottom_no_fade
                )
            )
            binding.conPlayer.visibility = View.GONE
            true
        } else
            false
    }


    /**
     * Pauses playback and stops polling; onResume restarts both while the overlay is visible.
     */
    override fun onPause() {
        super.onPause()
        binding.videoPlayer.player?.pause()
        handlerVideoProgress.removeCallbacksAndMessages(null)
    }

    val handlerVideoProgress = Handler(Looper.getMainLooper())
    /**
     * Reposts itself every 50 ms until the handler's callbacks are removed. Each tick copies the
     * duration and current position, both in milliseconds, into the bar's max and progress.
     */
    val runnableVideoProgress = object : Runnable {
        override fun run() {
            val player = binding.videoPlayer.player
            player?.let { exoPlayer ->
                binding.videoProgressBar.max = exoPlayer.duration.toInt()
                binding.videoProgressBar.progress = exoPlayer.currentPosition.toInt()
            }

            handlerVideoProgress.postDelayed(this, 50)
        }
    }

    private fun initializePlayer() {
        // Does nothing if the fragment is no longer attached to a context.
        val context = context ?: return
        // Releases any earlier player before a new one replaces it, so launching the video again
        // does not leave the old player running.
        binding.videoPlayer.player?.release()
        val player = ExoPlayer.Builder(context).build()
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                // Reaching the end closes the overlay the same way the close button does.
                if (state == Player.STATE_ENDED) {
                    prepareLeave()
                }
            }

            override fun onRenderedFirstFrame() {
                super.onRenderedFirstFrame()
                if (!hasTrackedVideoPlay) {
                    hasTrackedVideoPlay = true
                    AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.ExploreVideoPlayed("explore_feature_promo_video"))
                }
                // Polling starts only once a frame is on screen.
                handlerVideoProgress.post(runnableVideoProgress)
                // After 200 ms this hides the mask and resets the bar using the duration of the
                // player built here.
                binding.videoPlayer.postDelayed({
                    binding.videoMask.visibility = View.GONE
                    binding.videoProgressBar.max = player.duration.toInt()
                    binding.videoProgressBar.progress = 0
                }, 200)
            }
        })
        binding.videoPlayer.player = player

        val mediaItem =
            MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(R.raw.explore_feature_promo_video))
        player.setMediaItem(mediaItem)
        player.prepare()
        player.play()
    }

    /**
     * Maps a section to its showcase feature. A null result, which covers PREMIUM, TRACKER,
     * LAUNCHPAD, SETTINGS, FAMILY, EXPLORE and any other section, makes tile taps do nothing.
     */
    private fun getFeatureToShowCase(type: SectionEnum): Features.Feature? {
        return when (type) {
            SectionEnum.ACTIVITY -> Features.Feature.ACTIVITY
            SectionEnum.RECIPEBOX -> Features.Feature.RECIPE_BOX
            SectionEnum.BUDGET -> Features.Feature.BUDGET
            SectionEnum.TIMETABLE -> Features.Feature.TIMETABLE
            SectionEnum.LIST -> Features.Feature.LISTS
            SectionEnum.MEALPLANNER -> Features.Feature.MEAL_PLANNER
            SectionEnum.SPECIAL_DAYS -> Features.Feature.SPECIAL_DAYS
            SectionEnum.FILER -> Features.Feature.FILER

            SectionEnum.CALENDAR -> Features.Feature.CALENDAR
            SectionEnum.MESSAGE -> Features.Feature.MESSAGES
            SectionEnum.MAP -> Features.Feature.GEOTRACKING
            SectionEnum.GALLERY -> Features.Feature.GALLERY
            SectionEnum.CONTACT -> Features.Feature.CONTACT

            SectionEnum.PREMIUM -> return null
            SectionEnum.TRACKER -> return null
            SectionEnum.LAUNCHPAD -> return null
            SectionEnum.SETTINGS -> return null
            SectionEnum.FAMILY -> return null
            SectionEnum.EXPLORE -> return null
            else -> return null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onDataLoaded relies on this lateinit being set here, and the cast requires the host
        // activity to be a DataActivity.
        activity?.let {
            mainActivityCompanion = MainActivityCompanion(it as DataActivity)
        }
    }

    private fun subscribeUI(viewModel: DashboardViewModel) {
        // Splits each emission into two grids, with read-only tiles left out of both. For example,
        // tiles A (not premium), B (premium) and C (premium, read-only) give essentials [A] and
        // premiums [B]. Each list is sorted by sortingExploreIndex.
        viewModel.navigationItemListLiveData.observe(lifecycleOwner) { list ->
           list?.let {
                allNavItemList = it
               val safeList = it.filterNot { item -> item.viewModel.tile.isPremium || item.viewModel.tile.isReadonly }.toMutableList().apply {
                    if (size > 1) sortBy { s -> s.viewModel.tile.sortingExploreIndex}}.toList()
                adapterEssentials.apps = safeList


                val safePremiumList =
                   it.filter { item -> item.viewModel.tile.isPremium && item.viewModel.tile.isReadonly != true }.toMutableList().apply {
                       if (size > 1) sortBy { s -> s.viewModel.tile.sortingExploreIndex}}.toList()
                adapterPremiums.apps = safePremiumList
                // Redraws both whole grids, since each list is replaced outright.
                adapterEssentials.notifyDataSetChanged()
                adapterPremiums.notifyDataSetChanged()


            }
        }

        viewModel.accountStateBeanLiveData.observe(lifecycleOwner) {
            this.isPremium = it.premium.isFWPremiumPopup
        }

        viewModel.exploreBeanLiveData.observe(lifecycleOwner) {
            // Covers are applied only while the adapter has none, so later emissions with
            // different covers are ignored. Diffing from an empty list dispatches the new covers
            // as insertions.
            val oldItems = coversAdapter.items
            if (oldItems.isNullOrEmpty()) {
                val diffResult = DiffUtil.calculateDiff(
                    ExploreCoversDiffCallBack(it.covers.toList(), oldItems)
                )
                coversAdapter.items = it.covers.toList()
                diffResult.dispatchUpdatesTo(coversAdapter)
            }

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentExploreBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Releasing and detaching the player here keeps it from outliving the view that displays it.
     */
    override fun onDestroyView() {
        binding.videoPlayer.player?.release()
        binding.videoPlayer.player = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Placeholder entries, 8 for essentials and 3 for premiums, fill the grids until the first
        // list emission replaces them.
        adapterEssentials.apps = List(8) { null }
        adapterPremiums.apps = List(3) { null }
        binding.recyclerEssentials.adapter = adapterEssentials
        binding.btnCloseVideo.setOnClickListener {
            prepareLeave()
        }

        // 16 dp converted to pixels and used for the decorations of both grids.
        val spacingInPixels = dpToPx(8 * 2).toInt()
        binding.recyclerEssentials.addItemDecoration(
            GridSpacingItemDecoration(
                4,
                spacingInPixels,
                false,
                0
            )
        )
        binding.recyclerPremiums.addItemDecoration(
            GridSpacingItemDecoration(
                4,
                spacingInPixels,
                false,
                0
            )
        )
        binding.recyclerPremiums.adapter = adapterPremiums

        binding.cardViewpager.adapter = coversAdapter
        // ViewPager2's first child is its internal RecyclerView. On each touch it asks the nested
        // scroll view not to intercept, so swipes across the covers go to the pager. Returning
        // false leaves the pager's own handling unchanged.
        val rv = binding.cardViewpager.getChildAt(0) as RecyclerView
        rv.addOnItemTouchListener(object: RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                binding.nestedScrollView.requestDisallowInterceptTouchEvent(true)
                return false
            }
            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            }
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }
        })


        // Without an activity both values fall back to 0, and the transformer then shifts nothing.
        val pageMarginPx = activity?.dpToPx(8) ?: 0f
        val pagerWidthPx = activity?.dpToPx(12) ?: 0f
        // Keeps up to three pages on each side laid out, so the shifted neighbours are drawn.
        binding.cardViewpager.offscreenPageLimit = 3
        binding.cardViewpager.setPageTransformer { page, position ->
            val viewPager = page.parent.parent as ViewPager2
            // Each page moves toward the center by its position times (2 × 12 dp + 8 dp). At
            // density 1, the page at position 1 moves by −32 px and the one at −1 by +32 px. The
            // horizontal shift is negated for right-to-left layouts.
            val offset = position * -(2 * pagerWidthPx + pageMarginPx)
            if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                if (ViewCompat.getLayoutDirection(viewPager) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                    page.translationX = -offset
                } else {
                    page.translationX = offset
                }
            } else {
                page.translationY = offset
            }
        }
    }

    override fun onLoadData(cacheControl: CacheControl) {
        // Asks the dashboard view model to refresh with the given cache control, passing the host
        // activity cast to DataActivity.
        getDashboardViewModel(cacheControl).apply {
            refreshData(cacheControl, activity as DataActivity, false)
        }
    }

    override fun onResume() {
        super.onResume()
        if (binding.conPlayer.visibility == View.VISIBLE) {
            binding.videoPlayer.player?.let {
                it.play()
                // the first frame may not have come yet, and it starts the same loop
                handlerVideoProgress.removeCallbacks(runnableVideoProgress)
                handlerVideoProgress.post(runnableVideoProgress)
            }
        }
        // Tracks the explore view once per fragment instance.
        if (!hasTrackedExploreView) {
            hasTrackedExploreView = true
            AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.ExploreViewed)
        }
        // Observers are attached in onResume using the initial cache control.
        getDashboardViewModel(initialCacheControl).let { viewModel ->
            subscribeUI(viewModel)
        }
    }

    override fun onDataLoaded() {
        mainActivityCompanion.onDataLoaded()
    }

    /**
     * The view model is supplied by the host's callbacks.
     */
    private fun getDashboardViewModel(cacheControl: CacheControl): DashboardViewModel {
        return callbacks.getDashboardViewModel(cacheControl)
    }

    /**
     * Treats two covers as the same item when their actionMetaId matches. Only isDarkenCover, text
     * and title count as content, so a change to any other field is not seen as a content change.
     */
    class ExploreCoversDiffCallBack(
        private val newList: List<LaunchpadActivityBean>,
        private val oldList: List<LaunchpadActivityBean>,
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return newList[newItemPosition].actionMetaId == oldList[oldItemPosition].actionMetaId
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return newItem.isDarkenCover == oldItem.isDarkenCover &&
                    newItem.text == oldItem.text &&
                    newItem.title == oldItem.title
        }
    }
}
