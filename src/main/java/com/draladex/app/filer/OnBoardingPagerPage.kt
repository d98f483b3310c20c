/*
 * Draws one onboarding pager page as a full-screen ConstraintLayout on the screen background
 * colour. A Lottie animation that keeps looping sits above a text panel anchored to the bottom,
 * and the panel's surface background and padding decide where the animation's space ends. The
 * caller passes parallel lists keyed by the page index: animation results, title string resource
 * ids and description string resource ids.
 */
package com.draladex.app.filer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.draladex.app.common.composetheme.theme.FWTheme

// Pager page content: animation on top, title and description below, all taken from the given page index
@Composable
fun OnBoardingPagerPage(
    compositionList: ArrayList<LottieCompositionResult>,
    page: Int,
    titles: ArrayList<Int>,
    descriptions: ArrayList<Int>,
) {
    // fillMaxSize makes the layout fill the pager page, so the parent edges used by both
    // constraint blocks are the page's edges.
    val constraintsModifier = Modifier
        .fillMaxSize()
        .background(
            FWTheme.colors.screenBackground
        )
    ConstraintLayout(modifier = constraintsModifier) {
        // constrainRef is the animation and nextRef is the text column. The animation's bottom
        // links to the column's top, so the animation's space depends on the column's measured
        // height.
        val (constrainRef, nextRef) = createRefs()
        // compositionList, titles and descriptions are all indexed by page, so each needs an
        // entry for every pager page or this throws.
        LottieAnimation(
            composition = compositionList[page].value,
            restartOnPlay = true,
            iterations = Int.MAX_VALUE,
            contentScale = ContentScale.FillWidth, alignment = Alignment.TopCenter,
            modifier = Modifier.constrainAs(
                constrainRef, {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    // With both its top and bottom linked, the animation is centred vertically in
                    // the gap between the page top and the text panel.
                    bottom.linkTo(nextRef.top)
                })
        )
        // The background comes before the padding, so the surface colour also fills the 48dp top
        // padding and the 32dp side padding. The column has no bottom padding and sits flush with
        // the page bottom.
        val modifier = Modifier
            .background(FWTheme.colors.surface)
            .padding(start = 32.dp, top = 48.dp, end = 32.dp)
            .constrainAs(nextRef) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            }
        Column(modifier = modifier) {
            Text(
                stringResource(titles[page]),
                Modifier.fillMaxWidth(),
                FWTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = FWTheme.typography.display
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                stringResource(descriptions[page]),
                Modifier.fillMaxWidth(),
                FWTheme.colors.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = FWTheme.typography.body
            )
        }
    }
}
