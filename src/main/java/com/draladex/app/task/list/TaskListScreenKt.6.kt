package com.draladex.app.task.list

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.common.composetheme.theme.CustomTypography
import com.draladex.app.common.composetheme.theme.FWTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private var MutableState<Int>.counterValue: Int
        get() = value
        set(newValue) { value = newValue }

private var MutableState<Boolean>.counterVisible: Boolean
        get() = value
        set(newValue) { value = newValue }

// Shows a snackbar with the number of remaining items, or the completion message when none remain.
private fun showRemainingItemsMessage( remaining: Int, scope: CoroutineScope, snackbarHostState: SnackbarHostState) {
    // Zero gets its own string because plural rules in many languages never pick a zero form.
    val message: String = if( remaining == 0)
        DralaDexApplication.getApplication().getString( R.string.lists_counter_remaining_items_completed)
    else
        DralaDexApplication.getApplication().resources
                .getQuantityString( R.plurals.lists_counter_remaining_items_message, remaining, remaining)
    // showSnackbar suspends until the snackbar is dismissed, so it runs in the caller's scope.
    scope.launch {
        snackbarHostState.showSnackbar( message)
    }
}

// TODO! improve this! (duplicate text drawing when transition in progress)
@Composable
private fun CounterContent( previousCounterValue: Int,
                            translationX1: Animatable<Float, AnimationVector1D>, alpha1: Animatable<Float, AnimationVector1D>,
                            translationX2: Animatable<Float, AnimationVector1D>, alpha2: Animatable<Float, AnimationVector1D>,
                            counter: MutableState<Int>, visible: MutableState<Boolean>) {
    Box( modifier = Modifier.size(32.dp),
            contentAlignment = Alignment.Center) {
        Box( modifier = Modifier
                .fillMaxSize()
                .clip( RoundedCornerShape(50)),
            contentAlignment = Alignment.Center) {
            val typography = FWTheme.typography
            // The first text is the current value and the second is the previous one, each sized
            // by its own digit count.
            val texts = Pair(counter.counterValue.toString(), previousCounterValue.toString())
            val textStyleSizes = texts.run { Pair(typography.textStyleForSize(first.length), typography.textStyleForSize(second.length)) }
            // When hidden, only the previous value is drawn, with no animation layers.
            if( visible.counterVisible) {
                Box( modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer {
                            // Animation values are fractions of the 32dp box width, so 1.0 shifts
                            // the text one full width right and -1.0 one width left. The circular
                            // clip above hides whatever slides outside.
                            translationX = translationX1.value * 32.dp.toPx()
                            alpha = alpha1.value
                        },
                        contentAlignment = Alignment.Center) {
                    Text( texts.first, color = colorResource( R.color.fwOnPrimary), style = textStyleSizes.first)
                }
                Box( modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer {
                            translationX = translationX2.value * 32.dp.toPx()
                            alpha = alpha2.value
                        },
                        contentAlignment = Alignment.Center) {
                    Text( texts.second,  color = colorResource( R.color.fwOnPrimary), style = textStyleSizes.second)
                }
            } else
                Text( texts.second, color = colorResource( R.color.fwOnPrimary), style = textStyleSizes.second)
        }
    }
}

// Smaller text style the more digits the counter has.
private fun CustomTypography.textStyleForSize( length: Int): TextStyle =
        if( length >= 4)
            caption
        else if( length == 3)
            subtitle
        else
            headline
