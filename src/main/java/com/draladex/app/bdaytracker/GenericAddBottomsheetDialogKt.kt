/*
 * Shows a modal bottom sheet with a headline and a tappable row for each option, each row holding
 * an image, a title and a description. Tapping a row animates the sheet closed and then gives that
 * option's data to onAdd, so the caller picks the payload type T. A dismiss request from the sheet
 * passes its state to onDismiss. Colours and text styles come from FWTheme inside DralaDexTheme.
 */
package com.draladex.app.bdaytracker

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme

import kotlinx.coroutines.launch

/**
 * Options appear in list order. skipPartiallyExpanded only affects the sheet state created inside
 * the theme.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T> GenericAddBottomsheet(
    title: String,
    options: List<GenericAddBottomsheetDialog.Options<T>>,
    skipPartiallyExpanded: Boolean = false,
    onDismiss: (SheetState) -> Unit,
    onAdd: (T) -> Unit
) {
    val sheetState = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()

    DralaDexTheme {
        // This state drives the sheet, the dismiss callback and every row's click handler, so
        // hiding it here closes the visible sheet.
        val sheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = skipPartiallyExpanded
        )
        val container = FWTheme.colors.surfaceContainer
        // Keying on onDismiss and sheetState keeps the same lambda across recompositions,
        // rebuilding it only when one of them changes.
        val onDismissClick = remember(onDismiss, sheetState) { { onDismiss(sheetState) } }
        ModalBottomSheet(
            onDismissRequest = onDismissClick,
            sheetState = sheetState,
            containerColor = container
        ) {
            // The start padding is smaller than the end padding because the title and rows add
            // their own inner start padding: 8 + 16 = 24dp for both, so their text lines up.
            Column (
                modifier = Modifier.padding(
                    top = 2.dp,
                    start = 8.dp,
                    end = 16.dp,
                    bottom = 32.dp
                )
            ) {
                Text(
                    text = title,
                    color = FWTheme.colors.textPrimary,
                    style = FWTheme.typography.headline,
                    modifier = Modifier.padding(horizontal = 16.dp)
                )
                Spacer(modifier = Modifier.height(16.dp))
                Column(modifier = Modifier.fillMaxWidth()) {
                    for((index, option) in options.withIndex()){
                        // Each loop position keeps its own remembered interaction source, so a
                        // row's pressed state stays with that row.
                        val interactionSource = remember {MutableInteractionSource()}
                        val indication = ripple(true)
                        // The handler reads options[index] when tapped instead of capturing
                        // option. Keying on options and index rebuilds it whenever the list or a
                        // row's position changes.
                        val onClick = remember(scope, sheetState, onAdd, options, index) {
                            {
                                // Hide the sheet first, then hand the chosen option's data to the caller
                                scope.launch {
                                    // hide() suspends until the closing animation ends, so onAdd
                                    // runs only after the sheet is hidden. If the coroutine is
                                    // cancelled first, onAdd is not called.
                                    sheetState.hide()
                                    onAdd(options[index].data)
                                }
                                // Ending with Unit makes the lambda's type () -> Unit instead of
                                // returning the Job from launch, which clickable's onClick
                                // parameter requires.
                                Unit
                            }
                        }
                        // Clipping before clickable keeps the ripple inside the 8dp rounded
                        // corners. Padding after clickable keeps the padded area tappable.
                        val modifier = Modifier
                            .fillMaxWidth()
                            .clip(shape = RoundedCornerShape(8.dp))
                            .clickable(
                                interactionSource = interactionSource,
                                indication = indication,
                                onClick = onClick
                            )
                            .padding(
                            top = 8.dp,
                            start = 16.dp,
                            end = 12.dp,
                            bottom = 8.dp
                        )
                        Row(
                            modifier = modifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Crop fills the 72dp square without distortion, and the clip rounds
                            // the cropped image's corners.
                            Image(
                                painter = painterResource(id = option.icon),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(72.dp)
                                    .clip(shape = RoundedCornerShape(8.dp)),
                                contentScale = ContentScale.Crop
                            )
                            Spacer(modifier = Modifier.width(24.dp))
                            Column {
                                Text(
                                    text = option.title,
                                    color = FWTheme.colors.textPrimary,
                                    style = FWTheme.typography.title
                                )
                                Spacer(modifier = Modifier.height(4.dp))
                                Text(
                                    text = option.description,
                                    color = FWTheme.colors.textSecondary,
                                    style = FWTheme.typography.subtitle
                                )
                            }
                        }
                        // This gap follows every row, including the last, so the list ends 4dp
                        // above the column's 32dp bottom padding.
                        Spacer(modifier = Modifier.height(4.dp))
                    }
                }
            }
        }
    }
}
