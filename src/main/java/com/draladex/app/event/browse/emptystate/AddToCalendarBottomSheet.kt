/*
 * Shows a modal bottom sheet with four ways to add to a calendar: creating an event, sports, a
 * personal calendar and magic import. AddToCalendarBottomSheet owns the sheet state and wraps each
 * caller callback so that the sheet animates closed before the callback runs.
 * AddToCalendarSheetContent lays out a close icon, a looping Lottie animation, a title, a subtitle
 * and four ActionRow entries, and hands each row its wrapped callback. ActionRow swaps the
 * outlined surface and chevron for a tinted background and premium tag when isPremium is set. The
 * two previews render only the content, in light and night mode, with no sheet around it.
 */
package com.draladex.app.event.browse.emptystate

import android.content.res.Configuration
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import kotlinx.coroutines.launch

/**
 * Swiping the sheet away or tapping outside it reaches onDismiss directly through
 * onDismissRequest. The close icon reaches the same callback only after the hide animation has
 * run.
 */
@Composable
fun AddToCalendarBottomSheet(
    onDismiss: () -> Unit,
    onCreateEventClicked: () -> Unit,
    onSportsClicked: () -> Unit,
    onPersonalCalendarClicked: () -> Unit,
    onMagicImportClicked: () -> Unit,
) {
    DralaDexTheme {
        // With skipPartiallyExpanded set, the sheet opens fully expanded and hide() moves it
        // straight to hidden, with no half-open stop in between.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // This scope is tied to the composition. A hide launched here is cancelled if the sheet
        // leaves the composition first.
        val scope = rememberCoroutineScope()

        // Hides the sheet, then runs the action once the sheet is no longer visible
        fun dismissWith(action: () -> Unit) {
            // invokeOnCompletion fires whether hide() finishes normally or is cancelled, so the
            // completion handler cannot assume the animation ended.
            scope.launch { sheetState.hide() }.invokeOnCompletion {
                // The visibility check drops the action when the hide was interrupted and the
                // sheet is still showing. This keeps a navigation callback from firing over a
                // visible sheet.
                if (!sheetState.isVisible) action()
            }
        }

        // The empty dragHandle removes the default handle, so the close icon is the only visible
        // control for dismissing the sheet.
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = sheetState,
            containerColor = FWTheme.colors.surface,
            dragHandle = {},
        ) {
            // Every in-sheet action, including close, goes through dismissWith. A tap therefore
            // hides the sheet first and calls the caller's callback afterwards.
            AddToCalendarSheetContent(
                onClose = { dismissWith(onDismiss) },
                onCreateEvent = { dismissWith(onCreateEventClicked) },
                onSports = { dismissWith(onSportsClicked) },
                onPersonalCalendar = { dismissWith(onPersonalCalendarClicked) },
                onMagicImport = { dismissWith(onMagicImportClicked) },
            )
        }
    }
}

@Composable
internal fun AddToCalendarSheetContent(
    onClose: () -> Unit,
    onCreateEvent: () -> Unit,
    onSports: () -> Unit,
    onPersonalCalendar: () -> Unit,
    onMagicImport: () -> Unit,
) {
    // Modifiers after verticalScroll apply to the scrolled content, so the navigation-bar inset
    // becomes part of the scroll extent and the last row can scroll above the system bar. On the
    // close icon, clip comes before clickable so the ripple is circular. The inner 4dp padding
    // plus the 24dp size gives a 32dp touch target.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Close button aligned left
        Icon(
            painter = painterResource(R.drawable.calendar_add_ic_close),
            contentDescription = stringResource(R.string.common_close),
            modifier = Modifier
                .align(Alignment.Start)
                .padding(start = 16.dp, top = 8.dp)
                .clip(CircleShape)
                .clickable(onClick = onClose)
                .padding(4.dp)
                .size(24.dp),
            tint = FWTheme.colors.onSurface,
        )

        // Lottie animation
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The composition is null while the raw resource loads, so the animation slot can be
            // blank for the first frames.
            val composition by rememberLottieComposition(
                LottieCompositionSpec.RawRes(R.raw.anim_calendar_add),
            )
            // Padding is applied before size, so the drawn animation stays 100dp and the top and
            // bottom gaps sit outside it. IterateForever keeps it looping for as long as the sheet
            // is shown.
            LottieAnimation(
                composition = composition,
                modifier = Modifier.align(Alignment.TopCenter).padding(top = 12.dp, bottom = 16.dp).size(100.dp),
                iterations = LottieConstants.IterateForever,
            )
        }

        // Title
        Text(
            text = stringResource(R.string.calendar_addSheet_title),
            style = FWTheme.typography.display,
            color = FWTheme.colors.onSurface,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(horizontal = 32.dp),
        )

        // Subtitle
        Text(
            text = stringResource(R.string.calendar_addSheet_subtitle),
            style = FWTheme.typography.body,
            color = FWTheme.colors.textSecondary,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(start = 32.dp, end = 32.dp, top = 8.dp, bottom = 16.dp),
        )

        // Action rows
        Column(
            modifier = Modifier.padding(horizontal = 32.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The first two rows pass isPremium false, so each gets the outlined surface and a
            // trailing chevron.
            ActionRow(
                icon = { SingleIcon(R.drawable.calendar_add_ic_create) },
                title = R.string.calendar_addSheet_createEvent_title,
                subtitle = R.string.calendar_addSheet_createEvent_subtitle,
                isPremium = false,
                onClick = onCreateEvent,
            )
            ActionRow(
                icon = { SingleIcon(R.drawable.calendar_add_ic_sports) },
                title = R.string.calendar_addSheet_sports_title,
                subtitle = R.string.calendar_addSheet_sports_subtitle,
                isPremium = false,
                onClick = onSports,
            )
            // The last two rows pass isPremium true, so each gets the tinted background and the
            // premium tag instead of the chevron. Their clicks still go straight to the given
            // callback.
            ActionRow(
                icon = { SingleIcon(R.drawable.calendar_add_ic_personal) },
                title = R.string.calendar_addSheet_personal_title,
                subtitle = R.string.calendar_addSheet_personal_subtitle,
                isPremium = true,
                onClick = onPersonalCalendar,
            )
            ActionRow(
                icon = { SingleIcon(R.drawable.calendar_add_ic_magic) },
                title = R.string.calendar_addSheet_magicImport_title,
                subtitle = R.string.calendar_addSheet_magicImport_subtitle,
                isPremium = true,
                onClick = onMagicImport,
            )
        }
    }
}

