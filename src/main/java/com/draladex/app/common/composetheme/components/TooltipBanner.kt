/*
 * Shows a rounded, bordered banner that expands into view after a delay, with an optional prefix
 * text or icon, an optional title, and an optional close button. The public composable creates its
 * visibility state once and starts a coroutine that switches it on after the delay. It then calls
 * onShown once the 300 ms enter animation has run. Taps on the banner row go to onClick, and the
 * close icon has its own tap handler for onClose. The private preview stacks three variants in a
 * column.
 */
package com.draladex.app.common.composetheme.components

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.view.extensions.dralaDexClickable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Renders three variants: one with a close button and a prefix, one with a title and no delay, and
 * one with an icon and the default delay.
 */
@Composable
private fun TooltipBannerPreview() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Because prefix is non-null here, the prefix branch is chosen, and no icon is shown.
        TooltipBanner(
            text = "Test dsf sdf sdf sdfqsdfqsdf qsdf qsdf qsdf qsdf qsdf ds fqsdf sqdf qsdf qsd fsd fsd fqsd",
            delay = 2000L,
            prefix = "",
            onClick = {},
            onClose = {}
        )

        TooltipBanner(
            text = "Test dsf sdf sdf sdfqsdfqsdf qsdf qsdf qsdf qsdf qsdf ds fqsdf sqdf qsdf qsd fsd fsd fqsd",
            delay = 0L,
            title = "Test title",
            prefix = "",
            onClick = {}
        )

        // No prefix is given, so the icon branch is chosen, and the banner appears after the
        // default 1000 ms.
        TooltipBanner(
            text = "Test dsf sdf sdf sdfqsdfqsdf qsdf qsdf qsdf qsdf qsdf ds fqsdf sqdf qsdf qsd fsd fsd fqsd",
            title = "Test title",
            icon = R.drawable.ic_home,
            onClick = {}
        )
    }
}

@Composable
fun TooltipBanner(
    text: String,
    modifier: Modifier = Modifier,
    delay: Long = 1000L,
    title: String? = null,
    prefix: String? = null,
    noAnimation: Boolean = false,
    @DrawableRes icon: Int? = null,
    iconColor: Color = FWTheme.colors.primary,
    onClick: (() -> Unit)? = null,
    onClose: (() -> Unit)? = null,
    onShown: (() -> Unit)? = null
) {
    val scope = rememberCoroutineScope()
    val view = LocalView.current
    // The remember call has no keys, so the state and its coroutine are created only once. Later
    // changes to delay, noAnimation or onShown are not picked up. The state starts visible in edit
    // mode or when noAnimation is set, so those cases show the banner without an enter animation.
    val state = remember {
        MutableTransitionState(view.isInEditMode || noAnimation).apply {
            // The coroutine runs in the composition's scope. If the banner leaves composition
            // before the coroutine finishes, it is cancelled and onShown never fires.
            scope.launch {
                // With noAnimation the wait is skipped. The state is already visible, so setting
                // the target only repeats that value.
                if (!noAnimation) delay(delay)
                targetState = true
                // This wait matches the tween(300) enter duration, so onShown fires after the
                // expansion ends. For example, with delay 1000 the callback runs at about 1300 ms.
                delay(300L)
                onShown?.invoke()
            }
        }
    }
    DralaDexTheme {
        AnimatedVisibility(
            visibleState = state,
            enter = expandVertically(animationSpec = tween(300)),
            exit = shrinkVertically(animationSpec = tween(300))
        ) {
            // Keying on onClick keeps the same lambda across recompositions until onClick changes.
            // A null onClick still leaves the row clickable, but a tap does nothing.
            val onClickCb: () -> Unit = remember(onClick) { { onClick?.invoke() } }
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .dralaDexClickable(onClick = onClickCb),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(1.dp, FWTheme.colors.fwScrim04, RoundedCornerShape(8.dp))
                        .background(FWTheme.colors.primaryContainer, RoundedCornerShape(8.dp)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Only the first matching branch runs, so prefix takes priority over icon.
                    // With neither set, only an 8 dp leading gap is shown.
                    when {
                        prefix != null -> {
                            Text(
                                text = prefix,
                                modifier = Modifier.padding(16.dp),
                                fontSize = 20.sp
                            )
                        }
                        icon != null -> {
                            Spacer(modifier = Modifier.width(16.dp))
                            Icon(
                                painter = painterResource(icon),
                                contentDescription = null,
                                tint = iconColor
                            )
                            Spacer(modifier = Modifier.width(16.dp))
                        }
                        else -> {
                            Spacer(modifier = Modifier.width(8.dp))
                        }
                    }

                    // The weight lets the text column take the width left between the leading
                    // element and the trailing close icon or spacer. This keeps the close icon at
                    // the end and lets long text wrap.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(vertical = 16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        if (title != null) {
                            Text(
                                text = title,
                                color = FWTheme.colors.textPrimary,
                                style = FWTheme.typography.title
                            )
                        }
                        Text(
                            text = text,
                            color = FWTheme.colors.textPrimary,
                            style = FWTheme.typography.subtitle
                        )
                    }

                    // The size is applied before the click handler and the padding. The tap target
                    // is therefore the full 52 dp, while the glyph is drawn in 52 − 2×16 = 20 dp.
                    if (onClose != null) {
                        val onCloseCb = remember(onClose) { { onClose() } }
                        Icon(
                            painter = painterResource(R.drawable.common_close_24dp),
                            contentDescription = "",
                            modifier = Modifier
                                .size(52.dp)
                                .dralaDexClickable(onClick = onCloseCb)
                                .padding(16.dp),
                            tint = FWTheme.colors.textPrimary
                        )
                    } else {
                        // Without a close button, a 16 dp trailing gap keeps the text away from
                        // the border.
                        Spacer(modifier = Modifier.width(16.dp))
                    }
                }
            }
        }
    }
}
