/*
 * Shows the file onboarding as a full-width dialog holding a three-page swipeable tutorial.
 * FilerOnBoardingDialog wraps OnBoardingContent in the app theme and a dialog, and passes the
 * dismiss callback down. OnBoardingContent collects the animations, title ids and description ids
 * for the pages into parallel lists, creates the pager state and a coroutine scope, and pads the
 * surface above the navigation bar. onBoardingConstraints then places the pager above a footer
 * whose button turns pages through that scope, or calls the dismiss callback on the last page.
 */
package com.draladex.app.filer

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.draladex.R
import kotlinx.coroutines.launch
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme

@Composable
fun FilerOnBoardingDialog(
    onDismiss: () -> Unit = {},
) {
    DralaDexTheme {
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            OnBoardingContent(onDismiss)
        }
    }
}

/**
 * The three preview functions render the same content inside the theme, using the default no-op
 * dismiss callback.
 */
@Composable
fun OnBoardingContentPreview() {
    DralaDexTheme {
        OnBoardingContent()
    }
}

@Composable
fun OnBoardingContentPreview700() {
    DralaDexTheme {
        OnBoardingContent()
    }
}

@Composable
fun OnBoardingContentPreview900() {
    DralaDexTheme {
        OnBoardingContent()
    }
}

@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
fun OnBoardingContent(
    onDismiss: () -> Unit = {},
) {

    val context = LocalContext.current
    val density = LocalDensity.current
    // Looks up the system navigation bar height dimension by name; getIdentifier returns 0 when no
    // such resource exists, and the check below treats that case as a height of zero.
    val navigationBarHeightResourceId = context.resources.getIdentifier(
        "navigation_bar_height",
        "dimen", "android")
    val navigationBarHeight: Dp =
        if (navigationBarHeightResourceId > 0) {
            // The resource gives pixels, so the current density converts it to dp; for example,
            // 126 px at density 3.0 becomes 42 dp.
            with(density) { context.resources.getDimensionPixelSize(navigationBarHeightResourceId).toDp() }
        } else {
            0.dp
        }

    // The page count is fixed at 3, one page for each entry in the animations, titles and
    // descriptions lists below, which are listed in page order.
    val pagerState = rememberPagerState(initialPage = 0) { 3 }

    val coroutineScope = rememberCoroutineScope()

    val animations = arrayListOf(
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.anim_files_tutorial_top_easy_sharing)),
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.anim_files_tutorial_top_folder_color)),
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.anim_files_tutorial_top_access_control))
    )

    val titles = arrayListOf(
        R.string.files_onboarding_tutorial_view_one_title,
        R.string.files_onboarding_tutorial_view_two_title,
        R.string.files_onboarding_tutorial_view_three_title
    )
    val descriptions = arrayListOf(
        R.string.files_onboarding_tutorial_view_description,
        R.string.files_onboarding_tutorial_view_two_description,
        R.string.files_onboarding_tutorial_view_three_description
    )

    // Bottom padding equal to the navigation bar height keeps the footer button from sitting under
    // the system navigation bar.
    Surface(modifier = Modifier
        .fillMaxSize()
        .background(FWTheme.colors.surface)
        .padding(bottom = navigationBarHeight)) {

        ConstraintLayout(
            modifier = Modifier
        ) {

            onBoardingConstraints(
                pagerState,
                animations,
                titles,
                descriptions,
                coroutineScope,
                onDismiss
            )
        }
    }
}

/**
 * The pager of the onboarding pages above a footer with a page indicator and a button: Next turns
 * the page, and on the last page the button closes the onboarding through [onDismiss].
 */
@Composable
private fun androidx.constraintlayout.compose.ConstraintLayoutScope.onBoardingConstraints(
    pagerState: androidx.compose.foundation.pager.PagerState,
    animations: ArrayList<com.airbnb.lottie.compose.LottieCompositionResult>,
    titles: ArrayList<Int>,
    descriptions: ArrayList<Int>,
    coroutineScope: kotlinx.coroutines.CoroutineScope,
    onDismiss: () -> Unit,
) {
    val (pagerRef, footerRef) = createRefs()
    androidx.compose.foundation.pager.HorizontalPager(
        state = pagerState,
        modifier = Modifier.constrainAs(pagerRef) {
            top.linkTo(parent.top)
            // The pager fills the height between the parent's top and the footer's top, so it
            // shrinks to whatever space the footer leaves.
            bottom.linkTo(footerRef.top)
            height = androidx.constraintlayout.compose.Dimension.fillToConstraints
        }
    ) { page ->
        OnBoardingPagerPage(animations, page, titles, descriptions)
    }
    androidx.compose.foundation.layout.Column(
        modifier = Modifier
            .background(FWTheme.colors.surface)
            .padding(start = 32.dp, end = 32.dp, bottom = 32.dp)
            .constrainAs(footerRef, OnBoardingFooterConstraints),
        horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
    ) {
        com.draladex.app.bdaytracker.PageIndicator(
            count = pagerState.pageCount,
            selectedIndex = pagerState.currentPage,
            selectedColor = FWTheme.colors.primary,
            unselectedColor = FWTheme.colors.outline,
            dotSize = 8.dp,
            selectedSize = 8.dp,
            spacing = 8.dp,
        )
        androidx.compose.foundation.layout.Spacer(Modifier.padding(top = 16.dp))
        // With the fixed count of 3, currentPage 2 gives isLast true, so the button shows the
        // got-it text and dismisses; pages 0 and 1 show Next instead.
        val isLast = pagerState.currentPage == pagerState.pageCount - 1
        // Next scrolls to currentPage plus one inside the coroutine scope because
        // animateScrollToPage suspends; the last page never scrolls, so the target index stays
        // within the page count.
        com.draladex.app.common.composetheme.components.FWButton(
            text = androidx.compose.ui.res.stringResource(if (isLast) R.string.common_got_it else R.string.common_next),
            modifier = Modifier.padding(top = 8.dp),
            onClick = {
                if (isLast) onDismiss()
                else coroutineScope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
            }
        )
    }
}