/**
 * The image is decorative and has a null contentDescription; the row's title and subtitle carry
 * its meaning for accessibility.
 */
@Composable
internal fun SingleIcon(@DrawableRes iconRes: Int) {
    Image(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = Modifier.size(36.dp),
    )
}

@Composable
private fun ActionRow(
    icon: @Composable () -> Unit,
    @StringRes title: Int,
    @StringRes subtitle: Int,
    isPremium: Boolean,
    onClick: () -> Unit,
) {
    // One shape is shared by clip, background and border so that all three have matching 12dp
    // corners.
    val shape = RoundedCornerShape(12.dp)
    // clickable comes after clip and the background so the ripple stays inside the rounded shape.
    // The 16dp padding comes after clickable, so the padded area is also tappable.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .then(
                if (isPremium) {
                    // This background gets no shape of its own and is rounded only by the clip
                    // before it. The 0.10 alpha makes it a faint tint of the premium colour.
                    Modifier.background(FWTheme.colors.premium.copy(alpha = 0.10f))
                } else {
                    // Non-premium rows get a surfaceContainer fill with a 1dp outline drawn in the
                    // same rounded shape.
                    Modifier
                        .background(FWTheme.colors.surfaceContainer, shape)
                        .border(1.dp, FWTheme.colors.outline, shape)
                },
            )
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon()
        // weight(1f) gives the text column whatever width is left after the leading icon and the
        // trailing 24dp image. Long text then wraps instead of pushing the trailing image out of
        // the row.
        Column(
            modifier = Modifier.weight(1f).padding(horizontal = 12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The title keeps the headline style but takes its font size from the button style.
            Text(
                text = stringResource(title),
                style = FWTheme.typography.headline.copy(
                    fontSize = FWTheme.typography.button.fontSize,
                ),
                color = FWTheme.colors.onSurface,
            )
            Text(
                text = stringResource(subtitle),
                style = FWTheme.typography.subtitle,
                color = FWTheme.colors.textSecondary,
            )
        }
        // The trailing image is the only visual cue besides the background that tells a premium
        // row from a plain one.
        if (isPremium) {
            Image(
                painter = painterResource(R.drawable.ic_premium_tag),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )
        } else {
            Icon(
                painter = painterResource(R.drawable.calendar_add_ic_chevron_right),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = FWTheme.colors.textSecondary,
            )
        }
    }
}

/**
 * The previews render only the sheet content, without ModalBottomSheet, so no sheet state, scrim
 * or hide animation is involved.
 */
@Preview
@Composable
private fun AddToCalendarSheetPreview() {
    DralaDexTheme {
        AddToCalendarSheetContent(
            onClose = {},
            onCreateEvent = {},
            onSports = {},
            onPersonalCalendar = {},
            onMagicImport = {},
        )
    }
}

/**
 * Same content as the light preview, rendered with the night UI mode so the theme's dark colours
 * can be checked.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun AddToCalendarSheetPreviewNight() {
    DralaDexTheme {
        AddToCalendarSheetContent(
            onClose = {},
            onCreateEvent = {},
            onSports = {},
            onPersonalCalendar = {},
            onMagicImport = {},
        )
    }
}
