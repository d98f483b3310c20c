/*
 * Shows a generic list inside a Material 3 modal bottom sheet, with optional header and footer
 * slots above and below a lazily composed list. The theme wrapper supplies the sheet's container
 * color, and dismiss requests go straight to the caller's onDismiss.
 */
package com.draladex.app.common.composetheme.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T> BottomSheetWithList(
	modifier: Modifier = Modifier,
	header: (@Composable BoxScope.() -> Unit)? = null,
	footer: (@Composable BoxScope.() -> Unit)? = null,
	items: List<T>,
	onDismiss: () -> Unit,
	itemContent: @Composable BoxScope.(T) -> Unit,
) {
	// Wrapping here lets FWTheme.colors resolve inside the sheet content.
	DralaDexTheme {
		ModalBottomSheet(
			onDismissRequest = onDismiss,
			containerColor = FWTheme.colors.surfaceContainer
		) {
			Column {
				// The Box is composed even when header is null, leaving an empty full-width slot.
				Box(Modifier.fillMaxWidth()) { header?.invoke(this) }
				LazyColumn(Modifier.fillMaxWidth()) {
					// Each item is hosted in a Box so itemContent gets its BoxScope receiver
					items(items = items, itemContent = { item -> Box { itemContent(item) } })
				}
				// The footer follows the list in the same Column, so it sits below the last row.
				Box(Modifier.fillMaxWidth()) { footer?.invoke(this) }
			}
		}
	}
}
