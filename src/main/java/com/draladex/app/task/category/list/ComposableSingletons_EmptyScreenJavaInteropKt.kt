/*
 * Stores CategoryListEmptyScreen as a single, parameterless composable lambda value.
 */
package com.draladex.app.task.category.list

import androidx.compose.runtime.Composable

internal object ComposableSingletons_EmptyScreenJavaInteropKt {
	val categoryListEmptyScreen: @Composable () -> Unit = @Composable {
        CategoryListEmptyScreen()
    }
}
