package com.draladex.app.task.list

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.draladex.app.common.composetheme.theme.FWTheme
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Shows a count and animates the old and new numbers when the count changes.
 */
@Composable
fun HorizontalStableCounter(
    count: Int,
    modifier: Modifier = Modifier,
    style: TextStyle = FWTheme.typography.display,
    snackbarHostState: SnackbarHostState,
) {
    // Starts equal to count so the first composition shows the number without animating.
    var prevCount by remember { mutableStateOf(count) }
    var isAnimating by remember { mutableStateOf(false) }
    val oldNumberOffset = remember { Animatable(0f) }
    val newNumberOffset = remember { Animatable(0f) }
    val oldNumberAlpha = remember { Animatable(1f) }
    val newNumberAlpha = remember { Animatable(0f) }
    val isIncreasing = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    LaunchedEffect(count) {
        // Skip when nothing changed or an animation is already running
        if (count == prevCount || isAnimating) return@LaunchedEffect
        isIncreasing.value = count > prevCount
        isAnimating = true
        // Reset to fixed start values, because a finished run leaves the old number shifted by one
        // height and faded out.
        oldNumberOffset.snapTo(0f)
        // Offsets are fractions of the text height: when increasing, the new number starts one
        // height below and the old one leaves upward; when decreasing, both move the other way.
        newNumberOffset.snapTo(if (isIncreasing.value) 1f else -1f)
        oldNumberAlpha.snapTo(1f)
        newNumberAlpha.snapTo(0f)
        val jobs = mutableListOf<Job>()
        jobs.add(launch { oldNumberOffset.animateTo(if (isIncreasing.value) -1f else 1f) })
        jobs.add(launch { oldNumberAlpha.animateTo(0f) })
        jobs.add(launch { newNumberOffset.animateTo(0f) })
        jobs.add(launch { newNumberAlpha.animateTo(1f) })
        // Wait for all four animations so the flag and prevCount change only once every value has
        // settled.
        jobs.forEach { it.join() }
        // Updated only after the animation so the outgoing Text keeps showing the old value
        // meanwhile.
        prevCount = count
        isAnimating = false
    }

    Box(
        modifier = modifier
            .height(32.dp)
            .width(IntrinsicSize.Min)
            .defaultMinSize(minWidth = 32.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = rememberRipple(bounded = false),
                onClick = {
                    scope.launch { snackbarHostState.showSnackbar(count.toString()) }
                },
            ),
    ) {
        // Corner radius is 50 percent, so a 32dp square becomes a circle and wider counts become a
        // pill.
        Surface(
            modifier = Modifier.defaultMinSize(32.dp, 32.dp),
            shape = RoundedCornerShape(50),
            color = Color.Black.copy(alpha = 0.3f),
        ) {
            Box(contentAlignment = Alignment.Center) {
                if (isAnimating) {
                    Text(
                        text = prevCount.toString(),
                        modifier = Modifier.graphicsLayer {
                            // Scales the fraction by the drawn height, so 1f on 20px-high text
                            // moves it 20px.
                            translationY = oldNumberOffset.value * size.height
                            alpha = oldNumberAlpha.value
                        },
                    )
                    Text(
                        text = count.toString(),
                        modifier = Modifier.graphicsLayer {
                            translationY = newNumberOffset.value * size.height
                            alpha = newNumberAlpha.value
                        },
                    )
                } else {
                    Text(text = count.toString())
                }
            }
        }
    }
}
